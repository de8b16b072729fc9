/*
 * Text view that ignores the width its parent offers and measures against the fixed
 * MEASURE_SIZE_MASK bound, while passing the height spec through unchanged, so the header text can
 * be measured wider than its column.
 */
package com.evtanix.android.component.hangqing.selfstock;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自选股表头文字项
 */
public class SelfStockHeaderTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MEASURE_SIZE_MASK = 268435455;

    public SelfStockHeaderTextView(Context context) {
        super(context);
    }

    public SelfStockHeaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfStockHeaderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 24274, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The width spec is rebuilt as AT_MOST with the constant as the bound, so the text's width
        // is not capped by the parent; only the height spec from the parent is kept.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MEASURE_SIZE_MASK, MeasureSpec.AT_MOST), heightMeasureSpec);
    }
}
