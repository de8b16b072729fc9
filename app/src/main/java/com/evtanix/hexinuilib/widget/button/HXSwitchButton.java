/*
 * A slide switch drawn from three theme-dependent bitmaps: a background for the on state, one for
 * the off state and a round slider ("ring"). init loads them from BitmapCacheManager, onLayout
 * scales them to the measured view size, and initTheme reloads and rescales them after a theme
 * change. Touch events move sliderX while dragging, settle decides the final state on release, and
 * onDraw paints background, label and slider from checked, dragging and sliderX. After clear()
 * recycles the bitmaps, drawing and touch handling do nothing.
 */
package com.evtanix.hexinuilib.widget.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXSwitchButton extends View implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String defaultTextOn = "";
    private static final String defaultTextOff = "";

    private static final int defaultTextColor = Color.BLACK;
    private static final boolean defaultChecked = false;
    private static final int defaultTextSize = 12;

    private Bitmap checkedBitmap;
    private Bitmap normalBitmap;
    private Bitmap ringBitmap;

    private OnChangedListener listener;

    private int viewWidth;
    private int viewHeight;

    /**
     * True from an accepted ACTION_DOWN until settle; while true, onDraw places the slider at the
     * finger instead of at an end.
     */
    private boolean dragging = false;
    private boolean checked = false;

    private String textOn = defaultTextOn;
    private String textOff = defaultTextOff;
    private int textColor = defaultTextColor;

    private float textSize = defaultTextSize;

    /**
     * Set once by clear() and never reset, so isResourcesReady stays false from then on, even if
     * init loads new bitmaps.
     */
    private boolean recycled = false;

    /**
     * Finger x while dragging. After settle or setChecked it is 0 for off or a value right of the
     * middle for on, and onDraw compares it with half the background width to choose the
     * background.
     */
    private float sliderX;
    /**
     * X of the last accepted ACTION_DOWN; settle compares the release x with it to tell a tap from
     * a drag.
     */
    private float touchDownX;

    public HXSwitchButton(Context context) {
        super(context);
        init();
    }

    /**
     * getString returns null when text_on or text_off is not set in XML, which is why onDraw
     * checks both for null; the one-argument constructor keeps the empty defaults.
     */
    public HXSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HXSwitchButton);

        textSize = a.getDimension(R.styleable.HXSwitchButton_switch_textSize, defaultTextSize);
        textColor = a.getColor(R.styleable.HXSwitchButton_switch_textColor, defaultTextColor);
        textOn = a.getString(R.styleable.HXSwitchButton_text_on);
        textOff = a.getString(R.styleable.HXSwitchButton_text_off);
        checked = a.getBoolean(R.styleable.HXSwitchButton_onStatus, defaultChecked);
        a.recycle();

        init();
    }

    /**
     * Ends a gesture. A movement of at most 1 px counts as a tap and toggles the state; otherwise
     * the side of the release decides. Example with a background 200 px wide and a ring 80 px
     * wide: a tap that turns it on sets sliderX to 200 - 40 = 160, a release at x = 120 (at least
     * 100) turns it on, and a release at x = 60 turns it off with sliderX 0. The listener is told
     * on every settle, even when the state is unchanged.
     */
    private void settle(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 57969, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        dragging = false;
        if (Math.abs(event.getX() - touchDownX) <= 1) {
            checked = !checked;
            if (checked) {
                sliderX = (float) checkedBitmap.getWidth() - ((float) ringBitmap.getWidth() / 2);
            } else {
                sliderX = 0;
            }
        } else if (event.getX() >= checkedBitmap.getWidth() / 2) {
            checked = true;
            sliderX = (float) checkedBitmap.getWidth() - ((float) ringBitmap.getWidth() / 2);
        } else {
            checked = false;
            sliderX = 0;
        }

        if (listener != null) {
            listener.onChanged(this, checked);
        }
    }

    /**
     * Guards the bitmap use in onDraw, onLayout and onTouch: false after clear() or when any of
     * the three bitmaps is missing or recycled.
     */
    private boolean isResourcesReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57971, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (recycled || checkedBitmap == null || checkedBitmap.isRecycled() || normalBitmap == null || normalBitmap.isRecycled() || ringBitmap == null || ringBitmap.isRecycled()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Backgrounds are stretched to fill dstWidth by dstHeight; the ring is scaled by the height
     * ratio on both axes, so it stays round. Example: in a 300x90 view a 60x60 ring becomes 90x90
     * and a 100x30 background becomes 300x90. If createBitmap throws, the exception is printed and
     * the unscaled bitmap is returned.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int dstWidth, int dstHeight, boolean ring) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(dstWidth), new Integer(dstHeight), new Byte(ring ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 57964, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float scaleHeight = (float) dstHeight / bitmapHeight;
        Matrix mtx = new Matrix();
        mtx.postScale(ring ? scaleHeight : ((float) dstWidth / bitmapWidth), scaleHeight);
        try {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, mtx, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Height from the font's top to its descent, used with descent in onDraw to centre the label
     * vertically.
     */
    private float getTextHeight(Paint paint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 57967, new Class[]{Paint.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.top;
    }

    private float getTextWidth(Paint paint, String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, str}, this, changeQuickRedirect, false, 57966, new Class[]{Paint.class, String.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        return paint.measureText(str);
    }

    /**
     * Recycles the three bitmaps and nulls them; recycled stays true, so the view then draws
     * nothing and swallows touches.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recycled = true;
        if (checkedBitmap != null) {
            checkedBitmap.recycle();
            checkedBitmap = null;
        }
        if (normalBitmap != null) {
            normalBitmap.recycle();
            normalBitmap = null;
        }
        if (ringBitmap != null) {
            ringBitmap.recycle();
            ringBitmap = null;
        }
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Loads the unscaled bitmaps and registers this view as its own touch listener; scaling waits
     * for onLayout, when the view size is known.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int checkedModeResId = R.drawable.weituo_login_sliding_bg_checked;
        int normalModeResId = R.drawable.weituo_login_sliding_bg_normal;
        int normalRingModeResId = R.drawable.weituo_login_sliding_ring;

        int currentTheme = HxThemeManager.getCurrentTheme();
        // Theme 1 selects the _night variants of the three drawables; any other value keeps the
        // day ones.
        if (currentTheme == 1) {
            checkedModeResId = R.drawable.weituo_login_sliding_bg_checked_night;
            normalModeResId = R.drawable.weituo_login_sliding_bg_normal_night;
            normalRingModeResId = R.drawable.weituo_login_sliding_ring_night;
        }
        checkedBitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), HxThemeManager.resolveDayKeyForTheme(getContext(), 1, checkedModeResId));
        normalBitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), HxThemeManager.resolveDayKeyForTheme(getContext(), 1, normalModeResId));
        ringBitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), HxThemeManager.resolveDayKeyForTheme(getContext(), 1, normalRingModeResId));
        setOnTouchListener(this);
    }

    /**
     * Recycles the current bitmaps without null checks, so it must not run after clear(). The
     * reloaded bitmaps are scaled to the size stored by the last onLayout, and the view is then
     * redrawn.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.checkedBitmap.recycle();
        this.normalBitmap.recycle();
        this.ringBitmap.recycle();
        int checkedModeResId = R.drawable.weituo_login_sliding_bg_checked;
        int normalModeResId = R.drawable.weituo_login_sliding_bg_normal;
        int ringModeResId = R.drawable.weituo_login_sliding_ring;

        int currentTheme = HxThemeManager.getCurrentTheme();
        if (currentTheme == 1) {
            checkedModeResId = R.drawable.weituo_login_sliding_bg_checked_night;
            normalModeResId = R.drawable.weituo_login_sliding_bg_normal_night;
            ringModeResId = R.drawable.weituo_login_sliding_ring_night;
        }
        this.checkedBitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), HxThemeManager.resolveDayKeyForTheme(getContext(), 1, checkedModeResId));
        this.normalBitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), HxThemeManager.resolveDayKeyForTheme(getContext(), 1, normalModeResId));
        this.ringBitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), HxThemeManager.resolveDayKeyForTheme(getContext(), 1, ringModeResId));

        this.checkedBitmap = scaleBitmap(this.checkedBitmap, viewWidth, viewHeight, false);
        this.normalBitmap = scaleBitmap(this.normalBitmap, viewWidth, viewHeight, false);
        this.ringBitmap = scaleBitmap(this.ringBitmap, viewWidth, viewHeight, true);

        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 57965, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (isResourcesReady()) {
            Matrix matrix = new Matrix();
            Paint paint = new Paint();
            float newLeft;
            // The slider's position, not checked, picks the background, so the background already
            // switches while the finger crosses the middle.
            if (sliderX < checkedBitmap.getWidth() / 2) {
                canvas.drawBitmap(normalBitmap, matrix, paint);
                if (textOff != null) {
                    Paint textPaint = new Paint();
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    textPaint.setColor(textColor);
                    textPaint.setTextSize(textSize);
                    // The off label is centred in the space to the right of the ring at its left
                    // end. Example: background 200, ring 80, text 40 wide gives centLeft = (200 -
                    // 80 - 40) / 2 = 40, so the text is drawn at x = 80 + 40 = 120.
                    float centLeft = (checkedBitmap.getWidth() - ringBitmap.getWidth() - getTextWidth(textPaint, textOff)) / 2;
                    newLeft = ((float) ringBitmap.getWidth()) + centLeft;
                    // Baseline that centres the text vertically: half height 45, top -30 and
                    // descent 8 give 45 + 38/2 - 8 = 56.
                    float newTop = (((float) (checkedBitmap.getHeight() / 2)) + (getTextHeight(textPaint) / 2)) - textPaint.getFontMetrics().descent;
                    canvas.drawText(textOff, newLeft, newTop, textPaint);
                }
            } else {
                canvas.drawBitmap(checkedBitmap, matrix, paint);
                if (textOn != null) {
                    Paint textPaint = new Paint();
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    textPaint.setColor(textColor);
                    textPaint.setTextSize(textSize);
                    // The on label is centred in the space left of the ring at its right end, with
                    // the same baseline as the off label.
                    canvas.drawText(textOn, (float) ((checkedBitmap.getWidth() - ringBitmap.getWidth() - getTextWidth(textPaint, textOn)) / 2), (((float) (checkedBitmap.getHeight() / 2)) + (getTextHeight(textPaint) / 2)) - textPaint.getFontMetrics().descent, textPaint);
                }
            }
            // While dragging, the ring's centre follows the finger; otherwise the ring rests at
            // the left or right end. Example: background 200, ring 80 and sliderX 150 give a left
            // edge of 110.
            if (dragging) {
                if (sliderX >= ((float) checkedBitmap.getWidth())) {
                    newLeft = checkedBitmap.getWidth() - ringBitmap.getWidth() / 2;
                } else {
                    newLeft = sliderX - ringBitmap.getWidth() / 2;
                }
            } else if (checked) {
                newLeft = ((float) checkedBitmap.getWidth()) - ((float) ringBitmap.getWidth());
            } else {
                newLeft = 0.0f;
            }
            // Clamps the ring to [0, background width - ring width], which is [0, 120] in the
            // example, so it never leaves the track.
            if (newLeft < 0.0f) {
                newLeft = 0.0f;
            } else if (newLeft > ((float) (checkedBitmap.getWidth() - ringBitmap.getWidth()))) {
                newLeft = (float) (checkedBitmap.getWidth() - ringBitmap.getWidth());
            }
            canvas.drawBitmap(ringBitmap, newLeft, 0.0f, paint);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 57963, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onLayout(changed, l, t, r, b);
        // Rescales on every layout pass using the measured size, and stores that size so initTheme
        // can scale new bitmaps to match.
        if (isResourcesReady()) {
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();
            checkedBitmap = scaleBitmap(checkedBitmap, viewWidth, viewHeight, false);
            normalBitmap = scaleBitmap(normalBitmap, viewWidth, viewHeight, false);
            ringBitmap = scaleBitmap(ringBitmap, viewWidth, viewHeight, true);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 57962, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 57968, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (!isResourcesReady()) {
            // Touches are consumed but ignored until the bitmaps are ready.
            return true;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press outside the background bounds returns false, leaving the gesture
                    // unconsumed and the state untouched.
                    if (event.getX() > normalBitmap.getWidth() || event.getY() > normalBitmap.getHeight()) {
                        return false;
                    }
                    dragging = true;
                    touchDownX = event.getX();
                    sliderX = touchDownX;
                    break;
                // CANCEL is settled like UP, so an interrupted drag still ends on one side and
                // notifies the listener.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    settle(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    sliderX = event.getX();
                    break;
            }
            invalidate();
            return true;
        }
    }

    /**
     * Sets the state from code: sliderX goes to the full background width for on (0 if the bitmaps
     * are not loaded) or to 0 for off. The listener is notified even if the value did not change.
     */
    public void setChecked(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 57970, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (checked) {
            if (normalBitmap != null) {
                sliderX = (float) normalBitmap.getWidth();
            } else {
                sliderX = 0;
            }
        } else {
            sliderX = 0;
        }
        this.checked = checked;
        if (this.listener != null) {
            this.listener.onChanged(this, checked);
        }
        invalidate();
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    public void setTextColor(int textColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(textColor)}, this, changeQuickRedirect, false, 57973, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.textColor = textColor;
        invalidate();
    }

    public interface OnChangedListener {
        void onChanged(HXSwitchButton button, boolean checked);
    }
}
