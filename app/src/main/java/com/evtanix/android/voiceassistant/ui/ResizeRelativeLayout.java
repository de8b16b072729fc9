/*
 * Keeps only the bottom system-window inset and drops the left, top and right insets. Both inset
 * paths do this: the older fitSystemWindows Rect callback and the newer onApplyWindowInsets. The
 * layout is therefore never padded under the status bar or side bars. It can still be pushed up by
 * whatever bottom inset the window reports.
 */
package com.evtanix.android.voiceassistant.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

public class ResizeRelativeLayout extends RelativeLayout {
    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // The Rect is changed in place before the superclass reads it, so insets of (0, 63, 0,
            // 126) are applied as (0, 0, 0, 126).
            insets.left=0;
            insets.top=0;
            insets.right=0;
        }

        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // The superclass gets a new WindowInsets whose left, top and right are zero and whose
            // bottom keeps the original value; below KITKAT_WATCH the insets pass up unchanged.
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0,
                    insets.getSystemWindowInsetBottom()));
        } else {
            return super.onApplyWindowInsets(insets);
        }
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
