/*
 * Loads bitmaps from raw resources with shared decode options that prefer RGB_565. It turns
 * AnimationParams into Sprite objects sized for the screen through the GameConst scale factors.
 * MakeSprite loads the bitmap on first use and stores it back into the AnimationParams, so later
 * sprites built from the same params reuse it. MakeSprites rebuilds a whole list from an array of
 * params.
 */
package com.fenterix.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.fenterix.draws.Sprite;
import com.fenterix.theshooterfree.GameConst;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GameResources {
    private BitmapFactory.Options mBitmapOptions;
    public static final Bitmap.Config DEFAULT_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    public static final Bitmap.Config FAST_BITMAP_CONFIG = Bitmap.Config.RGB_565;
    public static final Bitmap.Config OPT_BITMAP_CONFIG = Bitmap.Config.ALPHA_8;
    private Context context;

    public GameResources(Context c) {
        context = c;
        setBitmapOptions();
    }

    private void setBitmapOptions() {
        mBitmapOptions = new BitmapFactory.Options();
        mBitmapOptions.inPurgeable = true;
        mBitmapOptions.inInputShareable = true;
        mBitmapOptions.inPreferredConfig = FAST_BITMAP_CONFIG;
    }

    public Bitmap LoadBitmap(int rid) {
        Bitmap bitmap = null;
        // Returns null when no Context was given; the stream is closed in finally even if decoding
        // throws, and a failure to close is ignored.
        if (context == null) return null;
        InputStream mIs = context.getResources().openRawResource(rid);
        try {
            bitmap = BitmapFactory.decodeStream(mIs, null, mBitmapOptions);
        } finally {
            try {
                mIs.close();
                mIs = null;
            } catch (IOException e) {

            }
        }
        return bitmap;
    }

    /**
     * When mSpriteWidth is 0 and there is at most one frame, the params are treated as a single
     * bitmap using the bitmap's own size; otherwise they are a sheet of frames sized mSpriteWidth
     * by mSpriteHeight.
     */
    public Sprite MakeSprite(float scalx, float scaly, AnimationParams ap) {
        Sprite sp;
        Bitmap b;

        if (!ap.IsDynamicRes && ap.dBitmap == null) ap.dBitmap = LoadBitmap(ap.rid);

        b = ap.dBitmap;
        //BITMAP
        if (ap.mSpriteWidth == 0 && ap.mFrames <= 1) {
            sp = new Sprite(b, ap.mFPS, ap.dBitmap.getWidth(), ap.dBitmap.getHeight(), ap.mFrames, ap.mVisible);
            // Only layer 0 applies scalx and scaly to the drawn size; other layers keep the
            // screen-scaled bitmap size but still carry scalx and scaly in scalerX and scalerY.
            // For a 100-wide bitmap, scalx 2 and a screen factor of 1.5, layer 0 gives width 300
            // and another layer 150, both with scalerX 3.
            if (ap.layer==0) {
                sp.width = ap.dBitmap.getWidth()*scalx*GameConst.ScaleFactorX(context);
                sp.height = ap.dBitmap.getHeight()*scaly*GameConst.ScaleFactorY(context);
                sp.scalerX = GameConst.ScaleFactorX(context)*scalx;
                sp.scalerY = GameConst.ScaleFactorY(context)*scaly;
            }
            else {
                sp.width = ap.dBitmap.getWidth()*GameConst.ScaleFactorX(context);
                sp.height = ap.dBitmap.getHeight()*GameConst.ScaleFactorY(context);
                sp.scalerX = GameConst.ScaleFactorX(context)*scalx;
                sp.scalerY = GameConst.ScaleFactorY(context)*scaly;
            }
        }
        else {            //SPRITE
            sp = new Sprite(b, ap.mFPS, ap.mSpriteWidth, ap.mSpriteHeight, ap.mFrames, ap.mVisible);
            sp.width = ap.mSpriteWidth*scalx*GameConst.ScaleFactorX(context);
            sp.height = ap.mSpriteHeight*scaly*GameConst.ScaleFactorY(context);
            sp.scalerX = GameConst.ScaleFactorX(context)*scalx;
            sp.scalerY = GameConst.ScaleFactorY(context)*scaly;

        }
        // Every sprite starts at the origin with an empty bound rectangle, id 0 and no velocity.
        sp.boundRect = new RectF();
        sp.obj_id = 0;
        sp.layer = ap.layer;
        sp.otype = ap.objType;
        sp.x = 0;
        sp.y = 0;
        sp.boundRect.top = 0;
        sp.boundRect.left = 0;
        sp.boundRect.right = 0;
        sp.boundRect.bottom = 0;
        sp.velocity = 0;
        sp.velocityX = 0;
        sp.velocityY = 0;
        return sp;
    }

    public void MakeSprites(ArrayList<Sprite> sprites, AnimationParams[] ap) {
        // The list is emptied first and then filled in array order, each sprite at scale 1.
        sprites.clear();
        for (int i=0;i <ap.length;i++)
            sprites.add(MakeSprite(1, 1,ap[i]));
    }

} //eof
