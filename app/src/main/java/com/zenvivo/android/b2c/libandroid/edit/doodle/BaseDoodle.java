/*
 * Base for an overlay item drawn over an image, holding the shared transform state: a center
 * point, a user scale with a minScale floor, a rotation, and the addScale and imageScale factors
 * that map stored coordinates to the screen. Its hit-test, touch, drawing and JSON hooks default
 * to doing nothing or returning false or null, so a subclass overrides only what it supports, as
 * DoodleText does. Gesture code in DoodleText calls into an IDoodleViewHolder, so one must be set
 * through init, setViewHolder or attachViewHolder before touches are handled.
 */
package com.zenvivo.android.b2c.libandroid.edit.doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.zenvivo.android.b2c.libandroid.edit.callback.IDoodleViewHolder;

import org.json.JSONObject;

public class BaseDoodle {

    public static final String KEY_ID = "id";

    public static final String TYPE_DOODLE_TEXT = "doodleText";

    /**
     * Lower bound on scale; scaleBy here and DoodleText.updateScale both clamp to it.
     */
    private static final float DEFAULT_MIN_SCALE = 0.5F;
    protected final Paint paint = new Paint();
    protected Context context;
    protected IDoodleViewHolder viewHolder;
    protected float minScale = DEFAULT_MIN_SCALE;
    protected float scale = 1.0f;
    /**
     * Scale captured when a rotate-handle touch begins; DoodleText.updateScale multiplies it by
     * the touch distance ratio.
     */
    protected float lastScale = 1.0f;
    protected float rotation = 0;
    protected float centerX;
    protected float centerY;
    /**
     * Stored coordinates reach the screen through the ratio imageScale / addScale: moveBy divides
     * a screen delta by that ratio, and DoodleText.draw multiplies the center by it.
     */
    protected float addScale = 1.0f;
    protected float imageScale = 1.0f;
    protected RectF imageRect;
    protected boolean isRotating = false;
    protected boolean isDragging = false;
    /**
     * Touch-to-center distance recorded when a rotate gesture starts, used as the divisor in
     * updateScale.
     */
    protected float lastTouchDistance;
    private boolean selected;

    public BaseDoodle(Context context) {
        this.context = context;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 3 dp at density 1.5 gives
     * 4.5 + 0.5 = 5.
     */
    protected int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void setViewHolder(IDoodleViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * imageScale starts equal to addScale, so until setImageScale changes it a screen delta moves
     * the center one-to-one.
     */
    public void init(IDoodleViewHolder viewHolder, float addScale, float centerX, float centerY) {
        this.viewHolder = viewHolder;
        this.addScale = addScale;
        this.imageScale = addScale;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public void updateScale(float x, float y) {

    }

    protected void attachViewHolder(IDoodleViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    protected void setAddScale(float addScale) {
        this.addScale = addScale;
    }

    public void setImageRect(RectF imageRect) {
        this.imageRect = imageRect;
    }

    public void setImageScale(float imageScale) {
        this.imageScale = imageScale;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    protected void setCenter(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /**
     * Multiplicative and floored at minScale, e.g. scale 0.6 with ds 0.5 gives 0.3, which is
     * raised to 0.5.
     */
    public void scaleBy(float ds) {
        scale *= ds;
        if (scale < minScale) {
            scale = minScale;
        }
    }

    /**
     * Converts a screen delta into stored coordinates, e.g. dx 10 with imageScale 2 and addScale 1
     * moves centerX by 5.
     */
    public void moveBy(float dx, float dy) {
        centerX += dx / imageScale * addScale;
        centerY += dy / imageScale * addScale;
    }

    public float computeAngle(float x, float y) {
        return 0;
    }

    public BaseDoodle copyWithOffset(float y) {
        return null;
    }

    public boolean isTransforming() {
        return false;
    }

    public boolean canRotate() {
        return false;
    }

    public boolean canScale() {
        return false;
    }

    public boolean isInside(RectF baseRect) {
        return false;
    }

    public void draw(Canvas canvas) {

    }

    public JSONObject toJson() {
        return null;
    }

    /**
     * Whether the doodle is kept when the doodles are saved; a plain doodle has nothing to save.
     */
    public boolean isSavable() {
        return false;
    }

    public boolean isEditable() {
        return false;
    }

    public boolean isInRotateArea(float x, float y) {
        return false;
    }

    public boolean isInBody(float x, float y) {
        return false;
    }

    public boolean onTouchDown(float x, float y) {
        return false;
    }

    public void onTouchUp(float x, float y) {

    }

    public boolean onSingleTap(MotionEvent e) {
        return false;
    }

    public boolean isInDeleteArea(float x, float y) {
        return false;
    }

    public boolean isInCopyArea(float x, float y) {
        return false;
    }

    public boolean onScale(float scaleFactor, float scaleTouchX, float sclaeTouchY, float detectorTouchX, float detectorTouchY) {
        return false;
    }

    public boolean onTouchMove(float detectorTouchX, float detectorTouchY, float touchX, float touchY) {
        return false;
    }
}
