/*
 * Adds alpha on top of the library's scale-in effect. Pages beyond one page from centre (position
 * below -1 or above 1) get edgeAlpha, and pages within one page fade linearly to full opacity at
 * the centre.
 */
package com.zenvivo.android.b2c.dslrender.components.viewpager;

import android.view.View;

import com.zhpan.bannerview.transform.ScaleInTransformer;

/**
 * 缩放及透明度转换器，继承 ScaleInTransformer
 */
public class ScaleAndAlphaTransformer extends ScaleInTransformer {

    public static final float HALF_ALPHA = 0.5f;
    public static final float FULL_ALPHA = 1.0f;

    private float edgeAlpha;

    public ScaleAndAlphaTransformer(float edgeScale, float edgeAlpha) {
        super(edgeScale);
        this.edgeAlpha = edgeAlpha;
    }

    @Override
    public void transformPage(View page, float position) {
        super.transformPage(page, position);
        if (position < -1 || position > 1) {
            page.setAlpha(edgeAlpha);
        } else {
            float factor;
            if (position < 0) {
                factor = position + 1.0f;
            } else {
                factor = 1.0f - position;
            }
            // For example, edgeAlpha 0.5 at position -0.5 gives factor 0.5, so alpha is 0.5 × 0.5
            // + 0.5 = 0.75. At position 0, alpha is 1.
            float delta = (FULL_ALPHA - edgeAlpha) * factor + edgeAlpha;
            page.setAlpha(delta);
        }
    }
}
