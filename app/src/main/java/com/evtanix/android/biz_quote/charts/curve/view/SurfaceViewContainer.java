/*
 * A LinearLayout that splits its measured height by a set of registered integer weights. It
 * reports only the first weight's share to a ResizeByCurveView callback, together with the full
 * measured width. The share is worked out again on each measure and each time weights are
 * registered. Nothing happens until both weights and a callback are present.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class SurfaceViewContainer extends LinearLayout {

    /**
     * Only element 0 decides the size that is reported. The other elements only add to the total.
     */
    private int[] surfaceWeights;
    private ResizeByCurveView resizeByCurveView;

    public SurfaceViewContainer(Context context) {
        super(context);
    }

    public SurfaceViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceViewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setResizeByCurveView(ResizeByCurveView resizeByCurveView) {
        this.resizeByCurveView = resizeByCurveView;
    }

    public ResizeByCurveView getResizeByCurveView() {
        return resizeByCurveView;
    }

    /**
     * A null argument is ignored and keeps the weights already set. Registering before the first
     * measure reports a height worked out from a measured height of 0.
     */
    public void registerSurfaceWeights(int... weights) {
        if (weights == null) {
            return;
        }
        surfaceWeights = weights;
        applyWeights();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The weights are applied again after every measure, so the callback follows each new
        // measured height.
        applyWeights();
    }

    private void applyWeights() {
        // Without weights or a callback there is nothing to resize, so the method returns early.
        if (surfaceWeights == null || surfaceWeights.length <= 0 || resizeByCurveView == null) {
            return;
        }
        int sum = 0;
        for (int weight : surfaceWeights) {
            sum += weight;
        }
        // A total of zero would divide by zero, so the method returns early. This can happen when
        // all weights are zero or when positive and negative weights cancel out.
        if (sum == 0) {
            return;
        }
        int heightOnScreen = getMeasuredHeight();
        // Integer division rounds down. For example, a height of 900 with weights 3 and 1 gives
        // 900 * 3 / 4 = 675.
        int heightOfFirstChild = heightOnScreen * surfaceWeights[0] / sum;
        resizeByCurveView.resizeView(getMeasuredWidth(), heightOfFirstChild);
    }

    public interface ResizeByCurveView {
        void resizeView(int width, int height);
    }
}
