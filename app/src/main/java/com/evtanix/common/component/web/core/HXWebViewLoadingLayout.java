/*
 * A pull-to-refresh loading view. When built from an attribute map, it shows a white strip telling
 * the user to pull up and release to go back to the previous page, with the title bar back icon as
 * its drawable. The state hooks the base LoadingLayout calls during a pull are empty here, so
 * visual change comes only from the base class and the labels. The label and typeface setters
 * forward straight to the base class once PatchProxy reports no patch for the call.
 */
package com.evtanix.common.component.web.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.internal.LoadingLayout;

import com.evtanix.evmelin.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class HXWebViewLoadingLayout extends LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built from XML attributes. Unlike the map constructor below, it sets no background or
     * labels, so the base class defaults stay in effect.
     */
    public HXWebViewLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }

    public HXWebViewLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, HashMap<String, Object> attrsMap) {
        super(context, mode, scrollDirection, attrsMap);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        setBackgroundColor(-1);
        // Pulling and refreshing share the text "pull up to return to the previous page", while
        // release reads "release to return to the previous page". These calls dispatch to the
        // overrides below.
        setPullLabel("上拉返回到上一页");
        setRefreshingLabel("上拉返回到上一页");
        setReleaseLabel("松开返回到上一页");
    }

    @Override // build.hexin.pulltorefresh.library.internal.LoadingLayout
    public int getDefaultDrawableResId() {
        // Returns the title bar back icon, which matches the go-back labels.
        return R.drawable.titlebar_back_normal_img;
    }

    @Override // build.hexin.pulltorefresh.library.internal.LoadingLayout
    public void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    /**
     * Ignores the pull scale, so nothing in this class reacts to how far the user drags.
     */
    @Override // build.hexin.pulltorefresh.library.internal.LoadingLayout
    public void onPullImpl(float scaleOfLayout) {
    }

    @Override // build.hexin.pulltorefresh.library.internal.LoadingLayout
    public void pullToRefreshImpl() {
    }

    @Override // build.hexin.pulltorefresh.library.internal.LoadingLayout
    public void refreshingImpl() {
    }

    @Override // build.hexin.pulltorefresh.library.internal.LoadingLayout
    public void releaseToRefreshImpl() {
    }

    @Override // build.hexin.pulltorefresh.library.internal.LoadingLayout
    public void resetImpl() {
    }

    @Override // build.hexin.pulltorefresh.library.internal.LoadingLayout
    public void setLastUpdatedLabel(CharSequence label) {
        // This setter and the four after it only forward to LoadingLayout unless a patch takes the
        // call.
        if (PatchProxy.proxy(new Object[]{label}, this, changeQuickRedirect, false, 50189, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setLastUpdatedLabel(label);
    }

    @Override // build.hexin.pulltorefresh.library.internal.LoadingLayout
    public void setPullLabel(CharSequence pullLabel) {
        if (PatchProxy.proxy(new Object[]{pullLabel}, this, changeQuickRedirect, false, 50190, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setPullLabel(pullLabel);
    }

    @Override // build.hexin.pulltorefresh.library.internal.LoadingLayout
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        if (PatchProxy.proxy(new Object[]{refreshingLabel}, this, changeQuickRedirect, false, 50191, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setRefreshingLabel(refreshingLabel);
    }

    @Override // build.hexin.pulltorefresh.library.internal.LoadingLayout
    public void setReleaseLabel(CharSequence releaseLabel) {
        if (PatchProxy.proxy(new Object[]{releaseLabel}, this, changeQuickRedirect, false, 50192, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setReleaseLabel(releaseLabel);
    }

    @Override // build.hexin.pulltorefresh.library.internal.LoadingLayout
    public void setTextTypeface(Typeface tf) {
        if (PatchProxy.proxy(new Object[]{tf}, this, changeQuickRedirect, false, 50193, new Class[]{Typeface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setTextTypeface(tf);
    }
}
