/*
 * Lets the player pick one of eight face templates in a ViewPager gallery and photograph
 * themselves with a camera preview. Pressing select (after a bounce animation) or clicking a page
 * asks the camera for a picture, with the preview as its callback. The preview is registered as
 * this activity's CamPicture listener. ImageReady maps the gallery's centre rectangle from screen
 * to photo coordinates and crops the photo. It blends the crop into the chosen template and builds
 * a vertical animation strip. It saves the strip as hero.png in private app storage, then closes
 * the activity.
 */
package com.fenterix.theshooterfree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenterix.draws.BounceAnimInterpolator;
import com.fenterix.pixelplus.ImageProcess;
import com.fenterix.rollgallery.PagerContainer;
import com.fenterix.rollgallery.PagerViewSelector;
import com.fenterix.utils.AnimationObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HeroSelection extends FullScreenActivity implements CameraPreview.CamPicture, PagerViewSelector {
	private CameraPreview mCamView;
	private BitmapFactory.Options mBitmapOptions;
	private int mWidth, mHeight;
	private static final String HERO_SELECTION_TAG = "HERO_SELECTION";
	/**
	 * Indexed by pager position, both when pages are built and when ImageReady picks the selected
	 * template; getCount's 8 matches this length.
	 */
	static final int [] faces = {
		R.drawable.face1,
		R.drawable.face2,
		R.drawable.face3,
		R.drawable.face4,
		R.drawable.face5,
		R.drawable.face6,
		R.drawable.face7,
		R.drawable.face8		
	};
	private Context mContext;
	private AnimationObject mAnimObject;
	
	//pager
	public int dipValue = 0;
	protected MyPagerAdapter mGalleryAdapter;
	public PagerContainer mGalleryContainer;
	public int selectedPicsIndex = 0;
	private ViewPager pager;
	private boolean DEBUG_SELECTION = true;
	
	@Override
	protected void onCreate(Bundle icicle) {
	    super.onCreate(icicle);
	    mContext = this;
	    setContentView(R.layout.selector);
		setLayout(findViewById(R.id.hero_selection_content_layout));
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen size in pixels, used later to scale the gallery's on-screen crop rectangle to the
		// photo's resolution.
		mWidth = dm.widthPixels;
		mHeight = dm.heightPixels;

        mGalleryContainer = findViewById(R.id.pager_container);
        pager = mGalleryContainer.getViewPager();
        mGalleryAdapter = new MyPagerAdapter();
        pager.setAdapter(mGalleryAdapter);
        //Necessary or the pager will only have one extra page to show make this at least however many pages you can see
        pager.setOffscreenPageLimit(mGalleryAdapter.getCount());
        //A little space between pages
        pager.setPageMargin(22);
        //If hardware acceleration is enabled, you should also remove clipping on the pager for its children.
        pager.setClipChildren(false);
        mGalleryContainer.setPagerViewSelector(this);
		// Refreshes the pager once its container and selector are wired up.
		if (pager.getAdapter() != null) {
			pager.getAdapter().notifyDataSetChanged();
		}
		
		mCamView = findViewById(R.id.CamViewS);
		mCamView.setCamPictureListener(this);

		mAnimObject=new AnimationObject(this,null);
		mAnimObject.setAnimInterpolator(new BounceAnimInterpolator(0.5, 15.0));
		findViewById(R.id.select).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				mAnimObject.startAnim(clickedView, null, R.anim.click2_anim,new AnimationObject.onAnimDoneListener() {
					@Override
					public void onAnimDone(View view) {
						if(mCamView != null) {
							if(mCamView.getCamera() != null) {
								// The preview is passed as the JPEG callback, and it is registered
								// above as this activity's CamPicture listener.
								mCamView.getCamera().takePicture(null, null, mCamView);
							}
						}
					}

				});
			}
			
		});
	}
	protected void onStart() {
		super.onStart();
		
	}

	/**
	 * Overwrites hero.png each time. PNG is lossless, so the quality argument has no effect.
	 * Failures are only printed.
	 */
	public void saveHero(Bitmap bmp) {
		try {
			FileOutputStream fos = getApplicationContext().openFileOutput("hero.png", MODE_PRIVATE);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch(IOException ex) {
			ex.printStackTrace();
		}
		
	}
	public void ImageReady(Bitmap Cambmp) {
		// Must run before constructHeroBitmap, which decodes the frame strip with these RGB_565
		// options.
		setBitmapOptions();
		
		Rect crop = mGalleryContainer.getCenterViewRect();
		int camera_cropped_w = crop.width(), camera_cropped_h = crop.height();
		int camera_bmp_w = Cambmp.getWidth(), camera_bmp_h = Cambmp.getHeight();

		if(DEBUG_SELECTION) Log.d(HERO_SELECTION_TAG, "ImageReady() cropped w: " + camera_cropped_w + " cropped h: " + camera_cropped_h);
		if(DEBUG_SELECTION) Log.d(HERO_SELECTION_TAG, "ImageReady() camera.bmp.w: "+camera_bmp_w+" camera.bmp.h: "+camera_bmp_h+ " mWidth: " + mWidth + " mHight: " + mHeight);
		
		// Photo pixels per screen pixel on each axis. With a 1920x1080 photo and a 960x540 screen,
		// both are 2.0, so a crop at left=100, width=200 becomes 200..600.
		float scaleW = ((float) camera_bmp_w) / mWidth;
		float scaleH = ((float) camera_bmp_h) / mHeight;
		
		//make a fixed crop rectangle
		Rect real_crop = new Rect(
				(int)(crop.left * scaleW),
				(int)(crop.top *  scaleH),
				(int)(crop.left * scaleW) + (int)(crop.width() * scaleW),
				(int)(crop.top  * scaleH) + (int)(crop.height() * scaleH));
		
		int real_cropped_w = real_crop.width(), real_cropped_h = real_crop.height();
		if(DEBUG_SELECTION) Log.d(HERO_SELECTION_TAG, "ImageReady() real_cropped_w: " + real_cropped_w + " real_cropped_h: " + real_cropped_h);
		// The template chosen in the gallery, decoded at full resolution; its size fixes the size
		// of the crop and the blended hero.
		Bitmap templateBm = BitmapFactory.decodeResource(HeroSelection.this.getResources(), faces[mGalleryContainer.getSelectedViewIdx()]);

		if(DEBUG_SELECTION) Log.d(HERO_SELECTION_TAG, "ImageReady() templateBm_w: " + templateBm.getWidth() + " templateBm_h: " + templateBm.getHeight());

		
		ImageProcess process = new ImageProcess(templateBm.getWidth(), templateBm.getHeight());
		Bitmap crop_bm = process.getBitmapFrom(Cambmp,real_crop, templateBm.getWidth(), templateBm.getHeight());
		Bitmap herobmp = null, animhero = null;
		if(crop_bm != null) {
			herobmp = process.makeHero(templateBm, crop_bm);
			if (herobmp != null)
			animhero = constructHeroBitmap(herobmp, R.drawable.piga, GameConst.apList[1].mSpriteWidth, GameConst.apList[1].mSpriteHeight);
		}
		
		// Intermediate bitmaps are freed here; the animation strip is saved before it too is
		// recycled.
		if(crop_bm != null) 
			crop_bm.recycle();

		if(herobmp != null)
			herobmp.recycle();
		if (animhero != null)
			saveHero(animhero);
		if (animhero != null)
			animhero.recycle();
		// Closes the activity whether or not a hero was produced.
		finish();
		
	}
	
	private void setBitmapOptions() {
		mBitmapOptions = new BitmapFactory.Options();
		mBitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	}
	
	/**
	 * Builds a strip w wide and h times the frame count tall, with frames stacked top to bottom.
	 * The first four frames are the user's hero scaled to w by h. Each later frame copies the same
	 * rows from the resource strip, so with h=64, frame 5 fills rows 320..384 from rows 320..384
	 * of the resource. Returns null if decoding fails.
	 */
	public Bitmap constructHeroBitmap(Bitmap userHero, int resid, int w, int h) {
		Bitmap animbp = Bitmap.createBitmap(w, h*GameConst.apList[1].mFrames, Bitmap.Config.ARGB_8888);
		Canvas canvas;
		Rect dest = new Rect(0, 0, w, h);
		// Covers the whole user bitmap and is only overwritten from frame 4 on, after all user
		// frames are drawn.
		Rect src = new Rect(0, 0, userHero.getWidth(), userHero.getHeight());
		int top = 0;
		InputStream is = mContext.getResources().openRawResource(resid);
		Bitmap tmp = null;
		try {
			tmp = BitmapFactory.decodeStream(is, null, mBitmapOptions);
			is.close();
		}
		catch (Exception e) {
			Log.e("HERO_SELECTION", "Resource " + e.toString());
			return null;
		}

		if(tmp != null)
		{
			canvas = new Canvas(animbp);
			// first 4 frames show the user's hero, the rest come from the resource strip
			for(int i=0; i<GameConst.apList[1].mFrames; i++) {
				dest.left = 0;
				dest.right = dest.left + w;
				top = i*h;
				dest.top = top;
				dest.bottom = dest.top + h;
				if(i < 4)
				canvas.drawBitmap(userHero, src, dest, null);
				else
				{
				src.left = 0;
				src.right = src.left + w;
				src.top = top;
				src.bottom = src.top + h;
				canvas.drawBitmap(tmp, src, dest, null);
				}
			}
			return animbp;
		}
		
		return null;
	}
	
	public void onResume() {
		super.onResume();
		hide();
	}
	
	 public void onPause() {
		super.onPause();
	 }
     @Override
     protected void onDestroy () {
        super.onDestroy();
        if(mGalleryAdapter != null)
        mGalleryAdapter.destroy();
     }
     
 	@Override
 	public void onPagerItemClicked(int index) {
		// Unlike the select button, a page click takes the picture at once, without the animation.
		if(mCamView.getCamera() != null)
		mCamView.getCamera().takePicture(null, null, mCamView);
 	}

	public class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return 8;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a plain image of one face, stretched to the page with FIT_XY.
			ImageView view = new ImageView(HeroSelection.this);
			// The face is the one at this page's position, whatever order the pager creates pages in.
			view.setBackgroundResource(faces[position]);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		@Override
		public float getPageWidth(int position) {
			return super.getPageWidth(position);
		}
		
		public void destroy() {
			
		}
	}

}
