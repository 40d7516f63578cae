package com.fenterix.rollgallery;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Holds the layout's ViewPager as its first child and shows the neighbour pages beside it. Touches
 * beside the pager scroll it, and a tap anywhere in the container clicks the pager, which reports
 * the current page to the PagerViewSelector. setPagerViewSelector must be called before the first
 * tap.
 */
public class PagerContainer extends FrameLayout {
	private ViewPager mPager;
	private PagerViewSelector mSelector;
	private GestureDetector mTapDetector;

	public PagerContainer(Context context) {
		super(context);
		init();
	}

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The side pages lie outside the pager's bounds, so neither may clip them.
		setClipChildren(false);
		mTapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// ViewPager never clicks itself on touch, so a tap is passed on as a click.
				mPager.performClick();
				return true;
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mPager = (ViewPager) getChildAt(0);
		mPager.setClipChildren(false);
		mPager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSelector.onPagerItemClicked(getSelectedViewIdx());
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch is seen here, including those the pager takes for itself.
		mTapDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only touches beside the pager get here. They are moved into the pager's coordinates,
		// handed to it and moved back for the caller.
		ev.offsetLocation(-mPager.getLeft(), -mPager.getTop());
		boolean handled = mPager.dispatchTouchEvent(ev);
		ev.offsetLocation(mPager.getLeft(), mPager.getTop());
		return handled;
	}

	public ViewPager getViewPager() {
		return mPager;
	}

	public void setPagerViewSelector(PagerViewSelector selector) {
		mSelector = selector;
	}

	public int getSelectedViewIdx() {
		return mPager.getCurrentItem();
	}

	/**
	 * The centre page's rectangle in screen pixels, which is the pager's own rectangle.
	 */
	public Rect getCenterViewRect() {
		int[] pos = new int[2];
		mPager.getLocationOnScreen(pos);
		return new Rect(pos[0], pos[1], pos[0] + mPager.getWidth(), pos[1] + mPager.getHeight());
	}
}
