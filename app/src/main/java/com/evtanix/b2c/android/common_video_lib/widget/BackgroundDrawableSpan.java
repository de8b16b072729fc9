/*
 * Image span that stretches its drawable to fit the spanned text and then draws the text on top,
 * giving text a drawable background. getSize measures the text and resizes the drawable's bounds
 * to the text size plus the drawable's padding. It then lets ImageSpan report the width and line
 * metrics from those bounds. draw later centers the drawable vertically in the line and writes the
 * text inside the padding, so it relies on getSize having set the bounds. Both overrides skip
 * their body when PatchProxy reports the call as supported; getSize then returns the proxied
 * result.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 以Drawable为背景绘制文字的Span
 */
public class BackgroundDrawableSpan extends ImageSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BackgroundDrawableSpan(@NonNull Drawable drawable) {
        super(drawable);
    }

    public BackgroundDrawableSpan(@NonNull Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public BackgroundDrawableSpan(@NonNull Context context, @DrawableRes int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(@NonNull Canvas canvas, @Nullable CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, start, end, x, top, y, bottom, paint}, this, changeQuickRedirect, false, 47515, new Class[]{Canvas.class, CharSequence.class, int.class, int.class, float.class, int.class, int.class, int.class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = this.getDrawable();
        if (drawable != null) {
            canvas.save();
            // Centers the drawable between top and bottom. A 60 px tall line and a 40 px drawable
            // give 30 - 20 = 10.
            int transY = (bottom - top) / 2 - drawable.getBounds().height() / 2;
            // Alignment 1 (baseline) lifts the drawable by the font descent. Alignment 2 (center)
            // recomputes the same centered offset, and any other value keeps it unchanged.
            if (this.mVerticalAlignment == 1) {
                transY -= paint.getFontMetricsInt().descent;
            } else if (this.mVerticalAlignment == 2) {
                transY = (bottom - top) / 2 - drawable.getBounds().height() / 2;
            }
            // After this translation, the drawable's coordinates start at the span's left edge,
            // transY below the line top. The save/restore pair undoes the translation.
            canvas.translate(x, (float) (top + transY));
            drawable.draw(canvas);
            // The range check keeps drawText from reading outside text.
            if (text != null && start >= 0 && end >= start && end <= text.length()) {
                Rect padding = new Rect();
                drawable.getPadding(padding);
                // Draws in the translated space. The left edge sits at padding.left and the
                // baseline at padding.top plus the ascent height, so the glyph tops meet the
                // padding's top edge.
                canvas.drawText(text, start, end, (float) padding.left,
                        (float) (padding.top + Math.abs(paint.getFontMetricsInt().ascent)), paint);
            }
            canvas.restore();
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, @Nullable CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, text, start, end, fm}, this, changeQuickRedirect, false, 47514, new Class[]{Paint.class, CharSequence.class, int.class, int.class, Paint.FontMetricsInt.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // ascent is negative and descent positive, so ascent -30 and descent 8 give |-38| = 38
            // px.
            int textHeight = Math.abs(paint.getFontMetricsInt().ascent - paint.getFontMetricsInt().descent);
            Drawable drawable = this.getDrawable();
            // With empty text or no drawable, the bounds are left as they are.
            if (text != null && text.length() > 0 && drawable != null) {
                Rect padding = new Rect();
                drawable.getPadding(padding);
                int textWidth = (int) paint.measureText(text, start, end);
                // Keeps the left/top corner and sets the size. Text width 100 with padding 10 on
                // each side gives a width of 120.
                drawable.setBounds(drawable.getBounds().left, drawable.getBounds().top,
                        drawable.getBounds().left + padding.left + padding.right + textWidth,
                        drawable.getBounds().top + padding.top + padding.bottom + textHeight);
            }
            // Must come after setBounds, because ImageSpan's getSize reads the drawable bounds
            // both for the width it returns and for fm.
            return super.getSize(paint, text, start, end, fm);
        }
    }
}
