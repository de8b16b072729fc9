/*
 * Hosts HXChartView children and draws a crosshair through the registered BaseChartOption
 * overlays. On a down event onInterceptTouchEvent records the point and time, posts a long-press
 * runnable and finds the topmost chart view under the finger. If one was hit, later move and up
 * events are taken over and handled in onTouchEvent. A long press or an odd-numbered quick tap
 * inside a chart's coordinate area shows the cross, and moves drag it while dragging is set. An
 * even-numbered tap, or a release outside the area, clears it through destroyOption.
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
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.libandroid.option.BaseChartOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表区域自定义View
 */

public class HXChartLayout extends RelativeLayout {

    /**
     * Upper bound in milliseconds between down and up for handleClick to count a release as a tap;
     * e.g. a release after 120 ms counts, one after 150 ms does not.
     */
    public static final int CLICK_TIME = 150;
    /**
     * Delay before longClickRunnable fires; a move or up seen before then removes it, so only a
     * still finger becomes a long press.
     */
    public static final int LONG_CLICK_TIME = 200;
    public static final int DRAG_DEFAULT = 0;
    public static final int DRAG_VERTICAL = 1;
    public static final int DRAG_HORIZONTAL = 2;
    private final int touchSlop;

    /**
     * Overlays drawn over the children in registration order; destroyOption calls destroy on each
     * but keeps them registered.
     */
    private final List<BaseChartOption> options = new ArrayList<>();

    /**
     * Set on every down by findChartViewAt; handleClick uses its coordinate area to decide whether
     * a release shows or clears the cross.
     */
    private HXChartView selectedChartView; // 当前被选中的HXChartView

    /**
     * 十字线X坐标
     */
    private float crossX = -1;
    /**
     * 十字线Y坐标
     */
    private float crossY = -1;
    /**
     * 是否正在拖动 true:拖动中 false:没有拖动
     */
    private boolean dragging = false;

    /**
     * 按下时X坐标
     */
    private float downX = 0;
    /**
     * 按下时Y坐标
     */
    private float downY = 0;

    /**
     * 按下时的系统时间
     */
    private long downTime = 0;

    /**
     * 当前区域所有HXChartView单击的次数
     */
    private int clickCount = 0;

    /**
     * 点击是否在图表中
     */
    private boolean touchOnChart = false;

    /**
     * 处理长按的handler
     */
    private final Handler handler = new Handler();
    /**
     * Setting clickCount to 1 here makes the next quick tap even-numbered, so that tap hides the
     * cross the long press showed.
     */
    private final Runnable longClickRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(longClickRunnable);
            if (selectedChartView != null) {
                clickCount = 1;
                dragging = true; // 如果用户长按，设置允许拖动
                showCrossAt(downX, downY);
            }
        }
    };

    /**
     * crossPaint and crossPath are shared by every option on each draw pass, and nothing here
     * resets them between options.
     */
    private final Paint crossPaint = new Paint();

    // 传给各个选项绘制使用的Path
    private final Path crossPath;

    public HXChartLayout(Context context) {
        this(context, null);
    }

    public HXChartLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXChartLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        crossPaint.setAntiAlias(true);
        crossPath = new Path();
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    /**
     * 寻找触点所对应的 HXChartView
     */
    private HXChartView findChartViewAt(MotionEvent event) {
        int childCount = getChildCount();
        float x = event.getX();
        float y = event.getY();
        // Walks children from last to first so the topmost view wins; the first child containing
        // the point decides, and a non-chart child there yields null even if a chart lies beneath
        // it.
        for (int index = childCount - 1; index >= 0; index--) {
            View child = getChildAt(index);
            if (x <= child.getRight() && x >= child.getLeft() && y <= child.getBottom() && y >= child.getTop()) {
                if (child instanceof HXChartView) {
                    return ((HXChartView) child);
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * 显示十字线
     */
    private void showCrossAt(float x, float y) {
        // Stops ancestors from intercepting the rest of this gesture, so a scrolling parent cannot
        // take over while the cross is shown or dragged.
        getParent().requestDisallowInterceptTouchEvent(true);
        this.crossX = x;
        this.crossY = y;
        invalidate();
    }


    public void addOption(BaseChartOption option) {
        if (option == null) {
            return;
        }
        options.add(option);
    }

    public void destroyOption() {
        crossX = -1;
        crossY = -1;
        clickCount = 0;
        invalidate();
        for (BaseChartOption option : options) {
            option.destroy();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (BaseChartOption option : options) {
            option.draw(canvas, crossPaint, crossPath, crossX, crossY);
        }
    }

    /**
     * 在 coordinateView 的坐标系宽度内绘制水平线条。
     */
    public void drawHorizontalLine(@NonNull Canvas canvas, @NonNull Paint paint, float y, HXChartView coordinateView, int lineWidth, int lineColor) {
        if (coordinateView == null) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        // The line spans the chart view's coordinate x range as returned by its getters, with no
        // offset for the child's own left edge.
        canvas.drawLine(coordinateView.getCoordinateLeft(), y, coordinateView.getCoordinateLeft() + coordinateView.getCoordinateWidth(), y, paint);
    }

    /**
     * 在包含X坐标的每个 HXChartView 的坐标系高度内绘制垂直线条。
     */
    public void drawVerticalLine(@NonNull Canvas canvas, @NonNull Paint paint, float x, int lineWidth, int lineColor) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        for (int index = getChildCount() - 1; index >= 0; index--) {
            View child = getChildAt(index);
            if (child instanceof HXChartView) {
                HXChartView coordinateView = ((HXChartView) child);
                //判断X的取值范围
                if (((x < (child.getLeft() + coordinateView.getCoordinateLeft()))) || ((x > (child.getLeft() + coordinateView.getCoordinateLeft()) + coordinateView.getCoordinateWidth()))) {
                    continue;
                }
                // Each matching chart gets its own segment covering only its coordinate area's
                // vertical span, so stacked charts share one vertical cursor line.
                float startY = child.getTop() + coordinateView.getCoordinateTop();
                float endY = child.getTop() + coordinateView.getCoordinateTop() + coordinateView.getCoordinateHeight();
                canvas.drawLine(x, startY, x, endY, paint);
            }

        }
    }

    /**
     * 根据触点的Y坐标，返回当前触点所对应的HXChartView
     */
    public HXChartView getChartViewByMotionY(float motionY) {
        int childCount = getChildCount();
        for (int index = childCount - 1; index >= 0; index--) {
            View child = getChildAt(index);
            if (child instanceof HXChartView) {
                HXChartView coordinateView = ((HXChartView) child);
                // 判断Y的取值范围
                if (motionY > child.getTop() + coordinateView.getCoordinateTop() + coordinateView.getCoordinateHeight() || (motionY < (child.getTop() + coordinateView.getCoordinateTop()))) {
                    continue;
                }
                return ((HXChartView) child);
            }
        }
        return null;
    }

    /**
     * 根据触点的Y坐标，返回当前触点所对应的HXChartView
     */
    public HXChartView getPointChartView(float y) {
        int childCount = getChildCount();
        for (int index = childCount - 1; index >= 0; index--) {
            View child = getChildAt(index);
            if (child instanceof HXChartView) {
                HXChartView chartView = ((HXChartView) child);
                int top = child.getTop() + chartView.getCoordinateTop();
                int bottom = top + chartView.getCoordinateHeight();
                if (y <= bottom && y >= top) {
                    return ((HXChartView) child);
                }
            }
        }
        return null;
    }

    protected boolean handleActionDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        downTime = System.currentTimeMillis();
        scheduleLongClick();
        selectedChartView = findChartViewAt(event);
        return selectedChartView != null; // 如果触摸到任何图表，则返回 true
    }

    protected void handleActionUp(MotionEvent event) {
        // 判断是否单击
        if (touchOnChart || dragging) {
            // A release is evaluated only if the down landed on a chart or a long press already
            // enabled dragging.
            handleClick(event);
        }
        handler.removeCallbacks(longClickRunnable);

    }

    protected void scheduleLongClick() {
        handler.postDelayed(longClickRunnable, LONG_CLICK_TIME);
    }

    protected void handleClick(MotionEvent event) {
        if (selectedChartView == null) return;
        // 获取当前HXChartView的范围
        int left = selectedChartView.getLeft() + selectedChartView.getCoordinateLeft();
        int right = left + selectedChartView.getCoordinateWidth();
        // 判断X的取值范围
        if ((event.getX() < left) || (event.getX() > right)) {
            destroyOption();
            return;
        }
        int top = selectedChartView.getTop() + selectedChartView.getCoordinateTop();
        int bottom = top + selectedChartView.getCoordinateHeight();
        // 判断Y的取值范围
        if ((event.getY() < top) || (event.getY() > bottom)) {
            destroyOption();
            return;
        }
        // 判断是否单击显示十字线
        if ((Math.abs(downX - event.getX()) < touchSlop) && (Math.abs(downY - event.getY()) < touchSlop) && (System.currentTimeMillis() - downTime < CLICK_TIME)) {
            clickCount++;
            // 当clickCount为奇数时，显示十字线
            dragging = (clickCount % 2 == 1);
            if (dragging) {
                showCrossAt(event.getX(), event.getY());
            } else
                destroyOption();
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down is only recorded and left to the default answer; once touchOnChart is true, a
        // move or up is intercepted so the rest of the gesture goes to onTouchEvent.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOnChart = handleActionDown(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                handler.removeCallbacks(longClickRunnable);
                if (touchOnChart) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is reported consumed, so this layout keeps receiving the gesture once it
        // gets it.
        int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_MOVE:
                handler.removeCallbacks(longClickRunnable);
                if (dragging) {
                    showCrossAt(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 触点抬起或取消后，处理单击事件
                handleActionUp(event);
                return true;
        }
        return true;
    }
}
