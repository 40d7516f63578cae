/*
 * Loads a view animation from a resource id, applies a bounce interpolator and starts it on a
 * given view, reporting the end through a listener. Both startAnim overloads fall back to the
 * stored interpolator when passed null. They differ only in which listener they hand to
 * startViewAnimation, which wires up logging and the end callback and then posts the start to the
 * calling thread's handler.
 */
package com.fenterix.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenterix.draws.BounceAnimInterpolator;

public class AnimationObject {
    private static final boolean DEBUG = true;
    private static final String DEBUG_TAG = "ANIM_OBJECT";
    private Context mContext;
    private BounceAnimInterpolator mAnimInterpolator;

    /**
     * Listener used by the three-argument startAnim. It is read at call time, so
     * setAnimDoneListener only affects animations started afterwards.
     */
    private onAnimDoneListener mAnimEndDoneListener;

    public interface onAnimDoneListener {
        void onAnimDone(final View view);
    }

    public AnimationObject(Context context, BounceAnimInterpolator interpolator) {
        mContext = context;
        mAnimEndDoneListener = null;
        mAnimInterpolator = interpolator;
    }

    public void startAnim(View v, BounceAnimInterpolator interpolator, int animId) {
        startViewAnimation(v, (interpolator == null ? mAnimInterpolator : interpolator), animId, mAnimEndDoneListener);
    }

    public void startAnim(View v, BounceAnimInterpolator interpolator, int animId, onAnimDoneListener listener) {
        startViewAnimation(v, (interpolator == null ? mAnimInterpolator : interpolator), animId, listener);
    }

    /**
     * If v is null the animation is still loaded from animId but never started, so no listener
     * fires. A null interpolator keeps whatever interpolator the loaded animation already has.
     */
    private void startViewAnimation(final View v,  BounceAnimInterpolator interpolator, int animId, final onAnimDoneListener listener) {
        Animation anim = AnimationUtils.loadAnimation(mContext.getApplicationContext(), animId);
        if (interpolator != null) {
            anim.setInterpolator(interpolator);
        }
        if (v != null) {
            final Animation finalAnim = anim;
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (DEBUG) Log.i(DEBUG_TAG, "View anim start");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (listener != null) {
                        listener.onAnimDone(v);
                    }
                    if (DEBUG) Log.i(DEBUG_TAG, "View anim end");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (DEBUG) Log.i(DEBUG_TAG, "View anim repeat");
                }
            });

            // new Handler() binds to the calling thread's looper, so the animation starts on a
            // later pass of that queue rather than inside this call.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    v.startAnimation(finalAnim);
                }
            });
        }
    }

    public void setAnimDoneListener(onAnimDoneListener listener) {
        mAnimEndDoneListener = listener;
    }

    public void setAnimInterpolator(BounceAnimInterpolator interpolator) {
        mAnimInterpolator = interpolator;
    }
}
