/*
 * Draws one line series with a DotToLineAdapter that is installed at inflation. refreshData stores
 * the inputs, copies them into a single reused DotToLineStrategyParam, passes the values to the
 * manager and redraws; onDraw draws only once values exist. Touch handling works with the nested
 * MyHandler: a touch-down posts a delayed message; when it arrives, tracking turns on, the parent
 * stops intercepting, and moves are reported to the listener until the touch goes up. setType
 * picks the prefix of the analytics event sent on each down.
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
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.fennevex.FenneVexManager;
import com.fennevex.adapter.DotToLineAdapter;
import com.fennevex.adapter.GraphAdapterImp;
import com.fennevex.model.TagMaxMin;
import com.fennevex.model.imp.group.LineModel;
import com.fennevex.model.param.DotToLineStrategyParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * Line chart that draws refreshData values through FenneVexManager. A touch held for 200 ms starts
 * cursor tracking, reported through IOnLineTouchListener.
 */
public class ZzcChartView extends View {

    /**
     * These are the only codes setType acts on; each picks an event prefix.
     */
    private static final int TYPE_ZZC = 1;
    private static final int TYPE_ZHJZ = 2;

    public static ChangeQuickRedirect changeQuickRedirect;
    private FenneVexManager graphManager = new FenneVexManager();
    private DotToLineStrategyParam strategyParam = new DotToLineStrategyParam();

    private IOnLineTouchListener touchListener;

    private float[] xPositions;
    private double[] dataValues;
    private TagMaxMin tagMaxMin;
    /**
     * Stays null until setType is called with 1 or 2.
     */
    private String eventPrefix;

    /**
     * These hold the last touch position, and MyHandler reads them when the hold message arrives.
     */
    private int touchDownX, touchDownY;
    /**
     * This is a colour resource id, not a colour; applyStrategyParam resolves it through
     * SkinManager.
     */
    private int lineColor = R.color.ifind_color_ed6d6d;
    /**
     * Its value is passed to the strategy param, and twice its value is taken off the measured
     * height in getGraphHeight.
     */
    private final int circleRadius = 3;
    private boolean fillColor = true;
    /**
     * True only from the moment the hold message is handled until the next down or up.
     */
    private boolean touchActive;

    private MyHandler handler = new MyHandler(this);

    public ZzcChartView(Context context) {
        this(context, null);
    }

    public ZzcChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZzcChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void onFinishInflate() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28609, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        super.onFinishInflate();
        DotToLineAdapter lineAdapter = new DotToLineAdapter();
        // getLineModel depends on this adapter type, because it casts the manager's adapter to
        // DotToLineAdapter.
        graphManager.setAdapter(lineAdapter, getContext());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 28610, new Class[]{Canvas.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        super.onDraw(canvas);
        // Nothing is drawn until refreshData has been given a non-null value array.
        if (dataValues != null) {
            int top = 0;
            int right = 0;
            // Example: a measured height of 100 gives 100 - 3*2 = 94.
            int height = getGraphHeight();
            graphManager.drawWithTranslate(canvas, top, right, height);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 28611, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        int action = event.getAction();
        // The action is masked, so pointer-index bits do not stop the cases from matching.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                touchActive = false;

                // Clears any hold message still pending from an earlier down, so one gesture
                // cannot start tracking twice.
                handler.removeMessages(1);

                MiddlewareProxy.sendCbasJump(eventPrefix + ".huadong", -1);

                // Down time and the message time both use uptime milliseconds, so the message
                // fires 200 ms after the finger went down, not 200 ms after this line runs.
                handler.sendEmptyMessageAtTime(1, event.getDownTime() + 200);
                break;
            case MotionEvent.ACTION_MOVE:
                // Before the hold fires, a move only updates the stored coordinates, which
                // MyHandler then reports.
                if (touchActive && touchListener != null) {
                    touchListener.onGraphTouch(x, y, 0, rawX, rawY);
                }
                touchDownX = x;
                touchDownY = y;
                break;
            // A cancel only drops the pending hold; touchActive and the listener are left as they
            // are.
            case MotionEvent.ACTION_CANCEL:
                handler.removeMessages(1);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(true);
                touchDownX = x;
                touchDownY = y;
                touchActive = false;
                handler.removeMessages(1);
                if (touchListener != null) {
                    // The final position is reported with raw coordinates, and then the listener
                    // hides its floater and cursor.
                    touchListener.onGraphTouch(touchDownX, touchDownY, 0, rawX, rawY);
                    touchListener.hidenCurveFloaterAndCurveCursor();
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so this view keeps receiving the whole gesture.
        return true;
    }

    /**
     * The arrays are stored as given, not copied. xPositions must not be null, because
     * applyStrategyParam reads its length. With null values the param is still updated, but the
     * manager is not, and onDraw skips drawing.
     */
    public void refreshData(final float[] xPositions,
                            final double[] dataValues,
                            final TagMaxMin tagMaxMin,
                            final int lineColor,
                            final boolean fillColor) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{xPositions, dataValues, tagMaxMin, new Integer(lineColor), new Byte(fillColor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28612, new Class[]{float[].class, double[].class, TagMaxMin.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        this.xPositions = xPositions;
        this.dataValues = dataValues;
        this.lineColor = lineColor;
        this.fillColor = fillColor;
        this.tagMaxMin = tagMaxMin;

        applyStrategyParam();

        if (dataValues != null) {
            graphManager.setDataWithParams(dataValues, strategyParam);
        }

        invalidate();
    }

    private void applyStrategyParam() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28613, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // The same resolved colour is used for both the line and the background colour.
        int color = SkinManager.getInstance().getColor(this.lineColor);
        strategyParam.setColor(color);
        // A width of 1.5 dp is converted to pixels for the current screen.
        strategyParam.setStrokeWidth(DpToPXUtil.dpToPx(getContext(), 1.5f));
        strategyParam.setFillColor(fillColor);
        strategyParam.setCircleRadius(3);
        strategyParam.setBgColor(color);
        strategyParam.setXCoordinates(xPositions);
        // Point circles are turned on only when there is exactly one x position.
        if (xPositions.length == 1) {
            strategyParam.setDrawPointCircle(true);
        } else {
            strategyParam.setDrawPointCircle(false);
        }

        // Because strategyParam is reused, a null tagMaxMin leaves the max/min from an earlier
        // call in place.
        if (tagMaxMin != null) {
            strategyParam.setMaxMin(tagMaxMin);
        }
    }

    public int getGraphHeight() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28614, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return getMeasuredHeight() - circleRadius * 2;
    }

    public int getCircleRadius() {
        return circleRadius;
    }

    /**
     * Returns null when the manager has no adapter, as before onFinishInflate.
     */
    public LineModel getLineModel() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28615, new Class[0], LineModel.class);
            if (proxy.isSupported) {
                return (LineModel) proxy.result;
            }
        }
        LineModel model = null;
        GraphAdapterImp adapter = (DotToLineAdapter) graphManager.getAdapter();
        if (adapter != null) {
            model = (LineModel) adapter.getModel();
        }
        return model;
    }

    public void setLinePressListener(IOnLineTouchListener linePressListener) {
        this.touchListener = linePressListener;
    }

    /**
     * Any other code leaves the current prefix unchanged.
     */
    public void setType(final int type) {
        if (type == TYPE_ZZC) {
            this.eventPrefix = "zzc";
        } else if (type == TYPE_ZHJZ) {
            this.eventPrefix = "zhjz";
        }
    }

    public interface IOnLineTouchListener {
        /**
         * 图像触摸监听
         */
        void onGraphTouch(final int x, final int y, final int state, final int rawX, final int rawY);

        /**
         * 隐藏
         */
        void hidenCurveFloaterAndCurveCursor();
    }

    /**
     * A static nested class holds no hidden outer reference, and the weak reference lets the view
     * be collected while a message is still pending.
     */
    public static class MyHandler extends Handler {

        /**
         * This matches the literal 1 that onTouchEvent posts and removes.
         */
        private static final int MSG_TOUCH_HOLD = 1;

        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<ZzcChartView> viewRef;

        private MyHandler(ZzcChartView view) {
            viewRef = new WeakReference<ZzcChartView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 28616, new Class[]{Message.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
            }
            super.handleMessage(msg);
            // If the view has been collected, the message is ignored.
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            ZzcChartView view = viewRef.get();
            if (msg.what == MSG_TOUCH_HOLD) {
                // Without a listener, touchActive stays false, so later moves are never reported.
                if (view.touchListener != null) {
                    view.touchActive = true;
                    // Only this report adds getScrollX to x and passes zero raw coordinates; move
                    // and up reports use event coordinates.
                    view.touchListener.onGraphTouch(view.touchDownX+ view.getScrollX(), view.touchDownY, 0, 0, 0);
                    // 通知父view不再拦截事件
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
    }

}
