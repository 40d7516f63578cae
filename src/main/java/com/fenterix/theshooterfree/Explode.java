/*
 * Wraps a sprite that plays an explosion animation at a point. The sprite starts hidden; Start
 * moves it there, stops it and plays it; isActive reports the flag.
 */
package com.fenterix.theshooterfree;

import com.fenterix.draws.Sprite;

public class Explode {
	private int Active = 0;
	Sprite mExplodeSprite;

	Explode(Sprite ActiveSpr,float x, float y){
		mExplodeSprite = ActiveSpr;
		mExplodeSprite.x = x;
		mExplodeSprite.y = y;
		Active = 0;
		mExplodeSprite.setVisible(0);
	}
	/**
	 * Stops the animation but leaves the sprite visible.
	 */
	public void setActive(int a){
		synchronized(this){
			Active = a;
			mExplodeSprite.setAminActive(false);
		}
	}
	public void Start(float x, float y){
		synchronized(this){
			mExplodeSprite.x = x;
			mExplodeSprite.y = y;
			mExplodeSprite.velocityX = 0;
			mExplodeSprite.velocityY = 0;
			mExplodeSprite.setAnimFrames(0, mExplodeSprite.getFrames(), false);
			mExplodeSprite.setAminActive(true);
			mExplodeSprite.setVisible(1);
			Active = 1;
		}
	}
	public boolean isActive(){
		return Active > 0 ? true:false;
	}
	public int getFrame(){
		return mExplodeSprite.getCurAnimFrame();
	}
	public Sprite getSprite(){
		return mExplodeSprite;
	}
}
