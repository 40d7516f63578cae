/*
 * Holds the player's state: sprite, movement bounds, lives, oxygen, score and a timed shield. It
 * also limits how often diving and rising may happen. The shield is on from construction, and
 * getShield turns it off once its elapsed time passes MAX_SHIELD_SEC, switching the sprite's
 * animation frames. Setters lock on the hero, while getters read without locking.
 */
package com.fenterix.theshooterfree;

import android.graphics.RectF;
import android.os.SystemClock;

import com.fenterix.draws.Sprite;
import com.fenterix.resources.SoundManager;

public class Hero {
	private Sprite mHeroSprite;
	private RectF mHeroLimit;
	private int mLive, mScore, mShield;
	private float mOxigen;
	/**
	 * Millisecond timestamps from SystemClock.uptimeMillis.
	 */
	private long lastDiveTime, lastUpTime, mShieldTime;
	private long curDiveTime, curUpTime;

	Hero(Sprite heroSprite, int live, float oxigen, int score) {
		mHeroSprite = heroSprite;
		mLive = live;
		mOxigen = oxigen;
		mScore = score;

		mHeroSprite.sensorX = 0;
		mHeroSprite.sensorY = 0;
		mHeroSprite.sensorZ = 0;

		mShieldTime = SystemClock.uptimeMillis();
		curDiveTime = SystemClock.uptimeMillis();
		curUpTime = SystemClock.uptimeMillis();

		// The same frame setup setShield uses when the shield is on, matching mShield = 1 below.
		mHeroSprite.setAnimFrames(2,
				mHeroSprite.getFrames(), true);
		mShield = 1;
		mHeroSprite.setVisible(1);

	}

	public void setBounds(RectF heroLimit) {
		mHeroLimit = heroLimit;
		mHeroSprite.setBounds(heroLimit);
	}

	public void setScore(int val) {
		synchronized (this) {
			mScore = val;
		}
	}

	public void setLive(int val) {
		synchronized (this) {
			mLive = val;
		}
	}

	public void setOxigen(float val) {
		synchronized (this) {
			mOxigen = val;
		}
	}

	public void decOxigen(float val) {
		synchronized (this) {
			mOxigen -= val;
		}
	}

	/**
	 * If oxygen already exceeds the maximum, it is reset to the maximum; otherwise val is added
	 * without a cap. With a maximum of 100, 95 plus 10 gives 105, and the next call returns it to
	 * 100.
	 */
	public void incOxigen(float val) {
		synchronized (this) {
			if (mOxigen > GameConst.MAX_OXIGEN)
				mOxigen = GameConst.MAX_OXIGEN;
			else
				mOxigen += val;
		}
	}
	
	/**
	 * Seconds since the last setShield call or construction. For example, set at 10000 ms and read
	 * at 13500 ms gives 3.5.
	 */
	public float ElapsedShieldTimeSec()
	{
		long millis = SystemClock.uptimeMillis();
		float elapsedtime = 0f;
		if(mShieldTime > 0.0f)
			elapsedtime = (millis - mShieldTime) / 1000f;
		return elapsedtime;
	}
	
	public int getShield() {
		// the shield switches itself off after 5 seconds
		if( (mShield > 0) && (ElapsedShieldTimeSec() > GameConst.MAX_SHIELD_SEC) )
			setShield(0);
		return mShield;
	}

	public void setShield(int val) {
		// The timestamp is taken on every call, including when turning the shield off.
		mShieldTime = SystemClock.uptimeMillis();
		synchronized (this) {
			mShield = val;

			if (mShield > 0) {
				SoundManager.playSound("SOUND_DZAN", 0.0F, 0);
				mHeroSprite.setAnimFrames(2,
						mHeroSprite.getFrames(), true);
			}

			else
				mHeroSprite.setAnimFrames(0,
						mHeroSprite.getFrames() / 2, true);
		}

	}

	/**
	 * Returns true at most once per 100 ms and records the time of that call. Calls at 1000, 1050
	 * and 1100 ms return true, false, true.
	 */
	public boolean isDiveTime() {
		curDiveTime = SystemClock.uptimeMillis();
		if ((curDiveTime - lastDiveTime) >= 100) {
			lastDiveTime = curDiveTime;
			return true;
		}
		return false;
	}

	/**
	 * Same throttle with a 600 ms gap.
	 */
	public boolean isUpTime() {
		curUpTime = SystemClock.uptimeMillis();
		if ((curUpTime - lastUpTime) >= 600) {
			lastUpTime = curUpTime;
			return true;
		}
		return false;
	}

	public RectF getBounds() {
		return mHeroLimit;
	}

	public int getLive() {
		return mLive;
	}

	public float getOxigen() {
		return mOxigen;
	}

	public int getScore() {
		return mScore;
	}

	public Sprite getSprite() {
		return mHeroSprite;
	}

}
