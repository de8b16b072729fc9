/*
 * Draws a vertical column of index labels (A to Z and # by default) on a TextView and reports
 * which label a finger is over. onMeasure finds the usable height, onLayout splits it into
 * itemHeight slots, and onDraw draws each label from getOffY downward. onTouchEvent maps the touch
 * Y back to a slot index using the same offset and slot height. When the index changes it calls
 * the listener, shows the optional toast TextView and redraws with an optional background.
 * Lifting, cancelling, or a touch dispatched outside the vertical padding clears that state.
 */
package com.evtanix.android.component.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evtanix.util.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 自定义View，右侧竖直的按钮控制
 */
public class SideBar extends TextView {

    /**
     * Passed to PatchProxy.proxy at the top of the methods that make that call; when the returned
     * result is supported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Label color used when getTextColors returns null.
     */
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#ff212121");

    /**
     * Background filled behind the labels while a touch is active, but only if
     * setSideColorEnable(true) was called.
     */
    private static final int DEFAULT_SIDE_COLOR = Color.parseColor("#33424242");

    /**
     * getOffY and onMeasure compare against this array by reference, so a custom array with
     * identical content still takes the custom-array path.
     */
    private static final String[] DEFAULT_SIDE_ARRAY = {"A", "B", "C", "D",
            "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Fired only when a touch moves onto a different, in-range label, with that label's text.
     */
    public interface OnTouchTextChangeListener {
        /**
         * 触摸的文字变化时回调
         */
        public void onTouchTextChanged(String text);
    }

    /**
     * Never null, because setSideArray swaps a null argument for DEFAULT_SIDE_ARRAY.
     */
    private String[] sideArray = DEFAULT_SIDE_ARRAY;

    /**
     * Reused across draws; onDraw re-applies its color, typeface and size each time and resets it
     * afterwards.
     */
    private Paint paint = new Paint();
    /**
     * -1 means no label is touched; onTouchEvent compares against it so repeated moves inside one
     * slot do not re-fire the listener.
     */
    private int touchIndex = -1;
    /**
     * Content height from onMeasure, split into label slots by onLayout.
     */
    private int measuredHeight = 0;
    private int measuredWidth = 0;
    /**
     * Pixel height of one label slot, set in onLayout and zero before the first layout.
     */
    private int itemHeight = 0;
    /**
     * Overwritten from the TextView's text colors on every getSideTextColor call.
     */
    private int sideTextColor = 0;
    /**
     * 按键背景
     */
    private int sideColor = DEFAULT_SIDE_COLOR;
    /**
     * Overwritten from getTextSize on every getSideTextSize call.
     */
    private int sideTextSize = 0;
    /**
     * True from a valid touch until clearTouch; together with sideColorEnable it decides whether
     * onDraw fills the background.
     */
    private boolean touching = false;
    private boolean sideColorEnable = false;

    private OnTouchTextChangeListener listener;

    /**
     * Optional external view showing the current label during a touch; hidden again by clearTouch.
     */
    private TextView toastTextView;

    /**
     * Returns the Y where slot 0 starts. For the default array it is the top padding. For a custom
     * array the block is centered: height 1000, itemHeight 60 and 10 labels give (1000 - 600) / 2
     * = 200. The subtraction and division are in int, so an odd remainder is truncated before the
     * float cast.
     */
    private float getOffY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38577, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (this.sideArray != DEFAULT_SIDE_ARRAY) {
            return (float) ((getHeight() - (this.itemHeight * this.sideArray.length)) / 2);
        }
        return (float) getPaddingTop();
    }

    /**
     * Only touches whose Y lies within the vertically padded area reach onTouchEvent. For example,
     * with paddingTop 20, paddingBottom 20 and height 500, Y 10 is refused and Y 250 is
     * dispatched. A refused event clears the highlight and returns false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 38580, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ev.getY() >= ((float) getPaddingTop()) && ev.getY() <= ((float) (getHeight() - getPaddingBottom()))) {
            return super.dispatchTouchEvent(ev);
        }
        clearTouch();
        return false;
    }

    /**
     * Clears the highlight and hides the toast.
     */
    private void clearTouch() {
        // Resetting to -1 makes the next touch on the same label count as a change, so the
        // listener fires again.
        this.touchIndex = -1;
        this.touching = false;
        invalidate();
        if (this.toastTextView != null) {
            this.toastTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The label color follows the TextView's default text color, so XML textColor or setTextColor
     * controls it.
     */
    public int getSideTextColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38571, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        ColorStateList textColor = getTextColors();
        if (textColor == null) {
            this.sideTextColor = DEFAULT_TEXT_COLOR;
        } else {
            this.sideTextColor = textColor.getDefaultColor();
        }
        return this.sideTextColor;
    }

    /**
     * The label size follows the TextView's text size, truncated to whole pixels.
     */
    public int getSideTextSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38572, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        this.sideTextSize = (int) getTextSize();
        return this.sideTextSize;
    }

    /**
     * currentY advances by itemHeight before each draw, so label i has its baseline at offY + (i +
     * 1) * itemHeight, the bottom of its slot. Each label is centered horizontally: a width of 40
     * and a text width of 10 put x at 15.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 38578, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int viewWidth = getWidth();
        canvas.save();
        if (this.touching && this.sideColorEnable) {
            canvas.drawColor(this.sideColor);
        }
        this.paint.setColor(getSideTextColor());
        this.paint.setTypeface(getTypeface());
        this.paint.setAntiAlias(true);
        this.paint.setTextSize((float) getSideTextSize());
        float currentY = getOffY();
        for (int i = 0; i < this.sideArray.length; i++) {
            currentY += (float) this.itemHeight;
            canvas.drawText(this.sideArray[i], (((float) (viewWidth / 2)) - (this.paint.measureText(this.sideArray[i]) / 2.0f)), currentY, this.paint);
        }
        // Resetting keeps this draw's settings from leaking into the next one; they are all set
        // again above.
        this.paint.reset();
        canvas.restore();
    }

    /**
     * itemHeight is the content height divided by the label count, rounded to nearest. For
     * example, 550 / 27 = 20.37, and adding 0.5 before the int cast gives 20.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 38576, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        this.itemHeight = (int) ((((double) this.measuredHeight) * 1.0d) / ((double) this.sideArray.length) + 0.5d);
    }

    /**
     * measuredHeight is the measured height minus vertical padding. For a custom array it is
     * replaced by length * (text size + 10 density-scaled pixels): 5 labels, 36 px text and
     * density 3 give 5 * (36 + 30) = 330. The view's own measured size still comes from super, and
     * getOffY centers the block inside it.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 38575, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measuredHeight = (getMeasuredHeight() - getPaddingTop()) - getPaddingBottom();
        this.measuredWidth = (getMeasuredWidth() - getPaddingLeft()) - getPaddingRight();
        if (this.sideArray != DEFAULT_SIDE_ARRAY) {
            this.measuredHeight = (int) (this.sideArray.length * (getSideTextSize() + DisplayUtils.getDensity(getContext()) * 10.0f));
        }
    }

    /**
     * index = (y - offY - itemHeight / 2) / itemHeight, truncated toward zero. With offY 0 and
     * itemHeight 20, y 45 gives 35 / 20 = 1.75, which becomes 1. y 5 gives -0.25, which becomes 0
     * rather than negative.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 38579, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int actionMode = event.getAction();
        int currentIndex = (int) (((event.getY() - getOffY()) - ((float) (this.itemHeight / 2))) / ((float) this.itemHeight));
        int oldIndex = this.touchIndex;
        OnTouchTextChangeListener currentListener = this.listener;
        switch (actionMode) {
            // On DOWN and MOVE, a repeated or out-of-range index changes nothing. The method still
            // returns true so the rest of the gesture keeps arriving.
            case 0:
            case 2:
                if (oldIndex == currentIndex || currentIndex < 0 || currentIndex >= this.sideArray.length) {
                    return true;
                }
                if (currentListener != null) {
                    currentListener.onTouchTextChanged(this.sideArray[currentIndex]);
                }
                if (this.toastTextView != null) {
                    this.toastTextView.setText(this.sideArray[currentIndex]);
                    this.toastTextView.setVisibility(View.VISIBLE);
                }
                // State is stored only after the listener and toast are updated, and the redraw
                // then shows the background if it is enabled.
                this.touchIndex = currentIndex;
                this.touching = true;
                invalidate();
                return true;
            // ACTION_UP and ACTION_CANCEL clear the highlight and hide the toast. Other actions
            // leave the state unchanged.
            case 1:
            case 3:
                clearTouch();
                return true;
            default:
                return true;
        }
    }

    /**
     * Replaces any earlier listener; null stops callbacks.
     */
    public void setOnTouchTextChangeListener(OnTouchTextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument restores the default labels. Only invalidate() runs here, so itemHeight is
     * recomputed from the new length at the next onLayout.
     */
    public void setSideArray(String[] side) {
        if (PatchProxy.proxy(new Object[]{side}, this, changeQuickRedirect, false, 38574, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (side == null) {
            this.sideArray = DEFAULT_SIDE_ARRAY;
        } else {
            this.sideArray = side;
        }
        invalidate();
    }

    /**
     * Used on the next draw during a touch, and only while side color is enabled.
     */
    public void setSideColor(int color) {
        this.sideColor = color;
    }

    public void setSideColorEnable(boolean enable) {
        this.sideColorEnable = enable;
    }

    /**
     * Whatever text is passed in, an empty string is set, so the TextView's own text never draws
     * under the labels.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (!PatchProxy.proxy(new Object[]{text, type}, this, changeQuickRedirect, false, 38573, new Class[]{CharSequence.class, TextView.BufferType.class}, Void.TYPE).isSupported) {
            super.setText("", type);
        }
    }

    public void setToastTextView(TextView toastTextView) {
        this.toastTextView = toastTextView;
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes passed here supply the text size and color that getSideTextSize and
     * getSideTextColor read back.
     */
    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
