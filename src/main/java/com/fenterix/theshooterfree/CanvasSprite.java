/*
 * Draws one frame of a vertical sprite sheet and moves the sprite with the position, velocity,
 * sensor and bounds fields it inherits. draw paints the frame that mAnimRect selects, scaled by
 * scalerX and scalerY at x and y, and then UpdateAnim moves the rect to the next frame at mFPS.
 * Initialize sets velocities; Move advances the position by velocity times sensor factor times
 * elapsed seconds; checkMyBounds reflects the sprite off boundRect; isCollision tests circular
 * overlap with another sprite.
 */
package com.fenterix.theshooterfree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.Log;

public class CanvasSprite extends Renderable {
    protected int mStartAnimFrame;
    protected int mEndAnimFrame;
    protected int mCurFrame;
    protected float mSpriteWidth;
    protected float mSpriteHeight;
    protected Bitmap mAnimBitmap;
    protected int mFPS;
    protected Rect mAnimRect;
    private int mFrames;
    private long mLastTime; // Last time we changed the animation frame
    private int mVisible;
    private boolean mAnimActive;
    private boolean mAnimLoop;
    private Paint clPaint;
    private long mFrameTime;

    /**
     * The rect starts on frame 0 and the loop spans the whole sheet, but nothing animates until
     * setAminActive(true), because mAnimActive starts false.
     */
    CanvasSprite(Bitmap bmp, int fps, float SpriteWidth, float SpriteHeight, int frames, int Visible) {
        mAnimRect = new Rect();
        mAnimBitmap = bmp;
        mFPS = fps;
        mAnimRect.left = 0;
        mAnimRect.top = 0;
        mAnimRect.right = (int) SpriteWidth;
        mAnimRect.bottom = (int) SpriteHeight;
        mCurFrame = 0; // First frame
        mSpriteWidth = SpriteWidth;
        mSpriteHeight = SpriteHeight;
        mFrames = frames;
        mLastTime = 0;
        mVisible = Visible;
        mStartAnimFrame = 0;
        mEndAnimFrame = frames;
        mAnimLoop = true;
        mFrameTime = SystemClock.uptimeMillis();
        clPaint = new Paint();
        clPaint.setColor(Color.BLACK);
        clPaint.setStyle(Paint.Style.FILL);
        xprev = 0;
        yprev = 0;
        zprev = 0;
    }

    /**
     * Turning the animation off rewinds the counter, the loop start and the rect to frame 0; the
     * loop end and the loop flag are kept.
     */
    public void setAminActive(boolean active) {
        mAnimActive = active;
        if (!mAnimActive) {
            mCurFrame = 0;
            mStartAnimFrame = 0;
            mAnimRect.left = 0;
            mAnimRect.top = 0;
            mAnimRect.right = (int) mSpriteWidth;
            mAnimRect.bottom = (int) mSpriteHeight;
        }
    }

    public void setVisible(int visible) {
        synchronized (this) {
            mVisible = visible;
        }
    }

    private float getNormalAngle(CanvasSprite ob) {
        return (float) Math.atan2(y - ob.y, x - ob.x);
    }

    /**
     * Sets the rect to the current counter, then advances the counter, so each tick shows frame n
     * and prepares n+1. The interval is 1000 / mFPS in whole milliseconds: at 10 fps a frame
     * changes only after more than 100 ms; above 1000 fps the interval is 0 and every draw changes
     * frame. mFPS of 0 or less skips animation, which also avoids dividing by zero.
     */
    private void UpdateAnim() {
        if (mFPS > 0) {
            if (isVisible() && mAnimActive) {
                mFrameTime = SystemClock.uptimeMillis();
                if (mFrameTime > (mLastTime + (1000 / mFPS))) { // Update animation
                    // Change animation frame
                    mAnimRect.top = (int) (mCurFrame * mSpriteHeight);
                    mAnimRect.bottom = (int) (mAnimRect.top + mSpriteHeight);
                    mLastTime = mFrameTime;
                    mCurFrame++;
                    if (mCurFrame >= mEndAnimFrame) {
                        if (mAnimLoop) {
                            mCurFrame = mStartAnimFrame; // Restart the loop
                        } else {
                            // A non-looping run stops with the rect still on the last frame.
                            mAnimActive = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * The current rect is painted before UpdateAnim runs, so a frame change appears on the
     * following draw.
     */
    public void draw(Canvas c) {
        RectF destR = new RectF(x, y, x + mSpriteWidth * scalerX, y + mSpriteHeight * scalerY);

        if (isVisible()) {
            c.drawBitmap(mAnimBitmap, mAnimRect, destR, null);
            UpdateAnim();
        }
    }

    /**
     * The sensor factors are reset to 0, so Move leaves the sprite in place until they are set.
     * Sprites on layer 0 or below get zero velocity and keep their current position.
     */
    public void Initialize(float x0, float y0, float vX, float vY) {
        sensorX = 0.f;
        sensorY = 0.f;
        sensorZ = 0.f;

        if (layer > 0) {
            velocityX = vX;
            velocityY = vY;
            x = x0;
            y = y0;
        } else {
            velocityX = 0.0f;
            velocityY = 0.0f;
        }
    }

    public void correctVelocity(float dx, float dy) {
        velocityX += dx;
        velocityY += dy;
    }

    /**
     * The previous position is saved before it is overwritten.
     */
    public void setPos(float x0, float y0, float z0) {
        xprev = x;
        yprev = y;
        zprev = z;

        x = x0;
        y = y0;
        z = z0;
    }

    /**
     * Example: velocityX 50, sensorX 0.2 and timeS 0.5 move x by 5. Hidden sprites and those with
     * negative otype never move; a NaN velocity leaves the position unchanged and is logged.
     */
    public void Move(float timeS) {
        if (isVisible()) {
            if (this.otype >= 0) {
                if (!Float.isNaN(velocityX) && !Float.isNaN(velocityY)) {
                    x = x + velocityX * sensorX * timeS;
                    y = y + velocityY * sensorY * timeS;
                } else {
                    Log.d("ARShooter", "NaN");
                }
            }
        }
    }

    public void setBounds(RectF b) {
        synchronized (this) {
            boundRect.left = b.left;
            boundRect.top = b.top;
            boundRect.right = b.right;
            boundRect.bottom = b.bottom;
        }
    }

    /**
     * The allowed x range is boundRect.left to boundRect.right minus width. Example: right 480,
     * width 40, x 450 is above 440, so velocityX flips and, for otype above 0, x is clamped to
     * 440. X is checked first, so a sprite outside on both axes has only X handled in this call. A
     * reversed speed below 0.1 is set to 0 so the sprite settles.
     */
    public boolean checkMyBounds() {
        if ((x < (boundRect.left)) || (x > (boundRect.right - width))) {
            if (this.otype != 5) velocityX = -velocityX;
            else velocityX = -velocityX * 1.F;
            if (this.otype > 0)
                x = Math.max(boundRect.left, Math.min(x, boundRect.right - width));
            if (Math.abs(velocityX) < 0.1f) velocityX = 0f;
            return true;
        }
        if ((y < (boundRect.top)) || (y > (boundRect.bottom - height))) {
            if (this.otype != 5)
                velocityY = -velocityY;
            else velocityY = -velocityY * 1.F;
            if (this.otype > 0)
                y = Math.max(boundRect.top, Math.min(y, boundRect.bottom - height));
            if (Math.abs(velocityY) < 0.1f) velocityY = 0f;
            return true;
        }
        return false;
    }

    /**
     * Compares centre distance with a combined radius of this sprite's half-width minus 5 plus the
     * other's half-width; height does not affect the radius. Example: widths 40 and 60 give 15 +
     * 30 = 45, so centres 44 apart collide. A sprite with the same obj_id never collides.
     */
    public boolean isCollision(CanvasSprite s) {
        float dataX;
        float dataY;
        float distance2;
        float actDistance;

        if (this.obj_id == s.obj_id) return false;
        dataX = (x + width / 2) - (s.x + s.width / 2);
        dataY = (y + height / 2) - (s.y + s.height / 2);
        distance2 = (dataX * dataX + dataY * dataY);
        actDistance = ((width / 2) - 5) + (s.width / 2);
        if ((float) Math.sqrt(distance2) < actDistance) return true;
        return false;
    }

    /**
     * The bitmap is recycled and the rect nulled, so the sprite must not be drawn or animated
     * afterwards.
     */
    public void destroy() {
        if (mAnimBitmap != null) mAnimBitmap.recycle();
        clPaint = null;
        mAnimRect = null;
    }

    public boolean getAnimActive() {
        return mAnimActive;
    }

    public Bitmap getBitmap() {
        return mAnimBitmap;
    }

    public int getCurAnimFrame() {
        return mCurFrame;
    }

    public int getFrames() {
        return mFrames;
    }

    public boolean isVisible() {
        return mVisible > 0;
    }

    /**
     * Ignored unless 0 <= start < end; the end is not checked against mFrames. The counter jumps
     * to the start, but the rect shows that frame only after the next animation tick.
     */
    public void setAnimFrames(int StartAnimFrame, int EndAnimFrame, boolean Loop) {
        if (StartAnimFrame >= 0 && StartAnimFrame < EndAnimFrame) {
            mStartAnimFrame = StartAnimFrame;
            mEndAnimFrame = EndAnimFrame;
            mCurFrame = mStartAnimFrame;
            mAnimLoop = Loop;
        }
    }

    public void setAnimLoop(boolean Loop) {
        mAnimLoop = Loop;
    }
}
