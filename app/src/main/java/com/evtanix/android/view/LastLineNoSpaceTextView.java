/*
 * A TextView that removes the gap left below its last line from the measured height. onMeasure
 * lets the superclass measure, then subtracts getLastLineSpace. That method compares the bottom of
 * the last line's bounds with the line's baseline plus the font descent. Both methods first let
 * PatchProxy take over the call.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 自定义TextView最后一行不保留空隙
 * 通过动态测量每行字体的高度和最后一行的高度差值来判断是否需要重新设置高度
 */
public class LastLineNoSpaceTextView extends androidx.appcompat.widget.AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reused by each getLastLineSpace call to receive the last line's bounds.
     */
    private Rect textBounds = new Rect();

    public LastLineNoSpaceTextView(Context context) {
        this(context, null);
    }

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 获取最后一行文字的间距
    public int getLastLineSpace() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45228, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else if (getLineCount() <= 0) {
            return 0;
        } else {
            Layout layout = getLayout();
            int lastLineBottom = getLineBounds(getLineCount() - 1, this.textBounds);
            // When the measured height differs from the layout height, for example through
            // vertical padding or a larger requested size, nothing is removed.
            if (getMeasuredHeight() != layout.getHeight()) {
                return 0;
            }
            // getLineBounds returns the baseline, so the gap is the bottom minus the baseline and
            // descent: a bottom of 120, baseline of 100 and descent of 8 give 12.
            return (this.textBounds.bottom - (lastLineBottom + layout.getPaint().getFontMetricsInt().descent));
        }
    }

    /**
     * 在 super.onMeasure() 之后，从测量高度中减去最后一行下方的空隙
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 45227, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is unchanged; a measured height of 120 with a 12 px gap becomes 108.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - getLastLineSpace());
    }
}
