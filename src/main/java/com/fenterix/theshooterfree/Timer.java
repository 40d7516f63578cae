/*
 * Measures milliseconds with SystemClock.uptimeMillis, which stops while the device is in deep
 * sleep. getTimeDelta works as a frame clock and getTimer as a one-shot alarm. Both move the same
 * mLastTime, so mixing the two calls on one instance shifts each other's reference point.
 * clearTimer restarts the reference and re-arms the alarm.
 */
package com.fenterix.theshooterfree;

import android.os.SystemClock;

public class Timer {
	
	long time = SystemClock.uptimeMillis();
	long mLastTime = time;
	boolean mExpired = false;
	
	public void clearTimer(){
		//means that we need clear timer
		mLastTime = SystemClock.uptimeMillis();
		time = mLastTime;
		mExpired = false;
	}
	
	public long getNowTime(){
		return  SystemClock.uptimeMillis();
	}
	
	/**
	 * Returns the time since the previous call or clear, and makes now the new reference: with the
	 * last time at 1000 and now at 1016, it returns 16.
	 */
	public long getTimeDelta(){
		time = SystemClock.uptimeMillis();
		long dtime = time-mLastTime;
		mLastTime = time;
		return dtime;
	}
	
	/**
	 * Latches: once more than delta ms have passed since the reference, it returns true until
	 * clearTimer, whatever delta is passed later. With the reference at 1000 and delta 500, time
	 * 1500 gives false and 1501 gives true.
	 */
	public boolean getTimer(long delta){
		boolean result1=false;
		
		if(mExpired) return true;
		
		time = SystemClock.uptimeMillis();
		
		if((time-mLastTime)>delta) {
			mExpired = true;
			result1 = true;
			mLastTime = time;
		}
		return result1;
	}
	
	public long getLastTime(){
		return  mLastTime;
	}
	
	/**
	 * Makes getTimer return true without waiting.
	 */
	public void setTimerEnd(){
		// mark the timer as finished
		mExpired = true;
	}

}
