/*
 * Shapes animation progress in two steps: an accelerate-then-decelerate curve raised to the
 * factor's power, fed into an overshoot curve (d - 1)^2 * ((tension + 1) * d - 1) + 1. A factor of
 * 0 or below becomes 1, which makes the first step linear. Worked example with tension 0.4 and
 * factor 1.5, at input 0.5: the first step gives 1 - (1^1.5)/2 = 0.5, and the overshoot gives 0.25
 * * (0.7 - 1) + 1 = 0.925. Near the end it goes slightly past 1 (at d = 0.9 it gives about 1.0026)
 * before settling at exactly 1.
 */
package com.zenvivo.b2c.android.hux.animations;

import android.view.animation.Interpolator;

public class AccelerateDecelerateOvershootInterpolator implements Interpolator {
    private final float tension;
    private final float factor;

    public AccelerateDecelerateOvershootInterpolator(float tension, float extraTension) {
        this.tension = tension;
        if (extraTension > 0) {
            this.factor = extraTension;
        } else {
            this.factor = 1;
        }
    }

    private float overshoot(float deceleratedProgress, float tension) {
        return (float) (Math.pow(deceleratedProgress - 1, 2) * ((tension + 1) * deceleratedProgress - 1) + 1);
    }

    private float accelerateDecelerate(float progress, float extraFactor) {
        if (progress * 2 < 1) {
            return (float) (Math.pow(progress * 2, extraFactor) / 2);
        } else {
            return (float) (1 - (Math.pow(2 * (1 - progress), extraFactor) / 2));
        }
    }

    @Override
    public float getInterpolation(float v) {
        return overshoot(accelerateDecelerate(v, this.factor), this.tension);
    }
}
