/*
 * A DigitalTextView that shrinks its font so its text fits a width given by its parent.
 * maxSizePaint holds the preferred size from setTextSizeMax and is used only for measuring.
 * handleTextSizeScale, called by NaviTitleGroup.onMeasure before the view is measured, writes the
 * chosen size to the view's own paint and stops shrinking at MIN_TEXT_SIZE.
 */
package com.evtanix.android.biz_quote.core.component.fenshinavi;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.evtanix.android.biz_hangqing.customview.DigitalTextView;
import com.evtanix.ifind.weituo.R;
import com.landevex.res.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NaviTitleText extends DigitalTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final float MIN_TEXT_SIZE = DimensHelper.Companion.getDimension(R.dimen.textsize_dp_smaller_v2);
    /**
     * Only its text size is ever set, so widths measured with it use TextPaint defaults for
     * everything else.
     */
    private TextPaint maxSizePaint = new TextPaint();

    public NaviTitleText(Context context) {
        super(context);
    }

    public NaviTitleText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NaviTitleText(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    private float measureTextWidth(TextPaint textPaint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 11283, new Class[]{TextPaint.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Measures the whole current text with the given paint's size.
        return textPaint.measureText(getText(), 0, getText().length());
    }

    public void handleTextSizeScale(int maxWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxWidth)}, this, changeQuickRedirect, false, 11282, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A width of zero or less, or empty text, falls back to the preferred size.
        if (maxWidth <= 0 || getText().length() <= 0) {
            getPaint().setTextSize(this.maxSizePaint.getTextSize());
            return;
        }
        float fullWidth = measureTextWidth(this.maxSizePaint);
        if (maxWidth < fullWidth) {
            // Scale down proportionally, then shrink step by step until the text fits
            float textSize = (maxWidth / fullWidth) * this.maxSizePaint.getTextSize();
            getPaint().setTextSize(textSize);
            float scaledWidth = measureTextWidth(getPaint());
            // The loop can step one unit below MIN_TEXT_SIZE; the lines after it clamp the size
            // back to the minimum, where the text may still be wider than maxWidth.
            while (scaledWidth > maxWidth && textSize >= MIN_TEXT_SIZE) {
                textSize -= 1.0f;
                getPaint().setTextSize(textSize);
                scaledWidth = measureTextWidth(getPaint());
            }
            float minSize = MIN_TEXT_SIZE;
            if (textSize >= minSize) {
                return;
            }
            getPaint().setTextSize(minSize);
            return;
        }
        getPaint().setTextSize(this.maxSizePaint.getTextSize());
    }

    public void setTextSizeMax(float size) {
        if (PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 11281, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.maxSizePaint.setTextSize(size);
    }
}
