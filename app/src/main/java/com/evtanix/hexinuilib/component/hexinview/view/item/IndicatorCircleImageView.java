/*
 * Draws its image as a circle. The current BitmapDrawable's bitmap is cropped to a centred square,
 * masked to a circle in a new ARGB_8888 bitmap, and scaled onto the view bounds in onDraw. The
 * masked bitmap is built lazily on the first draw after an image change and held through a weak
 * reference, together with the source and destination rects computed at that time. Each setImage*
 * override drops the cache first so that the next draw rebuilds it from the new drawable. When the
 * drawable is not a BitmapDrawable, drawing falls back to the plain ImageView path.
 */
package com.evtanix.hexinuilib.component.hexinview.view.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * 显示圆形图片，图片居中裁剪为正方形，圆外的部分显示透明
 */
public class IndicatorCircleImageView extends IndicatorImageView{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held weakly so the circle bitmap can be reclaimed; once cleared, getBitmapToDraw rebuilds it
     * on the next draw.
     */
    private WeakReference<Bitmap> cachedBitmap;
    /**
     * Set together with the cache: srcRect covers the whole circle bitmap, and dstRect covers the
     * view size measured at build time.
     */
    private Rect srcRect,dstRect;
    /**
     * Shared by building and drawing; createCircleBitmap leaves a SRC_IN xfermode on it, which
     * onDraw clears with reset.
     */
    private Paint paint = new Paint();

    public IndicatorCircleImageView(Context context) {
        super(context);
    }

    public IndicatorCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Recycles the circle bitmap this view created and clears the reference, so the next draw
     * rebuilds the circle from the new image.
     */
    private void recycleCachedBitmap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cachedBitmap != null) {
            Bitmap bitmap = cachedBitmap.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            cachedBitmap = null;
        }
    }

    /**
     * Example: a 200x100 bitmap with radius 100 is cut to the 100x100 square starting at x=50,
     * y=0, and a circle of diameter 100 is then drawn as the mask. The radius only decides whether
     * cropping is needed.
     */
    private Bitmap createCircleBitmap(Bitmap bitmap, int radius) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(radius)}, this, changeQuickRedirect, false, 54238, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int min = Math.min(width, height);
        if (bitmap.getWidth() != radius || bitmap.getHeight() != radius) {
            bitmap = Bitmap.createBitmap(bitmap, width / 2 - min / 2, height / 2 - min / 2, min, min);
        }

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // Clears the output to fully transparent so pixels outside the circle stay clear.
        canvas.drawARGB(0, 0, 0, 0);
        // This colour never shows in the result; SRC_IN uses only the circle's coverage as the
        // mask.
        paint.setColor(Color.parseColor("#BAB399"));
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                bitmap.getWidth() / 2, paint);
        // With SRC_IN the bitmap is kept only where the circle was painted, so every pixel outside
        // it stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    private Bitmap getBitmapToDraw() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54237, new Class[0], Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap bitmap = null;
        // 优先从缓存中获取
        bitmap = cachedBitmap == null ? null : cachedBitmap.get();
        if (bitmap != null) {
            return bitmap;
        }

        // Non-bitmap drawables are not converted; null is returned, and onDraw then uses normal
        // ImageView drawing.
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Passes the height as the radius, so a square bitmap is used without cropping.
            bitmap = createCircleBitmap(bitmap,bitmap.getHeight());
            cachedBitmap = new WeakReference<Bitmap>(bitmap);
            srcRect = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
            // The view size is captured here and is recomputed only when the cache is rebuilt
            // after an image change.
            dstRect = new Rect(0,0,getWidth(),getHeight());
            return bitmap;
        }
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 54232, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap bitmapToDraw = getBitmapToDraw();
        if (bitmapToDraw != null) {
            // reset drops the SRC_IN xfermode left by createCircleBitmap, so the circle bitmap is
            // drawn with normal blending.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmapToDraw, srcRect, dstRect, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void setData(Object values) {
        if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 54239, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setData(values);

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (PatchProxy.proxy(new Object[]{bm}, this, changeQuickRedirect, false, 54233, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cache is released before the new image is installed, so the next onDraw builds the
        // circle from the new image.
        recycleCachedBitmap();
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageResource(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 54234, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        recycleCachedBitmap();
        super.setImageResource(resId);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 54235, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        recycleCachedBitmap();
        super.setImageDrawable(drawable);
    }
}
