/* Stand-in for BannerViewPager (com.zhpan.bannerview; no registry serves it). */
package com.zhpan.bannerview.provider;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** A scroller whose page changes take a set duration. */
public class BannerScroller extends Scroller {

    private int mDuration = 800;

    public BannerScroller(Context context) {
        super(context);
    }

    public BannerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getScrollDuration() {
        return mDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
