/*
 * Draws an outlined text label. The string is painted once with a black stroke paint and then with
 * a fill paint in the text colour at the same point, so the fill sits over the outline. The label
 * stays hidden until setVisible(true), and its position comes from a rectangle scaled by the
 * device factors. Each constructor loads its font from the app's assets.
 */
package com.fenterix.draws;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.fenterix.theshooterfree.GameConst;

public class Message {
	
	private Context mContext;
	private String mText;
	private int mSize;
	private int mStrokeWidth;
	private RectF mDisplayRect;
	private Paint mPaint;
	private Typeface mTypeFace;
	private Paint mStrokePainter;
	private float mScalerX;
	private float mScalerY;
	private int mTextColor;
	private boolean mVisible;
	
	public static final int DEFAULT_STROKE_WIDTH = 4;
	public static final int DEFAULT_TEXT_SIZE = 52;
	public static final int SMALL_TEXT_SIZE = 30;
	
	
	/**
	 * The display rectangle stays at the origin until setRectF is called.
	 */
	Message(Context context, String message) {
		mContext = context;
		mScalerX = GameConst.ScaleFactorX(context);
		mScalerY = GameConst.ScaleFactorY(context);
		mTextColor = Color.YELLOW;
		mStrokeWidth = Message.DEFAULT_STROKE_WIDTH;
		mSize = Message.DEFAULT_TEXT_SIZE;
		mText = message;
		mDisplayRect = new RectF(0, 0, 0, 0);
		mVisible = false;
		mTypeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/NK_Mono.ttf");
		initTextPainter(mTypeFace, true, mTextColor, mSize);
		initStrokePainter(mTypeFace, true, Color.BLACK, mSize, mStrokeWidth);
		setText(message);
	}
	
	/**
	 * mPaint is created before initTextPainter, which then reuses it because of its null check.
	 */
	Message(Context context, String message, Rect rect, int color, int size) {
		mContext = context;
		mScalerX = GameConst.ScaleFactorX(context);
		mScalerY = GameConst.ScaleFactorY(context);
		mTextColor = color;
		mStrokeWidth = Message.DEFAULT_STROKE_WIDTH;
		mSize = size;
		mText = message;
		mDisplayRect = new RectF(0, 0, 0, 0);
		setRectF(rect);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mVisible = false;
		mTypeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/NK_Mono.ttf");
		initTextPainter(mTypeFace, true, mTextColor, mSize);
		initStrokePainter(mTypeFace, true, Color.BLACK, mSize, mStrokeWidth);
		setText(message);
	}
	
	Message(Context context, String message, String typeFontFile) {
		mContext = context;
		mScalerX = GameConst.ScaleFactorX(context);
		mScalerY = GameConst.ScaleFactorY(context);
		mSize = Message.DEFAULT_TEXT_SIZE;
		mText = message;
		mDisplayRect = new RectF(0, 0, 0, 0);
		mVisible = false;
		mTypeFace = Typeface.createFromAsset(mContext.getAssets(), typeFontFile);
		mTextColor = Color.YELLOW;
		mStrokeWidth = Message.DEFAULT_STROKE_WIDTH;
		initTextPainter(mTypeFace, true, Color.YELLOW, mSize);
		initStrokePainter(mTypeFace, true, Color.BLACK, mSize, mStrokeWidth);
		setText(message);
	}
	
	/**
	 * The fakeBold argument overrides the earlier fixed true, so the parameter decides. The size
	 * set here is unscaled until setSize runs.
	 */
	private void initTextPainter(Typeface typeFace, boolean fakeBold, int color, int textSize) {
		if (mPaint == null)
			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTypeface(typeFace);
		mPaint.setFakeBoldText(true);
		mPaint.setColor(color);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setFakeBoldText(fakeBold);
		mPaint.setTextSize(textSize);
	}

	private void initStrokePainter(Typeface typeFace, boolean fakeBold, int color, int textSize, int strokeWidth) {
		if (mStrokePainter == null)
			mStrokePainter = new Paint(Paint.ANTI_ALIAS_FLAG);
		mStrokePainter.setTypeface(typeFace);
		mStrokePainter.setColor(color);
		mStrokePainter.setStyle(Paint.Style.STROKE);
		mStrokePainter.setFakeBoldText(fakeBold);
		mStrokePainter.setTextSize(textSize);
		mStrokePainter.setStrokeWidth(strokeWidth);
	}

	/**
	 * Scales each edge; with scalerX 2, a left of 100 becomes 200. draw reads only left and top.
	 */
	public void setRectF(Rect rect) {
		mDisplayRect.left = rect.left * mScalerX;
		mDisplayRect.top = rect.top * mScalerY;
		mDisplayRect.right = (rect.right * mScalerX);
		mDisplayRect.bottom = (rect.bottom * mScalerY);
	}
	
	/**
	 * Unlike the constructors, this applies the vertical scale factor to both paints, so size 52
	 * at scalerY 1.5 renders at 78. The stroke width stays unscaled.
	 */
	public void setSize(int textSize) {
		mSize = textSize;
		mPaint.setTextSize(textSize * mScalerY);
		mStrokePainter.setTextSize(textSize * mScalerY);
	}
	
	/**
	 * Changes only the outline paint; the fill paint keeps its colour.
	 */
	public void setStroke(int color, int strokeWidth) {
		mStrokeWidth = strokeWidth;
		mStrokePainter.setColor(color);
		mStrokePainter.setStyle(Paint.Style.STROKE);
		mStrokePainter.setStrokeWidth(strokeWidth);
	}
	
	public void setTextColor(int color) {
		mTextColor = color;
		mPaint.setColor(color);
	}
	
	public void draw(Canvas canvas) {
		if (mDisplayRect != null) {
			if (mVisible) {
				canvas.save();
				// The baseline sits half a text size below the top, so at size 52 it is 26 pixels
				// down. The stroke is drawn first so the fill covers the inner half of the
				// outline.
				canvas.drawText(mText, mDisplayRect.left, mDisplayRect.top + mPaint.getTextSize() / 2, mStrokePainter);
				canvas.drawText(mText, mDisplayRect.left, mDisplayRect.top + mPaint.getTextSize() / 2, mPaint);
				canvas.restore();
			}
		}
	}
	
	public RectF getRectF() { return mDisplayRect; }
	
	
	public boolean isVisible() { return mVisible; }
	
	public void setText(String text) {
		mText = text;
	}
	public void setVisible(boolean visible) {
		mVisible = visible;
	}
}
