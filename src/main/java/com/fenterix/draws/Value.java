/*
 * Draws a number on a Canvas using a glyph strip: the Sprite's bitmap holds the twelve symbols
 * listed in valid_symbols, stacked vertically, each as tall as the sprite's frame rect. draw picks
 * either the formatted float text or the integer and centres it on mDigitDrawPosCenter, which
 * setPos or setRectF must set first. Glyphs are drawn right to left by moving one shared dst rect
 * leftward one glyph width per step, scaled by factors read from GameConst. Nothing is drawn until
 * setVisible(true).
 */
package com.fenterix.draws;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.fenterix.theshooterfree.GameConst;

import java.util.Locale;

public class Value {
/*********************/
    //[0][1][2][3][4][5][6][7][8][9][.][:]
    private static final int s_nums = 12;
    
	private Rect mDigitSrcRect;
	private RectF mValueDstRect;
	private Rect src;
	private RectF dst;
	private boolean    mVisible;
    private Sprite 	mDigitSprite;
	private Context	mContext;
	private float	mScalerX;
	private float	mScalerY;

 private char[] valid_symbols = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.', ':'};
 private int     mValueInt;
 private float   mValueFloat;
 private int     mID;
 private boolean mFloat;
 private Paint	mPaint;
 private	float	mDigitDrawPosCenter;
 
/*********************/
public Value(Context context, int NewID, Sprite Digits)
{
	mID = NewID;
	mDigitSprite = Digits;
	mContext = context;
	// The glyph size is copied from the sprite's frame rect at construction, so later changes to
	// that rect do not affect it.
	mDigitSrcRect = new Rect(Digits.mAnimRect);
	mValueDstRect = new RectF(0, 0, 0, 0);
	src = new Rect(0, 0, 0, 0);
	dst = new RectF(0, 0, 0, 0);
	mVisible = false;
	mFloat = false;
	mValueInt = 0;
	mValueFloat = 0.00f;
	mScalerX = GameConst.ScaleFactorX(mContext);
	mScalerY = GameConst.ScaleFactorY(mContext);
	mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	mPaint.setAntiAlias(true);
	mPaint.setFilterBitmap(true);
	mPaint.setDither(true);
}

public int getDigits(int value) {
  // The count is log10 plus one, truncated: 345 gives 3.54, then 3, and 1000 gives 4. Zero and
  // negative values count as 1.
  return value > 0 ? (int) (Math.log10(value) + 1.0) : 1;
}

public int getDigitAt(int digitpos)
{
    int max = getDigits(mValueInt);
    // Positions count from the left of the decimal text: for 345, position 0 gives 3. A position
    // past the last digit gives -1.
    if (digitpos > (getDigits(mValueInt)-1) ) return -1;
    String mString = String.format("%d", mValueInt);
    if (mString.charAt(digitpos) >= '0' && mString.charAt(digitpos) <= '9')
    {
        Log.d("Mag", "Val = " + mValueInt + " digit AT " + digitpos + " = " + (mString.charAt(digitpos)-'0'));
        return mString.charAt(digitpos) - '0';
    }
    else
    		return -1;
}

public void doValueInt(int value, int offsetx, int offsety, Canvas c) {
	if (value < 0) return;
	
    float drawx = offsetx * mScalerX;
    // The start is moved right by the full digit count. With 3 digits, width 20, scale 1 and
    // offsetx 10, the glyphs land at 70, 50 and 30.
    drawx += getDigits(value)*mDigitSrcRect.width()*mScalerX;
    dst.left = drawx;
    dst.top = offsety * mScalerY;
    dst.right = dst.left + mDigitSrcRect.width()*mScalerX;
    dst.bottom = dst.top + mDigitSrcRect.height()*mScalerY;
    
    src.left = mDigitSrcRect.left;
    src.right = src.left + mDigitSrcRect.width();
	
    // digits are drawn right to left, least significant first
    for (int i = 0; i < this.getDigits(value); i++)
    {
    		// This picks digit i from the right: for 345 and i = 1, 345 % 100 = 45, and 45 / 10 =
    		// 4.5, which truncates to 4.
    		int c_digit = (int)((int)(value % (Math.pow(10, i+1))) / Math.pow(10, i));
        src.top = c_digit * mDigitSrcRect.height();	// src digit rect
        src.bottom = src.top + mDigitSrcRect.height();
        // The filtering paint is used only when the scale is above 1. Otherwise the glyphs are
        // drawn with no paint.
        if (mScalerX > 1.00f)
        		c.drawBitmap(mDigitSprite.getBitmap(), src, dst, mPaint);
        else
        		c.drawBitmap(mDigitSprite.getBitmap(), src, dst, null);
        dst.left -= mDigitSrcRect.width()*mScalerX;
        dst.right -= mDigitSrcRect.width()*mScalerX;
    }
}

private int getSymbolIdx(char symbol)
{
	for (int i = 0; i < s_nums; i++)
			if (symbol == valid_symbols[i])
					return i;
	return -1;
}

public void doValueCenterFloat(Canvas c, String valueString) {
    float mxIni = valueString.length()*mDigitSrcRect.width()* mScalerX;
    // This centres the text: "12.50" with width 20, scale 1 and centre 100 starts its rightmost
    // glyph at 100 + 50 - 20 = 130 and spans 50 to 150.
    mxIni = mDigitDrawPosCenter + (mxIni/2.00f);
    mxIni -= mDigitSrcRect.width()*mScalerX;
    
    
    dst.left = mxIni;
    dst.top = mValueDstRect.top;
    dst.right = dst.left + mDigitSrcRect.width()*mScalerX;
    dst.bottom = dst.top + mDigitSrcRect.height()*mScalerY;
    
    src.left = mDigitSrcRect.left;
    src.right = src.left + mDigitSrcRect.width();
	
    for (int i = valueString.length()-1; i > -1; i--)
    {
    		int c_digit = getSymbolIdx(valueString.charAt(i));
    		// A character missing from valid_symbols, such as '-', is not drawn, but the position
    		// still moves left, which leaves a gap.
    		if (c_digit >= 0)
    		{
            src.top = c_digit * mDigitSrcRect.height();	// src digit rect
            src.bottom = src.top + mDigitSrcRect.height();
            if (mScalerX > 1.00f)
            		c.drawBitmap(mDigitSprite.getBitmap(), src, dst, mPaint);
            else
            		c.drawBitmap(mDigitSprite.getBitmap(), src, dst, null);
    		}
        dst.left -= mDigitSrcRect.width()*mScalerX;
        dst.right -= mDigitSrcRect.width()*mScalerX;
    }
}

/*****************/
public void doValueCenterInt(int value, Canvas c) {
	// Negative values draw nothing.
	if (value < 0) return;
    
    float mxIni = getDigits(value)*mDigitSrcRect.width()* mScalerX;
    mxIni = mDigitDrawPosCenter + (mxIni/2.00f);
    mxIni -= mDigitSrcRect.width()*mScalerX;
    
    
    dst.left = mxIni;
    dst.top = mValueDstRect.top;
    dst.right = dst.left + mDigitSrcRect.width()*mScalerX;
    dst.bottom = dst.top + mDigitSrcRect.height()*mScalerY;
    
    src.left = mDigitSrcRect.left;
    src.right = src.left + mDigitSrcRect.width();
	
    for (int i = 0; i < getDigits(value); i++)
    {
    		int c_digit = (int)((int)(value % (Math.pow(10, i+1))) / Math.pow(10, i));
        src.top = c_digit * mDigitSrcRect.height();	// src digit rect
        src.bottom = src.top + mDigitSrcRect.height();
        if (mScalerX > 1.00f)
        		c.drawBitmap(mDigitSprite.getBitmap(), src, dst, mPaint);
        else
        		c.drawBitmap(mDigitSprite.getBitmap(), src, dst, null);
        dst.left -= mDigitSrcRect.width()*mScalerX;
        dst.right -= mDigitSrcRect.width()*mScalerX;
    }
}

/***************************/
public void setPos(float x_offset, float y_offset)
{
	mValueDstRect.left = x_offset*mScalerX;
	mValueDstRect.top = y_offset*mScalerY;
	mValueDstRect.right = mValueDstRect.left + mDigitSrcRect.width()*mScalerX;
	mValueDstRect.bottom = mValueDstRect.top +  mDigitSrcRect.height()*mScalerY;
	// The centre lies half a scaled glyph right of the left edge: x_offset 100, scaler 1.5 and
	// glyph width 20 give left 150 and centre 165.
	mDigitDrawPosCenter = mValueDstRect.left + mValueDstRect.width() / 2.0f;
}

/***************************/
public void setRectF(RectF dstRect)
{
	mValueDstRect.left = dstRect.left*mScalerX;
	mValueDstRect.top = dstRect.top*mScalerY;
	mValueDstRect.right = dstRect.right*mScalerX;
	mValueDstRect.bottom = dstRect.bottom*mScalerY;
	mDigitDrawPosCenter = mValueDstRect.left + mValueDstRect.width() / 2.0f;
}

//*******************/
public void setValueInt(int value)
{
	synchronized (this)
	{
		mValueInt = value;	
	}
}

//*******************/
public void setValueFloat(float value)
{
	synchronized (this)
	{
		mValueFloat = value;	
	}
}

/**********************/
public void draw(Canvas c)
{
	if (mVisible && mFloat)
		this.doValueCenterFloat(c, String.format(Locale.US, "%3.2f", mValueFloat));
	else if (mVisible)
		this.doValueCenterInt(mValueInt, c);
}

/*****************************/
public void destroy()
{
	if (this.mDigitSprite != null)
	{
		// This destroys the shared digit Sprite too, which nulls its source rect for every holder.
		this.mDigitSprite.destroy();
		this.mDigitSprite = null;
	}
	
}
/*****************************/
// Getter/Setter
public Sprite getDigitsSprite()
{
	return mDigitSprite;
}

/*******************************/
public int getID()
{
	return mID;
}
/*******************************/
public RectF getRectF()
{
	return mValueDstRect;
}
/*******************************/
public float getValueFloat()
{
	return mValueFloat;
}
/*******************************/
public int getValueInt()
{
	return mValueInt;
}
/*******************************/
public boolean isVisible()
{
	return mVisible;
}


/*****************************/
public void setFloat(boolean isFloat)
{
	mFloat = isFloat;
}

/*****************************/
public void setRect(RectF dstRect)
{
	// The RectF is stored unscaled and mDigitDrawPosCenter is not updated, so centred drawing
	// takes only its top edge.
	mValueDstRect = dstRect;
}

/*****************************/
public void setSaclerX(float scaleX)
{
	// A new scale applies to later draws but not to mValueDstRect or to the centre that is already
	// computed.
	mScalerX = scaleX;
}

/*****************************/
public void setSaclerY(float scaleY)
{
	mScalerY = scaleY;
}

/*****************************/
public void setVisible(boolean visible)
{
	mVisible = visible;
}

}
