/*
 * An ImageSpan that centers its drawable within the text line. getSize reports the drawable's
 * width and rewrites the line's font metrics around the drawable's half height. draw then shifts
 * the canvas so the drawable sits midway between the line's top and bottom. Every constructor only
 * forwards to ImageSpan, so both overrides read the bounds of the drawable that the superclass
 * supplies.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 图片列表垂直居中
 */
public class CenterAlignImageSpan extends ImageSpan {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when the proxy reports a
     * call as supported, the method returns at once (with the proxy's result where it has one) and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
  
    public CenterAlignImageSpan(@NonNull Context context, @NonNull Bitmap b) {
        super(context, b);
    }
  
    /**
     * The verticalAlignment given here is kept by ImageSpan, but neither draw nor getSize below
     * reads it, so placement comes only from their own arithmetic.
     */
    public CenterAlignImageSpan(@NonNull Context context, @NonNull Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }
  
    /**
     * The Bitmap forms without a Context carry the same deprecation as the ImageSpan constructors
     * they call.
     */
    @Deprecated
    public CenterAlignImageSpan(@NonNull Bitmap b) {
        super(b);
    }
  
    @Deprecated
    public CenterAlignImageSpan(@NonNull Bitmap b, int verticalAlignment) {
        super(b, verticalAlignment);
    }
  
    public CenterAlignImageSpan(@NonNull Drawable d) {
        super(d);
    }
  
    public CenterAlignImageSpan(@NonNull Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }
  
    public CenterAlignImageSpan(@NonNull Drawable d, @NonNull String source) {
        super(d, source);
    }
  
    public CenterAlignImageSpan(@NonNull Drawable d, @NonNull String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }
  
    public CenterAlignImageSpan(@NonNull Context context, @NonNull Uri uri) {
        super(context, uri);
    }
  
    public CenterAlignImageSpan(@NonNull Context context, @NonNull Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }
  
    public CenterAlignImageSpan(@NonNull Context context, int resourceId) {
        super(context, resourceId);
    }
  
    public CenterAlignImageSpan(@NonNull Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }
  
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 45060, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = getDrawable();
        // Saving before the translate and restoring after the draw keeps the offset from moving
        // whatever is drawn on this canvas next.
        canvas.save();
        // 图片在行内垂直居中
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        // Worked example: with top 0, bottom 60 and drawable bounds ending at 40, transY = (60 - 0
        // - 40) / 2 + 0 = 10, leaving 10 px above and below; integer division drops an odd
        // leftover pixel.
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
  
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 45061, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Drawable drawable = getDrawable();
        // copyBounds hands back a new Rect, so reading it leaves the drawable's own bounds
        // untouched.
        Rect rect = drawable.copyBounds();
        // fm is null when the caller only needs the width, and then the line metrics are left as
        // they are.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Centers a band half the font height tall on the drawable's midpoint: with font top
            // -30 and bottom 8 (fontHeight 38) and a 40 px drawable, top = 20 - 9 = 11 and bottom
            // = 20 + 9 = 29, so ascent and top become -29 and descent and bottom become 11.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            //图片在文字居中
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The right edge of the bounds is the advance width, which equals the drawable's width
        // when its bounds start at 0.
        return rect.right;
    }
}
