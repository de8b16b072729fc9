/*
 * Shapes animation progress in two stages: a symmetric power ease-in-out using exponent, then an
 * overshoot curve using tension, which for positive tension rises past 1 before ending at 1. A
 * non-positive exponent becomes 1, which makes the first stage linear.
 */
package com.zenvivo.b2c.android.hux.bottomsheets.animation;

import android.view.animation.Interpolator;

public class AccelerateDecelerateOvershootInterpolator implements Interpolator {
    private final float tension;
    private final float exponent;
    public AccelerateDecelerateOvershootInterpolator(float tension,
                                                       float exponent) {
        this.tension = tension;

        if (exponent > 0) {
            this.exponent = exponent;
        } else {
            this.exponent = 1.0f;
        }
    }


    private float accelerateDecelerate(float t, float tension) {
        // Doubling t splits the range into halves; with exponent 2, t 0.25 gives 0.125 and t 0.75
        // gives 0.875.
        if ((t *= 2.0f) < 1) {
            return (float) (0.5f * Math.pow(t, tension));
        }
        return (float) (1 - (0.5f * Math.pow((2 - t), tension)));
    }

    private float overshoot(float t, float tension) {
        t -= 1.0f;
        return (float) ((t * t * ((tension + 1) * t + tension)) + 1);
    }

    public float getInterpolation(float t) {
        return overshoot(accelerateDecelerate(t, exponent), tension);
    }
}
