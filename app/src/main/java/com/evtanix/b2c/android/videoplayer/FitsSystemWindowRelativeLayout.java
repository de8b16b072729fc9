/*
 * A RelativeLayout that keeps the padding it was inflated with as a base and adds system window
 * insets on top of it, so its own padding is not lost when insets arrive. Each constructor records
 * the base once and reapplies it with a zero offset. Both inset callbacks, fitSystemWindows and
 * onApplyWindowInsets on newer APIs, set the padding to base plus insets. A configuration change
 * resets the padding to the base only when isTablet holds.
 */
package com.evtanix.b2c.android.videoplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FitsSystemWindowRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The base padding origin values by inflate from xml.
     */
    @Nullable
    private Rect basePadding;

    public FitsSystemWindowRelativeLayout(Context context) {
        super(context);
        applyBasePadding();
    }

    public FitsSystemWindowRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBasePadding();
    }

    public FitsSystemWindowRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBasePadding();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FitsSystemWindowRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyBasePadding();
    }

    private boolean isTablet() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48118,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True when the smallest screen width is at most 600dp, inclusive; for example, a 411dp
        // device passes and a 720dp device does not.
        return getResources().getConfiguration().smallestScreenWidthDp <= 600;
    }

    /**
     * Captures the starting padding once, then sets the padding back to it with no offset.
     */
    private void applyBasePadding() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48116, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The base is captured only while it is null, so a later reset keeps the inflated values
        // rather than capturing padding that already includes insets.
        if (basePadding==null) {
            basePadding = new Rect(getPaddingLeft(), getPaddingTop(),getPaddingRight(), getPaddingBottom());
        }
        // An empty Rect adds nothing to any side, so the padding returns exactly to the base.
        applyPaddingOffset(new Rect());
    }

    private void applyPaddingOffset(@NonNull Rect offset) {
        if (PatchProxy.proxy(new Object[]{offset}, this, changeQuickRedirect, false, 48117,
                new Class[]{Rect.class}, void.class).isSupported) {
            return;
        }
        // Offsets that arrive before the base has been captured are ignored.
        if (basePadding == null) {
            return;
        }
        // Offsets are added to the base, not to the current padding, so repeated inset dispatches
        // never accumulate; a base top of 16 with an inset of 24 gives 40 every time.
        setPadding(basePadding.left + offset.left, basePadding.top + offset.top,
                basePadding.right + offset.right, basePadding.bottom + offset.bottom);
    }

    @Override
    public boolean fitSystemWindows(@NonNull Rect insets) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{insets}, this, changeQuickRedirect, false, 48113,
                new Class[]{Rect.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        applyPaddingOffset(insets);
        // Returning false reports the insets as not consumed by this view.
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(@NonNull WindowInsets windowInsets) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{windowInsets}, this, changeQuickRedirect, false,
                48114, new Class[]{WindowInsets.class}, WindowInsets.class);
        if (result.isSupported) {
            return (WindowInsets) result.result;
        }
        // Converts the system-window insets into a Rect and sends them through fitSystemWindows,
        // so both dispatch paths share one padding rule; the superclass then receives the original
        // insets.
        Rect rect = new Rect(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(),
                windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
        fitSystemWindows(rect);
        return super.onApplyWindowInsets(windowInsets);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 48115,
                new Class[]{Configuration.class}, void.class).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Only when isTablet holds is the padding reset to the base; otherwise the inset-based
        // padding stays as it is.
        if (isTablet()) {
            applyBasePadding();
        }
    }
}
