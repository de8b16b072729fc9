/*
 * Draws its image clipped to a circle, or to a rounded rectangle when borderRadius is non-zero,
 * and adds a stroked border around circles. onDraw reuses a weakly held rendered bitmap. When that
 * bitmap is gone, getRoundedBitmap draws the drawable at view size and masks it with DST_IN
 * against the opaque shape from createRoundArea, which is kept in maskBitmap. The setImage methods
 * recycle the rendered bitmap so the next draw shows the new content, while size changes and
 * setmBorderRadius drop both bitmaps so they are rebuilt for the new geometry. Images can also be
 * loaded by URL through Universal Image Loader, using options set beforehand.
 */
package com.evtanix.android.component.supercall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evtanix.android.component.supercall.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;

public class RoundImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero selects circular clipping (see isCircle); any other value is the corner radius in
     * pixels for both axes.
     */
    private float borderRadius = 0.0f;
    /**
     * Stroke width of the circular border; it also shrinks the circle mask by half its value.
     */
    private float borderWidth = 3.0f;
    private int borderColor = -1052946;
    /**
     * Rendered, clipped image, held weakly, so it may be collected between frames and then rebuilt
     * in onDraw.
     */
    private WeakReference<Bitmap> cachedBitmap;
    private DisplayImageOptions displayOptions;
    /**
     * Opaque shape for the current size and radius; it lasts across image changes and is rebuilt
     * when null or recycled.
     */
    private Bitmap maskBitmap;
    private Paint paint;
    /**
     * DST_IN keeps the pixels already drawn only where the mask drawn on top is opaque.
     */
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public RoundImageView(Context context) {
        this(context, null);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        float Default_BorderWidth = getResources().getDimension(R.dimen.global_2);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Round_Corner_Image);
        // The radius is read as a plain float rather than a dimension, so it is in pixels with no
        // density scaling. The width defaults to the global_2 dimension.
        this.borderRadius = array.getFloat(R.styleable.Round_Corner_Image_hx_borderRadius, 0.0f);
        this.borderWidth = array.getDimension(R.styleable.Round_Corner_Image_borderWidth, Default_BorderWidth);
        this.borderColor = array.getInt(R.styleable.Round_Corner_Image_borderColor, 16777212);
        array.recycle();
    }

    private void recycleCachedBitmap() {
        // Recycles the rendered bitmap and forgets it, so the next onDraw draws the new image. The
        // mask is kept because the size has not changed.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36076, new Class[0], Void.TYPE).isSupported && this.cachedBitmap != null) {
            Bitmap old = this.cachedBitmap.get();
            if (old != null && !old.isRecycled()) {
                old.recycle();
            }
            this.cachedBitmap = null;
        }
    }

    private Bitmap getRoundedBitmap() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36071, new Class[0], Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Drawable drawable = getDrawable();
        // Returns null when there is no drawable or the view has no size yet, and onDraw then
        // draws nothing.
        if (drawable == null) {
            return null;
        }
        int dw = getWidth();
        int dh = getHeight();
        if (dw == 0 || dh == 0) {
            return null;
        }
        this.cachedBitmap = new WeakReference<>(Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888));
        Bitmap dest = this.cachedBitmap.get();
        if (dest == null) {
            return null;
        }
        Canvas canvas = new Canvas(dest);
        // The drawable is stretched to the full view bounds, so neither its aspect ratio nor the
        // view's scale type affects the result.
        drawable.setBounds(0, 0, dw, dh);
        drawable.draw(canvas);
        // The mask is built once for the size at that time and reused afterwards; a size or
        // radius change clears it so it is rebuilt here.
        if (this.maskBitmap == null || this.maskBitmap.isRecycled()) {
            this.maskBitmap = createRoundArea(dw, dh);
        }
        // Reset clears the stroke style, color and alpha that the border drawing in onDraw left on
        // the shared paint, before the mask pass.
        this.paint.reset();
        this.paint.setXfermode(this.xfermode);
        canvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, this.paint);
        this.paint.setXfermode(null);
        return dest;
    }

    private boolean isCircle() {
        return this.borderRadius == 0.0f;
    }

    public Bitmap createRoundArea(int width, int height) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 36072, new Class[]{Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Bitmap maskBitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Flag 1 turns on anti-aliasing. The default black color makes the shape fully opaque,
        // which DST_IN needs in order to keep the image.
        Paint paint2 = new Paint(1);
        Canvas canvasTemp = new Canvas(maskBitmap2);
        if (isCircle()) {
            // Halves are taken in integers, then the radius is cut by half the border width: 100
            // by 80 with borderWidth 4 gives centre (50, 40) and radius 38.
            canvasTemp.drawCircle((float) (width / 2), (float) (height / 2), ((float) (Math.min(width, height) / 2)) - (this.borderWidth / 2.0f), paint2);
        } else {
            // The rounded rectangle covers the whole bitmap; no border is drawn for this shape.
            canvasTemp.drawRoundRect(new RectF(0.0f, 0.0f, (float) width, (float) height), this.borderRadius, this.borderRadius, paint2);
        }
        return maskBitmap2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Bitmap roundBmp = null;
        // super.onDraw is never called, so only the rounded bitmap and the border appear.
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 36070, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            if (this.cachedBitmap != null) {
                roundBmp = this.cachedBitmap.get();
            }
            // The rounded bitmap is rebuilt only when the cached one has been collected, recycled
            // or dropped by a size or radius change.
            if (roundBmp == null || roundBmp.isRecycled()) {
                roundBmp = getRoundedBitmap();
            }
            if (roundBmp != null) {
                // Alpha is reset to full because an earlier frame's border may have left
                // borderColor's alpha on the shared paint.
                this.paint.setAlpha(255);
                canvas.drawBitmap(roundBmp, 0.0f, 0.0f, this.paint);
                if (isCircle() && this.borderWidth > 0.0f) {
                    this.paint.setAntiAlias(true);
                    this.paint.setStyle(Paint.Style.STROKE);
                    this.paint.setStrokeWidth(this.borderWidth);
                    this.paint.setColor(this.borderColor);
                    int width = roundBmp.getWidth();
                    int height = roundBmp.getHeight();
                    // Same centre and radius as the mask, so with radius 38 and width 4 the stroke
                    // covers radii 36 to 40, which is the outer band of the clipped image out to
                    // the view's shorter half-size.
                    canvas.drawCircle((float) (width / 2), (float) (height / 2), ((float) (Math.min(width, height) / 2)) - (this.borderWidth / 2.0f), this.paint);
                }
            }
        }
    }

    public void setDisplayImageOptions(DisplayImageOptions options) {
        // Used only by later setImageDownloadUrl calls, so set it before them.
        this.displayOptions = options;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (!PatchProxy.proxy(new Object[]{bm}, this, changeQuickRedirect, false, 36073, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            recycleCachedBitmap();
            super.setImageBitmap(bm);
        }
    }

    public void setImageDownloadUrl(String imgUrl) {
        if (!PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 36077, new Class[]{String.class}, Void.TYPE).isSupported && imgUrl != null) {
            // A null URL is ignored; otherwise the loader fills this view asynchronously with the
            // stored options.
            ImageLoader.getInstance().displayImage(imgUrl, this, this.displayOptions);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (!PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 36075, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            recycleCachedBitmap();
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageResource(int resId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 36074, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            recycleCachedBitmap();
            super.setImageResource(resId);
        }
    }

    public void setmBorderRadius(float mBorderRadius) {
        // Drops both cached bitmaps without recycling them or invalidating the view, so the new
        // shape shows at the next draw; 0 switches to circle mode.
        this.borderRadius = mBorderRadius;
        this.cachedBitmap = null;
        this.maskBitmap = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both bitmaps were built for the old size, so they are dropped and rebuilt on the next
        // draw.
        this.cachedBitmap = null;
        this.maskBitmap = null;
    }
}
