/*
 * Holds the settings one sprite is built from: resource id, drawing layer, static or dynamic
 * object type, frame rate and count, frame size, collision shape and visibility. The constructor
 * starts with no dynamic bitmap, and setDynamicResource stores a bitmap and raises IsDynamicRes
 * together, so the flag turns true only once a bitmap has been supplied.
 */
package com.fenterix.theshooterfree;

import android.graphics.Bitmap;

public class AnimationParams {
    int mFrames;
    int mFPS;
    int mSpriteWidth;
    int mSpriteHeight;
    int mCollisionType;
    int mVisible;
    int layer;
    int objType; // 0-static,1-dynamic
    int rid;
    boolean IsDynamicRes;
    Bitmap dBitmap;
    
    /**
     * Values for objType and mCollisionType.
     */
    static final int OBJ_TYPE_STATIC = 0;
    static final int OBJ_TYPE_DYNAMIC = 1;
    static final int OBJ_COLLISION_RECT = 0;
    static final int OBJ_COLLISION_CYCLE = 1;
    // Special state: collecting mover data
    static final int COLLECT_MOVER_DATA = 100;

    AnimationParams(int rid, int layer, int objType, int fps, int frames, int SpriteWidth, int SpriteHeight, int CollisionType, int Visible) {
        this.rid = rid;
        this.layer = layer;
        this.objType = objType;
        mFPS = fps;
        mFrames = frames;
        mSpriteWidth = SpriteWidth;
        mSpriteHeight = SpriteHeight;
        mCollisionType = CollisionType;
        mVisible = Visible;

        IsDynamicRes = false;
        dBitmap = null;
    }

    public void setDynamicResource(Bitmap bmp) {
        dBitmap = bmp;
        IsDynamicRes = true;
    }

}
