/*
 * Draws one background bitmap as a sprite whose source can be cropped from the top-left and whose
 * screen rectangle is scaled by per-axis factors from GameConst. The constructor builds a hidden
 * sprite. loadBackGround later swaps in a bitmap taken from the given params, loaded by resource
 * id, or read from external storage, and reapplies the stored offset, position and visibility to
 * the new sprite. setPos sizes the destination to the cropped source times the scale factors, and
 * draw paints only when visible and a bitmap is present.
 */
package com.fenterix.draws;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.os.SystemClock;

import com.fenterix.resources.AnimationParams;
import com.fenterix.resources.GameResources;
import com.fenterix.theshooterfree.GameConst;

import java.io.File;

public class BackGround {

	private Context mContext;
	private GameResources mGameRes;
	private Bitmap mBackBMP;

	private Sprite mBackSprite;
	private float mScalerX;
	private float mScalerY;
	private RectF mDstRect;
	private Rect mSrcRect;
	private boolean mVisible;
	private float x;
	private float y;

	private int mOffsetX;
	private int mOffsetY;
	long time = 0;
	long timeDelta = 0;
	float timeDeltaSeconds = 0f;
	float timeSec = 0f;
	private long mLastTime;

	BackGround(Context context, GameResources gameRes, AnimationParams animParams, float x, float y) {

		this.mContext = context;
		this.mGameRes = gameRes;

		mScalerX = GameConst.ScaleFactorX(mContext);
		mScalerY = GameConst.ScaleFactorY(mContext);
		mBackSprite = mGameRes.MakeSprite(1.0f, 1.0f, animParams);
		this.x = x;
		this.y = y;
		mOffsetX = 0;
		mOffsetY = 0;
		mSrcRect = new Rect(0, 0, mBackSprite.getBitmap().getWidth(),
				mBackSprite.getBitmap().getHeight());
		mDstRect = new RectF(this.x* mScalerX, this.y * mScalerY, this.x
				* mScalerX + mBackSprite.getBitmap().getWidth()
				* mScalerX, this.y* mScalerY + mBackSprite.getBitmap().getHeight()
				* mScalerY);
		mBackSprite.setPos(x, y, 0);
		this.setVisible(false);

	}

	public void loadBackGround(AnimationParams animParams) {
		if (animParams.dBitmap == null) {
			mBackBMP = mGameRes.LoadBitmap(animParams.rid);
		} else {
			mBackBMP = animParams.dBitmap;
		}
		// Storing the bitmap back in the params lets a later call with the same params reuse it
		// instead of loading again.
		animParams.dBitmap = mBackBMP;
		// MakeSprite returns a fresh sprite, so the offset, position and visibility kept in fields
		// are applied to it again below.
		mBackSprite = mGameRes.MakeSprite(1.0f, 1.0f, animParams);
		setSrcOffset(mOffsetX, mOffsetY);
		setPos(x, y);
		setVisible(mVisible);
	}

	public void setSrcOffset(int offsetX, int offsetY) {
		mOffsetX = offsetX;
		mOffsetY = offsetY;
		mSrcRect = null;
		// The source spans from the offset to the bitmap's far edges, so a positive offset crops
		// the left and top.
		mSrcRect = new Rect(mOffsetX, mOffsetY, mBackSprite.getBitmap()
				.getWidth(), mBackSprite.getBitmap().getHeight());
		mBackSprite.setAnimRect(mSrcRect);
	}

	public void setPos(float x, float y)
	{
		synchronized (this) {
			this.x = x;
			this.y = y;
			// After destroy nulls mDstRect, the first setPos builds a new one.
			if (mDstRect == null) {

				mDstRect = new RectF(this.x * mScalerX, this.y * mScalerY,
						this.x * mScalerX
								+ (mBackSprite.getBitmap().getWidth() - mOffsetX)
								* mScalerX, this.y * mScalerY
								+ (mBackSprite.getBitmap().getHeight() - mOffsetY)
								* mScalerY);
			} else {
				// Width and height subtract the offsets to match the cropped source. Example:
				// bitmap 800 wide, offsetX 100, x 10, scaler 1.5 gives left 15 and right 15 + 700
				// × 1.5 = 1065.
				mDstRect.left = this.x * mScalerX;
				mDstRect.top = this.y * mScalerY;
				mDstRect.right = this.x * mScalerX
						+ (mBackSprite.getBitmap().getWidth() - mOffsetX)
						* mScalerX;
				mDstRect.bottom = this.y * mScalerY
						+ (mBackSprite.getBitmap().getHeight() - mOffsetY)
						* mScalerY;
			}

			mBackSprite.setDstRect(mDstRect);
		}
	}

	public void setVisible(boolean newValue) {
		mVisible = newValue;
		mBackSprite.setVisible(newValue ? 1 : 0);
	}

	/**
	 * Looks in ChineseCharm under the external storage root. When the file exists, the background is
	 * loaded from it and true is returned.
	 */
	public boolean loadFromExternalStorage(String imageName) {
		File mDir = new File(Environment.getExternalStorageDirectory() + "/ChineseCharm/");
		if (!mDir.exists()) {
			return false;
		}
		File mBack = new File(mDir, imageName);
		if (!mBack.exists())
			return false;
		AnimationParams animParams = new AnimationParams(-1, 0, 0,0,1,0,0,0,imageName);
		animParams.setDynamicResource(BitmapFactory.decodeFile(mBack.getAbsolutePath()));
		
		loadBackGround(animParams);
		return true;
	}

	public void destroy() {
		mBackSprite.destroy();
		mSrcRect = null;
		mDstRect = null;
	}

	public void setVelocity(float x, float y) {
		mBackSprite.setVelocity(x, y);
	}

	public void Move(float deltaTimeSec) {
		mBackSprite.Move(deltaTimeSec);
	}

	public void draw(Canvas canvas) {
		
		if (mVisible && mBackSprite.getBitmap() != null) {
			setDeltaTime();
			mBackSprite.draw(canvas);
		}
	}

	private void setDeltaTime() {
		time = SystemClock.uptimeMillis();
		timeDelta = time -mLastTime;
		// The first call, with mLastTime still 0, gives a delta of 0; afterwards, say 5000 ms then
		// 5016 ms, it gives 0.016 s.
		timeDeltaSeconds = mLastTime>0?(float)timeDelta/1000f:0.0f;
		timeSec = time>0? time/1000f : 0f;
		mLastTime = time;
	}
	
	public Sprite getSprite()
	{
		return mBackSprite;
	}

	public RectF getVisibleRect() {
		return mDstRect;
	}

	public boolean isVisible() {
		return mVisible;
	}

	/**
	 * These setters only store values; the rectangles change on the next setSrcOffset or setPos.
	 */
	public void setOffsetX(int mOffsetX) {
		this.mOffsetX = mOffsetX;
	}

	public void setOffsetY(int mOffsetY) {
		this.mOffsetY = mOffsetY;
	}

	public void setScalerX(float mScalerX) {
		this.mScalerX = mScalerX;
	}

	public void setScalerY(float mScalerY) {
		this.mScalerY = mScalerY;
	}

	public void setSprite(Sprite mBackSprite) {
		this.mBackSprite = mBackSprite;
	}

	public void setVisibleRect(RectF mDstRect) {
		this.mDstRect = mDstRect;
	}

}
