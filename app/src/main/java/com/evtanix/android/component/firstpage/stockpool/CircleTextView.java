/*
 * A TextView whose three constructors each call initBackground, which sets bubble_bg as the
 * background resource and builds a GradientDrawable with a corner radius taken from the view's
 * measured width.
 */
package com.evtanix.android.component.firstpage.stockpool;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.android.moneyshot.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CircleTextView extends TextView {

    public static ChangeQuickRedirect changeQuickRedirect;
    GradientDrawable bubbleDrawable;

    public CircleTextView(Context context) {
        super(context);
        initBackground();
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground();
    }

    private void  initBackground() {
        // When the PatchProxy guard reports isSupported, a patch has already handled the call and
        // the body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bubbleDrawable = new GradientDrawable();
        setBackgroundResource(R.drawable.bubble_bg);
        bubbleDrawable.setCornerRadius(getMeasuredWidth());
    }
}
