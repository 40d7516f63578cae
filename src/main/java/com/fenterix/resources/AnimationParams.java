/*
 * Carries the description of one sprite or bitmap resource: its raw resource id, layer, type,
 * frame rate, frame count, frame size and visibility, plus an optional bitmap supplied at run
 * time. GameResources.MakeSprite reads it and, when no bitmap is present, loads one from rid.
 */
package com.fenterix.resources;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class AnimationParams {

    public int layer;
    public int objType;
    public int rid;
    public int mFPS;
    public int mFrames;
    public int mSpriteWidth;
    public int mSpriteHeight;
    public int mVisible;

    static final int COLLECT_MOVER_DATA = 100;
    static final int OBJ_COLLISION_CYCLE = 1;
    static final int OBJ_COLLISION_RECT = 0;
    static final int OBJ_TYPE_DYNAMIC = 1;
    static final int OBJ_TYPE_STATIC = 0;
    public boolean IsDynamicRes;
    public Bitmap dBitmap;
    public String fileName;

    public AnimationParams(int rid, int layer, int type, int mFPS, int mFrames, int mSpriteWidth, int mSpriteHeight, int mVisible, String fileName) {
        this.rid = rid;
        this.layer = layer;
        this.objType = type;
        this.mFPS = mFPS;
        this.mFrames = mFrames;
        this.mSpriteWidth = mSpriteWidth;
        this.mSpriteHeight = mSpriteHeight;
        this.mVisible = mVisible;
        IsDynamicRes = false;
        dBitmap = null;
        this.fileName = fileName;
    }

    public AnimationParams() {
    }

    /**
     * Either setter marks the resource as dynamic, so MakeSprite uses dBitmap as given and never
     * loads from rid.
     */
    public void setDynamicResource(byte[] b) {
        dBitmap = BitmapFactory.decodeByteArray(b, 0, b.length, null);
        IsDynamicRes = true;
    }

    public void setDynamicResource(Bitmap b) {
        dBitmap = b;
        IsDynamicRes = true;
    }



}
