/*
 * Draws an on/off switch as a rounded track with a circular thumb and optional on/off labels, and
 * lets the user toggle it by tapping or dragging. Touch events update thumbX, the thumb's
 * horizontal position. onDraw reads thumbX rather than checked to pick the track colour and label,
 * and clamps it so the thumb stays inside the track. Three cached bitmaps are loaded in init and
 * rescaled to the view size in onLayout; they are never drawn, only their sizes are used to place
 * labels and end positions. Most methods first pass their arguments to PatchProxy with
 * changeQuickRedirect, and return the supplied result instead of running their body when it is
 * marked supported.
 */
package com.evtanix.hexinuilib.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXSwitchButtonNew extends View implements View.OnTouchListener {
    /**
     * Read by every PatchProxy.proxy call in this class; when that call reports isSupported, the
     * method returns early and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint backgroundPaint;
    private Paint thumbPaint;
    private Paint textPaint;

    /**
     * Left edge of the thumb in view pixels, set by touch and by the check setters. onDraw treats
     * values below half the view width as off, and clamps the drawn thumb between thumbMargin and
     * the far end.
     */
    private float thumbX;
    /**
     * Compared with the release X to tell a tap (moved at most 1 px) from a drag.
     */
    private float touchDownX; // 刚按下时的X坐标位置
    private boolean touching = false; // 手指是否按在按钮上
    private boolean checked = false; // 当前按钮状态
    private OnChangedListener listener; // 回调监听器

    private int viewWidth; // 控件宽度 
    private int viewHeight; // 控件高度

    private Bitmap checkedBackground;
    private Bitmap uncheckedBackground;
    private Bitmap ringBitmap;

    /**
     * Loaded from R.dimen.global_2 in each constructor after init; only onDraw reads it, to inset
     * the thumb from the track edge.
     */
    private int thumbMargin;//按钮小圆与控件边缘的间距

    private static final String DEFAULT_TEXT_ON = "";
    private static final String DEFAULT_TEXT_OFF = "";
    private static final int DEFAULT_TEXT_COLOR = 0xFF000000;
    /**
     * Used as a raw pixel size: the attribute constructor passes it to getDimension as the
     * fallback, and setTextSize takes pixels.
     */
    private static final int DEFAULT_TEXT_SIZE = 12;
    private static final boolean DEFAULT_CHECKED = false;

    private String textOn = DEFAULT_TEXT_ON;
    private String textOff = DEFAULT_TEXT_OFF;
    private int textColor = DEFAULT_TEXT_COLOR;
    private float textSize = DEFAULT_TEXT_SIZE;
    /**
     * Set by clear and never reset, so areBitmapsReady returns false for the rest of the view's
     * life.
     */
    private boolean recycled = false;

    // 自定义switch控件点击事件监听器
    public interface OnChangedListener {
        /**
         * Called from setChecked and from handleTouchRelease when a tap or drag ends;
         * setCheckStatus changes state without calling it.
         */
        void onChanged(HXSwitchButtonNew HXSwitchButton, boolean checkState);
    }

    /**
     * Keeps the default empty labels, black text, size 12 and unchecked state.
     */
    public HXSwitchButtonNew(Context context) {
        super(context);
        init();
        thumbMargin = getContext().getResources().getDimensionPixelSize(R.dimen.global_2);
    }

    public HXSwitchButtonNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the attributes before init, so init's setChecked applies the onStatus value.
        // text_on and text_off become null when absent, which hides that label in onDraw.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HXSwitchButton);
        textSize = typedArray.getDimension(R.styleable.HXSwitchButton_switch_textSize, DEFAULT_TEXT_SIZE);
        textColor = typedArray.getColor(R.styleable.HXSwitchButton_switch_textColor, DEFAULT_TEXT_COLOR);
        textOn = typedArray.getString(R.styleable.HXSwitchButton_text_on);
        textOff = typedArray.getString(R.styleable.HXSwitchButton_text_off);
        checked = typedArray.getBoolean(R.styleable.HXSwitchButton_onStatus, DEFAULT_CHECKED);
        typedArray.recycle();
        init();
        thumbMargin = getContext().getResources().getDimensionPixelSize(R.dimen.global_2);

    }

    /**
     * Loads the checked, unchecked and ring drawables through the shared bitmap cache and
     * registers this view as its own touch listener. It then prepares the paints and places the
     * thumb for the current checked value.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The bitmaps are stored at their cached size here and replaced by scaled copies in
        // onLayout.
        checkedBackground = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), HxThemeManager.resolveDayKey(getContext(), R.drawable.weituo_login_sliding_bg_checked));
        uncheckedBackground = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), HxThemeManager.resolveDayKey(getContext(), R.drawable.weituo_login_sliding_bg_normal));
        ringBitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), HxThemeManager.resolveDayKey(getContext(), R.drawable.weituo_login_sliding_ring));
        setOnTouchListener(this);
        backgroundPaint = new Paint();
        thumbPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        // During construction no listener is set yet, so this only places the thumb.
        setChecked(checked);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Object[] objArr = {new Byte(changed ? (byte) 1 : 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?>[] clsArr = new Class[5];
        clsArr[0] = Boolean.TYPE;
        Class<?> cls = Integer.TYPE;
        clsArr[1] = cls;
        clsArr[2] = cls;
        clsArr[3] = cls;
        clsArr[4] = cls;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 57975, clsArr, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        if (!areBitmapsReady()) {
            return;
        }
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Each layout pass scales the previous result again; because the target is the same
        // measured size, the result keeps that size.
        checkedBackground = scaleBitmap(checkedBackground, viewWidth, viewHeight, false);//重建背景
        uncheckedBackground = scaleBitmap(uncheckedBackground, viewWidth, viewHeight, false);
        ringBitmap = scaleBitmap(ringBitmap, viewHeight, viewHeight, true);
    }

    /**
     * True only while clear has not run and all three bitmaps are non-null and not recycled. It
     * guards layout scaling, label drawing and touch handling.
     */
    private boolean areBitmapsReady() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57984, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !this.recycled && this.checkedBackground != null && !this.checkedBackground.isRecycled() && this.uncheckedBackground != null && !this.uncheckedBackground.isRecycled() && this.ringBitmap != null && !this.ringBitmap.isRecycled();
    }

    /**
     * Returns a new bitmap scaled by a matrix, or preBm itself when either source side is zero or
     * createBitmap throws. Example: a 100x40 track scaled to 200x60 gives factors 2.0 and 1.5. A
     * 30x40 ring scaled for height 60 uses 1.5 on both axes and becomes 45x60.
     */
    private Bitmap scaleBitmap(Bitmap preBm, int newWidth, int newHeight, boolean scaleRing) {
        Object[] objArr = {preBm, new Integer(newWidth), new Integer(newHeight), new Byte(scaleRing ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?>[] clsArr = new Class[4];
        clsArr[0] = Bitmap.class;
        Class<?> cls = Integer.TYPE;
        clsArr[1] = cls;
        clsArr[2] = cls;
        clsArr[3] = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 57976, clsArr, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        int beforeWidth = preBm.getWidth();//原图宽度
        int beforeHeight = preBm.getHeight(); //原图高度
        // Computed before the zero check, so a zero height yields an infinite or NaN factor that
        // goes unused because createBitmap is skipped.
        float scaleHeight = ((float) newHeight) / ((float) beforeHeight);//目标高度/原图高度=放大倍数
        Matrix matrix = new Matrix();
        // 圆环按高度等比缩放，背景按目标宽高缩放
        float scaleWidth = scaleRing ? scaleHeight : ((float) newWidth) / beforeWidth;
        matrix.postScale(scaleWidth, scaleHeight);
        if (beforeHeight > 0 && beforeWidth > 0) {
            try {
                preBm = Bitmap.createBitmap(preBm, 0, 0, beforeWidth, beforeHeight, matrix, true);
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
        return preBm;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 57977, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Integer division: for a 101 px view the threshold is 50.
        if (thumbX < getWidth() / 2) {
            backgroundPaint.setColor(HxThemeManager.getSkinColor(getContext(), R.color.switch_off_bg));
            RectF rect1 = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rect1, getHeight() / 2, getHeight() / 2, backgroundPaint);
            // The content description is updated on every draw to match the state shown.
            setContentDescription("已关闭");
            if (textOff != null && areBitmapsReady()) {
                float textWidth;
                float textHeight;
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setColor(textColor);
                textPaint.setTextSize(textSize);
                float textWidth1 = getTextWidth(textPaint, textOff);
                // The off label sits right of the ring: track width minus ring width minus text
                // width, halved, then shifted by the ring width. Example: track 120, ring 40, text
                // 30 gives 25 + 40 = 65.
                textWidth = (checkedBackground.getWidth() - ringBitmap.getWidth() - textWidth1) / 2 + ringBitmap.getWidth();
                // Baseline is half the track height plus half of (descent minus top), minus
                // descent, which centres the text box vertically. Example: height 60, top -12,
                // descent 3 gives 30 + 7.5 - 3 = 34.5.
                textHeight = (checkedBackground.getHeight() / 2) + (getTextHeight(textPaint) / 2) - textPaint.getFontMetrics().descent;
                canvas.drawText(textOff, textWidth, textHeight, textPaint);
            }
        } else {
            backgroundPaint.setColor(HxThemeManager.getSkinColor(getContext(), R.color.switch_on_bg));
            RectF rect1 = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rect1, getHeight() / 2, getHeight() / 2, backgroundPaint);
            setContentDescription("已开启");
            if (textOn != null && areBitmapsReady()) {
                float textWidth;
                float textHeight;
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setColor(textColor);
                textPaint.setTextSize(textSize);
                float textWidth1 = getTextWidth(textPaint, textOn);
                // The on label is centred in the space left of the ring, with no ring offset; with
                // the numbers above it starts at 25.
                textWidth = (checkedBackground.getWidth() - ringBitmap.getWidth() - textWidth1) / 2;
                textHeight = (checkedBackground.getHeight() / 2) + (getTextHeight(textPaint) / 2) - textPaint.getFontMetrics().descent;
                canvas.drawText(textOn, textWidth, textHeight, textPaint);
            }
        }

        // Clamp so the circle never crosses the left or right inset.
        float expectX = this.thumbX;
        if (expectX < thumbMargin) {
            expectX = thumbMargin;
        }
        //按钮小圆的直径
        int mWidth = (getHeight() / 2 - thumbMargin) * 2;
        // Example: width 80, height 40, margin 4 gives a diameter of 32, so expectX stays within
        // 4..44 and the circle centre within 20..60.
        if (expectX > getWidth() - thumbMargin - mWidth) {
            expectX = getWidth() - thumbMargin - mWidth;
        }

        thumbPaint.setColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_switch_circle));//设置按钮小圆颜色
        // The centre is the clamped left edge plus the radius, which is half the height minus the
        // margin.
        canvas.drawCircle(expectX + getHeight() / 2 - thumbMargin, getHeight() / 2, getHeight() / 2 - thumbMargin, thumbPaint);
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Only the stored colour changes; textPaint picks it up in the onDraw that invalidate
     * triggers.
     */
    public void setTextColor(int textColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(textColor)}, this, changeQuickRedirect, false, 57986, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.textColor = textColor;
        invalidate();
    }

    private float getTextWidth(Paint textPaint, String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{textPaint, text}, this, changeQuickRedirect, false, 57978, new Class[]{Paint.class, String.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        return textPaint.measureText(text);
    }

    /**
     * Distance from the font's top line to its descent, a taller box than one based on ascent;
     * onDraw halves it to centre the baseline.
     */
    private float getTextHeight(Paint textPaint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 57979, new Class[]{Paint.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.top;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paramView, paramMotionEvent}, this, changeQuickRedirect, false, 57980, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (areBitmapsReady() && isEnabled()) {
            switch (paramMotionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: // 按下
                    // A down beyond the scaled track's right or bottom edge is refused, leaving
                    // thumbX and touching unchanged.
                    if (paramMotionEvent.getX() > uncheckedBackground.getWidth() || paramMotionEvent.getY() > uncheckedBackground.getHeight()) {
                        return false;
                    }
                    touching = true;
                    touchDownX = paramMotionEvent.getX();
                    // The thumb jumps to the finger, and onDraw clamps the drawn circle into the
                    // track.
                    thumbX = touchDownX;
                    break;
                case MotionEvent.ACTION_MOVE: // 滑动
                    // Following the raw finger X makes the state shown by onDraw switch as the
                    // finger crosses the midpoint.
                    thumbX = paramMotionEvent.getX();
                    break;
                case MotionEvent.ACTION_CANCEL: // 移动超出HXSwitchButton
                    // Cancel snaps thumbX back to the end that matches checked, without changing
                    // checked or notifying the listener. The full track width lies past the
                    // midpoint and is clamped to the right end when drawn.
                    thumbX = checked ? uncheckedBackground.getWidth() : 0.0F;
                    touching = false;
                    break;
                case MotionEvent.ACTION_UP: // 松开
                    handleTouchRelease(paramMotionEvent);
                    break;
            }
            // Redraws after every handled action, including ones the switch does not list.
            invalidate();
        }
        return true;
    }

    /**
     * A release within 1 px of the down point toggles checked; otherwise the side of the track
     * midpoint decides it. Example with a 120 px track and 40 px ring: a drag released at 70 gives
     * checked true and thumbX 100, and one released at 50 gives false and 0. The listener is
     * notified even if the state did not change.
     */
    private void handleTouchRelease(MotionEvent paramMotionEvent) {
        if (PatchProxy.proxy(new Object[]{paramMotionEvent}, this, changeQuickRedirect, false, 57981, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        touching = false;
        if (Math.abs(paramMotionEvent.getX() - touchDownX) <= 1) { // 点击事件 
            checked = !checked;
            thumbX = checked ? (checkedBackground.getWidth() - ringBitmap.getWidth() / 2.0F) : 0;
        } else { // 滑动
            checked = (paramMotionEvent.getX() >= (checkedBackground.getWidth() / 2));
            thumbX = (checked ? (checkedBackground.getWidth() - ringBitmap.getWidth() / 2.0F) : 0);
        }
        if (null != listener) {
            listener.onChanged(this, checked);
        }
    }

    public boolean isChecked() { // 获取当前按钮开关状态
        return checked;
    }

    /**
     * Sets state and thumb position without notifying the listener. The checked position is the
     * unchecked track width, which onDraw clamps to the right end. When that bitmap is null,
     * before init or after clear, thumbX becomes 0 and the thumb is drawn on the off side.
     */
    public void setCheckStatus(boolean status) { // 设置当前按钮开关状态
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 57983, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        thumbX = (status && uncheckedBackground != null) ? uncheckedBackground.getWidth() : 0;
        this.checked = status;
        invalidate();
    }

    /**
     * Same as setCheckStatus, then tells the listener, if any, the new state, even when it equals
     * the old one.
     */
    public void setChecked(boolean status) { // 设置当前按钮开关状态
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 57982, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setCheckStatus(status);
        if (null != listener) {
            listener.onChanged(this, checked);
        }
    }

    /**
     * Replaces any earlier listener; null stops callbacks.
     */
    public void setOnChangedListener(OnChangedListener paramOnChangedListener) {
        this.listener = paramOnChangedListener;
    }

    /**
     * Recycles the three bitmaps and marks the view recycled for good. Later layouts then skip
     * scaling, and touches and labels are ignored, while the track and thumb are still drawn.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.recycled = true;
        if (this.checkedBackground != null) {
            this.checkedBackground.recycle();
            this.checkedBackground = null;
        }
        if (this.uncheckedBackground != null) {
            this.uncheckedBackground.recycle();
            this.uncheckedBackground = null;
        }
        if (this.ringBitmap != null) {
            this.ringBitmap.recycle();
            this.ringBitmap = null;
        }
    }

}
