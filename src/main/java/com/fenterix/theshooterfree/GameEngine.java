/*
 * Runs one frame of a target-shooting game on each run() call. RenderOneStep measures the time
 * since the last frame, advances the level state machine and then calls processEnemy to move
 * enemies and score hits. Orientation readings from FusionOrientation arrive through onSensorData,
 * which adds a distance-scaled tilt offset to each movable enemy's velocity and moves it. Score,
 * lives and level time are kept on a ScoreBoard and also sent to the Handler as float messages. In
 * the enemy list, slot 0 gives the shot position, slot 1 carries the gunShootAnim animation, and
 * targets start at index 2.
 */
package com.fenterix.theshooterfree;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;

import com.fenterix.draws.ScoreBoard;
import com.fenterix.draws.Sprite;
import com.fenterix.resources.SoundManager;
import com.fenterix.sensors.DeviceOrientation;
import com.fenterix.sensors.FusionOrientation;

import java.util.Locale;

/**
 * The caller must call setHandler, setScoreBoard, setExplode and setVibrator before the first
 * run(), because the frame code dereferences those fields without null checks.
 */
public class GameEngine implements Runnable,
					DeviceOrientation 
{
	private FusionOrientation mPhonePos;

	/**
	 * onSensorData overwrites Vx and Vy for every enemy it processes, so they hold only the offset
	 * of the last enemy handled.
	 */
	float Vx, Vy, Vz, dVx, dVy, dVz;
    float       SensortimeDeltaSeconds = 0.0f;
    long        Sensortime             = 0;
    long        SensortimeDelta = 0;
    /**
     * Zero means no frame has run yet, and RenderOneStep then uses a time delta of 0 instead of
     * the full uptime.
     */
    private long mLastTime = 0;
    long        time = 0;
    long        timeDelta = 0;
    float       timeDeltaSeconds = 0.0f;
    float       timeSec = 0.0f;

    private Level mLevel;

	boolean     flag = false;
		
	// 0 = timed mode, 1 = lives mode
	private int     mLevelMode;
	
	private Explode mExplode;
	
	private FlyPrizeVal mFlyPrize;

	/**
	 * This is the uptime of the last level-clock tick. processLevelTime compares against it so the
	 * clock moves at most once per second.
	 */
	private long            mLastLevelTime;
	/**
	 * killed_per_shoot is reset on every processEnemy call and set to -1 for a miss.
	 * penalty_shoots counts misses in a row, is cleared by any hit, and triggers a penalty on the
	 * sixth miss.
	 */
	private int             killed_per_shoot, penalty_shoots;

	private Context mContext;
	
	private Handler         mHandler;
	
	/**
	 * Supplies the time delta that objMover uses for per-frame enemy movement.
	 */
	private Timer           mMoveTimer;

    private Vibrator mVibrate = null;
	
	private ScoreBoard mScoreB; 
	
	/**
	 * Takes the level mode once from the given level, starts the level clock at the current
	 * uptime, and registers this engine as the orientation listener before starting the sensor
	 * with onCreate.
	 */
	public GameEngine(Context context, Level level)
	{
		mContext = context;
		
		mLevelMode = level.getLevelMode();
		
		mLevel = level;

		dVx = 0.0f;
		dVy = 0.0f;
		mLastLevelTime = SystemClock.uptimeMillis();
		
		killed_per_shoot = 0;		
		penalty_shoots = 0;
		
		mMoveTimer   = new Timer();
		mMoveTimer.clearTimer();

		
		mPhonePos = new FusionOrientation(mContext);

        mPhonePos.setmDevOrientationListener(this);
        mPhonePos.onCreate(context);
	}
	
	/**
	 * Limits v to the range [min, max]; for example, clamp(5, 0, 3) gives 3 and clamp(-1, 0, 3)
	 * gives 0.
	 */
	private float clamp(float v, float min, float max) 
	{
	   return Math.max(min, Math.min(v, max));
	}
    /**
     * Needs mHandler to be set. Integer values such as scores or life counts travel as floats
     * under the keys ARG1 and ARG2.
     */
    private void setMessageF(int whatCase, float arg1, float arg2)
    {
        Message msg = mHandler.obtainMessage();

        msg.what = whatCase;

        Bundle bundle = new Bundle();
        bundle.clear();
        bundle.putFloat("ARG1", arg1);
        bundle.putFloat("ARG2", arg2);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }
    
	/**
	 * Returns true only when the sprite lies wholly outside the level rectangle. For example, x =
	 * -50 with width 40 gives a right edge of -10, which is below 0, so the sprite counts as out.
	 */
	private boolean checkOutBounds(Sprite sp)
	{
		if (sp.x > mLevel.mWidth ||
			sp.y > mLevel.mHeight ||
			sp.x + sp.width < 0   ||
			sp.y + sp.height < 0  )
		{
			return true;
		}
		else
		{
			return false;
			
		}
	}
	
	/**
	 * The banner text persists between frames. processEnemy sets it for bonuses and penalties, and
	 * the running state shows it only during the first second after the last state change.
	 */
	private String mBannerText = "";
	private void RenderOneStep()
	{
        long currentTime = SystemClock.uptimeMillis();
        time = currentTime;

        timeDelta = currentTime - mLastTime;
        // On the first frame mLastTime is 0, so the delta is forced to 0 to avoid a jump the size
        // of the whole uptime.
        timeDeltaSeconds = mLastTime > 0 ? timeDelta / 1000.0f : 0.0f;

        timeSec = time > 0 ? currentTime / 1000.0f : 0.0f;
        mLastTime = currentTime;

		
		// After the switch, processEnemy always runs with the state as it stands at that point, so
		// a transition made here takes effect in the same frame.
		switch(mLevel.getLevelState())
		{
			// playing
			case GameConst.LEVEL_RUNNING:
			{
				// The state change time is refreshed when the explosion wait returns to running,
				// so a bonus or penalty banner stays up for about one second after each shot.
				if (time - mLevel.getLevelChangeTime() > 1000)
				{
                    mBannerText = "";
                    mScoreB.setText(mBannerText);
                }
				else
				{
                    mScoreB.setText(mBannerText);
                }
                if (mLevelMode == GameConst.LEVEL_COUNTDOWN)
                {
                // A countdown level ends once its remaining time drops below 1.
                if (mLevel.getLevelTime() < 1)
                {
                    SoundManager.playSound("SOUND_LEND", 0, 0);
                    mLevel.setLevelState(GameConst.GAME_END_WAIT, time);
                }
                else
                {
                    processLevelTime(time);
                }
                }
                

                if (mLevelMode == GameConst.LEVEL_ELIMINATE)
                {
                    // In eliminate mode the level ends when the life counter falls below 1, and
                    // the elapsed level time is sent as the result through SETSCORE.
                    if (mScoreB.getLive() < 1)
                    {
                        SoundManager.playSound("SOUND_LEND", 0, 0);
                        mLevel.setLevelState(GameConst.GAME_END_WAIT, time);
                        setMessageF(GameConst.SETSCORE, mScoreB.getLevelTime(), 0);
                    }
                    else
                    {
                        processLevelTime(time);
                    }
                }
                
                // Fly prizes are aged only when the level has an enemy list.
                if (mLevel.getEnemyList() != null)
                {
    				ProcessShootPrize(timeDeltaSeconds, time);
                }

				
				break;
			}

			// level complete
			case GameConst.LEVEL_WAIT_COMPLETE:
			{					
				ProcessShootPrize(timeDeltaSeconds, time);
				
				  double randX = Math.random();
				  int x = (int)(mLevel.mWidth * randX);
				  double randY = Math.random();
				  int y = (int)(mLevel.mHeight * randY);
				  
				  
				  // The completion text stays up for 5 seconds after the state change, then
				  // LEVELOK is sent and the level stops.
				  if (time - mLevel.getLevelChangeTime() > 5000)
				  { 
                        setMessageF(GameConst.LEVELOK, 1.0f, 0);
					    mLevel.setLevelState(GameConst.LEVEL_STOP, time);
				  }
				  
				  mScoreB.setText(mContext.getApplicationContext().getString(R.string.level_text) + mLevel.getID() + mContext.getApplicationContext().getString(R.string.level_complete_text));
				  
                break;
			}

			// game over
			case GameConst.GAME_END_WAIT:
			{	
				ProcessShootPrize(timeDeltaSeconds, time);
				
				// As with level completion, GAMEEND is sent only after 5 seconds of the game-over
				// text.
				if (time - mLevel.getLevelChangeTime() > 5000)
				{
                    setMessageF(GameConst.GAMEEND, 1.0f, 0);
                    mLevel.setLevelState(GameConst.LEVEL_STOP, time);
				}
				
				mScoreB.setText(mContext.getApplicationContext().getString(R.string.game_over));
				
				break;
			}

			// shot fired
			case GameConst.GAME_GUN_SHOOT:
			{	
				gunShootAnim();
				// Vibration happens only when the sound settings enable it. The later processEnemy
				// call in this same frame resolves the hit and leaves this state.
				if (SoundManager.getVibration()) mVibrate.vibrate(20);		 
				SoundManager.playSound("SOUND_GUN", 0, 0);	
				break;
			}

			// waiting for the explosion animation to finish
			case GameConst.LEVEL_WAIT_EXPLOSION:
			{	
				// The explosion counts as finished on its last frame index. For example, 8 frames
				// end at index 7, after which play resumes.
				if (mExplode.getSprite().getCurAnimFrame() == (mExplode.getSprite().getFrames() - 1))
				{			
					mExplode.getSprite().setVisible(0);
					mExplode.setActive(0);
					mLevel.setLevelState(GameConst.LEVEL_RUNNING, time);
				}
				
				ProcessShootPrize(timeDeltaSeconds, time);
				
					break;
			}




		}
		
		processEnemy(mLevel.getLevelState(), timeDeltaSeconds, time);

		
	}
	
	/**
	 * The clock advances at most one step per call. If calls are 2500 ms apart, it still ticks
	 * only once, and mLastLevelTime jumps to the current time.
	 */
	private void processLevelTime(long time)
	{
		if (time - mLastLevelTime > 1000)
		{
			if (mLevelMode == GameConst.LEVEL_COUNTDOWN)
			{
				mLevel.decLevelTime();
				mScoreB.setLevelTime(mLevel.getLevelTime());
			}

			if (mLevelMode == GameConst.LEVEL_ELIMINATE)
			{
				mLevel.incLevelTime();
				mScoreB.setLevelTime(mLevel.getLevelTime());
			}
			
			mLastLevelTime = time;
		}
	}
	
	
	/**
	 * Plays the sound and vibrates, then switches to LEVEL_WAIT_COMPLETE, where RenderOneStep
	 * shows the completion text and sends LEVELOK after 5 seconds. Unlike the shot path, it calls
	 * mVibrate without checking the vibration setting.
	 */
	private void ProcessLevelComplete(long time)
	{
			SoundManager.playSound("SOUND_ADD", 0, 0);
			mVibrate.vibrate(100);
			mLevel.setLevelState(GameConst.LEVEL_WAIT_COMPLETE, time);			
			
			mExplode.setActive(0);
			
	}

	private void ProcessGameEnd()
	{
			SoundManager.playSound("SOUND_ADD", 0, 0);
	}

	
	/**
	 * Moves only enemies with a type above -1 that are movable or falling, using the move timer's
	 * delta. A boundable falling enemy whose sprite passes checkMySphericBounds is deleted, which
	 * shortens the list that processEnemy is looping over.
	 */
	private void objMover(Enemy obj)
	{
		float timeDelta_sec = mMoveTimer.getTimeDelta()/1000.0f;
		
        	if (obj.getEnemyType() > -1 && (obj.isMovable() || obj.getStatus() == GameConst.ENEMY_FALLDOWN))
        	{
                obj.getSprite().setVelocity(obj.getVelocityX(), obj.getVelocityY(), 0.0f);
            
                obj.getSprite().Move(timeDelta_sec);
        	}

         if (obj.isBoundable() && obj.getSprite().checkMySphericBounds() && obj.getStatus() == GameConst.ENEMY_FALLDOWN)
         {
        	 mLevel.DeleteEnemy(obj);
         }
        
	}
	
	@Override
	public void onSensorData(int type, float[] values, float timeDelta) 
	{
		// The loop starts at index 0, so slots 0 and 1 are also moved whenever they meet the same
		// type and movability test.
		for(int i = 0; i < mLevel.getEnemyListSize(); i++)
		{
			if (mLevel.getEnemyList().get(i).getEnemyType() > -1 && (mLevel.getEnemyList().get(i).isMovable() || mLevel.getEnemyList().get(i).getStatus() == GameConst.ENEMY_FALLDOWN))
			{
				  // Type 0 takes the vertical offset from values[1] and other types take it from
				  // values[2]. Landscape and portrait give the same results and differ only in the
				  // order of calculation.
				  if (type == 0)
        	      {
        	        // the axis of a rotation
        	        if (mLevel.mWidth > mLevel.mHeight)
        	        {
        	        	// The offset grows with the enemy's distance, so an enemy at distance 2
        	        	// moves twice as far per unit of tilt as one at distance 1.
        	        	Vx = values[0] * GameConst.MAP_ZOOM_X * mLevel.getEnemyList().get(i).getDistance() * GameConst.ScaleFactorX(mContext);
        	        	Vy = values[1] * GameConst.MAP_ZOOM_Y * mLevel.getEnemyList().get(i).getDistance() * GameConst.ScaleFactorY(mContext);
        	        }
        	        else
        	        {
            	        Vy = values[1] * GameConst.MAP_ZOOM_Y * mLevel.getEnemyList().get(i).getDistance() * GameConst.ScaleFactorY(mContext);
        	        	Vx = values[0] * GameConst.MAP_ZOOM_X * mLevel.getEnemyList().get(i).getDistance() * GameConst.ScaleFactorX(mContext);
        	        }
        	        
        	      }
        	      else
        	      {
        	    	  if (mLevel.mWidth > mLevel.mHeight)
      	        	{
        	        	Vx = values[0] * GameConst.MAP_ZOOM_X * mLevel.getEnemyList().get(i).getDistance() * GameConst.ScaleFactorX(mContext);
        	        	Vy = values[2] * GameConst.MAP_ZOOM_Y * mLevel.getEnemyList().get(i).getDistance() * GameConst.ScaleFactorY(mContext);
      	        	}
      	        	else
      	        	{
          	        	Vy = values[2] * GameConst.MAP_ZOOM_Y * mLevel.getEnemyList().get(i).getDistance() * GameConst.ScaleFactorY(mContext);
          	        	Vx = values[0] * GameConst.MAP_ZOOM_X * mLevel.getEnemyList().get(i).getDistance() * GameConst.ScaleFactorX(mContext);
      	        	}
        	      }
				
		        	// The sprite velocity is the enemy's own velocity plus the tilt offset, moved
		        	// over the sensor's delta rather than the frame delta.
		        	mLevel.getEnemyList().get(i).getSprite().setVelocity(mLevel.getEnemyList().get(i).getVelocityX() + Vx, mLevel.getEnemyList().get(i).getVelocityY() + Vy, 0);
	        		mLevel.getEnemyList().get(i).getSprite().Move(timeDelta);	
			}
		}
	}	
	
	
    
    /**
     * Plays frames 0 to 8 on enemy slot 1 each time a shot is processed.
     */
    private void gunShootAnim()
    {
    	 mLevel.getEnemyList().get(1).getSprite().setAnimFrames(0, 8, false);
    	 mLevel.getEnemyList().get(1).getSprite().setAminActive(true);
    }
    
    /**
     * Resolves one frame and returns killed_per_shoot: -1 after a miss, otherwise the hit count
     * left after any bonus reset.
     */
    public int processEnemy(int game_state, float timeDelta_sec, long time)
    {
    	killed_per_shoot = 0;
    	
    	if (game_state == GameConst.GAME_GUN_SHOOT)
    	{
    		
    		 if (mExplode.isActive()) mExplode.setActive(0);
    		 // The explosion always starts at the position of slot 0, whether or not the shot
    		 // hits.
    		 mExplode.getSprite().Initialize(mLevel.getEnemyList().get(0).getSprite().x, mLevel.getEnemyList().get(0).getSprite().y, 0, 0);
    		 mExplode.Start(mLevel.getEnemyList().get(0).getSprite().x, mLevel.getEnemyList().get(0).getSprite().y);
    		
    	}
    	
    	boolean taken = false;
        int tmp_score = mScoreB.getScore();
        int tmp_lives = 0;
        
    	for(int i = 2; i < mLevel.getEnemyList().size(); i++)
    	{
    		int listSize = mLevel.getEnemyList().size();
    		objMover(mLevel.getEnemyList().get(i));
    		// A fallen enemy removed by objMover leaves its index to the next one.
    		if (mLevel.getEnemyList().size() < listSize) { i--; continue; }
    		
    		// Only alive enemies can be hit, so an enemy that is already falling cannot score
    		// twice.
    		if (game_state == GameConst.GAME_GUN_SHOOT && mLevel.getEnemyList().get(0).getSprite().isCollision(mLevel.getEnemyList().get(i).getSprite()) &&  mLevel.getEnemyList().get(i).getStatus() == GameConst.ENEMY_ALIVE)
    		{
    		 
                 killed_per_shoot++;
                 tmp_lives++;
                 // A hit enemy gets a screen-scaled downward speed and plays the second half of
                 // its frames. For example, a 10-frame sprite plays frames 5 to 10.
                 mLevel.getEnemyList().get(i).initSpeed(0, GameConst.ScaleFactorY(mContext) * 250);
                 mLevel.getEnemyList().get(i).setStatus(GameConst.ENEMY_FALLDOWN);
                 mLevel.getEnemyList().get(i).getSprite().setAnimFrames(mLevel.getEnemyList().get(i).getSprite().getFrames() / 2, mLevel.getEnemyList().get(i).getSprite().getFrames(), true);
                 SoundManager.playSound("SOUND_OOH", 0, 0);
                 if (mLevelMode == GameConst.LEVEL_COUNTDOWN)
                 {
                    mFlyPrize = new FlyPrizeVal(mLevel.getUniqueLevelPrizesVal(), mLevel.getEnemyList().get(i).getPriceCat(), (int)mLevel.getEnemyList().get(i).getSprite().x, (int)mLevel.getEnemyList().get(i).getSprite().y, true, timeDelta_sec);
                    mScoreB.addFlyPrize(mFlyPrize);
                 }
         
                 // The prize comes from the enemy's price category in the level parameters.
                 tmp_score += mLevel.getLevelParams().PrizeParams[mLevel.getEnemyList().get(i).getPriceCat()].prize;
                   
                 // The reset to 0 gives the bonus on every second hit of one shot. With a prize of
                 // 100 each, two hits give 100 + 100 + 50 = 250, and integer division turns a
                 // prize of 25 into a bonus of 12.
                 if (killed_per_shoot > 1 && mLevelMode == GameConst.LEVEL_COUNTDOWN)
                 {

                  tmp_score += mLevel.getLevelParams().PrizeParams[mLevel.getEnemyList().get(i).getPriceCat()].prize / 2;
                  mBannerText = mContext.getApplicationContext().getString(R.string.bonus_text) + " + " + String.format(Locale.getDefault(), "%d", ((mLevel.getLevelParams().PrizeParams[mLevel.getEnemyList().get(i).getPriceCat()].prize / 2)));
                  SoundManager.playSound("SOUND_DZAN", 0, 0);
                  killed_per_shoot = 0;

                  }
    		
                // Eliminate mode clears the counter on each hit, so it never earns the multi-hit
                // bonus.
                if (mLevelMode == GameConst.LEVEL_ELIMINATE)
                {
                    killed_per_shoot = 0;
                }
                
                penalty_shoots = 0;
                taken = true;

                if (mLevelMode == GameConst.LEVEL_COUNTDOWN)
                {
                 mScoreB.setScore(tmp_score);
          		 setMessageF(GameConst.SETSCORE, tmp_score, 0);
          		 // Picks a random index from 2 up to length minus 1. For example, with length 6,
          		 // (4 * r + 2) truncates to a value from 2 to 5.
          		 int rEnemyID = (int)((mLevel.getLevelParams().EnemyListParams.length - 2) * Math.random() + 2);

                 mLevel.AddNewEnemy(rEnemyID);
                }
    		}
    	}
    	
    	if (game_state == GameConst.GAME_GUN_SHOOT)
    	{
    		
    		if (taken == false)
            {
             killed_per_shoot = -1;
            }
    		// too many missed shots in a row are penalized
    		if(killed_per_shoot < 0)
    		{
    		 // Only the sixth consecutive miss is penalized, and the counter then starts again.
    		 penalty_shoots++;
    		 if (penalty_shoots > 5)
    		 {
                 // In eliminate mode a penalty adds a new enemy and raises the life counter by 1,
                 // which hits later lower again.
                 if (mLevelMode == GameConst.LEVEL_ELIMINATE)
                 {
                      mLevel.AddNewEnemy((int)(Math.random() * (mLevel.getLevelParams().EnemyListParams.length - 2) + 2));
                      mScoreB.addLive(1);
                      setMessageF(GameConst.ADDLIVE, 1, 0);
                      mBannerText = mContext.getApplicationContext().getString(R.string.penalty_enemy);
                 }
    		 	
               if (mLevelMode == GameConst.LEVEL_COUNTDOWN)
               {
                	  // No lower bound is applied here, so repeated penalties can push the score
                	  // below zero.
                	  tmp_score = mScoreB.getScore() - 50;
                      mScoreB.setScore(tmp_score);
                      setMessageF(GameConst.SETSCORE, tmp_score, 0);
                      mBannerText = mContext.getApplicationContext().getString(R.string.penalty_points);
               }
               SoundManager.playSound("SOUND_RELOAD", 0, 0);
               penalty_shoots = 0;
    		 }
    		}
            // tmp_lives counts the hits from this shot. Countdown mode adds them as lives, and
            // eliminate mode subtracts them.
            if (tmp_lives > 0)
            {
                if (mLevelMode == GameConst.LEVEL_COUNTDOWN)
                {
                    mScoreB.addLive(tmp_lives);

                    setMessageF(GameConst.ADDLIVE, tmp_lives, 0);
                }

                if (mLevelMode == GameConst.LEVEL_ELIMINATE)
                {
                    mScoreB.delLive(tmp_lives);

                    setMessageF(GameConst.DELLIVE, tmp_lives, 0);
                }
            }
    		// Every shot, hit or miss, switches to the explosion wait state, which returns to
    		// running on the explosion's last frame.
    		mLevel.setLevelState(GameConst.LEVEL_WAIT_EXPLOSION, time);
    	}
    	
    	return killed_per_shoot;
    }

	/**
	 * Removes each fly prize whose difference from the given value exceeds FLYPRIZELIVE. The index
	 * is stepped back after each removal so the entry that shifts into that slot is not skipped.
	 */
	public void ProcessShootPrize(float timeDelta_sec, long time)
	{

		for(int i = 0; i < mScoreB.getList().size(); i++)
		{
			if((timeDelta_sec - mScoreB.getList().get(i).getLiveTime()) > (GameConst.FLYPRIZELIVE) ) mScoreB.removeFlyPrize(i--);
		}
	}

	/**
	 * Stops the orientation sensor and drops the reference, so the engine receives no more tilt
	 * updates.
	 */
	public void destroy()
	{
		mPhonePos.onDestroy();
		mPhonePos = null;
	}
	
	/**
	 * Each call advances exactly one frame, so the caller must keep scheduling this runnable.
	 */
	@Override
	public void run()
	{
			RenderOneStep();		
	}
	
	public Level getLevel()
	{
		return mLevel;
	}

	public void setExplode(Explode mExplode) {
		this.mExplode = mExplode;
	}

	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	/**
	 * The level mode is still the one read in the constructor and is not re-read from the new
	 * level.
	 */
	public void setLevel(Level mLevel) {
		this.mLevel = mLevel;
	}

	public void setScoreBoard(ScoreBoard mScore)
	{
	 this.mScoreB = mScore;
	}
	
	public void setVibrator(Vibrator mVibrate)
	{
	 this.mVibrate = mVibrate;
	}

}
