package com.fenterix.rollgallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Shows one ImageView page for each added bitmap, in the order they were added. The adapter owns
 * the bitmaps: destroy recycles them.
 */
public class RollPageAdapter extends PagerAdapter {
	private Context mContext;
	private ArrayList<Bitmap> mBitmaps = new ArrayList<Bitmap>();

	public RollPageAdapter(Context context) {
		mContext = context;
	}

	/**
	 * The caller must call notifyDataSetChanged for the pager to show the new page.
	 */
	public void addBitmap(Bitmap bmp) {
		mBitmaps.add(bmp);
	}

	@Override
	public int getCount() {
		return mBitmaps.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = new ImageView(mContext);
		view.setImageBitmap(mBitmaps.get(position));
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Recycles every bitmap. The count stays the same, so the pager sees no change, but its pages
	 * must not be drawn afterwards.
	 */
	public void destroy() {
		for (Bitmap bmp : mBitmaps) {
			bmp.recycle();
		}
	}
}
