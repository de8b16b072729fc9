/*
 * TextView whose measured height is computed from its text. After the normal measure pass, the
 * height is replaced by an estimated line count, capped at myMaxLines, times the font line height,
 * plus top and bottom padding. The width from super.onMeasure is kept.
 */
package com.evtanix.form.reporttablenew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ComputeTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Line cap for the height estimate. It stays 0 until setMyMaxLines is called, and at 0 the
     * computed height is just the padding.
     */
    private int myMaxLines;

    public ComputeTextView(Context context) {
        super(context);
    }

    public ComputeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ComputeTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    // Height of the text when wrapped at screen width, limited to myMaxLines lines.
    private float computeTextHeight(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 51984, new Class[]{String.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        float screenWidth = DpToPXUtil.getScreenWidth(getContext());
        float paddingLeft = getPaddingLeft();
        float paddingRight = getPaddingRight();
        // Line count is total text width divided by screen width minus padding, rounded up,
        // ignoring word breaks. Example: 900 px of text on a 400 px screen with 20 px of padding
        // gives 900 / 380 = 2.37, so 3 lines.
        int lineCount = (int) Math.ceil(getPaint().measureText(str) / (screenWidth - paddingLeft - paddingRight));
        int maxLines = this.myMaxLines;
        int lines = maxLines < lineCount ? maxLines : lineCount;
        // Line height is descent minus ascent of the font metrics; ascent is negative, so this is
        // their full span.
        return (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent) * lines;
    }

    public int getMyMaxLines() {
        return this.myMaxLines;
    }

    @Override // android.widget.TextView, android.view.View
    public void onMeasure(int i, int i2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 51983, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(i, i2);
        // Until a layout exists, the size from super.onMeasure is left as it is.
        if (getLayout() == null) {
            return;
        }
        setMeasuredDimension(getMeasuredWidth(), ((int) Math.ceil(computeTextHeight(getText().toString()))) + getPaddingTop() + getPaddingBottom());
    }

    public void setMyMaxLines(int i) {
        this.myMaxLines = i;
    }
}
