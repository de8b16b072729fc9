/*
 * A single chart area that lays out a coordinate system and draws it, its charts and its axis
 * labels. setCoordinateEntity must be called first: onMeasure derives the plotting rectangle from
 * the view's padding and the entity's offsets, and onDraw does nothing without an entity or with
 * an empty rectangle. Charts and axes are kept in ordered lists; each draw pass hands the current
 * rectangle and a repaint callback to every chart, and touch events are offered to every chart
 * before the default handling.
 */
package com.zenvivo.android.b2c.libandroid;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.libandroid.api.ChartCallBack;
import com.zenvivo.android.b2c.libandroid.axis.BottomAxis;
import com.zenvivo.android.b2c.libandroid.axis.LeftAxis;
import com.zenvivo.android.b2c.libandroid.axis.RightAxis;
import com.zenvivo.android.b2c.libandroid.axis.TopAxis;
import com.zenvivo.android.b2c.libandroid.axis.base.BaseAxis;
import com.zenvivo.android.b2c.libandroid.chart.base.BaseChart;
import com.zenvivo.android.b2c.libandroid.coordinate.CoordinateDrawer;
import com.zenvivo.android.b2c.libandroid.coordinate.CoordinateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表区 包含坐标轴和图表
 */

public class HXChartView extends View {

    protected final CoordinateDrawer drawer = new CoordinateDrawer();

    protected final List<BaseAxis> axes = new ArrayList<>(); // 坐标轴列表
    protected final List<BaseChart> charts = new ArrayList<>(); // 图表列表
    private final int touchSlop;
    /**
     * 传递给 {@link BaseChart#setCallBack(ChartCallBack)} 的参数,
     * 表示图表更改后需要重新绘制图表区。
     */
    private ChartCallBack chartCallBack = new ChartCallBack() {
        @Override
        public void onChartEvent() {
            invalidate();
        }
    };

    /**
     * 图表区可绘制区域高度
     */
    protected int coordinateHeight;
    /**
     * 图表区可绘制区域宽度
     */
    protected int coordinateWidth;

    /**
     * 坐标系的上、左偏移值
     */
    private int coordinateTop;
    private int coordinateLeft;

    public HXChartView(Context context) {
        this(context, null);
    }

    public HXChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addAxis(BaseAxis axis) {
        if (axes.contains(axis)) {
            return;
        }
        axes.add(axis);
    }

    public void addChart(BaseChart chart) {
        if (chart == null) {
            return;
        }
        if (charts.contains(chart)) {
            return;
        }
        charts.add(chart);
    }

    public void clearAxis() {
        axes.clear();
    }

    public void clearChart() {
        charts.clear();
    }

    /**
     * 获取指定Id的图表
     */
    public BaseChart getChartById(String tag) {
        for (BaseChart baseChart : charts) {
            // Matches on getTitle and the first match wins; TextUtils.equals treats two nulls as
            // equal, so a null tag finds the first chart whose title is null.
            if (TextUtils.equals(baseChart.getTitle(), tag)) {
                return baseChart;
            }
        }
        return null;
    }

    @NonNull
    public List<BaseChart> getCharts() {
        // Returns the live list, so changes by the caller affect what is drawn and touched.
        return charts;
    }

    public int getCoordinateHeight() {
        return coordinateHeight;
    }

    public int getCoordinateLeft() {
        return coordinateLeft;
    }

    public int getCoordinateTop() {
        return coordinateTop;
    }

    public int getCoordinateWidth() {
        return coordinateWidth;
    }

    public BaseChart getFirstChart() {
        return charts.isEmpty() ? null : charts.get(0);
    }

    /**
     * 通知刷新。
     */
    public void notifyDataChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawer.entity == null) {
            return;
        }

        // Drawing also waits until measure has produced a positive area; padding and offsets that
        // use up the whole width leave it blank.
        if (coordinateWidth > 0 && coordinateHeight > 0) {
            int left = getPaddingLeft() + drawer.entity.getOffsetX();
            int top = getPaddingTop() + drawer.entity.getOffsetY();
            // 绘制坐标系
            drawer.drawCoordinate(canvas, getPaddingLeft(), getPaddingTop(), coordinateWidth, coordinateHeight);

            for (BaseChart chart : charts) {
                // Bounds, callback and context are reapplied to each chart on every frame, so a
                // chart added after layout is configured before it first draws.
                chart.setBounds(coordinateHeight, coordinateWidth, left, top);
                chart.setCallBack(chartCallBack);
                chart.setContext(getContext());
                chart.draw(canvas);
            }

            // Labels are drawn after all charts so they stay on top.
            for (BaseAxis axis : axes) {
                axis.drawLabels(canvas, left, top, coordinateWidth, coordinateHeight);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 调用父类的测量方法，由系统完成测量
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (drawer.entity == null) {
            return;
        }
        //计算出在考虑了内边距之后可用于坐标系的高度和宽度
        coordinateWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - drawer.entity.getOffsetX() - drawer.entity.getPaddingRight();
        coordinateHeight = getMeasuredHeight() - getPaddingBottom() - getPaddingTop() - drawer.entity.getPaddingBottom() - drawer.entity.getOffsetY();
        coordinateTop = getPaddingTop() + drawer.entity.getOffsetY();
        coordinateLeft = getPaddingLeft() + drawer.entity.getOffsetX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean chartTouched = false;
        // Every chart sees the event, even after one has consumed it; the view reports it consumed
        // when any chart did, else falls back to the default handling.
        for (BaseChart baseChart : charts) {
            boolean b = baseChart.onTouchEvent(event, touchSlop);
            if (b) {
                chartTouched = b;
            }
        }
        return chartTouched || super.onTouchEvent(event);
    }

    public void removeAllChart() {
        charts.clear();
        notifyDataChanged();
    }

    public void removeAxis(String position) {
        // Removes only the first axis of the matching type; breaking right after the removal keeps
        // the for-each loop from stepping on with a ConcurrentModificationException. Any other
        // position string removes nothing.
        for (BaseAxis axis : axes) {
            if (TextUtils.equals(position, "left") && axis instanceof LeftAxis) {
                axes.remove(axis);
                break;
            } else if (TextUtils.equals(position, "right") && axis instanceof RightAxis) {
                axes.remove(axis);
                break;
            } else if (TextUtils.equals(position, "top") && axis instanceof TopAxis) {
                axes.remove(axis);
                break;
            } else if (TextUtils.equals(position, "bottom") && axis instanceof BottomAxis) {
                axes.remove(axis);
                break;
            }
        }
    }

    public void removeChart(BaseChart baseChart) {
        if (baseChart == null) {
            return;
        }
        if (charts.contains(baseChart)) {
            charts.remove(baseChart);
        }
    }

    /**
     * 删除指定Id的图表
     */
    public void removeChartById(String tag) {
        // Stops after the first chart whose title matches, for the same reason as removeAxis.
        for (BaseChart baseChart : charts) {
            if (TextUtils.equals(baseChart.getTitle(), tag)) {
                charts.remove(baseChart);
                break;
            }
        }
    }

    public void setCoordinateEntity(CoordinateEntity coordinateEntity) {
        if (coordinateEntity == null) {
            throw new IllegalStateException("坐标系实体类 不能为空");
        }
        // Does not request layout, so the coordinate area is only recomputed on the next measure
        // pass.
        drawer.entity = coordinateEntity;
    }

}
