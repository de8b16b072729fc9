/* Stand-in for BannerViewPager (com.zhpan.bannerview; no registry serves it). */
package com.zhpan.bannerview.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Pages away from the centre shrink, down to minScale at one page off. */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    public static final float DEFAULT_MIN_SCALE = 0.85f;
    private final float mMinScale;

    public ScaleInTransformer() {
        this(DEFAULT_MIN_SCALE);
    }

    public ScaleInTransformer(float minScale) {
        mMinScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        page.setPivotY(page.getHeight() / 2f);
        if (position < -1 || position > 1) {
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
            page.setPivotX(position < 0 ? page.getWidth() : 0);
            return;
        }
        float scale = 1 - (1 - mMinScale) * Math.abs(position);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setPivotX(page.getWidth() * (position < 0 ? 1 : 0) + page.getWidth() * 0.5f * (1 - Math.abs(position)) * (position < 0 ? -1 : 1));
    }
}
