/*
 * Shows a bitmap through three matrices: baseMatrix fits and centers it in the view, suppMatrix
 * carries the user's zoom and pan, and drawMatrix, their product, is what the ImageView draws.
 * Touch events go first to a ScaleGestureDetector for pinch zoom, then to a GestureDetector for
 * double tap, drag and fling. Gestures, size changes and setImageBitmap all end in applyMatrix,
 * which rebuilds drawMatrix and shifts suppMatrix so the image stays centered when smaller than
 * the view and leaves no gap at an edge when larger. Long presses and vertical flings at fitted
 * scale are forwarded to the ImageGestureListener.
 */
package com.evtanix.android.component.supercall.util.imageviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的大图：图片按比例居中显示，双指缩放、双击放大/还原、放大后拖动；长按和未放大时的上下快滑
 * 通过 {@link ImageGestureListener} 回调。
 */
public class BaseZoomableImageView extends ImageView {

    /**
     * Upper bound on suppMatrix's scale, four times the fitted size; pinch also floors it at 1.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    /**
     * When false, updateBaseMatrix never enlarges a bitmap beyond its pixel size.
     */
    private boolean fitScreen = true;
    private ImageGestureListener imageGestureListener;

    public BaseZoomableImageView(Context context) {
        this(context, null);
    }

    public BaseZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes onTouchEvent report the gesture as handled, so the
                // view keeps receiving its later events.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (imageGestureListener != null) {
                    imageGestureListener.onLongPress();
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles: when zoomed, suppMatrix resets to the fitted view; otherwise
                // it doubles around the tap point, keeping that point under the finger before
                // applyMatrix clamps the edges.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging pans only when zoomed; the distances are previous minus current
                // position, so they are negated to move the image with the finger.
                if (getScale() > 1f) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts only at fitted scale and when mostly vertical; e1 is null-checked
                // before start and end Y are compared, and a larger end Y means the finger moved
                // down.
                if (getScale() <= 1f && imageGestureListener != null && e1 != null
                        && Math.abs(velocityY) > Math.abs(velocityX)) {
                    if (e2.getY() > e1.getY()) {
                        imageGestureListener.onSwipeDown();
                    } else {
                        imageGestureListener.onSwipeUp();
                    }
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new total scale to [1, 4] and applies only the ratio needed to reach
                // it: at 3.5 a pinch factor of 1.5 would give 5.25, so the target is 4 and the
                // applied factor about 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setImageGestureListener(ImageGestureListener listener) {
        this.imageGestureListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Platform entry point that always fits the image to the view.
        setImageBitmap(bm, true);
    }

    /**
     * @param fitScreen true 时小图也放大到铺满视图；false 时小图保持原尺寸居中
     */
    public void setImageBitmap(Bitmap bm, boolean fitScreen) {
        this.bitmap = bm;
        this.fitScreen = fitScreen;
        super.setImageBitmap(bm);
        // The user's zoom is reset before the base fit is rebuilt, so a new bitmap starts
        // unzoomed.
        suppMatrix.reset();
        updateBaseMatrix();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /**
     * 释放当前图片。
     */
    public void clear() {
        // Unlike setImageBitmap, this does not rebuild the matrices; the next setImageBitmap does
        // that.
        bitmap = null;
        suppMatrix.reset();
        super.setImageBitmap(null);
    }

    /**
     * 相对于适配显示时的缩放倍数。
     */
    float getScale() {
        // Reads only suppMatrix's X scale, which is the zoom because suppMatrix is only ever
        // reset, scaled equally on both axes or translated.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, which is 0 before layout, so the base matrix is
        // rebuilt once real dimensions arrive.
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Using |= rather than || keeps the gesture detector from being skipped when the scale
        // detector returns true, so both see every event.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Without a bitmap or before layout the base matrix stays identity.
        if (bitmap != null && viewWidth > 0 && viewHeight > 0) {
            // Scale by the tighter axis so the whole bitmap fits: a 2000x1000 bitmap in a
            // 1080x1920 view gives min(0.54, 1.92) = 0.54, and the offsets (0, 690) then center
            // it.
            float scale = Math.min((float) viewWidth / bitmap.getWidth(), (float) viewHeight / bitmap.getHeight());
            if (!fitScreen) {
                scale = Math.min(scale, 1f);
            }
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2f,
                    (viewHeight - bitmap.getHeight() * scale) / 2f);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        if (bitmap != null) {
            // 放大后不让图片边缘离开视图边界
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            // Narrower than the view, the image is centered; wider, a gap at the left or right is
            // closed by moving that edge back to the border, so a left edge at 50 on a 2000px-wide
            // image shifts by -50.
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            // The same rule applied to height and the top and bottom edges.
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            // The correction goes into suppMatrix as well as drawMatrix, so later gestures start
            // from the clamped position.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }
}
