/*
 * Plays a frame animation from a sprite bitmap whose frames are stacked vertically, each one
 * frame-height tall. A source rectangle picks the current frame's row, and a destination rectangle
 * places it on screen scaled by the device factors. Each draw blits the current frame and then
 * advances the counter once enough uptime has passed for the sprite's FPS. Frames only move while
 * the animation is both visible and active, which setAnimStart turns on together.
 */
package com.fenterix.draws;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;

import com.fenterix.theshooterfree.GameConst;

public class GameAnim {
	private float mAnimHeight;
	private float mAnimWidth;
	private Rect mAnimRect;
	private float mScalerX;
	private float mScalerY;
	private Sprite mSprite;
	private RectF mDstRect;
	private boolean mAnimLoop;
	private int mFPS;
	private int mCurFrame;
	private long mLastTime;
	private long mFrameTime;
	private int mStartAnimFrame;
	private int mEndAnimFrame;
	private Paint mPaint;
	private boolean mAnimActive;
	private boolean mAnimBorderVisible;
	private int mAnimBorderColor;
	private boolean mVisible;
	
	/**
	 * The source rectangle starts on the first frame. FPS and frame size are read once here, so a
	 * later setSprite does not change them.
	 */
	GameAnim(Context context, Sprite sprite, int runOnCpuFlag) {
		mSprite = sprite;			
		mFPS = mSprite.mFPS;

		mDstRect = new RectF();
		mAnimRect = new Rect(0,0,0,0);
		
		mAnimRect.left = 0;
		mAnimRect.top = 0;
		mAnimRect.right = (int)mSprite.mSpriteWidth;
		mAnimRect.bottom = (int)mSprite.mSpriteHeight;

		mAnimWidth = mSprite.mSpriteWidth;
		mAnimHeight = mSprite.mSpriteHeight;
		
		mCurFrame = 0;
		mStartAnimFrame = 0;
		mAnimActive = false;
		mVisible = false;
		mEndAnimFrame = mSprite.getFrames();
		mAnimLoop = true;
		mScalerX = GameConst.ScaleFactorX(context);
		mScalerY = GameConst.ScaleFactorY(context);
		mAnimBorderVisible = false;
		
        mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
	}
		
	public void setSprite(Sprite sprite) {
		synchronized(this) {
			mSprite = sprite;
		}
	}
	public void setScalerX(float scalerX) {
		synchronized(this) {
			mScalerX = scalerX;
		}
	}
	public void setScalerY(float scalerY) {
		synchronized(this) {
			mScalerY = scalerY;
		}
	}
	/**
	 * The top-left corner is taken as given while the size is scaled; with width 64 and scalerX
	 * 1.5, a left of 10 gives a right of 10 + 96 = 106.
	 */
	public void setAnimPos(float x, float y) {
		synchronized(this) {
			mDstRect.left = x;
			mDstRect.top = y;
			mDstRect.right = x + (mAnimWidth * mScalerX);
			mDstRect.bottom = y + (mAnimHeight * mScalerY);
		}
	}
	/**
	 * Scales position as well as size, so x 100 with scalerX 1.5 yields a left of 150.
	 */
	public void setAnimPosRelative(float x, float y) {
		synchronized(this) {
			mDstRect.left = x * mScalerX;
			mDstRect.top = y * mScalerY;
			mDstRect.right = mDstRect.left + (mAnimWidth * mScalerX);
			mDstRect.bottom = mDstRect.top + (mAnimHeight * mScalerY);
		}
	}
	/**
	 * The end frame is exclusive, and a range whose start is below zero or not below its end is
	 * ignored. The source rectangle is not moved here, so the new start frame appears only after
	 * the next update tick.
	 */
	public void setAnimFrames(int startAnim, int endAnim, boolean animCycle) {
		if (startAnim >= 0 && startAnim < endAnim)
			synchronized(this) {
				mStartAnimFrame = startAnim;
				mEndAnimFrame = endAnim;
				mCurFrame = startAnim;
				mAnimLoop = animCycle;
			}			
	}
	public void setVisible(boolean visible) {
		synchronized(this) {
			mVisible = visible;
		}		
	}
	public void setAnimBorderVisible(boolean visible) {
		synchronized(this) {
			mAnimBorderVisible = visible;
		}
	}
	
	public void setAnimBorderColor(int color) {
		synchronized(this) {
			mAnimBorderColor = color;
		}
	}
	
	public void setAnimBorder(boolean visible, int color) {
		synchronized(this) {
			mAnimBorderVisible = visible;
			mAnimBorderColor = color;
		}
	}
		
	public void setAnimStart(int startFrame, int endFrame, boolean loop) {
		// An end of -1 means the animation runs through the sprite's last frame.
		setAnimFrames(startFrame, endFrame == -1 ? mSprite.getFrames() : endFrame, loop);
		setAnimActive(true);
		setVisible(true);
	}
	
	public void setAnimStop() {
		setAnimActive(false);
		setVisible(false);
		setAnimBorderVisible(false);
	}

	public void setAnimActive(boolean activate) {
		synchronized(this) {
			mAnimActive = activate;
		}
	}

	/**
	 * Moves the source rectangle at once; with a frame height of 64, frame 3 reads rows 192 to
	 * 256.
	 */
	public void setFrame(int iFrame) {
		if (iFrame >= 0 && iFrame < mSprite.getFrames())
			synchronized(this) {
				mCurFrame = iFrame;
				mAnimRect.top = (int)(iFrame * mAnimHeight);
				mAnimRect.bottom = (int)(mAnimRect.top + mAnimHeight);
			}
	}
	
	private void UpdateAnim() {
		if (mFPS > 0 && isVisible() && mAnimActive) {
			// The interval uses integer division: 20 FPS gives 50 ms between steps, and above 1000
			// FPS the interval is zero, so the frame steps on every call.
			if ((mFrameTime = SystemClock.uptimeMillis()) > (mLastTime + 1000 / mFPS)) {
				// The rectangle takes the current frame before the counter moves, so mCurFrame
				// holds the next frame to show.
				mAnimRect.top = (int)(mCurFrame * mAnimHeight);
				mAnimRect.bottom = (int)(mAnimRect.top + mAnimHeight);
				mLastTime = mFrameTime;
				
				// Without looping, the animation goes inactive with its last frame (end minus one)
				// left in the rectangle; with looping, it returns to the start frame.
				if (++mCurFrame >= mEndAnimFrame) {
					if (mAnimLoop)
						mCurFrame = mStartAnimFrame;
					else
						setAnimActive(false);
				}
			}
		}
		
	}
	
	/**
	 * Blits first and updates after, so a frame change shows on the following draw.
	 */
	public void draw(Canvas canvas) {
		if (isVisible())
			canvas.drawBitmap(mSprite.getBitmap(), mAnimRect, mDstRect, mPaint);
		UpdateAnim();
	}
	
	public void destroy() {
		if (mSprite != null)
			mSprite.destroy();
	}
	
	public boolean getAnimActive() { return mAnimActive; }
	public boolean isAnimBorderVisible() { return mAnimBorderVisible; }
	public int getAnimBorderColor() { return mAnimBorderColor; } 
	public RectF getAnimPos() { return mDstRect; } 
	public boolean isVisible() { return mVisible; }
	public float getScalerX() { return mScalerX; }
	public float getScalerY() { return mScalerY; }
	public Sprite getSprite() { return mSprite; }
	
	
}
