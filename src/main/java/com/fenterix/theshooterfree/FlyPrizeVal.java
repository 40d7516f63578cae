/*
 * Holds a flying prize's position and an index into a shared value array. getVal reads that array
 * on every call, so later changes to it show through.
 */
package com.fenterix.theshooterfree;

import android.graphics.Point;

public class FlyPrizeVal{
	private int[]   mUFP;
	private int   mFPIdx;
	private Point   mFPPos = new Point();
	private float  mLiveStart;


	FlyPrizeVal(int[] ufp, int prizeIdx, int x, int y, boolean flag, float liveStart){
		mFPPos.x = x;
		mFPPos.y = y;
		mFPIdx = prizeIdx;
		mLiveStart = liveStart; 
		mUFP = ufp;
	}

	public void setPos(int x, int y) {
		synchronized(this){
			mFPPos.x = x;
			mFPPos.y = y;
		}
	}
	public int getVal() {
		return mUFP[mFPIdx];
	}
	public int getIdx() {
		return mFPIdx;
	}
	public float getLiveTime() {
		return mLiveStart;
	}
	public Point getPos(){
		return mFPPos;
	}
	
}
