/*
 * Draws an on/off switch as a rounded track with a circular thumb and optional text, and lets the
 * user toggle it by tapping or dragging. Each constructor reads its settings, then init loads
 * three bitmaps from the cache and registers the view as its own touch listener. onLayout rescales
 * those bitmaps to the measured size, and their widths drive touch hit-testing, text placement and
 * the positions the thumb snaps to. onTouch moves thumbX, onTouchRelease settles the checked state
 * and notifies the listener, and onDraw renders from thumbX. After clear() recycles the bitmaps,
 * touches are consumed with no effect.
 */
package com.evtanix.android.base_common_ui;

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
import android.view.ViewConfiguration;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXSwitchButtonNew extends View implements View.OnTouchListener {
    /**
     * Every method guarded by PatchProxy.proxy checks this redirect first. When the returned
     * result reports isSupported, the method skips its own body and, if it returns a value,
     * returns proxy.result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final boolean DEFAULT_CHECKED = false;
    private static final int DEFAULT_TEXT_COLOR = -16777216;
    private static final int DEFAULT_TEXT_SIZE = 12;
    private static final String DEFAULT_TEXT_OFF = "";
    private static final String DEFAULT_TEXT_ON = "";
    private Bitmap backgroundOffBitmap;
    private Bitmap backgroundOnBitmap;
    private Paint backgroundPaint;
    /**
     * This is the logical state, but onDraw picks colors from thumbX rather than from this flag.
     * setCheckStatus, onTouchRelease and the CANCEL branch move thumbX together with it so the two
     * agree.
     */
    private boolean checked;
    private boolean dragging;
    private OnChangedListener listener;
    /**
     * Pixel gap between the track edge and the thumb circle, read from a dimension resource at the
     * end of each constructor.
     */
    private int padding;
    private Bitmap ringBitmap;
    /**
     * Set only by clear() and never reset, so bitmapsReady stays false for the rest of the view's
     * life.
     */
    private boolean recycled;
    private Paint textPaint;
    private int textColor;
    private String textOff;
    private String textOn;
    private float textSize;
    private Paint thumbPaint;
    /**
     * Horizontal thumb position in view pixels. onDraw clamps it, so values past either end of the
     * track, such as 0 or a full bitmap width, still draw the thumb at that end.
     */
    private float thumbX;
    /**
     * X of the last accepted ACTION_DOWN, compared with the release X to tell a tap from a drag.
     */
    private float touchDownX;
    /**
     * Starts at 10 in the constructors and is replaced in init by the platform's scaled touch
     * slop.
     */
    private int touchSlop;
    private int viewHeight;
    private int viewWidth;

    public interface OnChangedListener {
        void onChanged(HXSwitchButtonNew button, boolean checked);
    }

    public boolean isChecked() {
        return this.checked;
    }

    /**
     * Sets the state and thumb position without notifying the listener. When checked, thumbX
     * becomes the off bitmap's width, which onDraw clamps to the right end. If that bitmap is
     * null, the thumb goes to 0 even when checked, so the off colors are drawn.
     */
    public void setCheckStatus(boolean isChecked) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2867, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (isChecked && this.backgroundOffBitmap != null) {
                this.thumbX = (float) this.backgroundOffBitmap.getWidth();
            } else {
                this.thumbX = 0.0f;
            }
            this.checked = isChecked;
            invalidate();
        }
    }

    public void setTextColor(int color) {
        if (!PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 2870, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.textColor = color;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2861, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            super.onDraw(canvas);
            // Colors and text follow the thumb's side, not the checked flag, so during a drag the
            // track changes color as the thumb crosses the midpoint. The halving is integer: a 101
            // px view switches at 50.
            if (this.thumbX < ((float) (getWidth() / 2))) {
                this.backgroundPaint.setColor(CommonThemeManager.getColor(getContext(), R.color.switch_off_bg_new));
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight()), (float) (getHeight() / 2), (float) (getHeight() / 2), this.backgroundPaint);
                // Set on every draw so accessibility services read the state that is currently
                // shown.
                setContentDescription("已关闭");
                // textOff is null when the attribute is absent. The bitmap check also stops text
                // drawing after clear(), because the text position comes from bitmap sizes.
                if (this.textOff != null && bitmapsReady()) {
                    this.textPaint.setTextAlign(Paint.Align.LEFT);
                    this.textPaint.setColor(this.textColor);
                    this.textPaint.setTextSize(this.textSize);
                    // Centers the label in the area right of the ring: x = ringW + (bgW - ringW -
                    // textW) / 2, so ring 50, track 100 and text 20 give 65. The baseline bgH/2 +
                    // (descent - top)/2 - descent puts the middle of the top-to-descent span at
                    // the track's vertical center.
                    canvas.drawText(this.textOff, ((float) this.ringBitmap.getWidth()) + ((((float) this.backgroundOnBitmap.getWidth()) - ((float) this.ringBitmap.getWidth())) - textWidth(this.textPaint, this.textOff)) / 2.0f, (((float) (this.backgroundOnBitmap.getHeight() / 2)) + (textHeight(this.textPaint) / 2.0f)) - this.textPaint.getFontMetrics().descent, this.textPaint);
                }
            } else {
                this.backgroundPaint.setColor(ThemeManager.getThemeColor(getContext(), R.color.switch_on_bg_new));
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight()), (float) (getHeight() / 2), (float) (getHeight() / 2), this.backgroundPaint);
                setContentDescription("已开启");
                if (this.textOn != null && bitmapsReady()) {
                    this.textPaint.setTextAlign(Paint.Align.LEFT);
                    this.textPaint.setColor(this.textColor);
                    this.textPaint.setTextSize(this.textSize);
                    // Uses the same centering as the off label, but in the area left of the ring:
                    // track 100, ring 50 and text 20 give x = 15.
                    canvas.drawText(this.textOn, ((((float) this.backgroundOnBitmap.getWidth()) - ((float) this.ringBitmap.getWidth())) - textWidth(this.textPaint, this.textOn)) / 2.0f, (((float) (this.backgroundOnBitmap.getHeight() / 2)) + (textHeight(this.textPaint) / 2.0f)) - this.textPaint.getFontMetrics().descent, this.textPaint);
                }
            }
            // Clamps the thumb so the circle stays inside the padded track. With width 100, height
            // 50 and padding 4, the radius is 21 and the right limit is 100 - 4 - 42 = 54, so the
            // circle's center ranges from 25 to 75.
            float circleThumbX = this.thumbX;
            if (circleThumbX < ((float) this.padding)) {
                circleThumbX = (float) this.padding;
            }
            int circleRadius = (getHeight() / 2) - this.padding;
            int circleRightLimit = (getWidth() - this.padding) - (circleRadius * 2);
            if (circleThumbX > ((float) circleRightLimit)) {
                circleThumbX = (float) circleRightLimit;
            }
            this.thumbPaint.setColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.switch_circle));
            // circleThumbX is the circle's left edge, so the center is shifted right by one
            // radius.
            canvas.drawCircle(circleThumbX + ((float) ((getHeight() / 2) - this.padding)), (float) (getHeight() / 2), (float) ((getHeight() / 2) - this.padding), this.thumbPaint);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2864, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // If the bitmaps are missing or recycled, or the view is disabled, every touch is consumed
        // but ignored. The hit test and snap positions below need bitmap sizes.
        if (!bitmapsReady()) {
            return true;
        }
        if (!isEnabled()) {
            return true;
        }
        float x;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press starts a gesture only inside the off bitmap's bounds; otherwise false is
                // returned without a redraw. On an accepted press the thumb jumps straight to the
                // finger.
                if (event.getX() <= ((float) this.backgroundOffBitmap.getWidth()) && event.getY() <= ((float) this.backgroundOffBitmap.getHeight())) {
                    this.dragging = true;
                    x = event.getX();
                    this.touchDownX = x;
                    this.thumbX = x;
                    break;
                }
                return false;
            case MotionEvent.ACTION_UP:
                onTouchRelease(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // The thumb follows the finger with no clamping here; onDraw does the clamping.
                this.thumbX = event.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps the earlier state and snaps the thumb back to match
                // it, without notifying the listener.
                this.dragging = false;
                if (this.checked) {
                    x = (float) this.backgroundOffBitmap.getWidth();
                } else {
                    x = 0.0f;
                }
                this.thumbX = x;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Public setter that notifies the listener, but only when the state actually changes.
     * setCheckStatus does the positioning and redraw.
     */
    public void setChecked(boolean checked) {
        if (!PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2866, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            boolean oldState = this.checked;
            setCheckStatus(checked);
            if (this.listener != null && oldState != this.checked) {
                this.listener.onChanged(this, this.checked);
            }
        }
    }

    /**
     * Decides the final state. If the finger moved no more than touchSlop from the press point, it
     * is a tap and toggles the state. A longer drag sets checked when released at or past half the
     * on bitmap's width. For example, with width 100 and slop 8, a press at 20 and release at 60
     * is a drag ending past 50, so the switch turns on. onTouch redraws afterwards.
     */
    private void onTouchRelease(MotionEvent event) {
        if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2865, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            boolean oldState = this.checked;
            this.dragging = false;
            if (((float) Math.abs(event.getX() - this.touchDownX)) <= ((float) this.touchSlop)) {
                this.checked = !this.checked;
                if (this.checked) {
                    // The checked thumb position is the track width minus half the ring, which
                    // onDraw clamps to the right end.
                    this.thumbX = ((float) this.backgroundOnBitmap.getWidth()) - (((float) this.ringBitmap.getWidth()) / 2.0f);
                } else {
                    this.thumbX = 0.0f;
                }
            } else if (event.getX() >= ((float) (this.backgroundOnBitmap.getWidth() / 2))) {
                this.checked = true;
                this.thumbX = ((float) this.backgroundOnBitmap.getWidth()) - (((float) this.ringBitmap.getWidth()) / 2.0f);
            } else {
                this.checked = false;
                this.thumbX = 0.0f;
            }
            if (this.listener != null && oldState != this.checked) {
                this.listener.onChanged(this, this.checked);
            }
        }
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    public HXSwitchButtonNew(Context context) {
        super(context);
        this.touchSlop = 10;
        this.dragging = false;
        this.checked = false;
        this.textOn = "";
        this.textOff = "";
        this.textColor = -16777216;
        this.textSize = 12.0f;
        this.recycled = false;
        init();
        this.padding = getContext().getResources().getDimensionPixelSize(R.dimen.switchbutton_padding);
    }

    public HXSwitchButtonNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = 10;
        this.dragging = false;
        this.checked = false;
        this.textOn = "";
        this.textOff = "";
        this.textColor = -16777216;
        this.textSize = 12.0f;
        this.recycled = false;
        // Attributes are read by index: 2 text size, 1 text color, 4 on text, 3 off text and 0
        // checked. They are read before init, so init's setChecked applies the styled checked
        // value.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HXSwitchButton);
        this.textSize = ta.getDimension(2, 12.0f);
        this.textColor = ta.getColor(1, -16777216);
        this.textOn = ta.getString(4);
        this.textOff = ta.getString(3);
        this.checked = ta.getBoolean(0, false);
        ta.recycle();
        init();
        this.padding = getContext().getResources().getDimensionPixelSize(R.dimen.switchbutton_padding);
    }

    /**
     * True only if clear() has not run and all three bitmaps exist and are not recycled. This
     * guards touch handling, text drawing and layout scaling.
     */
    private boolean bitmapsReady() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2868, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!this.recycled && this.backgroundOnBitmap != null && !this.backgroundOnBitmap.isRecycled() && this.backgroundOffBitmap != null && !this.backgroundOffBitmap.isRecycled() && this.ringBitmap != null && !this.ringBitmap.isRecycled()) {
            return true;
        }
        return false;
    }

    /**
     * Scales the bitmap to newHeight. The width factor is newWidth/oldWidth for the tracks, but
     * equals the height factor for the ring so it keeps its proportions. A 60x60 ring in a 40 px
     * high view becomes 40x40 whatever newWidth is. An empty source or a failed createBitmap
     * returns the input unchanged.
     */
    private Bitmap scaleBitmap(Bitmap preBm, int newWidth, int newHeight, boolean isRing) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preBm, new Integer(newWidth), new Integer(newHeight), new Byte(isRing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2860, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        int oldWidth = preBm.getWidth();
        int oldHeight = preBm.getHeight();
        float scaleHeight = ((float) newHeight) / ((float) oldHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(isRing ? scaleHeight : ((float) newWidth) / ((float) oldWidth), scaleHeight);
        if (oldHeight > 0 && oldWidth > 0) {
            try {
                preBm = Bitmap.createBitmap(preBm, 0, 0, oldWidth, oldHeight, matrix, true);
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
        return preBm;
    }

    private float textHeight(Paint paint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 2863, new Class[]{Paint.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Height from the font's top to its descent at the current text size, used with descent to
        // center text vertically.
        return paint.getFontMetrics().descent - paint.getFontMetrics().top;
    }

    private float textWidth(Paint paint, String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint, text}, this, changeQuickRedirect, false, 2862, new Class[]{Paint.class, String.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        return paint.measureText(text);
    }

    /**
     * Loads the three themed bitmaps from the shared cache, sets up anti-aliased fill paints and
     * applies the current checked value through setChecked. When called from a constructor no
     * listener is set yet, so no callback fires.
     */
    public void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2858, new Class[0], Void.TYPE).isSupported) {
            this.backgroundOnBitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), CommonThemeManager.getDrawableRes(getContext(), com.evtanix.form.R.drawable.weituo_login_sliding_bg_checked));
            this.backgroundOffBitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), CommonThemeManager.getDrawableRes(getContext(), com.evtanix.form.R.drawable.weituo_login_sliding_bg_normal));
            this.ringBitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), CommonThemeManager.getDrawableRes(getContext(), com.evtanix.form.R.drawable.weituo_login_sliding_ring));
            setOnTouchListener(this);
            this.backgroundPaint = new Paint();
            this.thumbPaint = new Paint();
            this.backgroundPaint.setAntiAlias(true);
            this.backgroundPaint.setStyle(Paint.Style.FILL);
            this.thumbPaint.setAntiAlias(true);
            this.thumbPaint.setStyle(Paint.Style.FILL);
            this.textPaint = new Paint();
            setChecked(this.checked);
            this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
    }

    /**
     * Recycles the bitmaps and marks the view unusable; touches and layout scaling are skipped
     * afterwards, and onDraw skips the text that is laid out from the bitmaps.
     */
    public void clear() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2869, new Class[0], Void.TYPE).isSupported) {
            // The flag is set first so bitmapsReady reports false even if one of the bitmaps was
            // already null.
            this.recycled = true;
            if (this.backgroundOnBitmap != null) {
                this.backgroundOnBitmap.recycle();
                this.backgroundOnBitmap = null;
            }
            if (this.backgroundOffBitmap != null) {
                this.backgroundOffBitmap.recycle();
                this.backgroundOffBitmap = null;
            }
            if (this.ringBitmap != null) {
                this.ringBitmap.recycle();
                this.ringBitmap = null;
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Object[] objArr = new Object[5];
        objArr[0] = new Byte(changed ? (byte) 1 : (byte) 0);
        objArr[1] = new Integer(l);
        objArr[2] = new Integer(t);
        objArr[3] = new Integer(r);
        objArr[4] = new Integer(b);
        // On each layout pass, while the bitmaps are ready, each one is replaced by a copy scaled
        // to the measured size. Later touch and text math then works in view pixels.
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 2859, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onLayout(changed, l, t, r, b);
            if (bitmapsReady()) {
                this.viewWidth = getMeasuredWidth();
                this.viewHeight = getMeasuredHeight();
                this.backgroundOnBitmap = scaleBitmap(this.backgroundOnBitmap, this.viewWidth, this.viewHeight, false);
                this.backgroundOffBitmap = scaleBitmap(this.backgroundOffBitmap, this.viewWidth, this.viewHeight, false);
                // The ring gets the view height for both target sizes, and scaleBitmap ignores the
                // width for rings anyway.
                this.ringBitmap = scaleBitmap(this.ringBitmap, this.viewHeight, this.viewHeight, true);
            }
        }
    }
}
