/*
 * Custom view that lays out and paints a chart made of data renderer layers plus up to four axis
 * label renderers, one per side. onSizeChanged stores the padded bounds. Each onDraw shrinks those
 * bounds into a content rect, using a vertical margin and the space each shown axis needs. It then
 * draws every data renderer into that rect and gives each shown axis the strip between the content
 * rect and the bounds on its side. Touch events go to an optional handler, and a redraw is
 * scheduled when the handler reports a change.
 */
package com.evtanix.hexinuilib.component.customchart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.evtanix.hexinuilib.component.customchart.control.IChartTouchHandler;
import com.evtanix.hexinuilib.component.customchart.model.AxisData;
import com.evtanix.hexinuilib.component.customchart.model.ValueData;
import com.evtanix.hexinuilib.component.customchart.util.ChartLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChartView extends View {

    public static final int AXIS_LEFT = 1;
    public static final int AXIS_TOP = 2;
    public static final int AXIS_RIGHT = 3;
    public static final int AXIS_BOTTOM = 4;

    private float horizontalPadding = 20f;
    /**
     * Margin taken off the top and bottom of the bounds before axis space is removed; it is cast
     * to whole pixels when used.
     */
    private float verticalPadding = 20f;
    private List<ChartRenderer> renderers = new ArrayList<>();
    private AxisRenderer leftAxis;
    private AxisRenderer topAxis;
    private AxisRenderer rightAxis;
    private AxisRenderer bottomAxis;
    protected Rect bounds = new Rect();
    protected Rect contentRect = new Rect();
    protected int width;
    protected int height;
    protected IChartTouchHandler touchHandler;
    protected boolean touchEnabled = true;
    protected boolean needsLayout = false;


    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void prepareRenderers() {
        for (ChartRenderer renderer : renderers) {
            renderer.prepare();
        }
    }

    private void updateContentRect() {
        // The rect is rebuilt from bounds on each call, so axis insets do not pile up across
        // frames. Side axes take their widest label's width and top or bottom axes take one line
        // height, each cut to an int by the compound assignment.
        contentRect.set(bounds.left, bounds.top + (int) verticalPadding, bounds.right, bounds.bottom - (int) verticalPadding);
        if (leftAxis != null && leftAxis.isShown()) {
            contentRect.left += getAxisLabelWidth(leftAxis);
        }
        if (rightAxis != null && rightAxis.isShown()) {
            contentRect.right -= getAxisLabelWidth(rightAxis);
        }
        if (topAxis != null && topAxis.isShown()) {
            contentRect.top += getAxisLabelHeight(topAxis);
        }
        if (bottomAxis != null && bottomAxis.isShown()) {
            contentRect.bottom -= getAxisLabelHeight(bottomAxis);
        }
    }


    /**
     * Measures each label with a fresh paint at the axis text size and keeps the widest; an axis
     * with no labels gives 0.
     */
    private float getAxisLabelWidth(AxisRenderer axisRenderer) {
        Paint paint = new Paint();
        paint.setTextSize(axisRenderer.getAxisTextSize());
        AxisData data = axisRenderer.getAxisData();
        List<ValueData> valueDataList = data.getPoints();
        float maXAxisLabelWidth = 0;
        float axisLabelTextWidth;
        for (ValueData pointValue : valueDataList) {
            axisLabelTextWidth = paint.measureText(pointValue.getLabelText());
            if (axisLabelTextWidth > maXAxisLabelWidth) {
                maXAxisLabelWidth = axisLabelTextWidth;
            }
        }
        return maXAxisLabelWidth;

    }


    /**
     * One full line height from ascent to descent at the axis text size, whatever the label text.
     */
    private float getAxisLabelHeight(AxisRenderer axisRenderer) {
        Paint paint = new Paint();
        paint.setTextSize(axisRenderer.getAxisTextSize());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }


    /**
     * Each strip runs along the content rect on the axis's side and fills the gap out to the
     * bounds. For example, the left strip spans x from bounds.left to contentRect.left. Any
     * position other than left, top or right gets the bottom strip.
     */
    private Rect getAxisRect(int axisPosition) {
        Rect axisRect = new Rect();
        if (axisPosition == ChartView.AXIS_LEFT) {
            axisRect.set(bounds.left, contentRect.top, contentRect.left, contentRect.bottom);
        } else if (axisPosition == ChartView.AXIS_TOP) {
            axisRect.set(contentRect.left, bounds.top, contentRect.right, contentRect.top);
        } else if (axisPosition == ChartView.AXIS_RIGHT) {
            axisRect.set(contentRect.right, contentRect.top, bounds.right, contentRect.bottom);
        } else {
            axisRect.set(contentRect.left, contentRect.bottom, contentRect.right, bounds.bottom);
        }
        return axisRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rect is recomputed each frame so changes to axis visibility or labels take effect.
        // It depends on the bounds set in onSizeChanged.
        updateContentRect();

        // Data layers are drawn before the axes, so axis labels paint over them wherever they
        // overlap.
        for (ChartRenderer renderer : renderers) {
            renderer.draw(canvas, contentRect);
        }

        if (leftAxis != null && leftAxis.isShown()) {
            leftAxis.draw(canvas, getAxisRect(AXIS_LEFT));
        }
        if (topAxis != null && topAxis.isShown()) {
            topAxis.draw(canvas, getAxisRect(ChartView.AXIS_TOP));
        }
        if (rightAxis != null && rightAxis.isShown()) {
            rightAxis.draw(canvas, getAxisRect(ChartView.AXIS_RIGHT));
        }
        if (bottomAxis != null && bottomAxis.isShown()) {
            bottomAxis.draw(canvas, getAxisRect(ChartView.AXIS_BOTTOM));
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ChartLog.logMessage("onSizeChanged()," + getWidth() + "\t" + getHeight() + "\t" + getPaddingLeft() + "\t" + getPaddingTop() + "\t" + getPaddingRight() + "\t" + getPaddingBottom());
        width = getWidth();
        height = getHeight();
        // Bounds exclude the view's own padding and are the outer limit for the content rect and
        // the axis strips.
        bounds.set(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false when touch is disabled or there is no handler lets the event go
        // elsewhere. Otherwise every event is consumed, and a redraw on the next animation frame
        // is posted only when the handler reports a change.
        if (!touchEnabled) {
            return false;
        }
        if (touchHandler == null) {
            return false;
        }
        if (touchHandler.handleTouch(event)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        return true;

    }

    /**
     * The axis takes the slot that matches its position at call time and replaces any axis already
     * in that slot; changing its position later does not move it.
     */
    public void setAxis(AxisRenderer axisRenderer) {
        if (axisRenderer == null) {
            return;
        }
        if (axisRenderer.getAxisPosition() == AXIS_LEFT) {
            leftAxis = axisRenderer;
        } else if (axisRenderer.getAxisPosition() == AXIS_TOP) {
            topAxis = axisRenderer;
        } else if (axisRenderer.getAxisPosition() == AXIS_RIGHT) {
            rightAxis = axisRenderer;
        } else {
            bottomAxis = axisRenderer;
        }
    }

    public void setChartTouchHandler(IChartTouchHandler chartTouchHandler) {
        this.touchHandler = chartTouchHandler;
    }

    /**
     * The list of renderers is replaced rather than added to, and each renderer is prepared before
     * invalidate schedules the redraw.
     */
    public void setData(ChartRenderer... renderers) {
        this.renderers = new ArrayList<>();
        this.renderers.addAll(Arrays.asList(renderers));
        prepareRenderers();
        invalidate();
    }

}
