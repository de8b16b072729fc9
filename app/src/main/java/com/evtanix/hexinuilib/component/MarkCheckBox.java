/*
 * A CheckBox whose measured size follows its background drawable when one is set. Without a
 * background, the view takes the raw sizes from the measure specs. Otherwise, each dimension with
 * a known intrinsic size uses that size instead.
 */
package com.evtanix.hexinuilib.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MarkCheckBox extends CheckBox {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MarkCheckBox(Context context) {
        super(context);
    }

    public MarkCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 有背景时以背景图的固有尺寸作为测量尺寸
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 52297, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // super.onMeasure runs first for its side effects, but its result is overwritten by the
        // setMeasuredDimension call at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The modes are read and then discarded, so the spec size is used whatever the mode. For
        // example, an UNSPECIFIED spec of size 0 gives a measured 0 when there is no background.
        MeasureSpec.getMode(widthMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);
        int contentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = MeasureSpec.getSize(heightMeasureSpec);
        Drawable bg = this.getBackground();
        if (bg != null) {
            // With a background of no intrinsic size, getIntrinsicWidth/Height return -1, and the
            // spec size is kept for that dimension.
            if (bg.getIntrinsicWidth() >= 0) {
                contentWidth = bg.getIntrinsicWidth();
            }
            if (bg.getIntrinsicHeight() >= 0) {
                contentHeight = bg.getIntrinsicHeight();
            }
        }

        // With an EXACTLY 200x200 spec and a 48x48 background, the view measures 48x48 and ignores
        // the parent's size.
        this.setMeasuredDimension(contentWidth, contentHeight);
    }
}
