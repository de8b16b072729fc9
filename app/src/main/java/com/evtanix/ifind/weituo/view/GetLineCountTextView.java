/*
 * TextView that reports its line count to an optional listener on every draw and, on API levels
 * below 21, shortens its measured height by a caller-set lineSpacing.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GetLineCountTextView extends TextView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pixels taken off the measured height, only below API 21.
     */
    private int lineSpacing = 0;
    private LineCountChangeListener lineCountListener;

    public interface LineCountChangeListener {
        void onLineCountChanged(int lineCount);
    }

    public GetLineCountTextView(Context context) {
        super(context);
    }

    public GetLineCountTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GetLineCountTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 98090, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resets any scroll so that the text is always drawn from the top.
        scrollTo(0, 0);
        super.onDraw(canvas);
        if (lineCountListener != null) {
            // Called on every draw, not only when the count changes, so the listener can receive
            // the same value many times.
            lineCountListener.onLineCountChanged(getLineCount());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 98089, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (Build.VERSION.SDK_INT < 21) {
            // Example: a measured height of 120 px with lineSpacing 10 gives 110 px on API 20;
            // from API 21 on, or with the default of 0, the height stays as measured.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - lineSpacing);
        }
    }

    public void setLineCountListener(LineCountChangeListener lineCountChangeListener) {
        lineCountListener = lineCountChangeListener;
    }

    public void setLineSpacing(int spacing) {
        lineSpacing = spacing;
    }
}
