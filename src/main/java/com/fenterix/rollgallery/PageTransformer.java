package com.fenterix.rollgallery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks and fades the pages beside the centre one. Position is 0 for the centre page and about
 * -1 and 1 for its neighbours; farther pages keep the neighbours' look.
 */
public class PageTransformer implements ViewPager.PageTransformer {
	private static final float SIDE_SCALE = 0.75f;
	private static final float SIDE_ALPHA = 0.5f;

	@Override
	public void transformPage(View page, float position) {
		float offset = Math.min(Math.abs(position), 1);
		// For example, halfway to the side (0.5) gives scale 0.875 and alpha 0.75.
		float scale = 1 - (1 - SIDE_SCALE) * offset;
		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setAlpha(1 - (1 - SIDE_ALPHA) * offset);
	}
}
