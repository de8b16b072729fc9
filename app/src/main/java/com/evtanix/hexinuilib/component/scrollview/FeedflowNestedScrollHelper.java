/*
 * Estimates how fast a fling is still moving a given number of milliseconds after it started.
 * getFlingVelocityAtTime derives a total distance and a duration from the starting velocity
 * through getDecelerationLog. It then reads the slope of a precomputed distance-versus-time table
 * at the elapsed fraction of that duration. The table and the density-based scale are built once,
 * when the class is initialised. getScrollRange separately reports how far the first child of a
 * NestedScrollView extends past the view's height.
 */
package com.evtanix.hexinuilib.component.scrollview;

import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FeedflowNestedScrollHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "FeedflowNestedScrollHelper";
    private static float FRICTION = ViewConfiguration.getScrollFriction();// 摩擦力系数
    private static final float INFLEXION = 0.35f; // 曲线变化的固定拐点
    private static final float HALF_WEIGHT = 0.5f; // 权重
    private static final float UNIT_VALUE = 1.0f;
    private static final float SPLINE_P1 = 0.175f;
    private static final float SPLINE_P2 = 0.35000002f;
    private static final int SAMPLE_COUNT = 100;
    /**
     * ln(0.78)/ln(0.9) is about 2.358, so LOG_DECAY_RATIO - 1 is about 1.358 and both exponents
     * used below are positive, making distance and duration grow with velocity.
     */
    private static final float LOG_DECAY_RATIO = (float) (Math.log(0.78) / Math.log(0.9));

    /**
     * A context-specific coefficient adjusted to physical values.
     */
    private static float PHYSICAL_SCALE = computePhysicalCoefficient();

    /**
     * SPLINE_TABLE[i] holds the fraction of the total distance covered after i/SAMPLE_COUNT of the
     * duration; the last entry is pinned to 1 so getFlingVelocityAtTime can read index + 1 for any
     * index below SAMPLE_COUNT.
     */
    private static final float[] SPLINE_TABLE = new float[SAMPLE_COUNT + 1];

    static {
        // Generate the desired SAMPLE_COUNT amount of {0,1} ranged points of the following spline formula
        float xMin = 0f, yMin = 0f, x_Max, yMax, x, tx, y, coef;

        // xMin and yMin are not reset between samples; because targetX only grows, the previous
        // solution stays a valid lower bound for the next search.
        for (int i = 0; i < SAMPLE_COUNT; i++) {
            float targetX = (float) i / SAMPLE_COUNT;
            x_Max = 1f;
            while (true) {
                // Bisects for the curve parameter x whose time cubic, with control values
                // SPLINE_P1 and SPLINE_P2, lands within 1e-5 of targetX; the cubic rises with x,
                // so overshooting lowers the upper bound.
                x = xMin + (x_Max - xMin) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                tx = coef * ((1.0f - x) * SPLINE_P1 + x * SPLINE_P2) + x * x * x;
                if (Math.abs(tx - targetX) < 1e-05) {
                    break;
                }
                if (tx > targetX) {
                    x_Max = x;
                } else {
                    xMin = x;
                }
            }
            // The same x is fed into the distance cubic with control values HALF_WEIGHT and 1,
            // giving the distance fraction for this time sample.
            SPLINE_TABLE[i] = coef * ((1.0f - x) * HALF_WEIGHT + x) + x * x * x;
            yMax = 1f;
            while (true) {
                y = yMin + (yMax - yMin) / 2.0f;
                coef = 3.0f * y * (1.0f - y);
                tx = coef * ((1.0f - y) * HALF_WEIGHT + y) + y * y * y;
                if (Math.abs(tx - targetX) < 1e-05) {
                    break;
                }
                if (tx > targetX) {
                    yMax = y;
                } else {
                    yMin = y;
                }
            }
        }

        SPLINE_TABLE[SAMPLE_COUNT] = 1.0f;
    }


    static int getScrollRange(NestedScrollView nestedScrollView) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // Every method first hands its arguments to PatchProxy; only when the returned result is
        // marked supported is that result returned and the body skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{nestedScrollView}, null, patchRedirect, true, 55314, new Class[]{NestedScrollView.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        if (nestedScrollView == null) {
            return 0;
        }
        if (nestedScrollView.getChildCount() == 0) {
            Log.d(TAG, "hasScrollViewScrolledToBottom()-->getChildCount() == 0");
            return 0;
        }
        View childAt = nestedScrollView.getChildAt(0);
        // Negative when the child is shorter than the view.
        return childAt.getHeight() - nestedScrollView.getHeight();
    }

    public static double getFlingVelocityAtTime(double originalVel, long passedTime) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Double(originalVel), new Long(passedTime)}, null, patchRedirect, true, 55315, new Class[]{Double.TYPE, Long.TYPE}, Double.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Double) patchProxyResult.result).doubleValue();
        } else if (passedTime <= 0 || originalVel == 0f) {
            return originalVel;
        }
        // Magnitudes below 1 truncate to 0, whose log is negative infinity, so the duration is 0
        // and the method returns 0.
        int velocityInt = (int) originalVel;
        double distance = FeedflowNestedScrollHelper.getFlingDistance(velocityInt);
        int duration = FeedflowNestedScrollHelper.getFlingDuration(velocityInt);
        if (duration <= 0) {
            return 0;
        }
        // 250 ms of a 1000 ms fling gives p = 25, so the slope between entries 25 and 26 is used;
        // once passedTime reaches the duration the index is at least SAMPLE_COUNT, d stays 0 and
        // the result is 0.
        float p = ((float) passedTime / duration) * SAMPLE_COUNT;
        int index = (int) p;
        float d = 0f;

        if (index < SAMPLE_COUNT) {
            int i = index + 1;
            d = (SPLINE_TABLE[i] - SPLINE_TABLE[index]) / ((float) i / SAMPLE_COUNT -
                    (float) index / SAMPLE_COUNT);
        }

        // Distance times slope over duration gives distance per millisecond; the factor 1000 makes
        // it per second, and signum restores the direction dropped by Math.abs in
        // getDecelerationLog.
        return (distance * d / duration) * 1000.0 * Math.signum(originalVel);
    }

    private static double getDecelerationLog(int velocity) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(velocity)}, null, patchRedirect, true, 55311, new Class[]{Integer.TYPE}, Double.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Double) patchProxyResult.result).doubleValue();
        }
        return Math.log(INFLEXION * Math.abs(velocity) / (FRICTION * PHYSICAL_SCALE));
    }

    private static double getFlingDistance(int velocity) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(velocity)}, null, patchRedirect, true, 55312, new Class[]{Integer.TYPE}, Double.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Double) patchProxyResult.result).doubleValue();
        }
        double decelerationLog = getDecelerationLog(velocity);
        float f = LOG_DECAY_RATIO;
        // The exponent factor LOG_DECAY_RATIO / (LOG_DECAY_RATIO - 1) is about 1.736, so distance
        // grows faster with velocity than duration does.
        return FRICTION * PHYSICAL_SCALE * Math.exp((f / (f - 1.0)) * decelerationLog);
    }

    private static int getFlingDuration(int velocity) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(velocity)}, null, patchRedirect, true, 55313, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        double decelerationLog = getDecelerationLog(velocity) / (LOG_DECAY_RATIO - 1.0);
        // The factor 1000 yields whole milliseconds, truncated, which getFlingVelocityAtTime
        // divides by.
        return (int) (Math.exp(decelerationLog) * 1000.0);
    }

    private static float computePhysicalCoefficient() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 55310, new Class[0], Float.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Float) patchProxyResult.result).floatValue();
        }
        // Runs during class initialisation through PHYSICAL_SCALE, so HXCommonContext must already
        // return the application context when this class is first used.
        float density = HXCommonContext.getAppContext().getResources().getDisplayMetrics().density;
        float inch = density * 160.0f * 386.0878f;
        return inch * 0.84f;
    }

    public interface IFlingHelper {
        void onFlingFinished(final int remainVelocityY);
    }
}
