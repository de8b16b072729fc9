/*
 * One Matrix holds where the image sits. resetScale rebuilds it as a centred fit and records
 * fitScale, and each gesture posts a scale or translation onto it and then calls applyMatrix to
 * pull the image back into view. getScale divides the matrix's x scale by fitScale, so the zoom
 * limits are measured against the fitted size rather than raw pixels. A size change or a new
 * drawable resets the matrix and drops any zoom or drag.
 */
package com.evtanix.hexinuilib.component.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for looking at pictures: the image fits the view, pinching zooms it (1x to 4x),
 * a zoomed image can be dragged, a double tap zooms in or back, and a single tap is handed to the
 * SingleOnClickListener.
 */
public class IdeaScaleImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float fitScale = 1f;
    private SingleOnClickListener singleOnClickListener;

    public IdeaScaleImageView(Context context) {
        this(context, null);
    }

    public IdeaScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // The target is clamped before it is applied. For example, at scale 3.5 with
                // factor 1.5 the target 5.25 becomes 4, so the applied factor is 4 / 3.5, about
                // 1.14. Pinching below the fitted size stops at 1.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleOnClickListener != null) {
                    singleOnClickListener.onSingleClick(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoomed image goes back to 1x: at scale 2.5 the factor is 0.4. Otherwise it
                // doubles around the tap point, and applyMatrix then re-centres any side that
                // still fits.
                float factor = getScale() > 1f ? 1f / getScale() : DOUBLE_TAP_SCALE;
                matrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so they are
                // negated to move the image with the finger. applyMatrix then undoes any movement
                // along a side that fits the view.
                matrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setSingleOnClickListener(SingleOnClickListener listener) {
        this.singleOnClickListener = listener;
    }

    /** Zoom relative to the fitted size: 1 when the image just fits. */
    public float getScale() {
        // The matrix only ever gets uniform scales and translations, so MSCALE_X alone gives the
        // zoom.
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X] / fitScale;
    }

    /** The image's bounds on the view after zooming and dragging. */
    public RectF getMatrixRectF() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            // The drawable's own size, mapped through the matrix, gives its on-screen rectangle.
            // Without a drawable the rectangle stays empty at 0,0.
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    /** Back to the image fitted and centred in the view. */
    public void resetScale() {
        Drawable d = getDrawable();
        int w = getWidth();
        int h = getHeight();
        matrix.reset();
        // With no drawable, no size yet, or a drawable without an intrinsic size, the image is
        // left unscaled and fitScale is 1.
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            fitScale = 1f;
            setImageMatrix(matrix);
            return;
        }
        // For example, a 1000 x 500 image in a 500 x 500 view gives min(0.5, 1.0) = 0.5. It is
        // drawn 500 x 250 and shifted down by 125.
        fitScale = Math.min((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight());
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((w - d.getIntrinsicWidth() * fitScale) / 2, (h - d.getIntrinsicHeight() * fitScale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // also called from the super constructor, before the matrix exists
        if (matrix != null) {
            resetScale();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // fitScale depends on the view size, so the fit is recomputed.
        resetScale();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors get every event. Returning true keeps the rest of the gesture coming to
        // this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** Keeps the image from leaving gaps at an edge it covers, and centred along a side it does not fill. */
    private void applyMatrix() {
        RectF rect = getMatrixRectF();
        float dx = 0;
        float dy = 0;
        // For example, a 300 px wide image in a 500 px view with centreX 200 gets dx = 50. A wider
        // image whose left edge sits at 20 gets dx = -20, which brings that edge flush.
        if (rect.width() <= getWidth()) {
            dx = getWidth() / 2f - rect.centerX();
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = getHeight() / 2f - rect.centerY();
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
