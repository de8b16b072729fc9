/*
 * Static helpers for the first page's nested scrolling. They find the page's FirstPageContainer
 * and FirstPageNestScrollView inside the content layout exposed by MiddlewareProxy's Hexin,
 * measure how far a NestedScrollView can still scroll, and estimate a fling's remaining velocity
 * at a given time. The estimate uses a 101-entry position curve and a density-based physical
 * coefficient. Both are built once in the static initializer, so they are ready before any call to
 * getSplineVelocityAtTime. The view lookups return null whenever any link in the view chain is
 * missing.
 */
package com.evtanix.android.component.firstpage.feedflow.views;

import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.component.firstpage.tab.FirstPageContainer;
import com.evtanix.common.component.view.HxFrameLayout;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.fennevex.R;

/**
 * 新一代信息流，NestScrollView 滑动的帮助类，辅助解决嵌套问题
 *
 */
public class FeedflowNestedScrollHelper {
    private static final String TAG = "FeedflowNestedScrollHelper";

    private static final float INFLEXION = 0.35f; // Tension lines cross at (INFLEXION, 1)
    private static final float START_TENSION = 0.5f;
    private static final float END_TENSION = 1.0f;
    /**
     * P1 and P2 are the inner control values of the cubic curve sampled below; with these tensions
     * P1 is 0.175 and P2 is 0.35.
     */
    private static final float P1 = START_TENSION * INFLEXION;
    private static final float P2 = 1.0f - END_TENSION * (1.0f - INFLEXION);
    private static final int NB_SAMPLES = 100;
    // A context-specific coefficient adjusted to physical values.
    private static float mPhysicalCoeff;
    //流速计算系数
    private static float mFlingFriction = ViewConfiguration.getScrollFriction();
    //数据结果 0-100，预先获取好曲线的数据
    private static final float[] SPLINE_POSITION = new float[NB_SAMPLES + 1];

    /**
     * About 2.36, the ratio of two negative logarithms; because it is above 1, the exponents in
     * the distance and duration formulas keep the sign of the deceleration log.
     */
    private static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));

    static {
        //这里使用二分法算出贝塞尔曲线的数据
        float x_min = 0.0f;
        float y_min = 0.0f;
        // Bisection for each alpha = i / 100. x_min is not reset between samples because alpha
        // only grows, so each search starts from the previous root.
        for (int i = 0; i < NB_SAMPLES; i++) {
            final float alpha = (float) i / NB_SAMPLES;

            float x_max = 1.0f;
            float x, tx, coef;
            while (true) {
                x = x_min + (x_max - x_min) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                tx = coef * ((1.0f - x) * P1 + x * P2) + x * x * x;
                // Stops once the curve's x value is within 1E-5 of alpha.
                if (Math.abs(tx - alpha) < 1E-5) break;
                if (tx > alpha) x_max = x;
                else x_min = x;
            }
            // The curve's position value at the found parameter, so SPLINE_POSITION[i] is the
            // fraction of distance covered after fraction alpha of the duration.
            SPLINE_POSITION[i] = coef * ((1.0f - x) * START_TENSION + x) + x * x * x;

            float y_max = 1.0f;
            float y, dy;
            while (true) {
                y = y_min + (y_max - y_min) / 2.0f;
                coef = 3.0f * y * (1.0f - y);
                dy = coef * ((1.0f - y) * START_TENSION + y) + y * y * y;
                if (Math.abs(dy - alpha) < 1E-5) break;
                if (dy > alpha) y_max = y;
                else y_min = y;
            }
        }
        // The last entry is pinned to 1, so the velocity lookup can read index i + 1 for every i
        // up to 99.
        SPLINE_POSITION[NB_SAMPLES] = 1.0f;
        // Runs at class load, so the application's resources must be reachable the first time this
        // class is used.
        mPhysicalCoeff = getPhysicalCoeff();
    }

    /**
     * 根据曲线下降的速度来计算曲线轨迹变化速度
     *
     * @param originalVel 初始的速度
     * @param passedTime  时间
     * @return 流速
     */
    public static double getSplineVelocityAtTime(double originalVel, long passedTime) {
        // Non-positive elapsed time or zero speed returns the input unchanged.
        if (passedTime <= 0 || originalVel == 0) {
            return originalVel;
        }
        // Truncated to int: a speed under 1 in magnitude becomes 0, its logarithm is negative
        // infinity, the duration comes out 0 and the method returns 0.
        int velocity = (int) originalVel;

        double splineF = getSplineFlingDistance(velocity);
        int splineDuration = getSplineFlingDuration(velocity);
        if (splineDuration <= 0) {
            return 0;
        }
        float velocityCoef = 0.f;
        // Maps elapsed time to a sample index: with an 800 ms duration and 200 ms passed, index is
        // 25, so the slope between samples 25 and 26 is used.
        final float index = (float) passedTime / splineDuration * NB_SAMPLES;
        int i = (int) index;
        // From the full duration onward i is at least 100, the coefficient stays 0 and the
        // returned velocity is 0.
        if (i < 100) {
            float t_inf = (float) i / NB_SAMPLES;
            float t_sup = (float) (i + 1) / NB_SAMPLES;
            float d_inf = SPLINE_POSITION[i];
            float d_sup = SPLINE_POSITION[i + 1];
            velocityCoef = (d_sup - d_inf) / (t_sup - t_inf);
        }
        double signum = Math.signum(originalVel);
        // Slope times distance over duration gives distance per millisecond; the factor 1000 turns
        // it into per second, and signum restores the input's direction.
        return velocityCoef * splineF / splineDuration * 1000.0 * signum;
    }


    /**
     * 获取首页的容器
     */
    public static FirstPageContainer findFirstPageContainer() {
        View view = getHexinContentView();
        if (view != null) {
            // The container is looked up by id root and accepted only if it is a
            // FirstPageContainer.
            View viewById = view.findViewById(R.id.root);
            if (viewById != null && viewById instanceof FirstPageContainer) {
                return (FirstPageContainer) viewById;
            }
        }
        return null;
    }

    /**
     * 获取首页的 NestScrollView
     */
    public static FirstPageNestScrollView findFirstPageNestScrollView() {
        View view = getHexinContentView();
        if (view != null) {
            View viewById = view.findViewById(R.id.scrollview);
            if (viewById != null && viewById instanceof FirstPageNestScrollView) {
                return (FirstPageNestScrollView) viewById;
            }
        }
        return null;
    }

    /**
     * 滚动差值：子 View 高度与 ScrollView 高度之差
     */
    static int getScrollRange(NestedScrollView scrollView) {
        if (scrollView == null) {
            return 0;
        }

        if (scrollView.getChildCount() == 0) {
            Log.debug(TAG, "hasScrollViewScrolledToBottom()-->getChildCount() == 0");
            return 0;
        }

        // Negative when the child is shorter than the scroll view; for example, a 2000 px child in
        // an 800 px view gives 1200.
        return scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
    }

    public static boolean isScrolledToBottom(NestedScrollView scrollView) {
        int range = getScrollRange(scrollView);
        // With a range of 1200, scrollY 1200 or more counts as bottom; a negative range makes
        // scrollY 0 count as bottom too.
        if (range > scrollView.getScrollY()) {
            return false;
        }
        return true;
    }

    /**
     * 获取页面内容布局
     */
    public static View getHexinContentView() {
        Hexin hexin = MiddlewareProxy.getHexin();
        if (hexin == null) {
            Log.debug(TAG, "initHexinContentView() --> hexin == null");
            return null;
        }
        HxFrameLayout contentView = hexin.getPageContentLayout();
        if (contentView == null) {
            Log.debug(TAG, "contentView == null");
            return null;
        }
        return (View) contentView;
    }

    private static double getDecelerationLog(int velocity) {
        // ln(|v| * INFLEXION / (friction * coeff)), shared by the distance and duration formulas
        // below.
        return Math.log(Math.abs(velocity) * INFLEXION / (mFlingFriction * mPhysicalCoeff));
    }

    private static double getSplineFlingDistance(int velocity) {
        final double l = getDecelerationLog(velocity);
        final double decelMinusOne = DECELERATION_RATE - 1.0;
        // Distance = friction * coeff * exp(DECELERATION_RATE / (DECELERATION_RATE - 1) * l), in
        // the same units as the coefficient's pixels.
        return mFlingFriction * mPhysicalCoeff * Math.exp(DECELERATION_RATE / decelMinusOne * l);
    }

    private static int getSplineFlingDuration(int velocity) {
        final double l = getDecelerationLog(velocity);
        final double decelMinusOne = DECELERATION_RATE - 1.0;
        // Duration in milliseconds: exp(l / (DECELERATION_RATE - 1)) seconds times 1000, truncated
        // to int.
        return (int) (1000.0 * Math.exp(l / decelMinusOne));
    }

    private static float getPhysicalCoeff() {
        float DENSITY = HexinApplication.getApplication().getResources().getDisplayMetrics().density;
        // Converts density to pixels per inch; density 3 gives 480, so the coefficient is 480 *
        // 386.0878 * 0.84.
        final float ppi = DENSITY * 160.0f;
        // 386.0878 = 9.80665 (m/s^2) * 39.37 (inch/meter)
        return ppi
                * 386.0878f
                * 0.84f; // look and feel tuning
    }

    public interface IFlingHelper {
        /**
         * Receives the fling velocity when a fling ends; FirstPageNestScrollView implements it.
         */
        void onFlingFinished(final int velocity);
    }
}
