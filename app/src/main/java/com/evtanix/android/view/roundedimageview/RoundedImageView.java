/*
 * Clips the drawing of the image to a rounded rectangle built fresh on every draw from the view's
 * current size and the radius set in code.
 */
package com.evtanix.android.view.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose content is drawn inside a rectangle with rounded corners; a radius of 0
 * draws it square.
 */
public class RoundedImageView extends ImageView {
    private float cornerRadius = 0f;
    /**
     * The path and the rectangle are reused on each draw, so onDraw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A negative radius is treated like 0 and draws without clipping.
        if (cornerRadius <= 0f) {
            super.onDraw(canvas);
            return;
        }
        // Bounds cover the whole view, padding included.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // Restoring to this count lifts the clip before the view draws anything after onDraw.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
