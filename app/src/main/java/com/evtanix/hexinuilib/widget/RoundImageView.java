/*
 * Draws its image clipped to a circle or rounded rectangle, with an optional semi-transparent ring
 * around the circle. onDraw renders the drawable into a view-sized bitmap and masks it with a
 * cached shape bitmap through a DST_IN transfer mode. The result is kept behind a weak reference
 * and reused until it is cleared, collected or recycled. Shape setters and size changes drop both
 * caches, and setting a new image recycles the frame, so the next draw rebuilds from current
 * state.
 */
package com.evtanix.hexinuilib.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;

import java.lang.ref.WeakReference;

/**
 * 圆角图片 绘制圆角图片
 */
public class RoundImageView extends ImageView {
    public static final int START_ANGLE = 30;
    public static final int SWEEP_ANGLE = 120;

    /**
     * Last masked frame, held weakly so the garbage collector may reclaim it, in which case onDraw
     * rebuilds it.
     */
    protected WeakReference<Bitmap> outerBitmapRef;
    /**
     * 外部是否画出圆形 记录在资源文件中 是此属性控制是否显示
     */
    protected boolean showBorder;
    /**
     * 图片边框颜色 当showBorder为true此属性发挥作用
     */
    protected int borderColor;
    /**
     * 图片边框宽 当showBorder为true此属性发挥作用
     */
    protected float borderWidth;
    protected Paint paint;
    /**
     * Border opacity as a percentage, 0-100, converted to 0-255 when drawing.
     */
    private int borderAlpha;
    /**
     * Zero means circular clipping (see isRound); any other value is the corner radius in pixels.
     */
    private float borderRadius;
    /**
     * 显示排名
     */
    protected boolean showRank;
    /**
     * Opaque shape the frame is masked with, reused across rebuilds until clearShapeCache.
     */
    private Bitmap roundMask;
    /**
     * DST_IN keeps destination pixels only where the mask is opaque, so the drawable survives
     * inside the shape and is transparent outside.
     */
    private Xfermode xfermode;

    public RoundImageView(Context context) {
        // The two-argument constructor already sets up the paint and defaults, with no attributes.
        this(context, null);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint = new Paint();
        paint.setAntiAlias(true);
        borderRadius = 0;
        borderWidth = 3;
        borderColor = -1052946;
        showBorder = false;
        borderAlpha = 30;
        showRank = false;
        Resources resources = getResources();
        float defaultSize = resources.getDimension(R.dimen.avatar_image_border_default_size);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImage);

        // Set borderRadius default RoundImageView borderRadius to 0 and pass in zero in view
        // mode (borderRadius =0 mean is round)
        borderRadius = a.getDimension(R.styleable.RoundImage_riBorderRadius, 0);
        borderWidth = a.getDimension(R.styleable.RoundImage_riBorderWidth, defaultSize);
        borderColor =
                a.getColor(R.styleable.RoundImage_riBorderColor,
                        HxThemeManager.getSkinColor(getContext(), R.color.userinfo_avatar_border_color));
        // Percent, default 30, which becomes 76 of 255.
        borderAlpha = a.getInteger(R.styleable.RoundImage_riBorderAlpha, 30);
        //初始化默认值从资源文件中取
        showBorder = a.getBoolean(R.styleable.RoundImage_riShowBorder, false);
        showRank = a.getBoolean(R.styleable.RoundImage_riShowRank, false);
        a.recycle();
    }

    /**
     * Recycles the frame bitmap if it is still held, then forgets it; clearShapeCache only drops
     * the references.
     */
    private void recycleOuterBitmap() {
        if (outerBitmapRef != null) {
            Bitmap bitmap = outerBitmapRef.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            outerBitmapRef  = null;
        }
    }

    public Bitmap createOuterBitmap() {
        Drawable drawable = getDrawable();
        // A bitmap drawable whose bitmap is gone yields no frame, so nothing is drawn.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if(bitmap == null || bitmap.isRecycled()) {
                return null;
            }
        }
        Bitmap drawableBitmap = null;
        if (drawable != null) {
            int width = getWidth();
            int height = getHeight();
            // Before layout the size is zero and no frame is cached, so the next draw tries again.
            if (width != 0 && height != 0) {
                drawableBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                outerBitmapRef =new WeakReference<Bitmap>(drawableBitmap);
                if (drawableBitmap != null && !drawableBitmap.isRecycled()) {
                    Canvas canvas = new Canvas(drawableBitmap);
                    // The drawable is stretched to the full view bounds; scale type and padding
                    // are not applied.
                    drawable.setBounds(0, 0, width, height);
                    drawable.draw(canvas);
                    // The mask is cached; a size, radius or border width change clears it so it
                    // is rebuilt here.
                    if(roundMask==null || roundMask.isRecycled()) {
                        roundMask = createRoundArea(width,height);
                    }
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setXfermode(xfermode);
                    canvas.drawBitmap(roundMask, 0, 0, paint);
                    paint.setXfermode(null);
                }
            }
        }
        return drawableBitmap;
    }

    public Bitmap createRoundArea(int width, int height){
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);

        if (isRound()){
            // The radius shrinks by half the border width so the image edge lies on the middle of
            // the border stroke; a 100×80 view with a 4 px border gives 40 - 2 = 38.
            canvas.drawCircle(width / 2, height / 2, Math.min(width, height) / 2 - borderWidth / 2, paint);
        } else {
            RectF roundRect = new RectF(0, 0, width, height);
            // Both corner radii use borderRadius, and the rectangle fills the whole bitmap with no
            // border inset.
            canvas.drawRoundRect(roundRect, borderRadius, borderRadius, paint);
        }

        return bitmap;
    }

    /**
     * get border color
     */
    public int getBorderColor() {
        return borderColor;
    }

    /**
     * border is create a round?
     */
    public boolean isRound() {
        return (borderRadius == 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // ImageView's own drawing is not called; the view shows only the cached masked frame.
        Bitmap out = outerBitmapRef ==null ? null : outerBitmapRef.get();
        if(out == null || out.isRecycled()) {
            out = createOuterBitmap();
        }
        if (out != null) {
            paint.reset();
            paint.setAntiAlias(true);
            canvas.drawBitmap(out, 0, 0, paint);
            // A border is drawn only for circular clipping, with a positive width and showBorder
            // set.
            if (isRound() && borderWidth > 0 && showBorder) {
                paint.reset();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(borderWidth);
                paint.setColor(borderColor);
                // Percent to 0-255: 30 gives 76.
                paint.setAlpha(borderAlpha * 255 / 100);
                // Replaces the whole flag set with anti-aliasing and bitmap filtering.
                paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

                int width = out.getWidth();
                int height = out.getHeight();
                //绘制圆
                canvas.drawCircle(width / 2, height / 2, Math.min(width, height) / 2 - borderWidth
                        / 2, paint);
            }

        }

    }

    /**
     * 设置外框透明度
     *
     * @param alpha 可选值：[0,100]
     */
    public void setBorderAlpha(int alpha) {
        borderAlpha = alpha;
    }

    /**
     * set image border color
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * Set borderRadius if is not round border
     */
    public void setBorderRadius(int radius) {
        // A change to or from zero switches between circle and rounded rectangle, so the mask must
        // be rebuilt.
        borderRadius = radius;
        clearShapeCache();
    }

    /**
     * set image border width
     */
    public void setBorderWidth(float borderWidth) {
        // The circle mask radius depends on the border width.
        this.borderWidth = borderWidth;
        clearShapeCache();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Mask and frame are sized to the view.
        clearShapeCache();
    }

    /**
     * Drops the cached frame and mask so the next draw rebuilds them for the current shape.
     */
    private void clearShapeCache() {
        outerBitmapRef = null;
        roundMask = null;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The old frame was built from the previous drawable; the mask stays valid because the
        // shape is unchanged.
        recycleOuterBitmap();
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        recycleOuterBitmap();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        recycleOuterBitmap();
        super.setImageResource(resId);
    }
}
