/*
 * Draws a rounded background rectangle with a text label centered in it, as a slider thumb. Either
 * setBounds overload or onBoundsChange copies the bounds into textBounds, which draw fills with
 * the background paint before placing the text at its center. The color, size and shadow setters
 * only change the two paints. setText, setAlpha and setColorFilter also request a redraw. The
 * intrinsic size is just the current bounds size.
 */
package com.evtanix.b2c.android.voiceplayercomponent.ui.view.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * brief description: 时间文本滑块
 */
public class TimeThumbDrawable extends Drawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Paint textPaint;
    private final Paint backgroundPaint;
    private String text;
    /**
     * The current bounds as floats, used as the background rectangle in draw.
     */
    private final RectF textBounds = new RectF();

    /**
     * Set only through setShadow, and defaults to 0, so the corners stay square until then.
     */
    private float cornerRadius;
    public TimeThumbDrawable() {
        super();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);


        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
    }
    
    public void setBackgroundColor(int color) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 49402, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // No redraw is requested here, so the new color appears at the next draw, for example one
        // triggered by setText.
        backgroundPaint.setColor(color);
    }

    public void setShadow(int shadow, float radius,float cornerRadius) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(shadow), Float.valueOf(radius),Float.valueOf(cornerRadius)}, this, changeQuickRedirect, false, 49403, new Class[]{Integer.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

       this.cornerRadius=cornerRadius;
        // Zero offsets spread the shadow evenly around the background with radius as its blur. It
        // is set on backgroundPaint only, so the text has no shadow.
        backgroundPaint.setShadowLayer(radius, 0f, 0f, shadow);
    }


    public void setTextColor(@ColorInt int color) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 49400, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        textPaint.setColor(color);
    }

    public void setTextSize(float textSize) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(textSize)}, this, changeQuickRedirect, false, 49401, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Like the color setters, this does not request a redraw.
        textPaint.setTextSize(textSize);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 49407, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // Saving and restoring to this count keeps the canvas state balanced around the drawing.
        int save = canvas.save();
        float textWidth = textPaint.measureText(this.text);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Half of descent plus ascent is the distance from the baseline to the glyphs' vertical
        // middle. Since ascent is negative, ascent -20 and descent 6 give -7, which puts the
        // baseline 7 px below the bounds center so the text looks vertically centered.
        float fontHeight = (fontMetrics.descent + fontMetrics.ascent) / 2;
        Rect rect = getBounds();
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;

        canvas.drawRoundRect(textBounds,cornerRadius,cornerRadius, backgroundPaint);
        // Horizontally, the text starts half the leftover width in from the left edge of the
        // bounds.
        canvas.drawText(this.text, ((float) rect.left) + ((((float) width) - textWidth) / 2f), (((float) rect.top) + (((float) height) / 2f)) - fontHeight, textPaint);
        canvas.restoreToCount(save);

    }

    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 49412, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        this.text=text;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicHeight() {
        // When the proxy call is supported, its result is returned in place of the bounds height.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49406, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The bounds height, which is 0 until bounds are set; getIntrinsicWidth works the same way
        // with the width.
        return getBounds().bottom - getBounds().top;
    }

    @Override
    public int getIntrinsicWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49405, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getBounds().right - getBounds().left;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        if (PatchProxy.proxy(new Object[]{bounds}, this, changeQuickRedirect, false, 49404, new Class[]{Rect.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onBoundsChange(bounds);
        textBounds.set(bounds);
    }
    
    @Override
    public int getOpacity() {
        // -3 is the value of PixelFormat.TRANSLUCENT, telling the framework the drawable may have
        // partly transparent pixels.
        return -3;
    }

    @Override
    public void setAlpha(int alpha) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(alpha)}, this, changeQuickRedirect, false, 49410, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Alpha applies to the text paint only, so the background keeps its own alpha.
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }


    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, changeQuickRedirect, false, 49408, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.setBounds(left, top, right, bottom);
        // Both setBounds overloads and onBoundsChange refresh textBounds, so the background
        // follows the bounds however they are set.
        textBounds.set(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (PatchProxy.proxy(new Object[]{colorFilter}, this, changeQuickRedirect, false, 49411, new Class[]{ColorFilter.class}, Void.TYPE).isSupported) {
            return;
        }
        // The color filter affects the text only, not the background or its shadow.
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        if (PatchProxy.proxy(new Object[]{bounds}, this, changeQuickRedirect, false, 49409, new Class[]{Rect.class}, Void.TYPE).isSupported) {
            return;
        }

        super.setBounds(bounds);
        textBounds.set(bounds);
    }
}
