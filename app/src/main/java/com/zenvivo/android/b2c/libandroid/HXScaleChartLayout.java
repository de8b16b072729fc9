/*
 * Container that links its visible HXScaleChartView children so they pan, fling and zoom together,
 * and forwards touch gestures to an OnDragEvent listener. onLayout collects the chart children and
 * makes the first one the main chart, whose data size is copied to the others. A down on a chart
 * makes onInterceptTouchEvent take the whole gesture. onTouchEvent then sends one-finger moves to
 * handleDrag, two-finger moves to zoom, and the up to fling and click handling. A long press or a
 * quick tap switches dragEnabled, after which moves go to the listener instead of panning.
 */
package com.zenvivo.android.b2c.libandroid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.libandroid.chart.base.BaseScaleChart;
import com.zenvivo.android.b2c.libandroid.option.BaseChartOption;

import java.util.ArrayList;
import java.util.List;

public class HXScaleChartLayout extends RelativeLayout {
    public HXScaleChartLayout(Context context) {
        this(context, null);
    }

    public static final int LONG_CLICK_TIME = 200;
    public static final int CLICK_TIME = 200;
    public static final int DRAG_DEFAULT = 0;
    public static final int DRAG_VERTICAL = 1;
    public static final int DRAG_HORIZONTAL = 2;
    public static final int DEFAULT_UNITS = 1000;
    public static final int DEFAULT_MAX_SCALEX = 10;
    public static final float DEFAULT_MIN_SCALEX = 0.25f;

    /**
     * Last halved scroller x seen by computeScroll; it is reset to 0 on each down so fling deltas
     * start from zero.
     */
    protected int scrollOffsetX;
    /**
     * Midpoint of the two pointers, relative to the main chart's content, passed to every chart's
     * zoom.
     */
    protected float scaleFocusX;

    private float maxScaleX;
    private float minScaleX;
    /**
     * Product of span ratios since the second finger went down; reset to 1 on each
     * ACTION_POINTER_DOWN.
     */
    private float scaleX;

    private final List<BaseChartOption> options = new ArrayList<>();
    /**
     * A value of -1 means there is no option point; hasNotifyPoint needs both coordinates to be
     * non-negative.
     */
    private float notifyX = -1;
    private float notifyY = -1;
    private final List<HXScaleChartView> chartViews = new ArrayList<>();
    private HXScaleChartView mainChartView;
    /**
     * When false, one-finger moves are reported to dragListener instead of panning and two-finger
     * zoom is ignored. A long press clears it and a tap toggles it.
     */
    private boolean dragEnabled = true;
    private float lastScaleSpan = 1f;
    /**
     * A lastTouchX of 0 is a sentinel: the next move only records its position. onPointerDown sets
     * it.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;
    private int dragDirection = DRAG_DEFAULT;
    private float downX = 0;
    private float downY = 0;
    private long downTime = 0;
    private OnDragEvent dragListener;
    /**
     * True when the last down landed on a chart view; onInterceptTouchEvent then claims every
     * later event of the gesture.
     */
    private boolean touchStarted = false;
    private HXScaleChartView touchedChartView;


    private final int touchSlop;
    private final int maxFlingVelocity;
    private final int minFlingVelocity;

    private final Handler handler = new Handler();
    private VelocityTracker velocityTracker;
    /**
     * Posted 200 ms after each down and removed by any move or up, so it runs only if the finger
     * stays still that long. It turns dragging off and reports the down point.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(longPressRunnable);
            if (dragListener == null || touchedChartView == null) {
                return;
            }
            dragEnabled = false;
            dragListener.onLongPress(downX, downY, DRAG_DEFAULT, touchedChartView);
        }
    };

    private final Paint paint;
    private final Path path;
    private final OverScroller scroller;

    /**
     * dragOffsetX is the negated finger movement, so a positive value means the finger moved left.
     * That direction is allowed only while some chart of the main view can scroll forward, and a
     * negative value only while the main chart can drag to the right; zero always passes.
     */
    private boolean canDragX(float dragOffsetX) {
        if (dragOffsetX > 0 && !anyChartBusy()) {
            return false;
        }
        if (dragOffsetX < 0) {
            //是否已经走到最右
            if (!canDragToRight()) {
                return false;
            }
        }
        return true;
    }

    private boolean anyChartBusy() {
        for (BaseScaleChart c : mainChartView.getCharts()) {
            if (c.canScrollForward()) {
                return true;
            }
        }
        return false;
    }

    private boolean canDragToRight() {
        return mainChartView.couldDragToRight();
    }

    private boolean hasNotifyPoint() {
        return (notifyX >= 0 && notifyY >= 0);
    }


    /**
     * Scans from the topmost child, and the first child whose bounds hold the point decides the
     * result. A non-chart child on top therefore yields null even when a chart lies below it.
     */
    private HXScaleChartView findChartViewAt(MotionEvent event) {
        int count = getChildCount();
        float touchX = event.getX();
        float touchY = event.getY();
        for (int i = count - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!(touchX > child.getRight()) && !(touchX < child.getLeft()) && !(touchY > child.getBottom()) && !(touchY < child.getTop())) {
                return child instanceof HXScaleChartView ? (HXScaleChartView) child : null;
            }
        }
        return null;
    }

    private float getPointerSpan(MotionEvent event) {
        return Math.abs(event.getX(0) - event.getX(1));
    }

    private boolean handleDrag(MotionEvent event) {
        //忽略第一次无效moving滑动输入
        if (lastTouchX == 0) {
            lastTouchX = event.getX();
            lastTouchY = event.getY();
            return true;
        }
        float absMoveX = Math.abs(event.getX() - lastTouchX);
        float absMoveY = Math.abs(event.getY() - lastTouchY);
        // With dragging off, lastTouchX stays at the down point, so the listener gets each move
        // once the finger is beyond touch slop from there.
        if (!dragEnabled) {
            if (dragListener != null && isBeyondTouchSlop(absMoveX, absMoveY)) {
                dragListener.onDragMove(event.getX(), event.getY(), event.getAction());
            }
            return true;
        }
        // The direction locks on the first move that exceeds touch slop and stays until the next
        // down. Vertical drags only track the position and leave the charts alone.
        updateDragDirection(absMoveX, absMoveY);
        switch (dragDirection) {
            case DRAG_VERTICAL:
                setLaseEventXY(event);
                break;
            case DRAG_HORIZONTAL:
                syncMaxDataSize();
                // For example, a finger moving from x 300 to 280 gives +20.
                float dragOffsetX = -(event.getX() - lastTouchX);
                if (!canDragX(dragOffsetX)) {
                    // When the drag is blocked, the offset goes to notifyDragToRightOrLeftIfNeed
                    // only if couldNotifyDragToRightOrLeft returns false; either way this move
                    // returns false.
                    if (!mainChartView.couldNotifyDragToRightOrLeft()) {
                        mainChartView.notifyDragToRightOrLeftIfNeed(dragOffsetX);
                    }
                    return false;
                }
                dragX(dragOffsetX);
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                setLaseEventXY(event);
                break;
            default:
                break;
        }
        return true;
    }

    private void ensureMainChart(HXScaleChartView view) {
        if (mainChartView == null) {
            mainChartView = view;
        }
    }

    private void obtainVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    private boolean isBeyondTouchSlop(float absMoveX, float absMoveY) {
        //滑动距离小于系统阀值，忽略事件
        return absMoveY > touchSlop || absMoveX > touchSlop;
    }

    /**
     * The position is tracked only once a direction is locked, so moves within slop are measured
     * from the down point.
     */
    private void setLaseEventXY(MotionEvent event) {
        if (dragDirection != DRAG_DEFAULT) {
            lastTouchX = event.getX();
            lastTouchY = event.getY();
        }
    }

    private void onPointerUp(MotionEvent event) {
        // The pointer count still includes the lifting pointer, so 2 means a pinch is ending, and
        // each chart's saveLastScaleX is called.
        if (event.getPointerCount() == 2) {
            for (HXScaleChartView view : chartViews) {
                view.saveLastScaleX();
            }
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void syncMaxDataSize() {
        int maxDataSize = mainChartView.getMaxDataSize();
        for (HXScaleChartView view : chartViews) {
            view.setMaxDataSize(maxDataSize);
        }
    }

    private void updateDragDirection(float absMoveX, float absMoveY) {
        if (dragDirection == DRAG_DEFAULT) {
            // Ties and moves within slop leave the direction unset; for example, dx 5 and dy 5.
            if (absMoveY > absMoveX && absMoveY > touchSlop) {
                dragDirection = DRAG_VERTICAL;
            } else if (absMoveY < absMoveX && absMoveX > touchSlop) {
                dragDirection = DRAG_HORIZONTAL;
            }
        }
    }


    public void addOption(BaseChartOption option) {
        if (option == null) {
            return;
        }
        options.add(option);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Scroller positions are halved before use. If the previous value was 100 and the
            // scroller reaches 300, currX is 150 and the charts move by 50.
            int currX = scroller.getCurrX() / 2;
            int diffX = currX - scrollOffsetX;
            scrollOffsetX = currX;
            float dragOffsetX = (float) diffX;
            if (canDragX(dragOffsetX)) {
                dragX(dragOffsetX);
                invalidate();
            } else {
                // Ends the fling once canDragX rejects the step at an edge.
                scroller.abortAnimation();
            }
        }
    }

    /**
     * 关闭图标官能
     */
    public void destoryOption() {
        // Clearing the point stops dispatchDraw from drawing options, then each option's destroy
        // is called.
        notifyX = -1;
        notifyY = -1;
        invalidate();
        for (BaseChartOption option : options) {
            option.destroy();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Options draw after the children, so they appear on top of the charts.
        super.dispatchDraw(canvas);
        if (!hasNotifyPoint()) {
            return;
        }
        for (BaseChartOption option : options) {
            option.draw(canvas, paint, path, notifyX, notifyY);
        }
    }

    /**
     * 当前页面横向滑动
     *
     * @param dragOffset 滑动偏移值
     */
    public void dragX(float dragOffset) {
        if (dragOffset == 0) {
            return;
        }
        for (HXScaleChartView view : chartViews) {
            view.dragX(dragOffset);
        }
    }

    /**
     * 绘制水平辅助线
     *
     * @param canvas      画布
     * @param paint       画笔
     * @param point_y     需要在Y轴上显示的坐标
     * @param stroke_With 线宽
     * @param color       颜色
     */
    public void drawHorizontalLine(@NonNull Canvas canvas, @NonNull Paint paint, float point_y, HXScaleChartView curChartView, int stroke_With, int color) {
        if (curChartView == null) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(stroke_With);
        canvas.drawLine(curChartView.getCoordinateLeft(), point_y, (curChartView.getCoordinateLeft() + curChartView.getCoordinateWidth()), point_y, paint);
    }

    /**
     * 绘制垂直辅助线
     *
     * @param canvas      画布
     * @param paint       画笔
     * @param offsetX     需要在X轴上显示的坐标
     * @param stroke_With 线宽
     * @param color       颜色
     */
    public void drawVerticalLine(@NonNull Canvas canvas, @NonNull Paint paint, float offsetX, int stroke_With, int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(stroke_With);
        int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof HXScaleChartView) {
                HXScaleChartView view = (HXScaleChartView) child;
                // offsetX is in layout coordinates, so the chart's plot range is shifted by the
                // child's left. The line spans that chart's plot height.
                if ((offsetX > child.getLeft() + view.getCoordinateLeft()) && (offsetX < child.getLeft() + view.getCoordinateLeft() + view.getCoordinateWidth())) {
                    canvas.drawLine(offsetX, view.getTop() + view.getCoordinateTop(), offsetX, view.getTop() + view.getCoordinateTop() + view.getCoordinateHeight(), paint);
                }
            }
        }
    }

    public void fling(int dragOffsetX) {
        // Velocities below the system minimum are dropped. The velocity is negated to match
        // dragOffsetX's sign, and the scroller starts at 0 with no bounds, so computeScroll's
        // canDragX check is what ends it.
        if (Math.abs(dragOffsetX) < minFlingVelocity) {
            return;
        }
        scroller.fling(0, 0, -dragOffsetX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        invalidate();
    }


    public HXScaleChartView getPointChartView(float y) {
        int count = getChildCount();
        // Matches only on y within a chart's plot area, checking from the topmost child.
        for (int i = count - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!(child instanceof HXScaleChartView)) {
                continue;
            }
            HXScaleChartView chartView = (HXScaleChartView) child;
            int top = child.getTop() + chartView.getCoordinateTop();
            if (!(y > top + chartView.getCoordinateHeight()) && !(y < top)) {
                return (HXScaleChartView) child;
            }
        }
        return null;
    }

    /**
     * onTouch down时标记并初始化相关数据
     */
    protected boolean onTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        downTime = System.currentTimeMillis();
        // The timer starts before the hit test. On a down off any chart it still runs, but does
        // nothing because touchedChartView is null.
        scheduleLongPress();
        touchedChartView = findChartViewAt(event);
        dragDirection = DRAG_DEFAULT;
        // A new touch stops any fling, and scrollOffsetX restarts at 0 to match the next fling's
        // origin.
        scroller.abortAnimation();
        scrollOffsetX = 0;
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        obtainVelocityTracker();
        velocityTracker.addMovement(event);
        // The result becomes touchStarted in onInterceptTouchEvent.
        return touchedChartView != null;
    }

    /**
     * 绘制符号区
     *
     * @param point_x x坐标
     * @param point_y y坐标
     */
    public void notifyOption(float point_x, float point_y) {
        //禁止父布局拦截后续事件
        getParent().requestDisallowInterceptTouchEvent(true);
        notifyX = point_x;
        notifyY = point_y;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStarted = onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPressRunnable);
                break;
        }
        if (touchStarted) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The chart lists are rebuilt only when the layout bounds changed.
        if (!changed) {
            return;
        }
        chartViews.clear();
        mainChartView = null;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Hidden and non-chart children are skipped, and the first visible chart becomes the
            // main one. If none is found, layout throws.
            if (child.getVisibility() != View.VISIBLE || !(child instanceof HXScaleChartView)) {
                continue;
            }
            HXScaleChartView view = (HXScaleChartView) child;
            ensureMainChart(view);
            chartViews.add(view);
            view.setMaxMinScaleX(maxScaleX,minScaleX);
        }
        if (mainChartView == null) {
            throw new IllegalStateException("layout中至少有一个图表视图");
        }
        syncMaxDataSize();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                handler.removeCallbacks(longPressRunnable);
                if (event.getPointerCount() == 2 && dragEnabled) {
                    float span = getPointerSpan(event);
                    // A zero span would give a ratio of zero or infinity, so this step only
                    // records the span.
                    if (span == 0 || lastScaleSpan == 0) {
                        lastScaleSpan = span;
                        break;
                    }
                    // For example, a span going from 100 to 150 gives 1.5 and scaleX becomes 1.5.
                    // A next step from 150 to 120 gives 0.8, and scaleX becomes 1.2.
                    float scaleOffsetX = span / lastScaleSpan;
                    scaleX *= scaleOffsetX;
                    lastScaleSpan = span;
                    syncMaxDataSize();
                    zoom(scaleX, scaleOffsetX);
                } else if (event.getPointerCount() == 1) {
                    return handleDrag(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //手指离开屏幕
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                //第二个（或更多）触摸点按下
                scaleX = 1;
                onPointerDown(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event);
                break;
            default:
                break;
        }
        return true;
    }

    //第二个（或更多）触摸点按下
    protected void onPointerDown(MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            // Resetting lastTouchX makes the first one-finger move after a pinch only record its
            // position, so the jump between pointers is not dragged.
            lastTouchX = 0;
        }
        if (event.getPointerCount() == 2) {
            int pl = this.getPaddingLeft() + mainChartView.getPaddingLeft();
            // For example, pointers at 200 and 400 with paddings of 10 and 20 give a focus of 270.
            scaleFocusX = (event.getX(0) + event.getX(1)) / 2 - pl;
            lastScaleSpan = getPointerSpan(event);
        }
    }

    public void setMaxMinScaleX(float max,float min) {
        maxScaleX = max;
        minScaleX = min;
    }


    public void setOnDragEvent(OnDragEvent onDragListener) {
        dragListener = onDragListener;
    }

    public interface OnDragEvent {
        void onDragStateChanged(float touchX, float touchY, int flag, boolean dragEnabled, HXScaleChartView chartView);

        void onLongPress(float touchX, float touchY, int flag, HXScaleChartView chartView);

        void onDragMove(float touchX, float touchY, int flag);
    }

    protected void onTouchUp(MotionEvent event) {
        if (dragDirection == DRAG_HORIZONTAL && dragEnabled) {
            if (velocityTracker != null) {
                // A unit of 1000 gives pixels per second, capped at the system maximum. Only a
                // horizontal drag with dragging on can fling.
                velocityTracker.computeCurrentVelocity(DEFAULT_UNITS, maxFlingVelocity);
                fling((int) velocityTracker.getXVelocity());
            }
        }
        // With dragging off, a tap is checked even when the down was not on a chart.
        if (touchStarted || !dragEnabled) {
            handleClick(event);
        }
        handler.removeCallbacks(longPressRunnable);
        recycleVelocityTracker();
    }

    protected void scheduleLongPress() {
        handler.postDelayed(longPressRunnable, LONG_CLICK_TIME);
    }

    protected void handleClick(MotionEvent event) {
        // A tap needs movement under touch slop on both axes and less than 200 ms. If the touched
        // chart handles the click, that ends it; otherwise the tap toggles dragEnabled and tells
        // the listener.
        if (Math.abs(downX - event.getX()) < touchSlop && Math.abs(downY - event.getY()) < touchSlop && (System.currentTimeMillis() - downTime) < CLICK_TIME) {
            if (touchedChartView != null) {
                if (touchedChartView.onClick(event.getX(), event.getY())) {
                    return;
                }
            }
            if (dragListener != null) {
                if (touchedChartView == null) {
                    return;
                }
                dragEnabled = !dragEnabled;
                dragListener.onDragStateChanged(event.getX(), event.getY(), event.getAction(), dragEnabled, touchedChartView);
            }
        }
    }

    public void zoom(float newScaleX, float gestureScaleX) {
        for (HXScaleChartView view : chartViews) {
            view.zoom(newScaleX, gestureScaleX, scaleFocusX);
        }
    }

    public HXScaleChartLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXScaleChartLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        path = new Path();

        setWillNotDraw(false);

        scroller = new OverScroller(context);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxScaleX = DEFAULT_MAX_SCALEX;
        minScaleX = DEFAULT_MIN_SCALEX;
        scaleX=1;

    }
}
