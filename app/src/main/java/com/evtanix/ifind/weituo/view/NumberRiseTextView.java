/*
 * A TextView that shows a float with two decimals and can animate it from a start value to a
 * target. showNumberWithAnimation runs an ObjectAnimator on the property "number", which reaches
 * setNumber by reflection, so every frame formats the in-between value into the text. setDuration
 * and setStartValue affect only animations started after they are called.
 */
package com.evtanix.ifind.weituo.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

public class NumberRiseTextView extends TextView {
    /**
     * Must match the setNumber setter name, or the animator cannot find the property.
     */
    private static final String NUMBER_PROPERTY = "number";
    private static final int DEFAULT_DURATION = 1200;
    public static ChangeQuickRedirect changeQuickRedirect;
    private float number;
    private float startValue = 0;
    private long duration = DEFAULT_DURATION;

    public NumberRiseTextView(Context context) {
        super(context);
    }

    public NumberRiseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberRiseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unused")
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @SuppressWarnings("unused")
    public void setNumber(float number) {
        if (PatchProxy.proxy(new Object[]{new Float((float) number)}, this, changeQuickRedirect, false, 98144, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.number = number;
        // Uses the default locale, so under some locales 3.5 is shown as 3,50.
        setText(String.format(Locale.getDefault(), "%.2f", number));
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public void showNumberWithAnimation(float number) {
        if (PatchProxy.proxy(new Object[]{new Float(number)}, this, changeQuickRedirect, false, 98143, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The field takes the target at once, before any frame has run.
        this.number = number;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, NUMBER_PROPERTY, startValue, number);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }
}
