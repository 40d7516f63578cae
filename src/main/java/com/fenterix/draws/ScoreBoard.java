/*
 * Draws the game's score overlay: a background, a row of labelled plates, a central message and
 * rising prize numbers. setGameMode must run before draw or any setter that writes plate or
 * message text, because it builds the background, the plate list and the message. Setters store a
 * value and rewrite the matching plate's text while holding this object's lock; draw reads the
 * same state without that lock. initFlyPrizes pre-renders one bitmap per prize value, and each
 * FlyPrizeVal added later picks its bitmap through getIdx().
 */
package com.fenterix.draws;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

import com.fenterix.resources.GameResources;
import com.fenterix.theshooterfree.FlyPrizeVal;
import com.fenterix.theshooterfree.GameConst;
import com.fenterix.theshooterfree.R;

import java.util.ArrayList;
import java.util.Locale;

public class ScoreBoard {

	/**
	 * Mode codes passed to setGameMode; any mode above zero counts as a non-countdown layout in
	 * initPlates.
	 */
	static final int GAME_MODE_COUNTDOWN = 0;
	static final int GAME_MODE_ELIMINATE = 1;
	static final int GAME_MODE_SURVIVAL = 2;
	static final int PLATE_MODE = 3;
	
	private int mLevelMode;


	/**
	 * Indexes into sb_plate_dst_rects for the three header slots and the mode-label slot.
	 */
	static final int PLATE1 = 0;
	static final int PLATE2 = 1;
	static final int PLATE3 = 2;

	/**
	 * Indexes into mLevelTabeles, which follow the order initPlates adds messages: 0 score or
	 * alive, 1 time, 2 enemies, 3 mode label.
	 */
	static final int SCORE_PLATE_FRAME = 0;
	static final int ALIVE_PLATE_FRAME = 1;
	static final int TIME_PLATE_FRAME = 2;
	static final int ENEMIES_PLATE_FRAME = 3;

	static final int BAD_COLOR = 0x8AFF0000;
	static final int MID_COLOR = 0x8AFFFF00;
	static final int GOOD_COLOR = 0x8A00FF00;

	/**
	 * Unscaled plate rectangles; the fourth one holds the mode label.
	 */
	static final Rect sb_plate_dst_rects[] = { new Rect(60, 15, 180, 65),
			new Rect(404, 15, 516, 65), new Rect(750, 15, 862, 65),
			new Rect(778, 556, 846, 606) };
	static final RectF sb_values_dst_rects[] = {
			new RectF(124, 13, 234, 53), new RectF(466, 13, 576, 53),
			new RectF(765, 13, 833, 53) 
		};
	static final Rect sb_message_rect = new Rect(412, 350, 712, 400);

	/**
	 * Screen scale factors from GameConst, applied to the size of each rising prize bitmap.
	 */
	private float mScalerX = 1.0f;
	private float mScalerY = 1.0f;

	private BackGround mScoreBack;

	private Context mContext;
	private GameResources mGameRes;

	private int mX;
	private int mY;

	private int mTreasuresLeft;
	
	private int mLevelNum;

	// Numeric Score
	private int mScore;

	// Live Statistic - number of Live Stats;
	private int mLive;

	// Levels Time statistic
	private int mLevelTime;

	private Rect src;
	private RectF dst;

	/**
	 * Active rising prizes; draw moves each up and drops it once it passes the top edge.
	 */
	private ArrayList<FlyPrizeVal> mFlyPrizelist;
	/**
	 * One pre-rendered bitmap per non-negative value given to initFlyPrizes, in that order.
	 */
	private ArrayList<Bitmap> mPrizeBitmapList;

	private String mText = "";

	private Message mGameMessage;

	// Size of a single digit in the fly prize bitmaps
	private Rect digR;
	
	/**
	 * Plate messages in the fixed order set by initPlates, so the frame constants can index them.
	 */
	private ArrayList<Message> mLevelTabeles;
	
	/**
	 * Only the lists and reusable rects are created here; plates and the message need setGameMode.
	 */
	public ScoreBoard(Context context, GameResources gr, int x, int y) {
		mScalerX = GameConst.ScaleFactorX(context);
		mScalerY = GameConst.ScaleFactorY(context);
		mContext = context;
		mGameRes = gr;
		mX = x;
		mY = y;
		mFlyPrizelist = new ArrayList<FlyPrizeVal>();
		src = new Rect();
		dst = new RectF();

		mPrizeBitmapList = new ArrayList<Bitmap>();

		mLevelTabeles = new ArrayList<Message>();
		
	}

	/**
	 * Counts decimal digits from log10, e.g. 250 gives 2.397 + 1 = 3.397, truncated to 3; zero and
	 * negatives return 1.
	 */
	public static int getDigits(int val) {
		int retval;
		if (val > 0) {
			retval = (int) (Math.log10(val) + 1);
		} else {
			retval = 1;
		}
		Log.i("SCORE_BOARD", " Value: " + val + " has : " + retval + " digits");
		return retval;
	}

	private void initScoreBack() {
		mScoreBack = new BackGround(mContext, mGameRes,
				GameConst.apList[GameConst.RES_BOARD_BACK], mX, mY);
		mScoreBack.setVisible(true);
	}

	/**
	 * For modes above zero the first plate reads alive instead of score, and the time plate moves
	 * to the PLATE3 slot shared with the enemies plate.
	 */
	private void initPlates(int level_mode) {
		
		if( mLevelTabeles == null ){
			mLevelTabeles = new ArrayList<Message>();
		}else{
			mLevelTabeles.clear();
		}
		
		if( level_mode > 0 ){
			mLevelTabeles.add( new Message( mContext, mContext.getApplicationContext().getString(R.string.tabele_alive), 
					sb_plate_dst_rects[PLATE1], Color.YELLOW, Message.DEFAULT_TEXT_SIZE  )); 
		}else{
			mLevelTabeles.add( new Message( mContext, mContext.getApplicationContext().getString(R.string.tabele_score), 
					sb_plate_dst_rects[PLATE1], Color.YELLOW, Message.DEFAULT_TEXT_SIZE  ));	
		}
		
		if( level_mode > 0 ){
			mLevelTabeles.add( new Message( mContext, mContext.getApplicationContext().getString(R.string.tabele_time), 
					sb_plate_dst_rects[PLATE3], Color.YELLOW, Message.DEFAULT_TEXT_SIZE  ));	
		}else{
			mLevelTabeles.add( new Message( mContext, mContext.getApplicationContext().getString(R.string.tabele_time), 
					sb_plate_dst_rects[PLATE2], Color.YELLOW, Message.DEFAULT_TEXT_SIZE  ));	
		}
		
		
		mLevelTabeles.add( new Message( mContext, mContext.getApplicationContext().getString(R.string.tabele_enemies), 
				sb_plate_dst_rects[PLATE3], Color.YELLOW, Message.DEFAULT_TEXT_SIZE  ));
		
		
		// A mode outside 0 to 2 adds no mode label, leaving only three plates.
		switch (level_mode) {
		case GAME_MODE_COUNTDOWN:
			mLevelTabeles.add( new Message( mContext, mContext.getApplicationContext().getString(R.string.game_mode_countdown), 
					sb_plate_dst_rects[PLATE_MODE], Color.RED, Message.SMALL_TEXT_SIZE  ));
			break;
		case GAME_MODE_ELIMINATE:
			mLevelTabeles.add( new Message( mContext, mContext.getApplicationContext().getString(R.string.game_mode_eliminate), 
					sb_plate_dst_rects[PLATE_MODE], Color.RED, Message.SMALL_TEXT_SIZE  ));
			break;
		case GAME_MODE_SURVIVAL:
			mLevelTabeles.add( new Message( mContext, mContext.getApplicationContext().getString(R.string.game_mode_survivor), 
					sb_plate_dst_rects[PLATE_MODE], Color.RED, Message.SMALL_TEXT_SIZE  ));
			break;
		}

		for(Message msg : mLevelTabeles ){
			msg.setVisible(true);
		}

		// Hides index 2, the enemies plate, which would otherwise sit on the same PLATE3 slot as
		// the time plate in these modes.
		if( level_mode > 0 ){
			mLevelTabeles.get(TIME_PLATE_FRAME).setVisible(false);
		}
	}
	
	/**
	 * Replaces any earlier message with an empty one at size 50 inside sb_message_rect.
	 */
	private void initMessages(){
		if (mGameMessage != null) {
			mGameMessage = null;
		}
		mGameMessage = new Message(mContext, "");
		mGameMessage.setRectF(sb_message_rect);
		mGameMessage.setSize(50);
		mGameMessage.setVisible(true);
	}
	

	/**
	 * Rebuilds background, plates and message each call, then stores the mode that live-count
	 * setters route on.
	 */
	public void setGameMode(int level_mode) {
		initScoreBack();
		initPlates(level_mode);
		initMessages();
		mLevelMode = level_mode;
	}

	/**
	 * Width and height are not used; this only recreates src and dst after Destroy has cleared
	 * them.
	 */
	public void setViewSize(int w, int h) {
		synchronized (this) {
			if (src == null) {
				src = new Rect();
			}
			if (dst == null) {
				dst = new RectF();
			}
		}
	}

	public void addFlyPrize( FlyPrizeVal val){
		synchronized (this) {
			mFlyPrizelist.add(val);
		}
	}
	
	/**
	 * Out-of-range indexes are ignored rather than thrown.
	 */
	public void removeFlyPrize( int index ){
		synchronized (this) {
			if ( index >= 0 && index < mFlyPrizelist.size()) {
				mFlyPrizelist.remove(index);
			}
		}
	}
	
	public void setText(String text) {
		synchronized (this) {
			mText = text;
			mGameMessage.setText(mText);
		}
	}

	public void clearText() {
		synchronized (this) {
			mText = "";
			mGameMessage.setText("");
		}
	}
	
	/**
	 * Rewrites the plate at index 2 with the enemies label and the count.
	 */
	public void setTL(int treasuresleft) {
		synchronized (this) {
			mTreasuresLeft = treasuresleft;
			mLevelTabeles.get(PLATE3).setText( 
					mContext.getApplicationContext().getString(R.string.tabele_enemies) +
					String.format(Locale.getDefault(), " %d ", mTreasuresLeft) );
		}
	}

	
	public void setLevelNum(int levelnum) {
		synchronized (this) {
			mLevelNum = levelnum;
		}
	}
	
	public void setScore(int score) {
		synchronized (this) {
			mScore = score;
			mLevelTabeles.get(SCORE_PLATE_FRAME).setText( 
					mContext.getApplicationContext().getString(R.string.tabele_score) +
					String.format(Locale.getDefault(), " %d ", mScore) );
		}
	}

	/**
	 * Writes into index 1, the time plate, even when initPlates hid or moved plates for the
	 * current mode.
	 */
	public void setLevelTime(int time) {
		synchronized (this) {
			mLevelTime = time;
			mLevelTabeles.get(PLATE2).setText( 
					mContext.getApplicationContext().getString(R.string.tabele_time) +
					String.format(Locale.getDefault(), " %d ", mLevelTime) );
		}
	}

	
	/**
	 * In eliminate and survival modes the live count replaces the first plate's text under the
	 * alive label; in every other mode it goes to the enemies plate.
	 */
	public void addLive(int live) {
		synchronized (this) {
			mLive += live;
			if( mLevelMode == GAME_MODE_ELIMINATE || mLevelMode == GAME_MODE_SURVIVAL ){
				mLevelTabeles.get(SCORE_PLATE_FRAME).setText( 
						mContext.getApplicationContext().getString(R.string.tabele_alive) +
						String.format(Locale.getDefault(), " %d ", mLive) );
			}else{
				mLevelTabeles.get(PLATE3).setText( 
						mContext.getApplicationContext().getString(R.string.tabele_enemies) +
						String.format(Locale.getDefault(), " %d ", mLive) );
			}
		}
	}
	
	public void delLive(int live) {
		synchronized (this) {
			mLive -= live;
			if( mLevelMode == GAME_MODE_ELIMINATE || mLevelMode == GAME_MODE_SURVIVAL ){
				mLevelTabeles.get(SCORE_PLATE_FRAME).setText( 
						mContext.getApplicationContext().getString(R.string.tabele_alive) +
						String.format(Locale.getDefault(), " %d ", mLive) );
			}else{
				mLevelTabeles.get(PLATE3).setText( 
						mContext.getApplicationContext().getString(R.string.tabele_enemies) +
				String.format(Locale.getDefault(), " %d ", mLive) );
			}
		}
	}
	
	/**
	 * Same routing as addLive, but sets the count instead of adding to it.
	 */
	public void setLive(int live) {
		synchronized (this) {
			mLive = live;
			if( mLevelMode == GAME_MODE_ELIMINATE || mLevelMode == GAME_MODE_SURVIVAL ){
			mLevelTabeles.get(SCORE_PLATE_FRAME).setText( 
					mContext.getApplicationContext().getString(R.string.tabele_alive) +
					String.format(Locale.getDefault(), " %d ", mLive) );
			}else{
				mLevelTabeles.get(PLATE3).setText( 
						mContext.getApplicationContext().getString(R.string.tabele_enemies) +
						String.format(Locale.getDefault(), " %d ", mLive) );
			}
		}
	}
	
	/**
	 * Draw order puts the background under the plates, then the message, then the prizes on top.
	 */
	public void draw(Canvas c) {
		mScoreBack.draw(c);
		for(Message msg : mLevelTabeles ){
			msg.draw(c);
		}
		mGameMessage.draw(c);
		
		for( int i =0; i < mFlyPrizelist.size(); i++ ){
		
			dst.left = mFlyPrizelist.get(i).getPos().x;
			dst.top = mFlyPrizelist.get(i).getPos().y;
			// Width is digit count times the single-digit width times the X scale, so a 3-digit
			// value with a 20-pixel digit at scale 1.5 gets 90 pixels.
			dst.right = dst.left + getDigits(mFlyPrizelist.get(i).getVal()) * digR.width() * mScalerX;
			dst.bottom = dst.top + digR.height() * mScalerY;

			c.drawBitmap(mPrizeBitmapList.get(mFlyPrizelist.get(i).getIdx()), null, dst, null);
			Log.i("SCORE_BOARD", " dst.width() : " + dst.width() + " dst.height() : " + dst.height() );
			// Each draw call lifts the prize 6 units; at y below zero it is removed.
			mFlyPrizelist.get(i).getPos().y -= 6;
			if( mFlyPrizelist.get(i).getPos().y < 0){
				// The post-decrement keeps i on the element that shifted into the removed slot, so
				// it is not skipped.
				removeFlyPrize(i--);
			}
		}
	}
	
	/**
	 * Negative values add no bitmap, so later bitmaps sit one index lower than their value's
	 * position in the input array.
	 */
	private void doFlyPrizeValue( int val ){
		
				if( val >= 0 ){
					Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
					p.setTypeface(Typeface.createFromAsset(mContext.getAssets(),
							"fonts/NK_Mono.ttf"));
					p.setTextSize(45);
					p.setFakeBoldText(true);
					p.setColor(Color.YELLOW);
					Rect r = new Rect();
					String c = String.format(Locale.getDefault(), "%d", val );
					p.getTextBounds(c, 0, c.length(), r);
					// Splits the text width evenly across its digits; digR keeps only the last
					// rendered value's size, which draw uses for every prize.
					digR = new Rect( 0, 0, r.width()/getDigits(val), r.height());
					// The extra 15 pixels widen the bitmap past the measured text bounds.
					Bitmap bmp_score = Bitmap.createBitmap( r.width() + 15 , r.height() , Bitmap.Config.ARGB_8888);
					Canvas c_score = new Canvas(bmp_score);
					// Text is drawn with its baseline on the bitmap's bottom edge.
					c_score.drawText(c, 0, bmp_score.getHeight(), p);
					mPrizeBitmapList.add(bmp_score);
				}
	}
	
	
	/**
	 * Passes launchPoint to GameConst.scaleRect with the screen scale factors, then renders one
	 * bitmap per value in order.
	 */
	public void initFlyPrizes( int[] val, Rect launchPoint ) {

		GameConst.scaleRect(launchPoint, mScalerX, mScalerY );

		for( int i = 0; i < val.length; i++ ){
			doFlyPrizeValue( val[i] );
		}

		GameConst.logHeap("Internal BMP ");
	}

	/**
	 * Empties both lists and drops src and dst; setViewSize recreates the rects.
	 */
	public void Destroy() {
		mFlyPrizelist.removeAll(mFlyPrizelist);
		mPrizeBitmapList.removeAll(mPrizeBitmapList);
		src = null;
		dst = null;
	}

	public int getLevelNum() {
		return mLevelNum;
	}

	public int getLevelTime() {
		return mLevelTime;
	}

	/**
	 * Returns the live list itself, so callers see and can change the prizes draw iterates.
	 */
	public ArrayList<FlyPrizeVal> getList() {
		return mFlyPrizelist;
	}

	public int getLive() {
		return mLive;
	}

	public int getScore() {
		return mScore;
	}
	
	public int getTL() {
		return mTreasuresLeft;
	}

	/**
	 * Changes only the routing used by the live-count setters; plates keep the layout from the
	 * last setGameMode.
	 */
	public void setLevelMode(int level_mode) {
		mLevelMode = level_mode;
	}
}
