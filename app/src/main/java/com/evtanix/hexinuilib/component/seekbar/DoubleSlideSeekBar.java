/*
 * Maps between slider values and pixels over a track that is inset by half a thumb width at each
 * end. toX places the track fill and the thumbs in onDraw, and toValue turns touch positions back
 * into values. On a down event, onTouchEvent picks a thumb. moveThumb then clamps the new value
 * against the other thumb and the interval cap, stores it, redraws and reports both positions. The
 * thumb images are resolved only in init, so image setters called after it have no effect until
 * init runs again.
 */
package com.evtanix.hexinuilib.component.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Range slider with two thumbs over the values smallValue..bigValue. The thumbs sit at smallRange
 * and bigRange; the track between them is drawn in inColor, the rest in outColor. Dragging a thumb
 * reports both positions to the OnRangeListener; a positive maxInterval caps the distance between
 * the thumbs. Call init() after the setters.
 */
public class DoubleSlideSeekBar extends View {

    public interface OnRangeListener {
        void onRangeChanged(float low, float big);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int lineWidth;
    private int inColor = 0xFF4691EE;
    private int outColor = 0xFFE0E0E0;
    private int imageLowRes;
    private int imageBigRes;
    @Nullable
    private Drawable imageLow;
    @Nullable
    private Drawable imageBig;
    private int imageWidth;
    private int imageHeight;
    /**
     * Number of equal parts the scale is divided into.
     */
    private int equal;
    /**
     * This is in value units. Zero or a negative number means no cap.
     */
    private int maxInterval;

    private int smallValue = 0;
    private int bigValue = 100;
    /**
     * The positions are stored as floats in value units, so a drag keeps fractional values. The
     * getters round them.
     */
    private float smallRange = 0;
    private float bigRange = 100;

    @Nullable
    private OnRangeListener onRangeListener;
    private boolean draggingLow;
    private boolean dragging;

    public DoubleSlideSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSlideSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // These defaults are in dp converted to px. For example, at density 3 the line is 12 px
        // and each thumb is 60 px. The setters take px directly.
        lineWidth = (int) (4 * density);
        imageWidth = (int) (20 * density);
        imageHeight = (int) (20 * density);
    }

    /**
     * Loads the thumb images set before; with no image a round thumb in inColor is drawn.
     */
    public void init() {
        // A resource id of 0 means no image for that thumb.
        imageLow = imageLowRes == 0 ? null : ContextCompat.getDrawable(getContext(), imageLowRes);
        imageBig = imageBigRes == 0 ? null : ContextCompat.getDrawable(getContext(), imageBigRes);
        invalidate();
    }

    /**
     * This setter and the ones below it store the value only. The new value shows at the next
     * measure or draw pass.
     */
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setInColor(int inColor) {
        this.inColor = inColor;
    }

    public void setOutColor(int outColor) {
        this.outColor = outColor;
    }

    public void setImageLow(int imageLowRes) {
        this.imageLowRes = imageLowRes;
    }

    public void setImageBig(int imageBigRes) {
        this.imageBigRes = imageBigRes;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setEqual(int equal) {
        this.equal = equal;
    }

    public int getEqual() {
        return equal;
    }

    public void setMaxInterval(int maxInterval) {
        this.maxInterval = maxInterval;
    }

    public int getSmallValue() {
        return smallValue;
    }

    public void setSmallValue(int smallValue) {
        this.smallValue = smallValue;
        invalidate();
    }

    public int getBigValue() {
        return bigValue;
    }

    public void setBigValue(int bigValue) {
        this.bigValue = bigValue;
        invalidate();
    }

    public int getSmallRange() {
        return Math.round(smallRange);
    }

    /**
     * The value is not clamped against bigRange. toX still keeps the drawn thumb within the track.
     */
    public void setSmallRange(int smallRange) {
        this.smallRange = smallRange;
        invalidate();
    }

    public int getBigRange() {
        return Math.round(bigRange);
    }

    public void setBigRange(int bigRange) {
        this.bigRange = bigRange;
        invalidate();
    }

    public void setOnRangeListener(@Nullable OnRangeListener onRangeListener) {
        this.onRangeListener = onRangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the larger of the thumb height and the line width, plus padding.
        // getDefaultSize lets the width fill whatever the parent offers.
        int height = Math.max(imageHeight, lineWidth) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float trackStart() {
        // Starting half a thumb in keeps a thumb centred at either end inside the padding.
        // trackLength subtracts one full thumb width for the same reason.
        return getPaddingLeft() + imageWidth / 2f;
    }

    private float trackLength() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - imageWidth);
    }

    /**
     * Example: values 0..100, no padding, width 320 and thumb 20 give a track from 10 with length
     * 300. A value of 25 gives fraction 0.25 and x = 10 + 75 = 85. An empty or inverted span puts
     * every value at the track start.
     */
    private float toX(float value) {
        int span = bigValue - smallValue;
        float fraction = span <= 0 ? 0 : (value - smallValue) / span;
        return trackStart() + trackLength() * Math.max(0, Math.min(1, fraction));
    }

    /**
     * This is the inverse of toX. x = 85 gives (85 - 10) / 300 = 0.25, so the value is 25. A
     * zero-length track maps every x to smallValue. Touches past the ends clamp to the bounds.
     */
    private float toValue(float x) {
        float length = trackLength();
        float fraction = length <= 0 ? 0 : (x - trackStart()) / length;
        return smallValue + (bigValue - smallValue) * Math.max(0, Math.min(1, fraction));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float lowX = toX(smallRange);
        float bigX = toX(bigRange);
        paint.setColor(outColor);
        // The whole track is drawn in outColor first. The selected part is then painted over it in
        // inColor.
        rect.set(trackStart(), centerY - lineWidth / 2f, trackStart() + trackLength(), centerY + lineWidth / 2f);
        canvas.drawRect(rect, paint);
        paint.setColor(inColor);
        rect.set(lowX, centerY - lineWidth / 2f, bigX, centerY + lineWidth / 2f);
        canvas.drawRect(rect, paint);
        // The thumbs are drawn last so they cover the track ends. The big thumb is drawn after the
        // low one, so it lies on top when they overlap.
        drawThumb(canvas, imageLow, lowX, centerY);
        drawThumb(canvas, imageBig, bigX, centerY);
    }

    private void drawThumb(Canvas canvas, @Nullable Drawable image, float centerX, float centerY) {
        if (image == null) {
            paint.setColor(inColor);
            canvas.drawCircle(centerX, centerY, Math.min(imageWidth, imageHeight) / 2f, paint);
            return;
        }
        // The image bounds are centred on the thumb position, truncated to whole pixels.
        int left = (int) (centerX - imageWidth / 2f);
        int top = (int) (centerY - imageHeight / 2f);
        image.setBounds(left, top, left + imageWidth, top + imageHeight);
        image.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the one on the side of the touch.
                float x = event.getX();
                float lowDistance = Math.abs(x - toX(smallRange));
                float bigDistance = Math.abs(x - toX(bigRange));
                // Example: if both thumbs sit at x 85, a touch at 80 takes the low thumb. A touch
                // at 90, or exactly at 85, takes the big thumb.
                draggingLow = lowDistance < bigDistance || (lowDistance == bigDistance && x < toX(smallRange));
                dragging = true;
                // This keeps a scrolling parent from taking over the drag. It is released again on
                // up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The down event itself moves the chosen thumb, so a tap makes the thumb jump to
                // the touch point.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveThumb(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = toValue(x);
        if (draggingLow) {
            // A thumb cannot cross the other, and the cap is applied after that. Example: with
            // bigRange 80 and maxInterval 30, dragging the low thumb to 20 gives max(20, 50) = 50.
            value = Math.min(value, bigRange);
            if (maxInterval > 0) {
                value = Math.max(value, bigRange - maxInterval);
            }
            smallRange = value;
        } else {
            value = Math.max(value, smallRange);
            if (maxInterval > 0) {
                value = Math.min(value, smallRange + maxInterval);
            }
            bigRange = value;
        }
        invalidate();
        // The listener gets the unrounded float values on every down and move, even when nothing
        // changed.
        if (onRangeListener != null) {
            onRangeListener.onRangeChanged(smallRange, bigRange);
        }
    }
}
