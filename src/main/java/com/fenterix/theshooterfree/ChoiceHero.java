/*
 * Lets the user pick a hero from a ViewPager gallery and saves the chosen page index. onCreate
 * reads the saved choice from DatabaseAdapter, sets up the pager, and adds one cropped frame per
 * hero image resource. It then appends one frame cropped from the stored hero.png file, sized by
 * the saved choice. Tapping a page, or the select button after its click animation, saves the
 * selected index with updateHeroChoice and closes the activity.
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

import androidx.viewpager.widget.ViewPager;

import com.fenterix.draws.BounceAnimInterpolator;
import com.fenterix.rollgallery.PageTransformer;
import com.fenterix.rollgallery.PagerContainer;
import com.fenterix.rollgallery.PagerViewSelector;
import com.fenterix.rollgallery.RollPageAdapter;
import com.fenterix.utils.AnimationObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * The activity responsible for helping the user to choose hero for his the Shooter game
 */
public class ChoiceHero extends FullScreenActivity implements PagerViewSelector {

    private final boolean onlyStatic = false;
    private static final boolean DEBUG_HERO_CHOICE = false;
    private Context ctx;
    protected RollPageAdapter mGalleryAdapter;
    private PagerContainer mGalleryContainer;
    private ViewPager pager;

    private DatabaseAdapter dbAdapter;

    private AnimationObject mAnimAObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ctx = this;

        setContentView(R.layout.heroes_view);
        setLayout(this.findViewById(R.id.heroes_content_layout));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        dbAdapter = DatabaseAdapter.getInstance(this,DEBUG_HERO_CHOICE);
        int heroChoice = dbAdapter.selectHeroChoice();

        mGalleryContainer = findViewById(R.id.hero_pager_container);
        pager = mGalleryContainer.getViewPager();
        mGalleryAdapter = new RollPageAdapter(this);
        pager.setAdapter(mGalleryAdapter);
        pager.setPageMargin(22);

        pager.setPageTransformer(true, new PageTransformer());
        pager.setClipChildren(false);

        mGalleryContainer.setPagerViewSelector(this);
        mAnimAObject = new AnimationObject(this, null);
        mAnimAObject.setAnimInterpolator(new BounceAnimInterpolator(0.5, 15));

        // The choice is saved and the activity closed only in onAnimDone, after the click
        // animation ends.
        findViewById(R.id.select).setOnClickListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View v) {
                                                             mAnimAObject.startAnim(v, null, R.anim.click2_anim,
                                                                     new AnimationObject.onAnimDoneListener() {
                                                                         @Override
                                                                         public void onAnimDone(View v) {
                                                                             dbAdapter.updateHeroChoice(mGalleryContainer.getSelectedViewIdx(),1);
                                                                             finish();
                                                                         }
                                                                     });
                                                         }
                                                     }
        );

        // A saved index past the last page falls back to 0; the index then picks the sprite size
        // used to crop hero.png.
        if (heroChoice > mGalleryAdapter.getCount()-1)
            heroChoice = 0;
        loadStaticHeroImages();
        loadDynamicHeroImage(heroChoice);
        // An offscreen limit equal to the page count keeps every page built, so none is recreated
        // while scrolling.
        pager.setOffscreenPageLimit(mGalleryAdapter.getCount());
    }

    @Override
    public void onResume() {
        super.onResume();
        hide();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Frames are stacked vertically; order n copies rows n*height to (n+1)*height, so height 100
     * and order 2 take rows 200 to 300. The copy is a new bitmap, so the source can be recycled
     * afterwards.
     */
    public Bitmap getFrame(Bitmap bmp, int order, int width, int height) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Rect src = new Rect(0, order * height, width, order * height + height);
        Rect dst = new Rect(0, 0, width, height);

        // create a canvas where we can draw on
        Canvas canvas = new Canvas(frame);

        // draw a bitmap with a source and a destination
        canvas.drawBitmap(bmp, src, dst, null);

        return frame;
    }

    /**
     * apList is offset by one from the hero id: id 0 uses apList[1]. An IOException, including a
     * missing hero.png, is printed and no page is added.
     */
    public void loadDynamicHeroImage(int HeroId) {
        try {
            InputStream heroStream = getApplicationContext().openFileInput("hero.png");
            Bitmap bitmap = BitmapFactory.decodeStream(heroStream);
            heroStream.close();
            Bitmap readyFrame = getFrame(bitmap, 0,
                    GameConst.apList[HeroId + 1].mSpriteWidth, GameConst.apList[HeroId + 1].mSpriteHeight);

            mGalleryAdapter.addBitmap(readyFrame);
            if (ChoiceHero.this.pager != null && ChoiceHero.this.pager.getAdapter() != null) {
                ChoiceHero.this.pager.getAdapter().notifyDataSetChanged();
            }
            if (bitmap != null)
                bitmap.recycle();
            bitmap = null;
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * heroImages[i] is cropped with the size from apList[i + 1]. RGB_565 uses half the memory of
     * ARGB_8888 and drops alpha. The finally block closes the stream and recycles the source even
     * if decoding or cropping throws.
     */
    public void loadStaticHeroImages() {
        InputStream is;
        Bitmap bitmap;
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        bitmap = null;
        for (int i = 0; i < GameConst.heroImages.length; i++) {
            is = ctx.getResources().openRawResource(GameConst.heroImages[i]);
            try {
                bitmap = BitmapFactory.decodeStream(is, null, bfOptions);

                Bitmap readyFrame = getFrame(bitmap, 0,
                        GameConst.apList[i + 1].mSpriteWidth, GameConst.apList[i + 1].mSpriteHeight);

                mGalleryAdapter.addBitmap(readyFrame);

            } finally {
                try {
                    is.close();
                    if (bitmap != null)
                        bitmap.recycle();
                } catch (IOException e) {
                    Log.e("Bounds", "Resource " + e.toString());
                }
            }
        }
        // The pager is told about the new pages once, after all of them are added.
        if(ChoiceHero.this.pager != null && ChoiceHero.this.pager.getAdapter() != null) {
            ChoiceHero.this.pager.getAdapter().notifyDataSetChanged();
        }
    }


    protected void onDestroy() {
        super.onDestroy();
        if (mGalleryAdapter != null)
            mGalleryAdapter.destroy();
    }

    @Override
    public void onPagerItemClicked(int viewIdx) {
        dbAdapter.updateHeroChoice(viewIdx,1);
        finish();
    }

}
