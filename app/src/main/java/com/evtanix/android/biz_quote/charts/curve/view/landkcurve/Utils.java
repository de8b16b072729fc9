/*
 * Reads and adjusts the internal horizontal fling state of an android.widget.OverScroller through
 * reflection, and estimates a fling distance from a velocity. getSplineVelocity and scaleDuration
 * both fetch the scroller's mScrollerX object and then read or write one field of the
 * SplineOverScroller class on it, giving up quietly when a lookup fails or throws.
 * getFlingDistance uses physicalCoeff and DECELERATION_LOG_RATIO, which the static block computes
 * once, so the application object must already exist when this class is first loaded.
 */
package com.evtanix.android.biz_quote.charts.curve.view.landkcurve;

import android.os.Build;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Utils {

    private static final String SPLINE_SCROLLER_CLASS = "android.widget.OverScroller$SplineOverScroller";

    private static final String SCROLLER_X_FIELD = "mScrollerX";

    private static final String DURATION_FIELD = "mDuration";

    private static final String CURR_VELOCITY_FIELD = "mCurrVelocity";


    public static final int NO_VALUE = -1;

    /**
     * A context-specific coefficient adjusted to physical values.
     */
    private static float physicalCoeff;
    private static float scrollFriction = ViewConfiguration.getScrollFriction();

    private static final float INFLEXION = 0.35F;
    private static final float DECELERATION_LOG_RATIO;

    static {
        DECELERATION_LOG_RATIO = (float) (Math.log(0.78d) / Math.log(0.9d));

        // ppi is density times 160; at density 2.0 that is 320, so physicalCoeff is about 320 *
        // 386.0878 * 0.84 ≈ 103780.
        final float ppi = HexinApplication.getApplication().getResources().getDisplayMetrics().density * 160.0f;
        physicalCoeff = ppi
                * 386.0878f // g (inch/s^2)
                * 0.84f;
    }

    private Utils() {

    }

    /**
     * Returns the velocity of the horizontal spline scroller only. A null scroller, a null field
     * or any exception all give 0, so a result of 0 cannot tell a stopped fling from a failed
     * lookup.
     */
    public static float getSplineVelocity(OverScroller overScroller) {
        if (overScroller == null) {
            return 0;
        }
        try {
            Object mScrollerX;
            Field mCurrVelocity;
            // Above Q the class and field lookups go through Class.forName and
            // Class.getDeclaredField held as Method objects. At Q or below they are called
            // directly.
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                // Hidden fields are looked up through reflection on Class to get around API restrictions
                Method forClass = findClassMethod("forName");
                Method declaredField = findClassMethod("getDeclaredField");
                Class scrollerClass = (Class) forClass.invoke(null, "android.widget.OverScroller");

                Field scrollerXfield = (Field) declaredField.invoke(scrollerClass, SCROLLER_X_FIELD);
                if (scrollerXfield == null) {
                    return 0;
                }
                scrollerXfield.setAccessible(true);
                mScrollerX = scrollerXfield.get(overScroller);

                Class splClass = (Class) forClass.invoke(null, SPLINE_SCROLLER_CLASS);
                mCurrVelocity = (Field) declaredField.invoke(splClass, CURR_VELOCITY_FIELD);
                if (mCurrVelocity == null) {
                    return 0;
                }
            } else {
                Field field = OverScroller.class.getDeclaredField(SCROLLER_X_FIELD);
                field.setAccessible(true);
                mScrollerX = field.get(overScroller);
                Class spCl = Class.forName(SPLINE_SCROLLER_CLASS);
                mCurrVelocity = spCl.getDeclaredField(CURR_VELOCITY_FIELD);
            }
            mCurrVelocity.setAccessible(true);
            // The float is read from the spline instance held in mScrollerX, not from the
            // OverScroller itself.
            return mCurrVelocity.getFloat(mScrollerX);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return 0;
        }

    }

    /**
     * Callers pass only names of Class methods that take one String. forName is static, so it is
     * later invoked with a null receiver.
     */
    private static Method findClassMethod(String methodName) throws Exception {
        return Class.class.getDeclaredMethod(methodName, String.class);
    }

    /**
     * The sign of velocity is dropped, so flings in opposite directions give equal distances. A
     * velocity of 0 gives log(0), which is negative infinity.
     */
    private static double computeLogDecay(int velocity) {
        return Math.log(INFLEXION * Math.abs(velocity) / (scrollFriction * physicalCoeff));
    }

    /**
     * The exponent factor is r / (r - 1) with r ≈ 2.36, which makes it about 1.74, so distance
     * grows roughly as |velocity|^1.74. Velocity 0 yields exp(-infinity) = 0.
     */
    public static double getFlingDistance(int velocity) {
        final double l = computeLogDecay(velocity);
        final double dist = scrollFriction * physicalCoeff * Math.exp(DECELERATION_LOG_RATIO / (DECELERATION_LOG_RATIO - 1.0) * l);
        return dist;
    }

    /**
     * Multiplies the horizontal spline duration by scaleValue and truncates it with an int cast,
     * so 333 * 1.5 = 499.5 becomes 499. A null scroller or any failure leaves the duration
     * unchanged.
     */
    public static void scaleDuration(OverScroller overScroller, float scaleValue) {
        if (overScroller == null) {
            return;
        }
        try {
            Object mScrollerX;
            Field mDuration;
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                Method forClass = findClassMethod("forName");
                Method declaredField = findClassMethod("getDeclaredField");
                Class scrollerClass = (Class) forClass.invoke(null, "android.widget.OverScroller");

                Field scrollerXfield = (Field) declaredField.invoke(scrollerClass, SCROLLER_X_FIELD);
                if (scrollerXfield == null) {
                    return;
                }
                scrollerXfield.setAccessible(true);
                mScrollerX = scrollerXfield.get(overScroller);

                Class splClass = (Class) forClass.invoke(null, SPLINE_SCROLLER_CLASS);
                mDuration = (Field) declaredField.invoke(splClass, DURATION_FIELD);
            } else {
                Field field = OverScroller.class.getDeclaredField(SCROLLER_X_FIELD);
                field.setAccessible(true);
                mScrollerX = field.get(overScroller);
                Class spCl = Class.forName(SPLINE_SCROLLER_CLASS);
                mDuration = spCl.getDeclaredField(DURATION_FIELD);
            }
            if (mDuration == null) {
                return;
            }
            mDuration.setAccessible(true);
            int i = mDuration.getInt(mScrollerX);
            mDuration.set(mScrollerX, (int) (i * scaleValue));
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }



    /**
     * True only for the values 9 and 10.
     */
    public static boolean isSpecialDirection(int direction) {
        return direction == 9
                || direction == 10;
    }

}
