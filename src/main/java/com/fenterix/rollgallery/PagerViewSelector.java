package com.fenterix.rollgallery;

/**
 * Told which page of a PagerContainer was tapped.
 */
public interface PagerViewSelector {
	void onPagerItemClicked(int viewIdx);
}
