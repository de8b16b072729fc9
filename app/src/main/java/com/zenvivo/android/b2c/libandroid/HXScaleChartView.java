/*
 * Draws a rectangular coordinate frame, then a list of scalable charts over it, then axis labels,
 * and applies horizontal drag and zoom through one ScaleChartRenderParam that every chart reads
 * while drawing. setCoordinateEntity must come first, because onMeasure and onDraw both return
 * early while the drawer's entity is null. onMeasure derives the plotting rectangle from view
 * padding plus the entity's offsets and paddings and pushes it into each chart. dragX and zoom
 * store a pending delta or scale and invalidate. onDraw then consumes the delta, resets it to zero
 * and asks the first chart whether an edge was reached, reporting that to the listener.
 */
package com.zenvivo.android.b2c.libandroid;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.libandroid.axis.base.BaseAxis;
import com.zenvivo.android.b2c.libandroid.chart.base.BaseChart;
import com.zenvivo.android.b2c.libandroid.chart.base.BaseScaleChart;
import com.zenvivo.android.b2c.libandroid.chart.base.ScaleChartRenderParam;
import com.zenvivo.android.b2c.libandroid.coordinate.CoordinateDrawer;
import com.zenvivo.android.b2c.libandroid.coordinate.CoordinateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>可缩放的支持集合图形的通用坐标系。</p>
 * <p>坐标系本身只做两件事 1. 绘制一个矩形 2. 绘制多个图表 <p/>
 * <p>此API的设计思路：</p>
 * <p>第一步，创建坐标系{@link CoordinateEntity}。这一步将创建一个完整的坐标系基本信息。可以通过{@link #setCoordinateEntity}设置</p>
 * <p>第二步，通过{@link #addChart}或者{@link #changeChart}方法添加图形。
 *     对于另外的一些图形，开发者可以自行扩展。扩展方法可以查看{@link BaseChart}</p>
 * <p>第三步，通过{@link #addAxis}方法添加坐标轴，通过{@link #clearAxis()}方法清除坐标轴</p>
 * <p/>
 * 坐标轴设置方法：
 * {@link #addAxis(BaseAxis)}
 */
public class HXScaleChartView extends View {

    private final CoordinateDrawer coordinateDrawer = new CoordinateDrawer();
    /**
     * Shared with every chart in drawChart; it carries the scale, base scale, zoom offset and a
     * one-shot scroll delta.
     */
    private final ScaleChartRenderParam scaleRenderParam = new ScaleChartRenderParam();
    /**
     * These four are computed only in onMeasure and stay 0 until a measure pass runs with an
     * entity set.
     */
    private int coordinateHeight;
    private int coordinateWidth;
    private int coordinateTop;
    private int coordinateLeft;
    /**
     * Zoom limits used by zoom(); both are 0 until setMaxMinScaleX is called.
     */
    private float minScaleX, maxScaleX;
    /**
     * True only if the last draw's edge check told a listener about an edge; onDraw clears it
     * before each check.
     */
    private boolean edgeNotified = false;
    private final List<BaseAxis> axes = new ArrayList<>();
    private final List<BaseScaleChart> charts = new ArrayList<>();
    private OnChartDragListener dragListener;

    public HXScaleChartView(Context context) {
        this(context, null);
    }

    public HXScaleChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXScaleChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否还能向左拖动，由第一个图决定
     *
     * @return boolean
     */
    private boolean couldDragToLeft() {
        // Only the first chart decides, so with no charts any nonzero drag is reported as an edge.
        if (charts.isEmpty()) {
            return false;
        }
        BaseScaleChart bars = charts.get(0); // 获取第一个图
        return bars.canScrollForward();
    }

    public void addAxis(BaseAxis axis) {
        // contains() compares with equals, so adding the same axis twice keeps one entry.
        if (!axes.contains(axis)) {
            axes.add(axis);
        }
    }

    /**
     * 添加单个图，如果有相同标识的chart 将会覆盖上一个chart，
     * 没有标识的chart 会直接添加
     *
     * @param chart chart
     */
    public void addChart(@NonNull BaseScaleChart chart) {
        // Titled charts replace the first chart with the same title in place, keeping its
        // position: with [A("k"), B("")], adding C("k") gives [C, B]. No bounds are set and no
        // redraw is requested; bounds arrive on the next onMeasure.
        if (charts.contains(chart)) {
            return;
        }
        if (TextUtils.isEmpty(chart.getTitle())) {
            charts.add(chart);
        } else {
            for (int i = 0; i < charts.size(); i++) {
                if (TextUtils.equals(charts.get(i).getTitle(), chart.getTitle())) {
                    charts.set(i, chart);
                    return;
                }
            }
            charts.add(chart);
        }
    }

    /**
     * 重新加入多个图实例，每个图都必须指定FirstBar，否则抛出异常
     *
     * @param chartList 新的图列表
     */
    public void changeChart(List<BaseScaleChart> chartList) {
        // A null or empty list leaves the current charts untouched instead of clearing them.
        if (chartList == null || chartList.isEmpty()) {
            return;
        }
        charts.clear();
        for (BaseScaleChart scaleChart : chartList) {
            if (scaleChart == null) {
                continue;
            }
            // The exception is thrown after the clear, so charts accepted before the failing one
            // stay in the list.
            if (scaleChart.copyStartBar() == null) {
                throw new IllegalStateException("添加的图标没有指定FirstBar，请仔细看该方法的注释");
            }
            // Uses the bounds from the last measure, which are all 0 before the first one.
            scaleChart.setBounds(coordinateHeight, coordinateWidth, coordinateLeft, coordinateTop);
            charts.add(scaleChart);
        }
        notifyDataChanged();
    }

    public void clearAxis() {
        axes.clear();
    }

    public void clearChart() {
        charts.clear();
    }

    public boolean couldDragToRight() {
        if (charts.isEmpty()) {
            return false;
        }
        BaseScaleChart bars = charts.get(0); // 获取第一个图
        return bars.canScrollBackward();
    }

    public boolean couldNotifyDragToRightOrLeft() {
        return edgeNotified;
    }

    public void dragX(float delta) {
        // A zero delta causes no redraw and no listener call.
        if (delta == 0) {
            return;
        }
        scaleRenderParam.setScrollDelta(delta);
        notifyDataChanged();
        if (dragListener != null) {
            // The listener hears the drag at once, before the draw that applies it.
            dragListener.onDragged(delta);
        }
    }

    @NonNull
    public List<BaseScaleChart> getCharts() {
        // Returns the live list, so changes made through it alter what is drawn.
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

    public float getCurrentScaleX() {
        return scaleRenderParam.getScale();
    }

    public int getMaxDataSize() {
        // Largest getCount() among charts, 0 when there are none; counts 30 and 45 give 45.
        int max = 0;
        for (BaseScaleChart chart : charts) {
            int count = chart.getCount();
            if (count > max) {
                max = count;
            }
        }
        return max;
    }

    public void notifyDataChanged() {
        // Only invalidates; bounds are not recomputed until the next measure.
        invalidate();
    }


    /**
     * 根据拖动方向判断是否已拖到边界，是则通知监听器
     */
    public void notifyDragToRightOrLeftIfNeed(float val) {
        // A negative delta checks the right edge, a positive one the left edge. With delta -12 and
        // a first chart that cannot scroll backward, onDragToRightEnd fires. The flag is set only
        // when a listener exists.
        if (val < 0 && !couldDragToRight()) {
            if (dragListener != null) {
                edgeNotified = true;
                dragListener.onDragToRightEnd();
            }
        }
        if (val > 0 && !couldDragToLeft()) {
            if (dragListener != null) {
                edgeNotified = true;
                dragListener.onDragToLeftEnd();
            }
        }
    }

    public boolean onClick(float x, float y) {
        // 遍历所有的chart，当有一个chart命中了目标点，就消费这次触摸
        for (BaseScaleChart chart : charts) {
            // Charts are asked in list order; the first hit consumes the touch and later charts
            // are not asked.
            if (chart.dispatchTouch(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (coordinateDrawer.entity == null) {
            return;
        }
        // Skips drawing when padding and entity offsets leave no positive area.
        if (coordinateWidth > 0 && coordinateHeight > 0) {
            // The frame starts at the view padding, while axes use coordinateLeft and
            // coordinateTop, which add the entity offsets. Charts then draw over the frame, and
            // labels draw last.
            coordinateDrawer.drawCoordinate(canvas, getPaddingLeft(), getPaddingTop(), coordinateWidth, coordinateHeight);
            for (BaseScaleChart chart : charts) {
                chart.drawChart(canvas, scaleRenderParam);
            }
            for (BaseAxis axis : axes) {
                axis.drawLabels(canvas, coordinateLeft, coordinateTop, coordinateWidth, coordinateHeight);
            }
            // The delta is read, then zeroed, so a later redraw with no new drag passes 0 and
            // triggers no edge callback.
            float delta = scaleRenderParam.getScrollDelta();
            scaleRenderParam.setScrollDelta(0);
            edgeNotified = false;
            // 无论此次拖动是否有效都会调用
            notifyDragToRightOrLeftIfNeed(delta);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (coordinateDrawer.entity == null) {
            return;
        }
        // With height 800, padding 10 top and bottom, entity paddingBottom 40 and offsetY 20, the
        // height is 720 and the top is 30.
        coordinateHeight = getMeasuredHeight() - getPaddingBottom() - getPaddingTop() - coordinateDrawer.entity.getPaddingBottom() - coordinateDrawer.entity.getOffsetY();
        coordinateWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - coordinateDrawer.entity.getOffsetX() - coordinateDrawer.entity.getPaddingRight();
        coordinateLeft = getPaddingLeft() + coordinateDrawer.entity.getOffsetX();
        coordinateTop = getPaddingTop() + coordinateDrawer.entity.getOffsetY();
        // Bounds and context are pushed again on every measure pass.
        for (BaseScaleChart chart : charts) {
            chart.setBounds(coordinateHeight, coordinateWidth, coordinateLeft, coordinateTop);
            chart.setContext(getContext());
        }
    }

    public void removeChart(BaseChart chart) {
        if (chart != null && charts.contains(chart)) {
            charts.remove(chart);
        }
    }

    public void removeChartById(String id) {
        // Returning right after remove keeps the for-each loop from advancing after the list
        // changes. A null id matches charts whose title is null.
        for (BaseChart chart : charts) {
            if (TextUtils.equals(chart.getTitle(), id)) {
                charts.remove(chart);
                return;
            }
        }
    }

    /**
     * 重置所有图的最大最小值
     *
     * @param max 最大值
     * @param min 最小值
     */
    public void resetAllChartMaxMinValue(float min, float max) {
        // Only charts present now get the range. Note that min comes before max.
        for (BaseScaleChart t : charts) {
            t.setRange(min, max);
        }
    }

    /**
     * 记录此次缩放操作
     */
    public void saveLastScaleX() {
        // zoom treats its scaleX as a factor on getBaseScale(), which this commit relates to.
        scaleRenderParam.commitScale();
    }

    public void setCoordinateEntity(CoordinateEntity entity) {
        // A null entity throws instead of clearing the drawer.
        if (entity == null) {
            throw new IllegalStateException("坐标系实体类 不能为空");
        }
        coordinateDrawer.entity = entity;
    }

    /**
     * 固定X轴正方向可显示数据的数量是恒定的
     *
     * @param size 数据数量
     */
    public void setMaxDataSize(int size) {
        // Applies only to charts present now and is not read back by getMaxDataSize.
        for (BaseScaleChart chart : charts) {
            chart.setPadCount(size);
        }
    }

    /**
     * Takes the maximum first, then the minimum.
     */
    public void setMaxMinScaleX(float maxScale, float minScale) {
        maxScaleX = maxScale;
        minScaleX = minScale;
    }

    public void setOnChartDragListener(OnChartDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public boolean zoom(float scaleX, float scaleY, float offset) {
        // 缩放的最大与最小值
        if (scaleRenderParam.getScale() <= minScaleX && scaleY < 1) {
            return false;
        }
        if (scaleRenderParam.getScale() >= maxScaleX && scaleY > 1) {
            return false;
        }
        // The factor is clamped against the base scale: base 2, max 4 and scaleX 3 give a target
        // of 6, so scaleX becomes 2 and the result is 4.
        float targetX = scaleRenderParam.getBaseScale() * scaleX;
        if (targetX > maxScaleX) {
            scaleX = maxScaleX / scaleRenderParam.getBaseScale();
        }
        if (targetX < minScaleX) {
            scaleX = minScaleX / scaleRenderParam.getBaseScale();
        }
        // The listener receives the clamped factor, and true means the zoom was accepted.
        scaleRenderParam.setOffset(offset);
        scaleRenderParam.setScale(scaleX);
        notifyDataChanged();
        if (dragListener != null) {
            dragListener.onZoom(offset, scaleX);
        }
        return true;
    }

    /**
     * onDragged and onZoom fire from dragX and zoom; the two edge callbacks fire from onDraw.
     */
    public interface OnChartDragListener {
        void onDragToLeftEnd();

        void onDragToRightEnd();

        void onDragged(float dragX);

        void onZoom(float offset, float scale);
    }
}
