/*
 * Holds the sprite list and draws it layer by layer each frame. After every add, remove or
 * setSprites call each sprite's obj_id is reset to its list index. addSprite, removeSprite and
 * removeAllSprites lock on the renderer; setSprites and drawFrame do not.
 */
package com.fenterix.theshooterfree;

import android.graphics.Canvas;
import android.util.Log;

import com.fenterix.draws.Sprite;

import java.util.ArrayList;

public class CanvasSpriteRender implements GameView.Renderer {

    private ArrayList<Sprite> mSprites;

    /**
     * Index rendered objects
     */
    private void indexRenderedObjects() {
        // Removing a sprite shifts later indexes, so every id is rewritten rather than only the
        // new one.
        for (int i = 0; i < mSprites.size(); i++) {
            mSprites.get(i).obj_id = i;
        }
    }

    /**
     * Use this method for adding sprite.
     */
    public void addSprite(Sprite spr) {
        synchronized (this) {
            if (mSprites == null) {
                mSprites = new ArrayList<Sprite>();
            }

            mSprites.add(spr);
            indexRenderedObjects();
            Log.d("SPRITE_RENDER", "Render::sprite=" + spr.obj_id + " Bounds top=" + spr.boundRect.top +
                    " left=" + spr.boundRect.left +
                    " right=" + spr.boundRect.right +
                    " bottom=" + spr.boundRect.bottom
            );
        }
    }

    /**
     * Use this method for sprite removing.
     */
    public void removeSprite(Sprite spr) {
        synchronized (this) {
            mSprites.remove(spr);
            // After remove - reindex sprites
            indexRenderedObjects();
        }
    }

    /**
     * Use this method for set primary sprites array
     */
    public void setSprites(ArrayList<Sprite> sprs) {
        mSprites = sprs;
        indexRenderedObjects();
    }

    public void removeAllSprites() {
        synchronized (this) {
            mSprites.clear();
        }
    }

    @Override
    public void sizeChanged(int w, int h) {
    }

    @Override
    public void drawFrame(Canvas c) {
        if (mSprites != null) {
            // Layers 0 to 4 are drawn in order, so higher layers paint over lower ones; sprites
            // with any other layer value are never drawn.
            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < mSprites.size(); j++) {
                    if ((mSprites.get(j).layer == i) && (mSprites.get(j).isVisible())) {
                        mSprites.get(j).drawPaint(c);
                    }
                }
            }
        } else {
            Log.d("SPRITE_RENDER", "Sprites = null");
        }
    }

    @Override
    public ArrayList<Sprite> getSprites() {
        return mSprites;
    }

}
