/*
 * Measures a DigitalTextView with a width equal to the larger of its current inner width and its
 * text's single-line width, so the measured width is never below the text width.
 */
package com.evtanix.hexinuilib.widget.textview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 测量宽度时取可用宽度与文字宽度中的较大值
 */
public class AutoAdaptWidthTextView extends DigitalTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AutoAdaptWidthTextView(Context context) {
        super(context);
    }

    public AutoAdaptWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoAdaptWidthTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 58719, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Paint paint = getPaint();
        String text = getText().toString();
        // getWidth is the width from the last layout, and 0 before the first one. Example: width
        // 200 with padding 10 and 10 gives 180; text measuring 250 means 250 is passed.
        super.onMeasure(Math.max(getWidth() - getPaddingLeft() - getPaddingRight(), (int) paint.measureText(text)), heightMeasureSpec);
    }
}
