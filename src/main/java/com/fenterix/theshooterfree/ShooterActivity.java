/*
 * Runs one shooter game session. It restores or loads the level number, score, lives and remaining
 * time, then waits for the first global layout to learn the real screen size. Only then does it
 * build the level, score board, sounds, explosion sprite and engine, and start the game view's
 * drawing thread. The engine reports events back through a Handler whose messages change the score
 * or lives or end the game, and ending opens the publish screen with the score. Progress goes to
 * the database through proceedGameStatus, which runs on start, on exit with the back button and at
 * game end.
 */
package com.fenterix.theshooterfree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import com.fenterix.draws.ScoreBoard;
import com.fenterix.resources.AnimationParams;
import com.fenterix.resources.GameResources;
import com.fenterix.resources.SoundManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ShooterActivity extends FullScreenActivity  implements OnGlobalLayoutListener {
	
	private static final String DEBUG_ACTIVITY_TAG = "SHOOTER_ACTIVITY";
	private static final boolean DEBUG_SHOOTER_ACTIVITY = true;
	
	Vibrator vibrate;
    private DatabaseAdapter dbAdapter;

	/**
	 * Created in onCreate on the main thread, so its messages are handled there; it is handed to
	 * the engine in initGameActivity.
	 */
	private Handler mHandler;
	private int mWidth;
	private int mHeight;
	private GameView mGameView;
    private CameraPreview mCamView; // cam 
	private Explode mExplode;
	private GameResources GameRes;
	private CanvasSpriteRender mRender;
	private Level mLevel;
	private Context mContext;
	private GameEngine mMover;
	private ScoreBoard mScoreBoard;
	private int mGameScore = 0;
	private int mLive = 0;
	private int mLevelNum = 0;
	public  ViewTreeObserver viewTreeObserver;//for adaptive layout manager
	private View gView;
	/**
	 * A value of 0 here makes initGameActivity fall back to the level's default time.
	 */
	private int mLtime = 0; // current game time
	/**
	 * The hero animation chosen in onCreate, passed to each Level built in initGameActivity.
	 */
	private AnimationParams dyn_enemy = null; // dynamic resource
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.main);
 		
 		setLayout(findViewById(R.id.game_activity_content_layout));
 		
		//volume
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Extract data from the Message.
				Bundle data = msg.getData();
				// A missing key reads as 0, and the int casts below truncate, so 2.7 counts as 2.
				float arg1 = data.getFloat("ARG1");
				float arg2 = data.getFloat("ARG2");
							
				switch (msg.what){
				case GameConst.GAMEEND: // game finished
					mGameView.stopDrawing();
					Intent i = new Intent(ShooterActivity.this, PublishActivity.class);
					i.putExtra("score_value", mGameScore);
					startActivity(i);
                    // Stores new-game values for this level, so a later load starts fresh instead
                    // of resuming a finished game.
                    proceedGameStatus(false,true);
					finish();
					break;
				case GameConst.ADDLIVE: // lives increased
					mLive+=(int)arg1;
					break;
				case GameConst.DELLIVE: // lives decreased
					mLive-=(int)arg1;
					break;
				case GameConst.LEVELOK: // next level
                	mGameView.onPause();
                	int nextLevel = mLevel.getID()+1;
                	// An ID past the last entry of lParamsList ends the game the same way as
                	// GAMEEND; with three entries, level 3 gives 4 and ends it. Otherwise this
                	// case only pauses the view.
                	if(nextLevel>GameConst.lParamsList.length) {
                		mGameView.stopDrawing();
    					Intent in = new Intent(ShooterActivity.this, PublishActivity.class);
    					in.putExtra("score_value", mGameScore);
    					startActivity(in);
    					proceedGameStatus(false,true);
    					finish();
    				} 
					break;
				case GameConst.ADDSCORE: // enemy killed
					mGameScore+=(int)arg1;
					break;
				case GameConst.SETSCORE: // set score directly
					mGameScore=(int)arg1;
					break;
				default:
					break;
				}
			}
		};
		
		vibrate =(Vibrator) mContext.getApplicationContext().getSystemService(VIBRATOR_SERVICE);
		dbAdapter = DatabaseAdapter.getInstance(mContext, false);	
		
		// Defaults to 1 when the intent carries no level; the value indexes GameConst.lParamsList
		// in the code below.
		mLevelNum = getIntent().getIntExtra("level_mode",1);
		
		// A rebuilt activity takes its values from the bundle written in onSaveInstanceState. A
		// fresh start loads this level's stored status, which needs dbAdapter from the lines
		// above.
		if (savedInstanceState != null) {
            mGameScore = savedInstanceState.getInt("SCORE");
            mLive = savedInstanceState.getInt("LIVE");
            mLevelNum = savedInstanceState.getInt("LEVELNUM");
            mLtime = savedInstanceState.getInt("LTIME");
        } 
		else
		{
			proceedGameStatus(true,false);
		}

        mGameView = findViewById(R.id.GameView);
        // The translucent format lets the game surface hold transparent pixels.
        mGameView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mCamView = findViewById(R.id.CamView);

        GameRes = new GameResources(this);
		mRender = new CanvasSpriteRender();

		int idx = dbAdapter.selectHeroChoice(); // get selected hero resource from db
		Log.d(DEBUG_ACTIVITY_TAG, "Selected heroIdx=" + idx);

		// Try to load photo hero from file
		dyn_enemy = getPhotoHero(idx);
		if(dyn_enemy == null) // not loaded? apply standard hero
		{
          // apList[1] is the same entry the standard branch of getPhotoHero uses for index 0.
          dyn_enemy = GameConst.apList[1]; // get standard
	    }
		 
		// Building the game waits for onGlobalLayout, because the view sizes are not known yet at
		// this point.
		initTreeObserver(); // call initiate after all vies are finished updating it's coordinates
	}
	
	/**
	 * Indices at or past heroImages.length mean a photo hero decoded from the private file
	 * hero.png. Smaller indices use heroImages[idx] with frame rate, frame count and sprite size
	 * from apList[idx+1], so index 0 reads apList[1]. If the file cannot be opened or read, idx
	 * becomes 0 and the standard branch replaces the photo params with hero 0.
	 */
	public AnimationParams getPhotoHero(int idx)
	{
		AnimationParams ap = null;
       //test if specified resource index is dynamic loaded and so we use another method to define photo hero 
		if( idx>= GameConst.heroImages.length) 
			{
				ap = new AnimationParams(-1,1,1,6,8,70,70,-2,"");     
				try{
					InputStream heroStream = getApplicationContext().openFileInput("hero.png");
					Bitmap b = BitmapFactory.decodeStream(heroStream);
					heroStream.close();
					ap.setDynamicResource(b);	
				 } 
				catch (IOException e)
				{
	    			idx = 0;
				    e.printStackTrace();
					}
                }

		    if(idx < GameConst.heroImages.length) // Standard hero
			{
			  	ap = new AnimationParams(GameConst.heroImages[idx], 1,1,GameConst.apList[idx+1].mFPS,GameConst.apList[idx+1].mFrames,
				GameConst.apList[idx+1].mSpriteWidth,GameConst.apList[idx+1].mSpriteHeight,-2,"");
		    }
		return ap;    
	 }
	
    /**
     * Copies the prize value of each entry in order. A null input gives null, and an empty array
     * gives an empty int array.
     */
    private int [] initPrizeValues(LevelParams.pp[] prizes)
	{
    	int [] a = null;
    	
    	if(prizes!=null) {
    	
    	a = new int[prizes.length];
		for(int i=0;i<(prizes.length);i++)
		   {
			 a[i] = prizes[i].prize;	
		  
		   }
    	} 
    	else
    	  a=null;
	
		return a;
	}
	
    @Override
    protected void onStop() {
    	super.onStop();
    	 if(mGameView!=null) mGameView.onPause();
    	 if(DEBUG_SHOOTER_ACTIVITY) { Log.d(DEBUG_ACTIVITY_TAG,"onStop()"); }
	}
	
    @Override
    protected void onResume() {
    	super.onResume();   // Always call the superclass method first	
		if(mGameView!=null) mGameView.onResume();
		hide();
		if(DEBUG_SHOOTER_ACTIVITY) { Log.d(DEBUG_ACTIVITY_TAG,"onResume()"); }
    }

    @Override
    protected void onPause() {
    	super.onPause();   // Always call the superclass method first	
		if(mGameView!=null) mGameView.onPause();		
		if(DEBUG_SHOOTER_ACTIVITY) { Log.d(DEBUG_ACTIVITY_TAG,"onPause()"); }
	}
    
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(DEBUG_SHOOTER_ACTIVITY){Log.d(DEBUG_ACTIVITY_TAG,"onAttachedToWindow()");}
		hide();
	}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Drawing is stopped and the renderer cleared before the engine is destroyed.
    	if(mGameView!=null&&mRender!=null){
			mGameView.stopDrawing();
			mGameView.clearDrawing(mRender);
			}
		mMover.destroy();
		if(DEBUG_SHOOTER_ACTIVITY){Log.d(DEBUG_ACTIVITY_TAG,"onDestroy()");}
	}
    
	/*
	 * Save game state
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		
		// Add new Key/Value pairs to the bundle
		outState.putInt("SCORE",mGameScore );
		// These four keys are the ones onCreate reads back when the bundle is not null.
		outState.putInt("LTIME",mLtime ); // save Level Timer
		outState.putInt("LIVE",mLive );
		outState.putInt("LEVELNUM",mLevelNum );
			
		// Always call the superclass so it can save the view hierarchy state
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {	
		super.onConfigurationChanged(newConfig);
		// Pauses the game view while the level recomputes the shooter position for the new size,
		// then resumes it.
		if(mGameView!=null)mGameView.onPause();
		mLevel.shooterPos();
		if(mGameView!=null)mGameView.onResume();
	
		if(DEBUG_SHOOTER_ACTIVITY){Log.d(DEBUG_ACTIVITY_TAG, " onConfigurationChanged() w: "+ mLevel.mWidth +" h: " + mLevel.mHeight);}
	}
	
    /** Defines what to do when the user hits the BACK button */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press acts, so holding the key does not stack dialogs. During the end
        // wait or the level-complete wait the key is left to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	if (((mLevel.getLevelState()==GameConst.GAME_END_WAIT)) || (mLevel.getLevelState()==GameConst.LEVEL_WAIT_COMPLETE) ) {
            	return false;	
            } else {
                // Pausing first keeps the game from running behind the dialog.
                if(mGameView!=null)mGameView.onPause();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Do you want to save game?")
                       .setCancelable(false)
                       .setPositiveButton("Save Game", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {
                        	   // Stores the current level, lives, time and score so this level can
                        	   // be loaded later.
                        	   proceedGameStatus(false,false);
                        	   ShooterActivity.this.finish();
                           }
                       })
                       .setNegativeButton("No, Thanks", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {
                        	   // Overwrites the stored status with new-game values before leaving.
                        	   proceedGameStatus(false,true);
                        	   ShooterActivity.this.finish();
                           }
                       })
                       .setNeutralButton("Back To Game", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // Restarts the game view that was paused before the dialog.
                                onResume();
                           }
                       });
                AlertDialog alert = builder.create();
                alert.show();
                return true;
            }
        }
        return false;
    }
    
    /**
     * newGame wins over load and sets and stores new-game values. With load, this level's stored
     * status is loaded, and defaults are stored if none exists. With neither, lives come from
     * mScoreBoard and time from mLevel, so initGameActivity must have run. The score is stored as
     * held here, fed by handler messages.
     */
    public void proceedGameStatus(boolean load, boolean newGame)
	{
		// The flag mirrors newGame, so it is true only after a reset.
		TheShooterApplication.gameSessionModeDialogShow=newGame;
		
		HashMap<String,String> pairs = new HashMap<String,String>();
		pairs.clear();
		boolean writeStatus = true;
		
		// new game
		if(newGame)
		{
			 mLive=0; mGameScore=0;
		     mLtime = GameConst.lParamsList[mLevelNum].MaxLevelPrizes;
		     if(mLevelNum==0) mLive=0;
		     // Only level 1 starts with lives, EnemyCount minus 2 (an EnemyCount of 10 gives 8);
		     // other levels start at 0. The time starts at MaxLevelPrizes.
		     if(mLevelNum==1)    mLive = GameConst.lParamsList[mLevelNum].EnemyCount-2;
		     writeStatus = true;
		}
		else if(load)
		{
			pairs = dbAdapter.getGameStatus(mLevelNum);
			// An empty result means nothing is stored for this level yet, so defaults are built
			// and written.
			if(pairs.size()==0) 
			{	
				mLive=0; mGameScore=0;
				mLtime = GameConst.lParamsList[mLevelNum].MaxLevelPrizes;
		    	if(mLevelNum==0) mLive=0;
		        if(mLevelNum==1) mLive = GameConst.lParamsList[mLevelNum].EnemyCount-2;
					writeStatus = true;
	        } 
			else 
			{	
				for(Map.Entry<String, String> entry : pairs.entrySet()) {	}
				// Each of the four keys must hold an integer string, or parseInt throws
				// NumberFormatException. mLevelNum is also replaced by the stored value.
				mLive = Integer.parseInt(pairs.get("LIVE")); 
			    mGameScore = Integer.parseInt(pairs.get("SCORE"));
			    mLevelNum = Integer.parseInt(pairs.get("LEVELNUM"));
			    mLtime = Integer.parseInt(pairs.get("LTIME"));
			    if(DEBUG_SHOOTER_ACTIVITY) Log.d(DEBUG_ACTIVITY_TAG, "LOAD LTIEM:"+pairs.get("LEVELNUM")+" : "+pairs.get("LTIME"));
		    	// Values that were just read are not written back.
		    	writeStatus = false;
			}
		}
		else
		{
			mLive = mScoreBoard.getLive();
			mLtime = mLevel.getLevelTime();
			writeStatus = true;
		}
															
		if(writeStatus)
		{
			// Clearing drops any loaded entries, so exactly these four keys are stored.
			pairs.clear();
			pairs.put("LEVELNUM", Integer.toString(mLevelNum));
			pairs.put("LIVE",Integer.toString(mLive));
			pairs.put("SCORE",Integer.toString(mGameScore));
			pairs.put("LTIME",Integer.toString(mLtime));
		    
		    dbAdapter.setGameStatus(pairs);
	    }
	}  
	
    /**
     * The content view's real size goes to GameConst and initGameActivity. The listener is then
     * removed so that later layout passes do not rebuild the game.
     */
    @Override
	public void onGlobalLayout() {
			
		View v = findViewById(R.id.game_activity_content_layout);		
		GameConst.setRealWidthHeight(v.getWidth(), v.getHeight());	
		mWidth = v.getWidth();
		mHeight = v.getHeight();
		initGameActivity(mWidth, mHeight);
		removeTreeObserver();
		hide();
		
		 if(DEBUG_SHOOTER_ACTIVITY){ 
		 Log.i(DEBUG_ACTIVITY_TAG, "onGlobalLayout().........W: " + v.getWidth() + " H: " + v.getHeight());
		 }
	}
	
    /**
     * Does nothing once the listener is gone. Otherwise it fetches the current observer from
     * gView, since the one stored earlier may no longer be alive, and removes this listener from
     * it.
     */
    protected void removeTreeObserver() {
		if (viewTreeObserver != null) {
					viewTreeObserver = gView.getViewTreeObserver();
					viewTreeObserver.removeGlobalOnLayoutListener(this);
					viewTreeObserver = null;
				}
			}
			    
    private void initTreeObserver() {
		gView = findViewById(R.id.game_activity_content_layout);
		viewTreeObserver = gView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(this);
	}
    
    /**
     * Builds the game for a w by h view: the Level, a score board filled with the current score,
     * lives, time and prizes, the sounds, the explosion sprite, and an engine wired to the board,
     * explosion, vibrator and handler. The drawing thread is started and then the engine is
     * attached.
     */
    private void initGameActivity(int w, int h){
		
		// Eliminate levels start with the current lives; countdown levels start with 0.
		if (GameConst.lParamsList[mLevelNum].LevelMode == GameConst.LEVEL_ELIMINATE) {
			mLevel = new Level(mContext,GameRes, mRender, new Point(w,h),mLive, GameConst.lParamsList[mLevelNum], dyn_enemy);
		}	
		
		if(GameConst.lParamsList[mLevelNum].LevelMode == GameConst.LEVEL_COUNTDOWN)
		{
			mLevel = new Level(mContext,GameRes, mRender, new Point(w,h),0, GameConst.lParamsList[mLevelNum], dyn_enemy);
		}
		// The running state is stamped with the current uptime as its start.
		mLevel.setLevelState(GameConst.LEVEL_RUNNING, android.os.SystemClock.uptimeMillis()); //starting cycle
			
		// A nonzero stored time wins: a saved 45 stays 45, while 0 takes the level's default.
		int time = mLtime; // use stored time if any
		if(time==0) time = mLevel.getLevelTime(); // otherwise use the level's default time
		mLtime=time;
		mLevel.setLevelTime(time);
		
		GameConst.getPixelsFromDip(this, 1);
		//init score board to draw and handle all level info changes
		mScoreBoard = new ScoreBoard(mContext,GameRes,0,0);
			mScoreBoard.setGameMode(mLevel.getLevelMode());
		if(DEBUG_SHOOTER_ACTIVITY) Log.d(DEBUG_ACTIVITY_TAG, "LNum="+mLevelNum);
		// Prize values come from this level's PrizeParams; null params pass null.
		mScoreBoard.initFlyPrizes(initPrizeValues(GameConst.lParamsList[mLevelNum].PrizeParams), new Rect(0,0,25,35));
		mScoreBoard.setViewSize(w, h);
		
		mScoreBoard.setLevelNum(mLevelNum);
		mScoreBoard.setScore(mGameScore);
		mScoreBoard.setLevelMode(mLevel.getLevelMode());
		mScoreBoard.setLevelTime(mLtime);
		mScoreBoard.setLive(mLive);
		
		// The sound manager is created, initialised, loaded and set to its volume, in that order.
		SoundManager.getInstance(this);
		SoundManager.initSounds();
		SoundManager.loadSounds(GameConst.game_sounds);
		SoundManager.setVolume(SoundManager.mSoundVolume);
				
		mExplode = new Explode(GameRes.MakeSprite(1.f, 1.2f, GameConst.apList[GameConst.RES_EXPLODE]), 
							   0, 0);
		
		// The explosion sprite joins the renderer here, and the same Explode goes to the engine
		// below.
		mRender.addSprite(mExplode.getSprite());
		
		mMover = new GameEngine(mContext, mLevel);
		mMover.setScoreBoard(mScoreBoard);
		mMover.setExplode(mExplode);
		mMover.setVibrator(vibrate);
		mMover.setHandler(mHandler);

		mGameView.RunThread(mRender,mScoreBoard);
		mGameView.setEngine(mMover);
		for(int i=0;i<1;i++) { Runtime.getRuntime().gc();}
	}
    
}
