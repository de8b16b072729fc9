/*
 * Draws an image clipped to a circle or rounded rectangle, with an optional circular border.
 * onDraw renders the current drawable into a view-sized bitmap and masks it with a shape bitmap
 * from createRoundArea using DST_IN. It keeps the result behind a weak reference so later draws
 * can reuse it. The cached bitmap and the mask are shared state: setting a new image recycles the
 * cached bitmap, while a size or radius change drops both, so the next draw rebuilds them. Methods
 * that draw, build bitmaps or set an image first offer the call to PatchProxy and return its
 * result instead when it reports the call as supported.
 */
package com.evtanix.ifind.istrategymodule.component;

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

import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;

public class RoundImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero selects circle mode (see isCircle); any other value is the x and y corner radius of the
     * rounded rectangle, in pixels.
     */
    private float cornerRadius;
    /**
     * In circle mode this is both the border stroke width and the amount, halved, by which the
     * mask radius is shrunk, so the stroke straddles the mask edge.
     */
    private float borderWidth;
    private int borderColor;
    /**
     * DST_IN keeps the drawn image only where the mask is opaque, scaled by the mask's alpha.
     */
    private Xfermode xfermode;
    private Paint paint;
    /**
     * Held weakly, so the collector may clear it between frames; onDraw then rebuilds it.
     */
    private WeakReference<Bitmap> cachedBitmapRef;
    /**
     * Strongly held and kept across image changes, since only the view size and the radius shape
     * it.
     */
    private Bitmap roundMask;
    private DisplayImageOptions displayOptions;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        this.cornerRadius = 0.0f;
        this.borderWidth = 3.0f;
        this.borderColor = -1052946;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        // The hard-coded defaults above are replaced by XML attributes. The radius is read as a
        // plain float with no unit conversion, while the border width is converted to pixels and
        // falls back to the image_border dimension.
        float defaultBorderWidth = getResources().getDimension(R.dimen.image_border);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Round_Corner_Image);
        this.cornerRadius = typedArray.getFloat(R.styleable.Round_Corner_Image_hx_borderRadius, 0.0f);
        this.borderWidth = typedArray.getDimension(R.styleable.Round_Corner_Image_borderWidth, defaultBorderWidth);
        this.borderColor = typedArray.getInt(R.styleable.Round_Corner_Image_borderColor, 16777212);
        // Recycle only after every attribute has been read from the TypedArray.
        typedArray.recycle();
    }

    public RoundImageView(Context context) {
        this(context, null);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    private void recycleBitmap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Frees the cached bitmap's pixels at once instead of waiting for collection, then clears
        // the reference so the next onDraw rebuilds it from the new drawable; the mask is left in
        // place.
        if (this.cachedBitmapRef != null) {
            Bitmap bmp = this.cachedBitmapRef.get();
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
            this.cachedBitmapRef = null;
        }
    }

    /**
     * Allocates a new view-sized bitmap on each call, draws the drawable into it and then masks
     * it, so the mask must be at least the view's size.
     */
    private Bitmap buildRoundedBitmap() {
        Drawable drawable;
        Bitmap targetBitmap;
        Bitmap result = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63854, new Class[0], Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if ((drawable = getDrawable()) != null) {
            int w = getWidth();
            int h = getHeight();
            if (w != 0 && h != 0) {
                Bitmap cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                this.cachedBitmapRef = new WeakReference<>(cacheBitmap);
                WeakReference<Bitmap> weakReference = this.cachedBitmapRef;
                if (weakReference != null) {
                    targetBitmap = weakReference.get();
                } else {
                    targetBitmap = null;
                }
                if (targetBitmap != null) {
                    Canvas canvas = new Canvas(targetBitmap);
                    // The drawable is stretched to the whole view, ignoring scale type, and keeps
                    // these bounds after this call.
                    drawable.setBounds(0, 0, w, h);
                    drawable.draw(canvas);
                    Bitmap bitmap = this.roundMask;
                    // The mask is built once and reused across rebuilds. A size or radius change
                    // clears it so it is rebuilt here.
                    if (bitmap == null || bitmap.isRecycled()) {
                        this.roundMask = createRoundArea(w, h);
                    }
                    // Mask the drawn content with the rounded shape
                    this.paint.reset();
                    this.paint.setXfermode(this.xfermode);
                    canvas.drawBitmap(this.roundMask, 0.0f, 0.0f, this.paint);
                    // The transfer mode is cleared so the later drawBitmap in onDraw composites
                    // normally.
                    this.paint.setXfermode(null);
                    result = targetBitmap;
                }
            }
        }
        return result;
    }

    private boolean isCircle() {
        return this.cornerRadius == 0.0f;
    }

    /**
     * Paints an opaque shape on a transparent bitmap of the given size. Example in circle mode:
     * width 101, height 80 and border 4 give centre (50, 40) after integer division and radius 40
     * − 2 = 38. The border stroke, 4 wide, then covers 36 to 40 from the centre. In
     * rounded-rectangle mode the shape fills the full size and the border width is not used.
     */
    public Bitmap createRoundArea(int width, int height) {
        Object[] objArr = {new Integer(width), new Integer(height)};
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 63855, clsArr, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Flag 1 is anti-aliasing, which keeps the shape edges smooth.
        Paint paint2 = new Paint(1);
        if (isCircle()) {
            canvas.drawCircle((float) (width / 2), (float) (height / 2), ((float) (Math.min(width, height) / 2)) - (this.borderWidth / 2.0f), paint2);
        } else {
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) width, (float) height), this.cornerRadius, this.cornerRadius, paint2);
        }
        return bitmap;
    }

    /**
     * Replaces ImageView's drawing entirely: super.onDraw is not called, so padding, scale type
     * and the image matrix have no effect.
     */
    @Override // android.widget.ImageView, android.view.View
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 63853, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            Bitmap bitmap = null;
            WeakReference<Bitmap> weakReference = this.cachedBitmapRef;
            if (weakReference != null) {
                bitmap = weakReference.get();
            }
            // Rebuild when the weak reference was never set, was cleared by the collector, or was
            // reset by recycleBitmap or a size or radius change. The result is null while there is
            // no drawable or the view has no size yet, and then nothing is drawn.
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = buildRoundedBitmap();
            }
            if (bitmap != null) {
                // Alpha is restored because setColor with the border colour below also sets the
                // paint's alpha.
                this.paint.setAlpha(255);
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.paint);
                // Only circle mode gets a border; rounded rectangles get none, whatever
                // borderWidth is.
                if (isCircle() && this.borderWidth > 0.0f) {
                    this.paint.setAntiAlias(true);
                    this.paint.setStyle(Paint.Style.STROKE);
                    this.paint.setStrokeWidth(this.borderWidth);
                    this.paint.setColor(this.borderColor);
                    canvas.drawCircle((float) (bitmap.getWidth() / 2), (float) (bitmap.getHeight() / 2), ((float) (Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2)) - (this.borderWidth / 2.0f), this.paint);
                }
            }
        }
    }

    /**
     * Stored for setImageDownloadUrl and must be set before a URL is loaded to apply to it.
     */
    public void setDisplayImageOptions(DisplayImageOptions options) {
        this.displayOptions = options;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (!PatchProxy.proxy(new Object[]{bm}, this, changeQuickRedirect, false, 63856, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            // Each image setter drops the cached bitmap before ImageView takes the new image, so
            // the next draw shows the new content rather than the old frame.
            recycleBitmap();
            super.setImageBitmap(bm);
        }
    }

    public void setImageDownloadUrl(String imgUrl) {
        // A null URL is ignored; otherwise the shared image loader fetches the URL and shows it in
        // this view.
        if (!PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 63860, new Class[]{String.class}, Void.TYPE).isSupported && imgUrl != null) {
            ImageLoader.getInstance().displayImage(imgUrl, this, this.displayOptions);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (!PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 63858, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            recycleBitmap();
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageResource(int resId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 63857, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            recycleBitmap();
            super.setImageResource(resId);
        }
    }

    /**
     * Passing 0 switches to circle mode, which also turns on the border.
     */
    public void setmBorderRadius(float mBorderRadius) {
        // The cached bitmap and mask are dropped so the next draw uses the new radius. It does not
        // trigger a redraw by itself.
        this.cornerRadius = mBorderRadius;
        this.cachedBitmapRef = null;
        this.roundMask = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both bitmaps were built for the old dimensions. They are dropped without being recycled
        // and are rebuilt at the new size on the next draw.
        this.cachedBitmapRef = null;
        this.roundMask = null;
    }
}
