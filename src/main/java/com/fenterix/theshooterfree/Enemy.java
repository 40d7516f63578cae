/*
 * Holds one enemy's type, position, speed and status, together with the sprite that draws it. The
 * constructor builds the sprite, shifts it inside the limits, and picks its draw layer. initSpeed
 * randomizes velocity and pushes it to the sprite. setStatus and initSpeed lock on the instance.
 */
package com.fenterix.theshooterfree;

import android.graphics.Point;
import android.graphics.RectF;

import com.fenterix.draws.Sprite;
import com.fenterix.resources.AnimationParams;
import com.fenterix.resources.GameResources;

public class Enemy {
	private int mEnemyType;
	private RectF mEnemyLimits;
	private Point mEnemyPos;
	private float mDistance;
	private boolean mBoundable;
	private boolean canMove;
	private int mStatus;
	private float mZoom;
	private Sprite mEnemySprite;
	private int mPriceIdx;
	private float mVelocityX, mVelocityY;
	
	Enemy(GameResources ga, AnimationParams ap, RectF limits, int petype,int papidx, float zoom, Point apos, float vx, float vy, boolean movable, boolean isbound){
		mEnemyType     = petype;
		mEnemyLimits   = limits;
		mEnemyPos      = apos;
		canMove        = movable;
		mBoundable     = isbound;
		mStatus        = GameConst.ENEMY_ALIVE;
		mZoom          = zoom;
		mPriceIdx      = petype;
		mVelocityX     = vx;
		mVelocityY     = vy;
		// A negative index uses the passed AnimationParams; any other index picks an entry from
		// GameConst.apList.
		if( 0 > papidx){
			mEnemySprite   = ga.MakeSprite(mZoom, mZoom, ap);
		}else{
			mEnemySprite   = ga.MakeSprite(mZoom, mZoom, GameConst.apList[papidx]);
		}
		// For types 0 and above, a sprite that would overhang is moved back by its size. Example:
		// right 480, x 450, width 64 gives 514 > 480, so x becomes 386. The caller's Point is
		// changed in place.
		if( -1 < mEnemyType ){
			if((mEnemyPos.x+mEnemySprite.width) > mEnemyLimits.right ){
				mEnemyPos.x -= mEnemySprite.width;
			}
			if((mEnemyPos.y+mEnemySprite.height) > mEnemyLimits.bottom ){
				mEnemyPos.y -= mEnemySprite.height;
			}
		}
		mEnemySprite.Initialize(mEnemyPos.x, mEnemyPos.y,vx, vy);
		// Layer is 3 minus the type, so type 0 is layer 3. Types -1 and below, and type 4 (which
		// would give -1), get layer 4.
		if( 0 <= mPriceIdx ){
			mEnemySprite.layer = 3-mPriceIdx;
		}
		if( -1 >= mEnemyType ){
			mEnemySprite.layer = 4;
		}
		if( 4 == mEnemyType ){
			mEnemySprite.layer = 4;
		}
		setBounds(mEnemyLimits);
	}
   private int generateSign(){
	   // Values 0..9: 5..9 give +1 and 0..4 give -1, so each sign is equally likely.
	   int theRand = ((int) (Math.random()*10));
	   return theRand > 4 ? 1 : -1;
   }
   public float getDistance(){
		return mDistance;
	}
	public int getEnemyType(){
		return mEnemyType;
	}
	public int getPriceCat(){
		return mPriceIdx;
	}
	public void setStatus(int newStatus){
		synchronized(this){
			mStatus = newStatus;
		}
	}
	public int getStatus(){
		return mStatus;
	}	
	public boolean isMovable(){
		return canMove;
	}	
	public float getVelocityX(){
		return mVelocityX;
	}	
	public float getVelocityY(){
		return mVelocityY;
	}
	public void initSpeed(float velx, float vely){
		synchronized(this){
			// Speeds end up between the base and twice the base. Example: velx 2 and random 0.5
			// give 3, which becomes -3 with sign -1. Vertical speed keeps its sign.
			mVelocityX = (float) (( velx + (velx*Math.random()))*generateSign());
			mVelocityY = (float) (vely + (vely*Math.random()));
			mEnemySprite.velocityX = mVelocityX;
			mEnemySprite.velocityY = mVelocityY;
		}
	}	
	public void setBounds(RectF newBounds){
		
		mEnemyLimits  =  newBounds;
		mEnemySprite.setBounds(mEnemyLimits);
	}
	public boolean isBoundable(){
		return mBoundable;
	}
	public void setDistance(float newdistance){
		mDistance = newdistance;
	}
	public RectF getBounds(){
		return mEnemyLimits;
	}	
	public Point getPos(){
		return mEnemyPos;
	}
	public Sprite getSprite(){
		return mEnemySprite;
	}	
}
