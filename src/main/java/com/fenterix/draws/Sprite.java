/*
 * Draws one sprite from a bitmap whose animation frames are stacked vertically, each spriteHeight
 * tall. mAnimRect picks the current frame as the source and dest is the on-screen rectangle. draw
 * or drawPaint blits that frame and then calls UpdateAnim, so the animation only advances while
 * the sprite is drawn, visible and switched on with setAminActive(true). The position setters and
 * Move keep x, y and dest in step, with dest sized as the sprite size times the scaler. The
 * collision helpers test against other sprites, points and rectangles, and checkMySphericBounds
 * reverses velocity at the edges of boundRect.
 */
package com.fenterix.draws;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;

public class Sprite extends Renderable {

	private Bitmap	mAnimBitmap;
	private Paint	mPaint;
	private int mStartAnimFrame, mEndAnimFrame;
	int mFPS;
	private int mCurFrame, mFrames;
	float mSpriteWidth, mSpriteHeight;
	Rect 	mAnimRect;
	private long	mLastTime;
	private long mFrameTime;
	private boolean	 mAnimActive;
	private boolean mAnimLoop;
	private	int	mVisible;
	private RectF dest;
	
	public Sprite(Bitmap bitmap, int FPS, float spriteWidth, float spriteHeight, int frames, int visible) {
		mAnimRect = new Rect();
		mAnimBitmap = bitmap;
		mFPS = FPS;
		mAnimRect.left = 0;
		mAnimRect.top = 0;
		mAnimRect.right = (int) spriteWidth;
		mAnimRect.bottom = (int) spriteHeight;
		mCurFrame = 0;
		mSpriteWidth = spriteWidth;
		mSpriteHeight = spriteHeight;
		mFrames = frames;
		mLastTime = 0;
		mVisible = visible;
		mStartAnimFrame = 0;
		// The end frame is exclusive: with frames 8, indexes 0 to 7 are shown before the animation
		// wraps or stops.
		mEndAnimFrame = frames;
		mAnimLoop = true;
		mFrameTime = SystemClock.uptimeMillis();
		dest = new RectF(0, 0, 0, 0);
		mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		mPaint.setDither(true);
		this.getBitmapBuffer();
	}
	
    /**
     * Only the frame position and the active flag are reset; mEndAnimFrame and mAnimLoop keep
     * their values.
     */
    public void setAnimClear()
    {
    		mCurFrame = 0;
    		mStartAnimFrame = 0;
        mAnimRect.left = 0;
        mAnimRect.top = 0;
        mAnimRect.right = (int)this.mSpriteWidth;
        mAnimRect.bottom = (int)mSpriteHeight;
        mAnimActive = false;
    }
    
    private float getNormalAngle(Sprite target)
	{		
		float dx = this.x - target.x;
		float dy = this.y - target.y;
		return (float) Math.atan2(dy, dx);
	}
    
    private void UpdateAnim() {
        // Returning when mFPS is zero or less keeps 1000 / mFPS from dividing by zero.
        if (mFPS <= 0 || !this.isVisible()) return;
        
        if (mAnimActive) {
            mFrameTime = SystemClock.uptimeMillis();
            // The frame interval uses integer division: mFPS 20 gives 50 ms. Because mLastTime
            // starts at 0, the first active update advances at once, and an mFPS above 1000 gives
            // an interval of 0, so the frame changes on every call.
            if (mFrameTime > (mLastTime + (1000 / mFPS)) ) {
                // frames are stacked vertically in the bitmap
                mAnimRect.top = (int)(mCurFrame * mSpriteHeight);
                // The rect is set from mCurFrame before the increment, so frame index 3 with
                // height 32 selects rows 96 to 128 for the next draw.
                mAnimRect.bottom = (int)(mAnimRect.top + mSpriteHeight);
                mLastTime = mFrameTime;
                mCurFrame++;
                // When playback does not loop it stops with mCurFrame equal to mEndAnimFrame,
                // while the rect still shows the last frame.
                if (mCurFrame >= mEndAnimFrame) {
                    if (mAnimLoop)
                    		mCurFrame = mStartAnimFrame;
                    else
                    		this.setAminActive(false);
                }
            }
            
        } // if (animActive)
    }
    
    /**
     * The id is not range-checked. An active animation shows frame id first on its next update and
     * then continues from there.
     */
    public void setCurAnimFrame(int id)
    {
    	synchronized (this)
    	{
         mAnimRect.top = (int)(id * mSpriteHeight);
         mAnimRect.bottom = (int)(mAnimRect.top + mSpriteHeight);
         mCurFrame = id;
    	}
    }
    
    /**
     * All four edges are multiplied by the scaler, so left 10 with scalerX 1.5 becomes 15.
     * setDstRect below copies the edges unscaled.
     */
    public void setDstRectWithScale(RectF dst)
    {
    	this.x = (dst.left * this.scalerX);
    	this.y = (dst.top * this.scalerY);
    	this.dest.left = (dst.left * this.scalerX);
    	this.dest.top = (dst.top * this.scalerY);
    	this.dest.right = (dst.right * this.scalerX);
    	this.dest.bottom = (dst.bottom * this.scalerY);
    }
    
    public void setDstRect(RectF dst)
    {
    	this.x = (dst.left);
    	this.y = (dst.top);
    	this.dest.left = (dst.left);
    	this.dest.top = (dst.top);
    	this.dest.right = (dst.right);
    	this.dest.bottom = (dst.bottom);
    }
    
    public void setAnimRect(Rect srcRect)
    {
    	this.mAnimRect.left = srcRect.left;
    	this.mAnimRect.top = srcRect.top;
    	this.mAnimRect.right = srcRect.right ;
    	this.mAnimRect.bottom = srcRect.bottom ;
    }
    
    public void resetAnimRect()
    {
    	this.mAnimRect.left = 0;
    	this.mAnimRect.top = 0;
    	this.mAnimRect.right = (int)this.mSpriteWidth;
    	this.mAnimRect.bottom = (int)this.mSpriteHeight;
    }
    
	public void draw(android.graphics.Canvas canvas)
    {
		if (this.isVisible() && (this.mAnimBitmap != null))
		{
			// Passing a null paint draws without the filtering, anti-aliasing and dither that
			// drawPaint uses through mPaint.
			canvas.drawBitmap(mAnimBitmap, mAnimRect, dest, null);
			this.UpdateAnim();
		}
    }
	
	
    public void drawPaint(android.graphics.Canvas canvas)
    {
		if (this.isVisible() && (this.mAnimBitmap != null))
		{
			canvas.drawBitmap(mAnimBitmap, mAnimRect, dest, mPaint);
			this.UpdateAnim();
		}
    }
	
	public void Initialize(float x, float y, float velocityX, float velocityY)
	{
        // When layer is above 0, a zero velocity becomes 0.0001f, so neither velocity is exactly
        // zero. Otherwise both velocities are forced to 0 whatever is passed.
        if (layer > 0)
        {
            this.velocityX = velocityX;
            this.velocityY = velocityY;
            if (this.velocityX == 0f) this.velocityX = 0.0001f;
            if (this.velocityY == 0f) this.velocityY = 0.0001f;
            this.x = x;
            this.y = y;
            this.dest.left = this.x;
            this.dest.top = this.y;
            // With width 64, scalerX 2 and x 10, the right edge is 138.
            this.dest.right = this.x +	this.mSpriteWidth*this.scalerX;
            this.dest.bottom = this.y + this.mSpriteHeight*this.scalerY;
        } 
        else 
        {
            this.velocityX = 0;
            this.velocityY = 0;
            this.x = x;
            this.y = y;
            this.dest.left = this.x;
            this.dest.top = this.y;
            this.dest.right = this.x +	this.mSpriteWidth*this.scalerX;
            this.dest.bottom = this.y + this.mSpriteHeight*this.scalerY;
        }
	}
	
	public void setVelocity(float speedX, float speedY)
	{
		this.velocityX = speedX;
		this.velocityY = speedY;
	}
	
	public void setPos(float x, float y, float r)
	{
		this.x = x;
		this.y = y;
        this.dest.left = this.x;
        this.dest.top = this.y;
        this.dest.right = this.x +	this.mSpriteWidth*this.scalerX;
        this.dest.bottom = this.y + this.mSpriteHeight*this.scalerY;
	}
	
	public void setVelocity(float speedX, float speedY, float speedZ)
	{
		this.velocityX = speedX;
		this.velocityY = speedY;
		this.velocityZ = speedZ;
	}
	

    /**
     * Displacement is velocity times deltaTime: velocityX 2 and deltaTime 16 move x by 32. Hidden
     * sprites and negative otype do not move.
     */
    public void Move(float deltaTime)
    {
        if (!this.isVisible() || otype < 0)
        		return;
        
    	// Rebuilding dest from the new x and y makes the next draw use the moved position.
    	if (this.velocityX != Float.NaN || this.velocityY != Float.NaN)
    	{
            this.x += this.velocityX * deltaTime;
            this.y += this.velocityY * deltaTime;
            this.dest.left = this.x;
            this.dest.top = this.y;
            this.dest.right = this.x +	this.mSpriteWidth*this.scalerX;
            this.dest.bottom = this.y + this.mSpriteHeight*this.scalerY;
    	}
    }
	
	public void setBounds(RectF bounds)
	{
		synchronized (this)
		{
			this.boundRect.left = (bounds.left);
			this.boundRect.top = (bounds.top);
			this.boundRect.right = (bounds.right);
			this.boundRect.bottom = (bounds.bottom);
		}	
	}
	
    /**
     * The overlap uses each sprite's x, y and the size of its source frame, not the scaled dest. A
     * at (0,0) and B at (20,10), both 32x32, give (20,10,32,32). Without overlap the result stays
     * (0,0,0,0).
     */
    public Rect IntersectionRect(Sprite secondSprite)
    {        
        Rect collRect = new Rect(0, 0, 0, 0);
        // calculate position and size for the rectangle
        int newX, newY, newWidth, newHeight; 
        newX = (int) Math.max(this.x, secondSprite.x);
        newY = (int) Math.max(this.y, secondSprite.y);
        newWidth = (int) Math.min(this.x + this.mAnimRect.width(), secondSprite.x + secondSprite.mAnimRect.width()) - newX;
        newHeight = (int) Math.min(this.y + this.mAnimRect.height(), secondSprite.y + secondSprite.mAnimRect.height()) - newY;
        // fill the rectangle if the values are valid
        if (newWidth > 0 && newHeight > 0) {
        		collRect.left = newX;
        		collRect.top = newY; 
        		collRect.right = newX + newWidth; 
        		collRect.bottom = newY + newHeight; 
       }
        
        return collRect;
    }
    
    public boolean isCollision(Sprite Target)
    {
    	// A sprite with the same obj_id never collides with itself.
    	if (this.obj_id != Target.obj_id) {
            float x_1 =this. x + (this.width/2f);
            float y_1 = this.y + (this.height/2f);
        
            float x_2 = Target.x + (Target.width/2f);
            float y_2 = Target.y + (Target.height/2f);
            float deltaX = x_1 - x_2;
            float deltaY = y_1 - y_2;
            // The test compares circles built only from width: two sprites 40 wide have radii 15
            // and 20, so centres 30 apart collide because 30 < 35.
            float mRadius1 = (this.width/2f) - 5f;
            float mRadius2 = (Target.width/2f);
            float distance= (float) Math.sqrt(deltaX*deltaX+deltaY*deltaY);
            if (distance < mRadius1 + mRadius2)
                return true;
        }
        return false;
    }
    
    public boolean isCollision(PointF point)
    {
    	// The inequalities are strict, so a point exactly on an edge does not count as a hit.
    	if (point.x > this.x && point.x < this.x + this.width && 
    			point.y > this.y && point.y < this.y + this.height)
    		return true;
    	return false;
    }
    
    public boolean checkMySphericBounds()
    {
		boolean hitTest = false;
		
		// A horizontal hit returns before the vertical test, so only one axis is handled per call.
		if ((this.x < this.boundRect.left) || (this.x > (this.boundRect.right - this.width)))
    	{
			if (this.otype != 5)
				this.velocityX = -this.velocityX;
			else
				this.velocityX = -this.velocityX * 1.00f;
			hitTest = true;
			
			float posSign = (this.x < 0f ? -1f : 1f);
            if (otype > 0)
            {
                this.x = Math.max(this.boundRect.left, Math.min(Math.abs(this.x), (this.boundRect.right - this.width)));
            }
            this.x = (posSign > 0 ? this.x - this.width-1.0f : this.x + this.width+1.0f);
            this.x = this.x * (velocityX > 0f ? 1f : -1f);
            // A reflected speed below 0.1 in size is replaced by a small positive value, so the
            // sprite keeps moving right.
            if (Math.abs(this.velocityX) < 0.1f)
            	this.velocityX = 0.0001f;
            return hitTest;
    	}
		
		if ((this.y < this.boundRect.top) || (this.y > (this.boundRect.bottom - this.height)))
    	{
			if (this.otype != 5)
				this.velocityY  = -this.velocityY;
			else
				this.velocityY = -this.velocityY * 1.00f;
			hitTest = true;
            float posSign = (this.y < 0f ? -1f : 1f);
            if (otype > 0)
            {
                this.y = Math.max(this.boundRect.top, Math.min(this.y, (this.boundRect.bottom - this.height)));
            }
            // A y of zero or more is placed one unit below boundRect.top, and a negative y one
            // unit above bottom minus height.
            this.y = (posSign > 0 ? (this.boundRect.top + 1.0f) : (this.boundRect.bottom - this.height - 1.0f));
            if (Math.abs(this.velocityY) < 0.1f)
            	this.velocityY = 0.0001f;
    	}
		return hitTest;
    }
    
    public boolean isCollision(RectF target)
    {
    	int newX, newY, newWidth, newHeight; 
		boolean retVal = false;        
		
    	// calculate position and size for the intersection
        newX = (int) Math.max(this.x, target.left);
        newY = (int) Math.max(this.y, target.top);
        // This uses the same overlap rule as IntersectionRect. Edges that only touch give zero
        // width and return false.
        newWidth = (int) Math.min(this.x + this.mAnimRect.width(), target.left + target.width()) - newX;
        newHeight = (int) Math.min(this.y + this.mAnimRect.height(), target.top + target.height()) - newY;
        if (newWidth > 0 && newHeight > 0) 
        		retVal = true;      
        
        return retVal;        
    }
    
	private void getBitmapBuffer()
	{
	}
	
	private void releaseBitmapBuffer()
	{
	}
	
	public void destroy()
	{
		// After this, getmAnimRect returns null.
		mAnimRect = null;
	}
	
	// Getter methods
	public boolean getAnimActive()
	{
		return mAnimActive;
	}
	
	public Bitmap getBitmap()
	{
		return mAnimBitmap;
	}
	
	public int getCurAnimFrame()
	{
		return mCurFrame;
	}
	
	public int getFrames()
    {
    	return mFrames;
    }
	
	public RectF getVisibleRect()
	{
		// The live dest object is returned, so changes the caller makes to it move the drawn
		// sprite.
		return dest;
	}
	
	public Rect getmAnimRect()
	{
		return mAnimRect;
	}
	
	public boolean isVisible()
	{
		return mVisible > 0;
	}
	
    public void setAminActive(boolean value)
    {
    		mAnimActive = value;
    }
	
	public void setAnimFrames(int startFrame, int endFrame, boolean loop)
	{
		// Ranges with a negative start or with start not below end are ignored without any signal.
		// endFrame is not checked against mFrames.
		if (startFrame < 0 || startFrame >= endFrame)
				return;
        mStartAnimFrame = startFrame;
        mEndAnimFrame = endFrame;
        // mAnimRect is not moved here, so the new start frame appears only after the next
        // UpdateAnim.
        mCurFrame = mStartAnimFrame;
        mAnimLoop = loop;
	}
	
    public void setAnimLoop(boolean enable)
    {
    		mAnimLoop = enable;
	}
    
    public void setVisible(int visible)
    {
    		mVisible = visible;
    }
    
    public void setmAnimRect(Rect _AnimRect)
    {
    		// The caller's Rect is stored itself, so later frame changes write into it.
    		// setAnimRect instead copies the edges.
    		mAnimRect = _AnimRect;
    }
}
