/*
 * Header variant with two stacked text lines: after inflation it looks up a top and a bottom text
 * view from its layout, and setTextViewColor colors both of them. The parent's own lookup still
 * runs first, so the single-line fields are also filled when the layout has those ids.
 */
package com.evtanix.ifind.market.detail.warrant.morepage.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.ifind.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 港美股头部布局，能展示两行
 */

public class DoubleHeader extends Header {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView bottomText;
    public TextView topText;

    public DoubleHeader(Context context) {
        super(context);
    }

    public DoubleHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79303, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        // findViewById returns null when an id is missing from the layout, which would leave the
        // matching field null.
        topText = (TextView) findViewById(R.id.top_headText);
        bottomText = (TextView) findViewById(R.id.bottom_headText);
    }

    @Override
    public void setTextViewColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 79304, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Must be called after onFinishInflate, since both fields stay null until then; the
        // parent's textView is not recolored here.
        topText.setTextColor(color);
        bottomText.setTextColor(color);
    }
}
