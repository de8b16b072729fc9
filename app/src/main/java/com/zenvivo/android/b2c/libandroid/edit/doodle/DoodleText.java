/*
 * Text watermark doodle: draws a rotated, scaled label with an optional rounded background, plus a
 * border and three corner handle icons while selected, and interprets its own touches. draw is the
 * hub: it recomputes the screen center (screenX, screenY) from the stored center and imageRect and
 * refits textRect around the measured text, and the hit tests read those cached values, so they
 * reflect the last drawn frame. onTouchDown picks rotating when the bottom-right handle is hit and
 * dragging when the body is hit, onTouchMove applies that choice and has the view holder redraw,
 * and onSingleTap routes top-right taps to delete and bottom-left taps to copy.
 */
package com.zenvivo.android.b2c.libandroid.edit.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.zenvivo.android.b2c.libandroid.base.util.HXImageUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TextDoodle
 * 单击时内部拦截处理句柄区域内的删除、复制。
 */
public class DoodleText extends BaseDoodle {

    /**
     * 内容
     */
    private String text;

    /**
     * 文字内容的位置和大小
     */
    private final Rect textBounds = new Rect();

    /**
     * 文字的大小
     */
    private float textSize;

    /**
     * 矩形框区域
     */
    private RectF textRect;

    /**
     * 边框的大小
     */
    private int borderWidth = 2;

    /**
     * 未选中的时候不显示边框
     */
    private boolean hideWhenUnselected = true;

    /**
     * 边框的颜色
     */
    private int borderColor = Color.parseColor("#dddddd");

    /**
     * 边距的大小 默认8dp
     */
    private float padding;

    /**
     * 句柄的区域
     */
    private RectF handleRect;

    /**
     * 句柄的大小 默认24dp
     */
    private int handleSize;


    private int backgroundColor = Color.parseColor("#CCffffff");

    private boolean showBackground = true;

    private int textColor = Color.parseColor("#ff801a");

    /**
     * Rotation and touch angle captured by onTouchDown when a rotate gesture starts.
     */
    private float startRotation;
    private float touchStartAngle;

    /**
     * Screen position of the label center, rewritten by each draw.
     */
    private float screenX;
    private float screenY;
    /**
     * The top icon sits at the top-right (delete) corner, bottomLeft at the copy corner and
     * bottomRight at the rotate corner; a null icon is not drawn.
     */
    private Bitmap topIcon;
    private Bitmap bottomLeftIcon;
    private Bitmap bottomRightIcon;

    private boolean enabled = true;

    public DoodleText(@NonNull Context context) {
        super(context);
        initDefaults();
    }

    /**
     * Reads the keys toJson writes; missing numbers come back as NaN from optDouble and a missing
     * text as an empty string, which draw replaces. doodleScale goes through scaleBy, so it
     * multiplies the initial 1.0 and values below minScale are raised to it. imageRect and the
     * view holder are not set here and must be supplied before draw or gestures.
     */
    public static DoodleText fromJson(Context context, JSONObject object) {
        DoodleText doodleText = new DoodleText(context);
        doodleText.setText(object.optString("text"));
        doodleText.setTextSize((float) object.optDouble("textSize"));
        doodleText.setRotation((float) object.optDouble("rotateAngle"));
        doodleText.setCenter((float) object.optDouble("centerX"), (float) object.optDouble("centerY"));
        doodleText.setImageScale((float) object.optDouble("imageScale"));
        doodleText.scaleBy((float) object.optDouble("doodleScale"));
        doodleText.setAddScale((float) object.optDouble("addScale"));
        return doodleText;
    }

    /**
     * Runs inside draw's translated and rotated canvas, so each handle is a handleSize square
     * centered on a textRect corner and turns with the label. The one handleRect is reused,
     * changing only the edges that move: bottom-right, then top-right, then bottom-left, matching
     * the rotate, delete and copy hit tests.
     */
    private void drawHandles(Canvas canvas) {
        if (!isSelected()) {
            return;
        }
        RectF baseRectF = this.textRect;

        RectF handleRect = (this.handleRect);
        int handleHalf = handleSize;

        {
            handleRect.left = baseRectF.right - handleHalf * 0.5F;
            handleRect.right = handleRect.left + handleHalf;
            handleRect.top = baseRectF.bottom - handleHalf * 0.5F;
            handleRect.bottom = handleRect.top + handleHalf;

            Bitmap icon = bottomRightIcon;
            if (icon != null) {
                canvas.drawBitmap(icon, null, handleRect, paint);
            }

            handleRect.top = baseRectF.top - handleHalf * 0.5F;
            handleRect.bottom = handleRect.top + handleHalf;
            Bitmap icon_ = topIcon;
            if (icon_ != null) {
                canvas.drawBitmap(icon_, null, handleRect, paint);
            }

            handleRect.left = baseRectF.left - handleHalf * 0.5F;
            handleRect.right = handleRect.left + handleHalf;
            handleRect.top = baseRectF.bottom - handleHalf * 0.5F;
            handleRect.bottom = handleRect.top + handleHalf;

            Bitmap icon__ = bottomLeftIcon;
            if (icon__ != null) {
                canvas.drawBitmap(icon__, null, handleRect, paint);
            }

        }
    }

    /**
     * The background fills whenever showBackground is on unless the label is unselected and
     * hideWhenUnselected is set; the border is stroked only while selected.
     */
    private void drawFrame(Canvas canvas) {
        if (hideWhenUnselected && !isSelected()) {
            return;
        }
        if (showBackground) {
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(textRect, 4, 4, paint);
        }
        if (isSelected()) {
            paint.setStrokeWidth(2);
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(textRect, 4, 4, paint);
        }
    }

    /**
     * Draws at x 0, relying on the centered alignment and size that draw has just put on the
     * shared paint, so it is only valid inside draw.
     */
    private void drawText(Canvas canvas, float textYOffset) {
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, 0, textYOffset, paint);
    }

    /**
     * Sets a starting tilt of -35 degrees and density-based sizes; with a null context it returns
     * early and textRect and handleRect stay null, though draw and the hit tests need them.
     */
    private void initDefaults() {
        if (context == null) {
            return;
        }
        rotation = -35f;
        textSize = dpToPx(context, 16);
        textRect = new RectF();
        padding = dpToPx(context, 8);
        handleSize = dpToPx(context, 24);
        handleRect = new RectF();
    }


    /**
     * Scale follows the ratio of the current touch distance from the center to the one recorded by
     * isInRotateArea, e.g. lastScale 1, start distance 100 and current distance 150 give 1.5;
     * touches within 30 px of the center leave scale unchanged.
     */
    @Override
    public void updateScale(float x, float y) {
        float t = (float) Math.sqrt(Math.pow(x - screenX, 2) + Math.pow(y - screenY, 2));
        if (t < 30) {
            return;
        }
        this.scale = lastScale * t / lastTouchDistance;
        if (scale < minScale) {
            scale = minScale;
        }
    }

    public String getText() {
        return text;
    }

    public float getTextSize() {
        return textSize;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBottomLeftIcon(Bitmap bottomLeftIcon) {
        this.bottomLeftIcon = bottomLeftIcon;
    }

    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
    }

    public void setTopIcon(Bitmap topIcon) {
        this.topIcon = topIcon;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHandleSize(int handleSize) {
        this.handleSize = handleSize;
    }

    public void setBottomRightIcon(Bitmap bottomRightIcon) {
        this.bottomRightIcon = bottomRightIcon;
    }

    public void setHideWhenUnselected(boolean hideWhenUnselected) {
        this.hideWhenUnselected = hideWhenUnselected;
    }


    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public boolean isSavable() {
        return true;
    }

    /**
     * The center is divided by addScale before writing. JSONObject.put rejects NaN and infinite
     * doubles, so a NaN field or an addScale of 0 makes this return null rather than a partial
     * object.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(BaseDoodle.KEY_ID, TYPE_DOODLE_TEXT);
            jo.put("textSize", getTextSize());
            jo.put("imageScale", imageScale);
            jo.put("addScale", addScale);
            jo.put("doodleScale", scale);
            jo.put("rotateAngle", rotation);
            jo.put("centerX", centerX / addScale);
            jo.put("centerY", centerY / addScale);

            jo.put("text", text);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jo;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * Angle of the touch around the screen center cached by the last draw; onTouchMove turns
     * changes in it into rotation.
     */
    @Override
    public float computeAngle(float x, float y) {
        return HXImageUtil.angleBetween(screenX, screenY, x, y);
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Places the copy one label height plus y away along the label's own downward axis, shifting
     * the center by minus v times sin in x and v times cos in y. For rotations strictly between
     * -270 and -90 degrees xDirection flips that shift, which keeps it downward on screen: at
     * -180, cos is -1 and the flip makes the y shift +v. At the default -35, rotation + 360 is
     * 325, so no flip. Bitmaps, imageRect and the view holder are shared by reference, and the
     * copy's hit tests stay false until it is drawn.
     */
    @Override
    public BaseDoodle copyWithOffset(float y) {
        double cos = Math.cos(Math.toRadians(rotation));
        double sin = Math.sin(Math.toRadians(rotation));

        double v = textRect.height() + y;
        DoodleText copy = new DoodleText(context);
        copy.setText(text);
        copy.setTextSize(textSize);
        copy.scaleBy(scale);
        copy.setRotation(rotation);
        int xDirection = rotation + 360 > 90 && rotation + 360 < 270 ? -1 : 1;
        copy.setCenter((float) (centerX - v * sin * xDirection), (float) (centerY + v * cos * xDirection));
        copy.attachViewHolder(viewHolder);
        copy.setAddScale(addScale);
        copy.setImageScale(imageScale);
        copy.setImageRect(imageRect);

        copy.setBottomLeftIcon(bottomLeftIcon);
        copy.setTopIcon(topIcon);
        copy.setBottomRightIcon(bottomRightIcon);

        copy.setBackgroundColor(backgroundColor);
        copy.setBorderColor(borderColor);
        copy.setTextColor(textColor);
        copy.setBorderWidth(borderWidth);
        copy.setHandleSize(handleSize);
        copy.setEnabled(enabled);
        copy.setHideWhenUnselected(hideWhenUnselected);
        return copy;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public void draw(Canvas canvas) {
        // The replacement is stored in the field, so getText and toJson afterwards return the
        // placeholder prompt.
        if (TextUtils.isEmpty(text)) {
            text = "请输入水印内容";
        }
        // Stored-to-screen ratio, e.g. imageScale 1.5 with addScale 3 gives 0.5; the font size
        // then becomes, say, 48 times scale 1.2 times 0.5 = 28.8.
        float downScale = imageScale / addScale;

        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize * scale * downScale);
        paint.setTextAlign(Paint.Align.CENTER);
        String processText = text + "";
        // Measuring uses a copy with spaces swapped for i, so spaces, which have no ink, still
        // count toward the measured width.
        final String temp = processText.replaceAll(" ", "i");
        Paint.FontMetrics metrics = paint.getFontMetrics();
        paint.getTextBounds(temp, 0, temp.length(), textBounds);

        // Baseline offset that centers the font's full height on y 0, e.g. top -30 and bottom 8
        // give 19 - 8 = 11.
        float textOffsetY = (metrics.bottom - metrics.top) / 2 - metrics.bottom;
        screenX = centerX * downScale + imageRect.left;
        screenY = centerY * downScale + imageRect.top;
        // Translate then rotate so the label is laid out around a local origin; the two calls at
        // the end undo them in reverse order so later drawing on this canvas is unaffected.
        canvas.translate(screenX, screenY);

        canvas.rotate(rotation, 0, 0);

        // textRect lives in the rotated local frame: the measured bounds plus padding on every
        // side, horizontally centered on 0, then shifted so its vertical center is 0 too; the same
        // shift is applied to the baseline so the text stays inside the box.
        textRect.left = -textBounds.width() * 0.5f - padding;
        textRect.right = textRect.left + textBounds.width() + padding * 2;
        textRect.bottom = textOffsetY + textBounds.bottom + padding;
        textRect.top = textOffsetY + textBounds.top - padding;
        final float textBorderYOffset = -textRect.centerY();
        textRect.offset(0, textBorderYOffset);

        drawFrame(canvas);
        drawText(canvas, textOffsetY + textBorderYOffset);
        drawHandles(canvas);

        canvas.rotate(-rotation, 0, 0);
        canvas.translate(-screenX, -screenY);
    }

    @Override
    public boolean isTransforming() {
        return isRotating || isDragging;
    }

    /**
     * Compares the stored center, not screen coordinates, against the given rect's width and
     * height, so only its size matters and the edges count as inside.
     */
    @Override
    public boolean isInside(RectF imageRect) {
        return centerX <= imageRect.width() && centerX >= 0 && centerY <= imageRect.height() && centerY >= 0;
    }

    /**
     * 是否在复制区域
     * 以左下角那个句柄为区域。
     */
    @Override
    public boolean isInCopyArea(float x, float y) {
        // A zero-sized textRect means the label has not been drawn, so no handle position is
        // known.
        if (textRect.width() == 0 || textRect.height() == 0) {
            return false;
        }
        double cos = Math.cos(Math.toRadians(rotation));
        double sin = Math.sin(Math.toRadians(rotation));

        // Walks from the screen center half the width back along the rotated x axis and half the
        // height along the rotated y axis to the bottom-left corner, then tests an axis-aligned
        // handleSize square around it.
        float left = (float) (screenX - textRect.width() * 0.5f * cos);
        float top = (float) (screenY - textRect.width() * 0.5f * sin);

        left = (float) (left - (textRect.height() / 2) * sin);
        top = (float) (top + (textRect.height() / 2) * cos);

        return x >= left - handleSize * 0.5f && x <= left + handleSize * 0.5f
                && y >= top - handleSize * 0.5f && y <= top + handleSize * 0.5f;


    }

    /**
     * 判断删除
     * 以右上角为区域。
     */
    @Override
    public boolean isInDeleteArea(float x, float y) {

        if (textRect.width() == 0 || textRect.height() == 0) {
            return false;
        }
        double cos = Math.cos(Math.toRadians(rotation));
        double sin = Math.sin(Math.toRadians(rotation));

        // Same walk as the copy test but to the top-right corner: half the width forward along the
        // rotated x axis and half the height against the rotated y axis.
        float right = (float) (screenX + textRect.width() * 0.5f * cos);
        float top = (float) (screenY + textRect.width() * 0.5f * sin);

        right = (float) (right + (textRect.height() / 2) * sin);
        top = (float) (top - (textRect.height() / 2) * cos);

        return x >= right - handleSize * 0.5f && x <= right + handleSize * 0.5f
                && y >= top - handleSize * 0.5f && y <= top + handleSize * 0.5f;

    }

    /**
     * 判断旋转
     * 以右下角为区域。
     */
    @Override
    public boolean isInRotateArea(float x, float y) {
        // Tests the bottom-right corner; unlike the other hit tests, a hit also records
        // lastTouchDistance and lastScale as the base for updateScale.
        double cos = Math.cos(Math.toRadians(rotation));
        double sin = Math.sin(Math.toRadians(rotation));

        float right = (float) (screenX + textRect.width() * 0.5f * cos);
        float bottom = (float) (screenY + textRect.width() * 0.5f * sin);

        right = (float) (right - (textRect.height() / 2) * sin);
        bottom = (float) (bottom + (textRect.height() / 2) * cos);

        final boolean isInRoateArea = x >= right - handleSize * 0.5f && x <= right + handleSize * 0.5f
                && y >= bottom - handleSize * 0.5f && y <= bottom + handleSize * 0.5f;
        if (isInRoateArea) {
            lastTouchDistance = (float) Math.sqrt(Math.pow(x - screenX, 2) + Math.pow(y - screenY, 2));
            lastScale = scale;
        }
        return isInRoateArea;
    }

    /**
     * 判断body
     */

    @Override
    public boolean isInBody(float x, float y) {
        if (textRect.width() == 0 || textRect.height() == 0) {
            return false;
        }
        // textHeight holds half the height; A, B, C and D are the bottom-right, top-right,
        // top-left and bottom-left corners rotated around the screen center.
        float textHeight = textRect.height() / 2;
        {
            // 设A(x1, y1),B(x2, y2),C(x3, y3),D(x4, y4)
            float x1, y1, x2, y2, x3, y3, x4, y4;
            double cos = Math.cos(Math.toRadians(rotation));
            double sin = Math.sin(Math.toRadians(rotation));
            // A
            x1 = (float) (screenX + (textRect.width() * 0.5f) * cos - textHeight * sin);
            y1 = (float) (screenY + (textRect.width() * 0.5f) * sin + textHeight * cos);
            // B
            x2 = (float) (screenX + (textRect.width() * 0.5f) * cos + textHeight * sin);
            y2 = (float) (screenY + (textRect.width() * 0.5f) * sin - textHeight * cos);
            // C
            x3 = (float) (screenX - (textRect.width() * 0.5f) * cos + textHeight * sin);
            y3 = (float) (screenY - (textRect.width() * 0.5f) * sin - textHeight * cos);
            //D
            x4 = (float) (screenX - (textRect.width() * 0.5f) * cos - textHeight * sin);
            y4 = (float) (screenY - (textRect.width() * 0.5f) * sin + textHeight * cos);

            // 判断点是否在AB、CD两条边之间
            float left = (crossProduct(x1, y1, x2, y2, x, y)) * (crossProduct(x3, y3, x4, y4, x, y));
            // 判断点是否在BC、DA两条边之间
            float right = (crossProduct(x2, y2, x3, y3, x, y)) * (crossProduct(x4, y4, x1, y1, x, y));
            // A point lies between two opposite edges when its cross products against them share a
            // sign, so two non-negative products mean inside or on the border, whichever way the
            // corners wind.
            if (left >= 0 && right >= 0) {
                // 矩形内部
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean onTouchDown(float x, float y) {
        if (!isEditable()) {
            return false;
        }
        if (!isSelected()) {
            return false;
        }
        // The rotate handle is checked before the body because it overlaps the body's corner;
        // isInRotateArea also records the scale baseline.
        if (canRotate()) {
            isRotating = isInRotateArea(x, y);
            if (isRotating) {
                // During the move rotation is startRotation plus the change in touch angle, e.g.
                // start -35 with angle 10 moving to 40 gives -5.
                touchStartAngle = HXImageUtil.angleBetween(screenX, screenY, x, y);
                startRotation = rotation;
            }
        }

        if (!isRotating) {
            isDragging = isInBody(x, y);
        }
        return isRotating || isDragging;
    }

    @Override
    public boolean onScale(float scaleFactor, float scaleTouchX, float sclaeTouchY, float detectorTouchX, float detectorTouchY) {

        // Pinch scaling needs the host's permission, so the view holder must be non-null here; the
        // change is reported through notifyDoodleRotate.
        if (viewHolder.canScaleDoodleWhenSelected() && isEditable() && isSelected()) {
            scaleBy(scaleFactor);
            viewHolder.refreshDoodle();
            viewHolder.notifyDoodleRotate();
            return true;
        }

        return false;
    }

    @Override
    public boolean onTouchMove(float detectorTouchX, float detectorTouchY, float touchX, float touchY) {
        if (!isEditable() || !isSelected()) {
            return false;
        }
        if (isRotating) {
            float newAngle = computeAngle(touchX, touchY);
            setRotation(newAngle - touchStartAngle + startRotation);
            if (viewHolder.canScaleDoodleWhenRotate()) {
                updateScale(touchX, touchY);
            }
            viewHolder.refreshDoodle();
            viewHolder.notifyDoodleRotate();
            return true;
        }
        if (isDragging) {
            // Each axis of the move is zeroed when the finger is within half the label height of
            // that view edge and still heading toward it, e.g. width 1080, touchX 1070 and half
            // height 20 leave a gap of 10, so a positive dx becomes 0; the finger's position is
            // tested, not the label's.
            float halfTextHeight = textRect.height() / 2;
            if (touchX < halfTextHeight && detectorTouchX < 0) {
                detectorTouchX = 0;
            }
            if (viewHolder.getViewWidth() - touchX < halfTextHeight && detectorTouchX > 0) {
                detectorTouchX = 0;
            }
            if (touchY < halfTextHeight && detectorTouchY < 0) {
                detectorTouchY = 0;
            }
            if (viewHolder.getViewHeight() - touchY < halfTextHeight && detectorTouchY > 0) {
                detectorTouchY = 0;
            }
            moveBy(detectorTouchX, detectorTouchY);
            viewHolder.refreshDoodle();
            viewHolder.notifyDoodleDrag();
            return true;
        }
        return false;
    }

    @Override
    public boolean onSingleTap(MotionEvent e) {
        if (!isEditable() || !isSelected()) {
            return false;
        }
        // Delete is tested before copy, so where the two handle squares overlap on a small label
        // delete wins.
        if (isInDeleteArea(e.getX(), e.getY())) {
            viewHolder.deleteDoodle(this);
            return true;
        }
        if (isInCopyArea(e.getX(), e.getY())) {
            viewHolder.copyDoodle();
            return true;
        }
        return false;
    }

    /**
     * 计算叉积
     */
    private float crossProduct(float x1, float y1, float x2, float y2, float x, float y) {
        // Z component of (P2 - P1) cross (P - P1): positive on one side of the line through P1 and
        // P2, negative on the other, 0 on it.
        return (x2 - x1) * (y - y1) - (y2 - y1) * (x - x1);
    }

    /**
     * canRotate, canScale and isEditable are fixed true here, so the editable and selected checks
     * in the gesture methods reduce to the selected flag.
     */
    @Override
    public boolean canRotate() {
        return true;
    }

    @Override
    public boolean canScale() {
        return true;
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
