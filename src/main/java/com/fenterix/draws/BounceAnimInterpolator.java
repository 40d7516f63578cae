/*
 * Interpolator giving a damped oscillation, 1 − e^(−t/amplitude)·cos(frequency·t), which is 0 at t
 * = 0 and settles toward 1.
 */
package com.fenterix.draws;

import android.view.animation.Interpolator;

public class BounceAnimInterpolator implements Interpolator {
    private double mAmplitude;
    private double mFrequency;

    public BounceAnimInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    public float getInterpolation(float time) {
       return (float)(-1 * Math.pow(Math.E, -time/ mAmplitude) *
                        Math.cos(mFrequency * time) + 1);
    }
}
