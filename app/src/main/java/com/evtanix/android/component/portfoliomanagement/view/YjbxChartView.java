/*
 * Draws one or more line series through the FenneVexManager chart library and turns a
 * press-and-hold into cursor callbacks for a listener. refreshData stores the x positions, series,
 * colors and fill flag, configures the shared DotToLineStrategyParam, builds one DotToLineAdapter
 * per series and invalidates. onDraw reuses the single manager and param object, reconfiguring
 * both for each series before drawing it. On press, touch handling schedules a delayed message on
 * MyHandler. Once that message is handled the view counts as long-pressed: moves report positions
 * to the listener, and release reports a last position and asks the listener to hide its floater
 * and cursor.
 */
package com.evtanix.android.component.portfoliomanagement.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.fennevex.FenneVexManager;
import com.fennevex.adapter.DotToLineAdapter;
import com.fennevex.model.TagMaxMin;
import com.fennevex.model.imp.group.LineModel;
import com.fennevex.model.param.DotToLineStrategyParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 业绩表现折线图
 *
 */
public class YjbxChartView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One double[] per series. Index i pairs with lineColors[i] and adapters.get(i).
     */
    private List<double[]> datas;

    /**
     * X coordinates shared by every series through the strategy param.
     */
    private float[] xPositions;

    private int[] lineColors;

    private List<DotToLineAdapter> adapters;

    private DotToLineAdapter currentAdapter;

    /**
     * Passed to setFillColor of the strategy param for every series.
     */
    private boolean fillColor = true;

    /**
     * Holds the view only through a weak reference, so a pending message does not keep the view
     * reachable.
     */
    private MyHandler handler;
    /**
     * Last touch position. The handler reads it when the long press fires, so it reports the
     * latest position from before that moment.
     */
    private int touchDownX;
    private int touchDownY;
    private ZzcChartView.IOnLineTouchListener linePressListener;
    /**
     * Set by the handler and cleared on down and up. While false, move events are not reported.
     */
    private boolean longPressed;
    /**
     * Passed to the strategy param as is, without the dp conversion applied to the stroke width.
     */
    final private int circleRadius = 3;

    /**
     * One manager and one param serve all series, so every series overwrites the previous one's
     * settings during drawing.
     */
    private FenneVexManager graphManager = new FenneVexManager();
    private DotToLineStrategyParam strategyParam = new DotToLineStrategyParam();

    public YjbxChartView(Context context) {
        this(context, null);
    }

    public YjbxChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YjbxChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // adapters is created here, so it is never null afterwards.
        adapters = new ArrayList<>();
        handler = new MyHandler(this);
    }

    public int getCircleRadius() {
        return circleRadius;
    }

    /**
     * Android calls onFinishInflate only after XML inflation, so these strategy defaults depend on
     * the view being inflated.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        configureStrategy();
    }

    private void configureStrategy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets a 1.5dp stroke, turns point circles off and sets the circle radius.
        strategyParam.setStrokeWidth(DpToPXUtil.dpToPx(getContext(), (float) 1.5));
        strategyParam.setDrawPointCircle(false);
        strategyParam.setCircleRadius(circleRadius);
    }

    /**
     * Resolves the color through SkinManager and uses the result for both the line and the
     * background. It must run before each series' data is set, because the param object is shared.
     */
    private void setParam(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 28475, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int adjustColor = SkinManager.getInstance().getColor(color);
        strategyParam.setColor(adjustColor);
        strategyParam.setBgColor(adjustColor);
        strategyParam.setFillColor(fillColor);
        strategyParam.setXCoordinates(xPositions);
    }

    /**
     * Collects the model of each non-null adapter, cast to LineModel. The list has one entry per
     * series from the last refreshData.
     */
    public List<LineModel> getLineModels() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28476, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<LineModel>) proxyResult.result;
        }
        List<LineModel> models = new ArrayList<>();
        int size = adapters.size();
        for (int i = 0; i < size; i++) {
            DotToLineAdapter adapter = adapters.get(i);
            if (adapter != null) {
                models.add((LineModel) adapter.getModel());
            }
        }
        return models;
    }

    /**
     * 创建相应数量的adapter
     *
     * @param dataSize
     */
    private void createAdapters(int dataSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(dataSize)}, this, changeQuickRedirect, false, 28474, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (adapters != null) {
            adapters.clear();
        }

        for (int i = 0; i < dataSize; i++) {
            currentAdapter = new DotToLineAdapter();
            if (adapters != null) {
                adapters.add(currentAdapter);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 28471, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Relies on refreshData having accepted datas only when its size equals lineColors.length
        // and having created that many adapters.
        if (datas != null) {
            int dataSize = datas.size();
            for (int i = 0; i < dataSize; i++) {
                // The order matters: parameters first, then the adapter, then the data with those
                // parameters, then the draw at offset 0,0 within the measured height.
                setParam(lineColors[i]);
                graphManager.setAdapter(adapters.get(i), getContext());
                graphManager.setDataWithParams(datas.get(i), strategyParam);
                graphManager.drawWithTranslate(canvas, 0, 0, getMeasuredHeight());
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so this view receives every event of a gesture.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 28472, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int downX = (int) event.getX();
        int downY = (int) event.getY();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = downX;
                touchDownY = downY;
                longPressed = false;
                // Any earlier pending long press is removed first, so only one is ever queued.
                handler.removeMessages(MyHandler.MSG_LONG_PRESS);
                MiddlewareProxy.sendCbasJump("yjbx.huadong", -1);
                // getDownTime and sendEmptyMessageAtTime both use the uptime clock, so the long
                // press fires 200ms after the finger went down unless up or cancel removes it.
                handler.sendEmptyMessageAtTime(MyHandler.MSG_LONG_PRESS, event.getDownTime() + 200);//200毫秒后触发
                break;
            case MotionEvent.ACTION_MOVE:
                // Before the long press fires, moves only update the stored position.
                if (longPressed && linePressListener != null) {
                    linePressListener.onGraphTouch(downX, downY, 0, rawX, rawY);
                }
                touchDownX = downX;
                touchDownY = downY;
                break;
            case MotionEvent.ACTION_UP:
                // Up cancels any pending long press, reports the release position whether or not a
                // long press happened, then asks the listener to hide its floater and cursor.
                getParent().requestDisallowInterceptTouchEvent(true);
                touchDownX = downX;
                touchDownY = downY;
                longPressed = false;
                handler.removeMessages(MyHandler.MSG_LONG_PRESS);
                if (linePressListener != null) {
                    linePressListener.onGraphTouch(touchDownX, touchDownY, 0, rawX, rawY);
                    linePressListener.hidenCurveFloaterAndCurveCursor();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeMessages(MyHandler.MSG_LONG_PRESS);
                break;
        }
        return true;
    }

    public void setLinePressListener(ZzcChartView.IOnLineTouchListener linePressListener) {
        this.linePressListener = linePressListener;
    }

    /**
     * A null argument, or a series count that differs from the color count, is ignored and keeps
     * the previous data. For example, three series with three colors give three adapters.
     */
    public void refreshData(float[] xPositions, List<double[]> datas, TagMaxMin maxAndMin, int[] lineColors, boolean fillColor) {
        if (PatchProxy.proxy(new Object[]{xPositions, datas, maxAndMin, lineColors, new Byte(fillColor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28473, new Class[]{float[].class, List.class, TagMaxMin.class, int[].class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (datas == null || xPositions == null || maxAndMin == null || lineColors == null) {
            return;
        }
        if (datas.size() != lineColors.length) {
            return;
        }
        this.xPositions = xPositions;
        this.datas = datas;
        this.lineColors = lineColors;
        this.fillColor = fillColor;
        strategyParam.setMaxMin(maxAndMin);
        // A single x position yields no line segment, so point circles are turned on to make that
        // one point visible.
        if (this.xPositions.length == 1) {
            strategyParam.setDrawPointCircle(true);
        } else {
            strategyParam.setDrawPointCircle(false);
        }
        createAdapters(datas.size());
        invalidate();
    }

    /**
     * Static, so it holds no implicit reference to the view. It reaches the view only through
     * viewRef.
     */
    public static class MyHandler extends Handler {
        private static final int MSG_LONG_PRESS = 1;
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<YjbxChartView> viewRef;

        private MyHandler(YjbxChartView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 28477, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // The view may already have been collected, in which case the message is dropped.
            if (viewRef != null && viewRef.get() != null) {
                YjbxChartView view = viewRef.get();
                switch (msg.what) {
                    case MSG_LONG_PRESS:
                        // The long-press state is set only when a listener exists.
                        if (view.linePressListener != null) {
                            view.longPressed = true;
                            // Reports the stored x plus the current horizontal scroll. The parent
                            // is then asked not to intercept, so later drags reach this view while
                            // the cursor shows.
                            view.linePressListener.onGraphTouch(view.touchDownX + view.getScrollX(), view.touchDownY, 0, 0, 0);
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
