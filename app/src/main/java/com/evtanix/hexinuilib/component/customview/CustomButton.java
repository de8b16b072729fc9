/*
 * Button that switches between a clickable and an unclickable look and can run a countdown while
 * it is locked. The texts, colors, drawables and count length come from styled attributes,
 * initAttr or setters, and setClickable applies the matching background, text and color when the
 * state actually changes. startCountDown locks the button, then a Timer thread posts one tick per
 * second to countHandler on the view's thread. The handler shows the count followed by
 * timeCountStr and calls cancelCountDown once the count drops below zero. setClickable ignores
 * every call while counting is true, so that flag must be cleared before the button can be
 * re-enabled.
 */
package com.evtanix.hexinuilib.component.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.Button;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Timer;
import java.util.TimerTask;

public class CustomButton extends Button {
    /**
     * Both text colors stay -1 unless styled attributes or a setter supply them, and setClickable
     * passes them straight to setTextColor.
     */
    private int unclickableTextColor = -1;

    private int clickableTextColor = -1;
    private Drawable backgroundUnclickable;
    private Drawable backgroundNormal;
    /**
     * Countdown length in one-second ticks: 120000 when read from attributes without time_count,
     * and 0 with the other two constructors.
     */
    private int time;
    private String unclickableStr;
    private String normalStr;
    /**
     * Suffix written after the remaining count on each tick; initAttr and the attrs constructor
     * fall back to this default when given null.
     */
    private String timeCountStr = "s后重新获取";
    /**
     * True from startCountDown until cancelCountDown finds a timer; while it is set, setClickable
     * returns without changing anything.
     */
    private boolean counting;
    private boolean firstClickable = true;
    private Timer timer ;
    private final static int tickMessage = 1;
    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that builds the
     * view, so ticks sent from the Timer thread run setText and cancelCountDown on that thread.
     */
    private final Handler countHandler = new Handler(){
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            // When PatchProxy reports a replacement for this method, that result is used and the
            // body is skipped; each method that opens with this check follows the same pattern.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 53800, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if(msg.what == tickMessage){
                // The payload is the Integer boxed in myTimerTask.run; with time 3 the ticks carry
                // 3, 2, 1, 0 and then -1.
                int count = (int) msg.obj;
                // Counts of 0 and up are shown, so 3 is displayed as 3 followed by timeCountStr;
                // the first negative count ends the countdown and re-enables the button.
                if(count >= 0){
                    setText(count + timeCountStr);
                }else{
                    cancelCountDown();
                }
            }
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Neither this constructor nor the three-argument one reads attributes, so the strings stay
     * null, the colors -1 and time 0 until initAttr or the setters are used.
     */
    public CustomButton(Context context) {
        super(context);
        this.counting = false;
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.counting = false;
        // All reads from the CustomButton styleable must come before recycle.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomButton);
        this.backgroundUnclickable = typedArray.getDrawable(R.styleable.CustomButton_background_unclickable);
        // The normal background is whatever the superclass constructor applied from the layout,
        // not a styleable attribute.
        this.backgroundNormal = getBackground();
        this.unclickableTextColor = typedArray.getColor(R.styleable.CustomButton_text_color_unclickable, -1);
        this.clickableTextColor = typedArray.getColor(R.styleable.CustomButton_text_color_clickable, -1);
        this.unclickableStr = typedArray.getString(R.styleable.CustomButton_text_unclickable);
        this.normalStr = typedArray.getString(R.styleable.CustomButton_text_clickable);
        this.time = typedArray.getInt(R.styleable.CustomButton_time_count, 120000);
        // A missing time_str keeps the default suffix.
        this.timeCountStr = (typedArray.getString(R.styleable.CustomButton_time_str) != null) ? typedArray.getString(R.styleable.CustomButton_time_str) : this.timeCountStr;
        typedArray.recycle();
        // The dimension is applied as raw pixels;
        // shrinkTextSize starts from the same dimension.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getContext().getResources().getDimensionPixelSize(R.dimen.login_android_login_bn_text_size));
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.counting = false;
    }

    public Drawable getBackgroundNormal() {
        return this.backgroundNormal;
    }

    public int getTime() {
        return this.time;
    }

    public String getNormalStr() {
        return this.normalStr;
    }

    public String getUnclickAbleStr() {
        return this.unclickableStr;
    }

    public int getUnclickAbleTextColor() {
        return this.unclickableTextColor;
    }

    public int getmClickAbleTextColor() {
        return this.clickableTextColor;
    }

    public Drawable getBackground_unclickable() {
        return this.backgroundUnclickable;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Also overwrites the unclickable text, so setUnclickAbleStr must be called after this to keep
     * a different one.
     */
    public void setNormalStr(String normalStr) {
        this.normalStr = normalStr;
        this.unclickableStr = normalStr;
    }

    public void setUnclickAbleStr(String unclickAbleStr) {
        this.unclickableStr = unclickAbleStr;
    }

    public void setUnclickAbleTextColor(int unclickAbleTextColor) {
        this.unclickableTextColor = unclickAbleTextColor;
    }

    public void setmClickAbleTextColor(int mClickAbleTextColor) {
        this.clickableTextColor = mClickAbleTextColor;
    }

    public void setBackgroundNormal(Drawable backgroundNormal) {
        this.backgroundNormal = backgroundNormal;
    }

    public void setBackground_unclickable(Drawable backgroundUnclickable) {
        this.backgroundUnclickable = backgroundUnclickable;
    }

    public void setTimeCountStr(String timeCountStr) {
        this.timeCountStr = timeCountStr;
    }

    public String getTimeCountStr() {
        return this.timeCountStr;
    }

    /**
     * Only stores values; nothing is redrawn until the next effective setClickable or updateText
     * call, and a null suffix falls back to the default.
     */
    public void initAttr(Drawable mBackground_unclickable, Drawable mBackgroundNormal, int mUnclickAbleTextColor, int mclickAbleTextColor, String mUnclickAbleStr, String mNormalStr, int mTime, String mTimeCountStr) {
        this.backgroundUnclickable = mBackground_unclickable;
        this.backgroundNormal = mBackgroundNormal;
        this.unclickableTextColor = mUnclickAbleTextColor;
        this.unclickableStr = mUnclickAbleStr;
        this.normalStr = mNormalStr;
        this.clickableTextColor = mclickAbleTextColor;
        this.time = mTime;
        this.timeCountStr = mTimeCountStr == null ? "s后重新获取" : mTimeCountStr;
    }

    /**
     * Stops the Timer and clears counting before re-enabling, because setClickable ignores calls
     * while counting is true. If no timer was ever started, counting is left as it is and only the
     * clickable state is restored.
     */
    public void cancelCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.counting = false;
        }
        if (!isClickable()) {
            setClickable(true);
        }
    }

    /**
     * Locks the button and starts a fresh countdown from time, replacing any running timer.
     */
    public void startCountDown(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 53796, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This must run before counting is set, because setClickable returns early while counting.
        // The str argument only drives text sizing; the text shown comes from the unclickable
        // string and then from the ticks.
        setClickable(false);
        setTextSize(str);
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = new Timer();
        // The first tick comes after 10 ms and then one every 1000 ms; each new myTimerTask starts
        // again from the full time.
        this.timer.schedule(new myTimerTask(this.time), 10, 1000);
        this.counting = true;
    }

    /**
     * Re-applies the text for the current clickable state without touching the background or
     * color, falling back to built-in labels when no string is set. Sizing runs before setText so
     * the chosen string is the one measured.
     */
    public void updateText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isClickable()) {
            if (this.unclickableStr != null) {
                setTextSize(this.unclickableStr);
                setText(this.unclickableStr);
                return;
            }
            setText("不可点击");
        } else if (this.normalStr != null) {
            setTextSize(this.normalStr);
            setText(this.normalStr);
        } else {
            setText("可点击");
        }
    }

    /**
     * This private overload takes a string and is separate from TextView.setTextSize(int, float).
     * It measures the width inside the padding; before layout that width is 0 or less, so sizing
     * is deferred to a pre-draw callback.
     */
    private void setTextSize(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 53798, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int measuredWidth = (getWidth() - getPaddingLeft()) - getPaddingRight();
        if (measuredWidth <= 0) {
            // Not laid out yet: measure once before the first draw
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { 
                public static ChangeQuickRedirect changeQuickRedirect;

                
                public boolean onPreDraw() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53801, new Class[0], Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    getMeasuredWidth();
                    // By pre-draw time the view has been measured, so the padded measured width is
                    // used.
                    shrinkTextSize(str, (CustomButton.this.getMeasuredWidth() - CustomButton.this.getPaddingLeft()) - CustomButton.this.getPaddingRight());
                    // Removed after the first call so the shrink happens once; returning true lets
                    // that draw go ahead.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        } else {
            shrinkTextSize(str, measuredWidth);
        }
    }

    /**
     * Finds the largest whole-pixel size, starting from the login_android_login_bn_text_size
     * dimension, at which str is narrower than availableWidth. For example, with a 48 px base,
     * text 300 px wide and 280 px available, the size drops 1 px at a time until the width falls
     * below 280. If the text already fits, the current size is left unchanged.
     */
    private void shrinkTextSize(String str, int availableWidth) {
        if (PatchProxy.proxy(new Object[]{str, Integer.valueOf(availableWidth)}, this, changeQuickRedirect, false, 53799, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without this guard a zero width would keep the loop from ending, since every measured
        // width is at least 0.
        if (availableWidth <= 0) {
            return;
        }
        // Works on a copy of the view's Paint so trial sizes do not change the displayed text
        // until the final size is set.
        Paint paint = new Paint();
        paint.set(getPaint());
        int measureText = (int) paint.measureText(str);
        float dimensionPixelSize = (float) getContext().getResources().getDimensionPixelSize(R.dimen.login_android_login_bn_text_size);
        int changed = 0;
        while (measureText >= availableWidth) {
            changed = 1;
            dimensionPixelSize -= 1.0f;
            paint.setTextSize(dimensionPixelSize);
            measureText = (int) paint.measureText(str);
        }
        if (changed != 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionPixelSize);
        }
    }

    /**
     * Clickable uses the skin drawable custom_button_background when a normal background is set
     * (otherwise a solid color), plus normalStr and clickableTextColor. Unclickable uses
     * backgroundUnclickable or the skin's custom_button_unclick drawable, plus unclickableStr and
     * unclickableTextColor.
     */
    @Override
    public void setClickable(boolean z) {
        if(PatchProxy.proxy(new Object[]{new Byte(z?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 53794, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(this.firstClickable || !(z && isClickable()) && (z || isClickable())) {
            // Nothing happens during a countdown or when z already matches isClickable(), so
            // styling runs only on a real change outside a countdown.
            if(this.counting || (z && isClickable()) || (!z && !isClickable())) {
                return;
            }
            // The state changes first, so the isClickable() check below reads the new value.
            super.setClickable(z);
            if(isClickable()) {
                if(this.backgroundNormal != null) {
                    setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.custom_button_background));
                } else {
                    setBackgroundColor(-16776961);
                }

                if(this.normalStr != null) {
                    setTextSize(this.normalStr);
                    setText(this.normalStr);
                } else {
                    setText("可点击");
                }

                this.setTextColor(this.clickableTextColor);
            } else {
                if(this.backgroundUnclickable != null) {
                    setBackgroundDrawable(this.backgroundUnclickable);
                } else {
                    setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.custom_button_unclick));
                }

                if(this.unclickableStr != null) {
                    setTextSize(this.unclickableStr);
                    setText(this.unclickableStr);
                } else {
                    setText("不可点击");
                }

                setTextColor(this.unclickableTextColor);
            }

        } else {
            this.firstClickable = false;
        }
    }

    /**
     * After this, the unclickable state falls back to the skin drawable and the clickable state to
     * the solid color.
     */
    public void releaseM() {
        this.backgroundUnclickable = null;//释放内存
        this.backgroundNormal = null;
    }

    /**
     * An inner class so run can reach countHandler; run executes on the Timer's own thread and
     * only posts messages, leaving view changes to the handler.
     */
    public class myTimerTask extends TimerTask {

        private int time;

        public static ChangeQuickRedirect changeQuickRedirect;

        public myTimerTask(int time) {
            this.time = time;

        }

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53802, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Message message = new Message();
            // Post-decrement: the first message carries the starting value, the next one one less,
            // and so on past zero.
            message.obj = time--;
            message.what = tickMessage;
            countHandler.sendMessage(message);
        }
    }
}
