/*
 * Draws the view's bitmap clipped to a circle, or to a rounded rectangle when cornerPercent is not
 * -1, and leaves any other drawable to the parent's drawing. onDraw asks getBitmapToDraw for a
 * bitmap. That method returns the cached masked copy if the weak reference still holds it, and
 * otherwise builds one with createCircleBitmap and caches it along with its source and destination
 * rectangles. Each setImage method recycles the cached copy before passing the new image on, so
 * the next draw rebuilds it.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * 自定义的圆形ImageView，可以直接当普通的ImageView使用，默认绘制为圆形
 */
public class CircleImageView extends HexinImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint = new Paint();
    /**
     * Held weakly, so the masked copy may be collected between draws. getBitmapToDraw then
     * rebuilds it from the drawable.
     */
    private WeakReference<Bitmap> cachedBitmap;
    private Rect srcRect;
    private Rect destRect;
    /**
     * -1 selects the circle mask. Any other value is a corner radius given as a percentage of the
     * bitmap width.
     */
    private int cornerPercent = -1;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the masked copy is held here, and createCircleBitmap always returns a newly allocated
     * bitmap. Recycling therefore never touches the drawable's own bitmap.
     */
    private void recycleCachedBitmap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cachedBitmap != null) {
            Bitmap bmp = cachedBitmap.get();
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
            cachedBitmap = null;
        }
    }

    /**
     * The diameter only decides whether cropping is needed. The mask is sized from the bitmap
     * itself, after any crop.
     */
    private Bitmap createCircleBitmap(Bitmap bmp, int diameter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bmp, new Integer(diameter)}, this, changeQuickRedirect, false, 68932, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int minSide = Math.min(w, h);

        // In circle mode a non-square bitmap is cut to its centered square. For 300x200, minSide
        // is 200, x = 150 - 100 = 50 and y = 0, which keeps columns 50 to 249.
        if ((bmp.getWidth() != diameter || bmp.getHeight() != diameter) && cornerPercent == -1) {
            int x = w / 2 - minSide / 2;
            int y = h / 2 - minSide / 2;
            bmp = Bitmap.createBitmap(bmp, x, y, minSide, minSide);
        }

        Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // Clears the output to transparent so that everything outside the mask stays see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0XFFBAB399);
        if (cornerPercent != -1) {
            RectF recf = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());
            // Integer arithmetic on the width: cornerPercent 10 on a 200-pixel-wide bitmap gives
            // 10 * 200 / 100 = 20 pixels on both corner axes.
            canvas.drawRoundRect(recf, cornerPercent * bmp.getWidth() / 100, cornerPercent * bmp.getWidth() / 100, paint);
        } else {
            canvas.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2, bmp.getWidth() / 2, paint);
        }
        // SRC_IN keeps the source pixels only where the mask was drawn. The mode remains set on
        // the shared paint afterwards.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, rect, rect, paint);
        return output;
    }

    private Bitmap getBitmapToDraw() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68931, new Class[0], Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // A surviving copy keeps its original srcRect. Only destRect is refreshed, so a resized
        // view still scales the whole image to its bounds.
        Bitmap src = cachedBitmap == null ? null : cachedBitmap.get();
        if (src != null) {
            destRect.set(0, 0, getWidth(), getHeight());
            return src;
        }
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            // Only a BitmapDrawable is cropped; any other type is drawn by the parent as is.
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();

            // Because the height is passed as the diameter, only a bitmap whose width equals its
            // height skips the crop.
            src = createCircleBitmap(bmp, bmp.getHeight());

            cachedBitmap = new WeakReference<>(src);
            srcRect = new Rect(0, 0, src.getWidth(), src.getHeight());
            // destRect is taken from the view size here and refreshed whenever the cache is reused.
            destRect = new Rect(0, 0, getWidth(), getHeight());
            return src;
        }
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 68926, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap src = getBitmapToDraw();
        if (src != null) {
            // reset clears the SRC_IN xfermode that createCircleBitmap left on the shared paint,
            // so this draw is not masked against the canvas.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(src, srcRect, destRect, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (PatchProxy.proxy(new Object[]{bm}, this, changeQuickRedirect, false, 68927, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // All three setters recycle first, so the old masked copy is never drawn for a new image.
        recycleCachedBitmap();
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 68929, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        recycleCachedBitmap();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 68928, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        recycleCachedBitmap();
        super.setImageResource(resId);
    }
}
