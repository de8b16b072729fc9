/*
 * A ClickableSpan that forwards clicks to a replaceable View.OnClickListener and draws its text
 * without an underline. updateDrawState does not call super, so the link color that ClickableSpan
 * would apply is also skipped and the text keeps its surrounding color.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonClickableSpan extends ClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private View.OnClickListener clickListener;

    /**
     * The listener can be set or replaced after the span is attached to text. With null, clicks do
     * nothing.
     */
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 47577, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (clickListener != null) {
            clickListener.onClick(widget);
        }
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 47578, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            return;
        }

        ds.setUnderlineText(false);
    }
}
