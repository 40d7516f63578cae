/*
 * Builds and keeps the sprites of one level from a LevelParams. The constructor calls AddNewEnemy
 * repeatedly. Each call fills the shared mBoundRect through setBoundRect, derives a position,
 * speed and image, then creates an Enemy. It registers that enemy's sprite with the
 * CanvasSpriteRender and adds the enemy to mEnemyList, and DeleteEnemy undoes both steps. Entries
 * of type -2 and -1 are the shooter parts placed at fixed screen spots, which shooterPos
 * recomputes for list items 0 and 1. The level time and state setters lock on the instance.
 */
package com.fenterix.theshooterfree;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.fenterix.resources.AnimationParams;
import com.fenterix.resources.GameResources;

import java.util.ArrayList;

public class Level {

	/**
	 * Multiplied by an enemy's zoom to give its distance; for example, zoom 2 gives 13.
	 */
	private final static float DISTANCE_BASE = 6.5f;
	public int mWidth;
	public int mHeight;
	/**
	 * Written only for shooter entries, types -2 and -1, and used only by the AddNewEnemy call
	 * that computed them.
	 */
	private int  shooterPosX;
	private int  shooterPosY;
	private int mLevelID;
	private int mLevelMode;
	private int mLevelState;
	private LevelParams mLevelParam;
	private long mChangeStateTime = 0;
	private int mLevelTime;
	private int PrizeCount;
	private GameResources mGameRes;
    private CanvasSpriteRender mLevelRender;
    private ArrayList<Enemy> mEnemyList;
	private Context mContext;
	/**
	 * A single rectangle overwritten by setBoundRect for every enemy before it is passed to the
	 * Enemy constructor.
	 */
	private RectF mBoundRect;
	private static final boolean DEBUG_LEVEL = false;
	private AnimationParams mDynamicEnemy = null;

	Level(Context context, GameResources gameRes, CanvasSpriteRender levelRender, Point dispayInfo,
		  int extraEnemies, LevelParams LevelParam, AnimationParams DynEnemy) {
		mContext = context;
		mGameRes = gameRes;
		mLevelRender = levelRender;
		mLevelParam = LevelParam;
		mLevelID = mLevelParam.LevelID;
		PrizeCount =  LevelParam.MaxLevelPrizes;
		mLevelMode = LevelParam.LevelMode;

		mWidth = dispayInfo.x;
		mHeight = dispayInfo.y;

		mChangeStateTime = 0;
		mEnemyList = new ArrayList<>();
		mBoundRect = new RectF();
		mLevelTime =  LevelParam.MaxLevelPrizes;
		mDynamicEnemy = DynEnemy;

		// Indices 0 and 1 are always added first, then extraEnemies more. For example, extraEnemies 3 adds 0
		// through 4. AddNewEnemy clamps indices past the array to the last entry.
		if (extraEnemies > 0) {
			AddNewEnemy(0);
			AddNewEnemy(1);
			for (int i = 2; i < extraEnemies + 2; i++)
				AddNewEnemy(i);
		} else {
			for (int i = 0; i < mLevelParam.EnemyCount; i++)
				AddNewEnemy(i);
		}
	}

	/**
	 * r is an integer from 0 to 9. Values 5 to 9 give +1 and values 0 to 4 give -1, so each sign
	 * has an even chance.
	 */
	private int generateSign() {
	    int sign = 1;
	    
	    int r = (int)( Math.random()*10 );
	    if (r > 4)
	    	sign = 1;
	    else
	    	sign = -1;
	    
	    return sign;
	}

	/**
	 * Each edge is multiplied by its axis factor. For example, left 10, top 20, right 30, bottom
	 * 40 with zoomX 2 and zoomY 0.5 becomes left 20, top 10, right 60, bottom 20.
	 */
	public RectF scaleRectF(RectF srcRect, float zoomX, float zoomY) {
		RectF retRect = new RectF();
		retRect.top = srcRect.top * zoomY;
		retRect.left = srcRect.left * zoomX;
		retRect.right = srcRect.right * zoomX;
		retRect.bottom = srcRect.bottom * zoomY;
		return retRect;
	}

	/**
	 * The default box is ±4096 scaled horizontally and 300 scaled pixels above and below the
	 * screen. Entries other than type -1 narrow it vertically. A high_bound of -1 sets top to 0
	 * and a low_bound of -1 sets bottom to mHeight. Otherwise bottom is (low_bound + mHeight)
	 * scaled, so height 800, low_bound 100 and scale 1 give 900.
	 */
	private void setBoundRect(int enemyID) {
		mBoundRect.left = -4096 * GameConst.ScaleFactorX(mContext);
		mBoundRect.right = 4096 * GameConst.ScaleFactorX(mContext);
		mBoundRect.top = -300 * GameConst.ScaleFactorY(mContext);
		mBoundRect.bottom = (mHeight + 300) * GameConst.ScaleFactorY(mContext);

		// the shooter gun (type -1) keeps the wide default bounds
		if (mLevelParam.EnemyListParams[enemyID].enemy_type != -1) {
			if (mLevelParam.EnemyListParams[enemyID].high_bound == -1)
				mBoundRect.top = 0;
			else
				mBoundRect.top = mLevelParam.EnemyListParams[enemyID].high_bound * GameConst.ScaleFactorY(mContext);
			
			if (mLevelParam.EnemyListParams[enemyID].low_bound == -1)
				mBoundRect.bottom = mHeight;
			else
				mBoundRect.bottom = (mLevelParam.EnemyListParams[enemyID].low_bound + mHeight) * GameConst.ScaleFactorY(mContext);
		}

	}
	
	public void AddNewEnemy(int enemyID) {
		int enemyIndex = enemyID;
		// A negative ID picks a random entry from index 2 upward. With 6 entries, 2 + floor(r*4)
		// falls in 2..5, which keeps the shooter entries 0 and 1 out.
		if (enemyID < 0 )
			enemyIndex = 2 + (int)( Math.random()*(mLevelParam.EnemyListParams.length - 2));//random monster
		else
			enemyIndex = enemyID;
		
		// Any index past the end uses the last entry. This includes the random pick when only two
		// entries exist, since 2 is clamped to 1.
		if (enemyIndex >= mLevelParam.EnemyListParams.length)
			enemyIndex = mLevelParam.EnemyListParams.length - 1;
		
		// The bounds must be set first, because the random position and the final Enemy flag both
		// read mBoundRect.
		setBoundRect(enemyIndex);

		AnimationParams CustomEnemy = null;

		// type -2: shooter centered on screen, type -1: shooter gun at the bottom
		if (mLevelParam.EnemyListParams[enemyIndex].enemy_type == -2) {

			shooterPosX = mWidth / 2 - (int) ((mLevelParam.EnemyListParams[enemyIndex].high_bound  * GameConst.ScaleFactorX(mContext))/ 2);
			shooterPosY = mHeight / 2 - (int) ((mLevelParam.EnemyListParams[enemyIndex].low_bound * GameConst.ScaleFactorY(mContext)) / 2);
		} else if (mLevelParam.EnemyListParams[enemyIndex].enemy_type == -1) {
			shooterPosX = mWidth / 2 - (int) ((mLevelParam.EnemyListParams[enemyIndex].high_bound  * GameConst.ScaleFactorX(mContext))/ 2);
			shooterPosY = mHeight - (int) (mLevelParam.EnemyListParams[enemyIndex].low_bound * GameConst.ScaleFactorY(mContext));
		}
		// x lies within half the bound width and y within the full bound height, each on a
		// randomly chosen side of zero.
		int mPosX = (int) ((Math.random() * (mBoundRect.width() / 2)) * generateSign());
		int mPosY = (int) ((Math.random() * mBoundRect.height()) * generateSign());

		// type 4: custom level enemy with its own animation params
		if  (mLevelParam.EnemyListParams[enemyIndex].enemy_type == 4) {

			// Type 4 takes its animation params from GameConst.apList by image ID. The next lines
			// reset fields on that array entry itself.
			CustomEnemy = GameConst.apList[mLevelParam.EnemyListParams[enemyIndex].enemy_image_id];

		}

		if (CustomEnemy != null) {
			CustomEnemy.IsDynamicRes = false;
			CustomEnemy.dBitmap = null;
		}

		// speed = min + r·min·scale·sign. With min 4 and scale 1, a + sign gives 4 up to 8, and a
		// - sign gives something above 0 up to 4.
		float mSpeedX = (float)(mLevelParam.EnemyListParams[enemyIndex].min_speed_x +  Math.random()  *
				(mLevelParam.EnemyListParams[enemyIndex].min_speed_x * GameConst.ScaleFactorX(mContext) * generateSign()));
		float mSpeedY = (float)(mLevelParam.EnemyListParams[enemyIndex].min_speed_y +  Math.random()  *
				(mLevelParam.EnemyListParams[enemyIndex].min_speed_y * GameConst.ScaleFactorY(mContext) * generateSign()));

		int picId;

		// Only the shooter entries at indices 0 and 1, plus type 4 customs, pass their image ID;
		// all other enemies pass -1.
		if ((enemyIndex <= 1) || (CustomEnemy != null)) {
			picId = mLevelParam.EnemyListParams[enemyIndex].enemy_image_id;
		} else {
			picId = -1;
		}
		// Создаем спрайт
		Enemy newEnemy = new Enemy(mGameRes, (CustomEnemy == null ? mDynamicEnemy : CustomEnemy),
			 mBoundRect, mLevelParam.EnemyListParams[enemyIndex].enemy_type, picId,
			 mLevelParam.EnemyListParams[enemyIndex].zoom,
			(mLevelParam.EnemyListParams[enemyIndex].enemy_type < 0) ?
			new Point(shooterPosX, shooterPosY) : new Point(mPosX, mPosY),
			 mSpeedX, mSpeedY, ((Math.abs(mLevelParam.EnemyListParams[enemyIndex].min_speed_x) > 0 ) ||
				 (Math.abs(mLevelParam.EnemyListParams[enemyIndex].min_speed_y) > 0 )),
				(mBoundRect.top != 0 ) || (mBoundRect.bottom != mHeight ));

		// Shooter parts stay on a static frame. Other enemies animate over frames 0 to half the
		// frame count, with sensor and distance derived from zoom.
		if (mLevelParam.EnemyListParams[enemyIndex].enemy_type < 0) {
			newEnemy.getSprite().setAminActive(false);
			newEnemy.getSprite().setVisible(1);
		} else {
			//Анимация
			newEnemy.getSprite().setAnimFrames(0, newEnemy.getSprite().getFrames()/2, true);
			newEnemy.getSprite().setAminActive(true);
			newEnemy.getSprite().setVisible(1);
			//Неплохо бы знать размер
			newEnemy.getSprite().sensorX = mLevelParam.EnemyListParams[enemyIndex].zoom;
			newEnemy.getSprite().sensorY = mLevelParam.EnemyListParams[enemyIndex].zoom;
			newEnemy.setDistance(DISTANCE_BASE * mLevelParam.EnemyListParams[enemyIndex].zoom);
		}           			

		// Добавляем в рендер
		mLevelRender.addSprite(newEnemy.getSprite());
		// Добавляем во внутренний список уровня
		mEnemyList.add(newEnemy);
	}

	/**
	 * Assumes list items 0 and 1 are the shooter sprites, and throws if the list has fewer than
	 * two. An entry of neither type leaves its point at (0,0). The gun's y uses the sprite's real
	 * height rather than low_bound.
	 */
	public void shooterPos(){

		PointF[] boundPos = { new PointF(0,0), new PointF(0,0) };

		for(int i = 0; i < 2; i++){

			if(mLevelParam.EnemyListParams[i].enemy_type == -2){

				boundPos[0].x = mWidth / 2 - (int) ((mLevelParam.EnemyListParams[i].high_bound * GameConst.ScaleFactorX(mContext)) / 2);
				boundPos[0].y = mHeight / 2 - (int) ((mLevelParam.EnemyListParams[i].low_bound * GameConst.ScaleFactorY(mContext)) / 2);

			} else if (mLevelParam.EnemyListParams[i].enemy_type == -1){

				boundPos[1].x = mWidth / 2 - (int) ((mLevelParam.EnemyListParams[i].high_bound * GameConst.ScaleFactorX(mContext)) / 2);
				boundPos[1].y = mHeight - this.getEnemyList().get(1).getSprite().height;

			}

		}

		this.getEnemyList().get(0).getSprite().setPos(boundPos[0].x, boundPos[0].y, 0f);
		this.getEnemyList().get(1).getSprite().setPos(boundPos[1].x, boundPos[1].y, 0f);


	}
	
	/**
	 * The sprite is removed from the renderer as well as the list, so a deleted enemy is no longer
	 * drawn.
	 */
	public void DeleteEnemy(Enemy del_enemy) {
		mLevelRender.removeSprite(del_enemy.getSprite());
		mEnemyList.remove(del_enemy);
	}

	public void AddNewPrize() {
		int mPosX = (mHeight / 3);
		
		if (PrizeCount > 0) {
			// New Prize
			double prize_type = Math.random();
			prize_type = prize_type * 100;

			if (prize_type > 65)
				mPosX = (mHeight / 4);

			if (prize_type > 80) {
				mPosX = (mHeight / 5);
			}
			if (prize_type > 90)
				mPosX = (mHeight / 6);
		}
	}

	public int getEnemyListSize() {
		return mEnemyList.size();
	}

	/**
	 * The time setters lock on the instance, so increments from different threads are not lost.
	 */
	public void setLevelTime(int length) {
		synchronized (this) {
			mLevelTime = length;
		}
	}

	public void decLevelTime() {
		synchronized (this) {
			mLevelTime--;
		}
	}

	public void incLevelTime() {
		synchronized (this) {
			mLevelTime++;
		}
	}

	/**
	 * The state and the time of its change are written together under one lock.
	 */
	public void setLevelState(int state, long time) {
		synchronized (this) {
			mChangeStateTime = time;
			mLevelState = state;
		}
	}

	/**
	 * Returns the prize values in PrizeParams order; an empty array gives an empty result.
	 */
	public int[] getUniqueLevelPrizesVal() {

		int[] prizes = new int[mLevelParam.PrizeParams.length];

		for (int i = 0; i < mLevelParam.PrizeParams.length; i++) {
			prizes[i] = mLevelParam.PrizeParams[i].prize;
		}
		return prizes;
	}

	/**
	 * Scales by the screen factors and truncates each coordinate to int.
	 */
	private Point scalePos(Point src) {
		Point res = new Point();
		res.x = (int) (src.x * GameConst.ScaleFactorX(mContext));
		res.y = (int) (src.y * GameConst.ScaleFactorY(mContext));
		return res;
	}

	// getters
	public ArrayList<Enemy> getEnemyList() {
		return mEnemyList;
	}

	public GameResources getGameRes() {
		return mGameRes;
	}

	public int getID() {
		return mLevelID;
	}

	public long getLevelChangeTime() {
		return mChangeStateTime;
	}

	public int getLevelMode() {
		return mLevelMode;
	}

	public LevelParams getLevelParams() {
		return mLevelParam;
	}

	public int getLevelState() {
		return mLevelState;
	}

	public int getLevelTime() {
		return mLevelTime;
	}

	public CanvasSpriteRender getRender() {
		return mLevelRender;
	}
}
