/*
 * Text label for report forms that limits its text in two ways. setText keeps only maxTextCount -
 * 1 characters once the text is longer than maxTextCount. When the ellipsize mode is END,
 * onMeasure also trims the text to the measured width, appends "..." and writes it back through
 * setText, so that result passes through the character limit as well. setDate accepts only String
 * values.
 */
package com.evtanix.form.reporttablenew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.form.reporttablenew.model.FormLabel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CLabel extends TextView implements IBaseReportSelectView<FormLabel> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Character limit used by setText; a value of 1 or less turns the limit off.
     */
    private int maxTextCount = 20;
    /**
     * Separate Paint that is filled from the view's paint before each measurement, so measuring
     * never alters the paint used for drawing.
     */
    private Paint paint = new Paint();

    public CLabel(Context context) {
        super(context);
    }

    public CLabel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CLabel(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    // Shortens the text with a trailing "..." so it fits into the given width.
    private String ellipsizeText(String str, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, 51973, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A zero or negative width, or null text, is returned unchanged.
        if (i <= 0 || str == null) {
            return str;
        }
        this.paint.set(getPaint());
        this.paint.setTextSize(getTextSize());
        // The width passed in includes padding, so the padding is taken off before comparing.
        int availableWidth = i - getPaddingLeft() - getPaddingRight();
        String trimmed = new String(str);
        int measureText = (int) this.paint.measureText(str);
        boolean truncated = false;
        // The first test uses the full text without the suffix, so text that already fits is
        // returned unchanged. Each pass then drops one trailing character and remeasures with
        // "..." added. Example: with 100 px available and text measuring 130 px, characters are
        // removed until the remainder plus "..." measures 100 px or less.
        while (trimmed.length() > 0 && measureText > availableWidth) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
            measureText = (int) this.paint.measureText(trimmed + "...");
            truncated = true;
            if (trimmed.length() == 0) {
                break;
            }
        }
        if (truncated) {
            // One more character is dropped when more than one remains, which leaves extra room.
            // Text that was cut down to nothing comes back as just "...".
            return (trimmed.length() > 1 ? trimmed.substring(0, trimmed.length() - 1) : trimmed) + "...";
        }
        return str;
    }

    public int getMaxTextCount() {
        return this.maxTextCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 51972, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int i, int i2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 51971, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(i, i2);
        String displayText = getText().toString();
        if (getEllipsize() == TextUtils.TruncateAt.END) {
            // getMeasuredWidth holds the width that super.onMeasure just set.
            displayText = ellipsizeText(displayText.toString(), getMeasuredWidth());
        }
        // setText is skipped when nothing was trimmed, or when the current text already equals the
        // trimmed result, so the same text is not set again.
        if (displayText == null || !displayText.endsWith("...") || displayText.equals(getText().toString())) {
            return;
        }
        setText(displayText);
    }

    @Override
    public void setDate(Object date) {
        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 51969, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (date instanceof String) {
            this.setText((String) date);
        }
    }

    public void setMaxTextCount(int i) {
        this.maxTextCount = i;
    }

    @Override
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        if (PatchProxy.proxy(new Object[]{charSequence, bufferType}, this, changeQuickRedirect, false, 51970, new Class[]{CharSequence.class, TextView.BufferType.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: with the default limit of 20, a 25-character string is cut to its first 19
        // characters with no suffix added, and a 20-character string passes through whole.
        if (charSequence != null && this.maxTextCount > 1) {
            String text = charSequence.toString();
            int length = text.length();
            int i = this.maxTextCount;
            if (length > i) {
                super.setText(text.substring(0, i - 1), bufferType);
                return;
            }
        }
        super.setText(charSequence, bufferType);
    }
}
