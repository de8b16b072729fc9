package com.evtanix.android.base_common_ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Scroller;

import androidx.lifecycle.Observer;
import androidx.window.layout.WindowMetricsCalculator;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.biz_frame.uiframe.listener.OnBarChangeVisibleListener;
import com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno.EventsDefineAsQuoteCurveAreaEvent;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.parallel.ParallelConfigurationUtils;
import com.evtanix.android.ui.parallel.ParallelWindowManager;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hexinuilib.component.viewscroller.OnPageChangeByScroll;
import com.evtanix.hexinuilib.component.viewscroller.OnViewChangedListener;
import com.evtanix.hexinuilib.component.viewscroller.PageIndex;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：可横向滑动的容器
 * */
public class ViewScroller extends ViewGroup implements IScrollPage {

    /**
     * 距左右边界的距离
     */
    public static final int DIFFERENCE = 50;
    private static final String logTag = "ViewGroup";
    /**
     * 设置无效screen
     */
    private static final int NO_SCREEN = -1;
    /**
     * 引导画面动画持续时间
     */
    private final static int SCROLL_DURATION_MS = 500;
    /**
     * Static redirect handle passed to the PatchProxy.proxy call at the top of this class's
     * methods; when that call reports isSupported, its result is returned instead of running the
     * method's own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 滑动速率超过该值，需要切换屏幕
     */
    private static final int FLING_VELOCITY_THRESHOLD = 1000;
    /**
     * 向左运动
     */
    protected final static int DIRECTION_LEFT = 0;
    /**
     * 向右运动
     */
    protected final static int DIRECTION_RIGHT = 1;
    /**
     * 在该状体下，屏幕处于变化阶段，视图图层被修改为双层
     */
    private static final int STATE_SETTLING = 1;
    /**
     * 正常状态
     */
    private static final int STATE_DRAGGING = 2;
    /**
     * Delay before the tab-change message queued by snapToScreenAnimate is handled; at 300 ms it
     * arrives while the 500 ms scroll animation is still running, so tabs switch before the page
     * has fully settled.
     */
    private static final int SETTLE_DELAY_MS = 300;

    /**
     * Set by rotateChildren once the child order has changed; getRealIndex and getScreenByIndex
     * consult viewIndexMap only while this is true, otherwise positions and page indices are
     * treated as equal.
     */
    protected boolean reordered;

    /**
     * Created by initWorkspace and null until then; it only computes scroll positions, which
     * computeScroll applies frame by frame.
     */
    protected Scroller scroller;
    /**
     * Child position of the page on screen, not the page index before rotation; every setter
     * clamps it into 0..childCount-1.
     */
    protected int currentScreen;
    /**
     * When false, onTouchEvent refuses drags past the first or last page; when true those drags
     * reach rotateChildren, so the end page is moved across and scrolling wraps.
     */
    protected boolean fixedScroll;

    int lastScreen;
    int previousScreen;

    /**
     * 界面是否已经完成布局
     */
    private boolean firstLayout = true;
    /**
     * 即将移动到的界面，若为NO_SCREEN， 则移动已经完成
     */
    protected int nextScreen = NO_SCREEN;
    /**
     * 是否正在滑动
     */
    protected int scrollState = 0;
    /**
     * Read from the layout attributes, then replaced by initWorkspace with its clamped argument;
     * restoreDefaultScreen animates back to it.
     */
    private int defaultScreen;
    /**
     * Set by GestureHandler 200 ms after a down; once true, moves are no longer intercepted, so a
     * held press stays with the children instead of turning into a page drag.
     */
    private boolean longPressTriggered;
    /**
     * 为处理长按消息，捕获屏幕触摸消息
     */
    private Handler gestureHandler;
    /**
     * True between a second finger going down and going up; while it is set, moves are not
     * intercepted.
     */
    private boolean multiTouch;

    /**
     * 当行情曲线区域被置为active时，禁止滑动, 底层基础模块中更改状态
     */
    private boolean quoteCurveActive = false;

    /**
     * 手指按下事件location
     */
    protected float lastMotionX;
    /**
     * Only the interception slop test uses the Y coordinate; onTouchEvent tracks X alone.
     */
    protected float lastMotionY;
    /**
     * 当前锁定
     */
    protected boolean locked;
    /**
     * 是否锁定scroller
     */
    protected boolean scrollLocked = false;
    /***
     * 是否可以滑动
     */
    protected boolean scrollable = true;
    /**
     * 是否可以向左滑动
     */
    private boolean ableMoveToLeft = true;
    /**
     * 是否可以向右滑动
     */
    private boolean ableMoveToRight = true;
    /**
     * 当界面滑动到指定位置，不响应滑动
     */
    protected boolean edgeBounceEnabled = false;
    /**
     * 动画是否完成
     */
    protected boolean animationFinished = true;
    final Rect childRect = new Rect();
    final Rect tempRect = new Rect();
    /**
     * Obtained lazily by whichever touch method sees the event first and recycled on up or cancel,
     * so each gesture starts with an empty history.
     */
    protected VelocityTracker velocityTracker;
    /**
     * 长按消息
     */
    private boolean longPressAllowed;
    /**
     * 屏幕索引view
     */
    protected PageIndex pageIndexView = null;
    /**
     * Maps each child view to the position it had when initViewIndexMap ran; after rotation this
     * is how a position is translated back to the original page index and the reverse.
     */
    private HashMap<View, Integer> viewIndexMap = new HashMap<View, Integer>();
    protected boolean pageIndexEnabled = true;
    /**
     * Any listener that returns true for a move keeps that move from starting a horizontal drag.
     */
    private List<InterceptTouchListener> interceptTouchListeners = new ArrayList<InterceptTouchListener>();
    /**
     * Receives down, up and cancel events seen during interception; the boolean each returns is
     * ignored.
     */
    private List<InterceptTouchListener> notifyTouchListeners = new ArrayList<InterceptTouchListener>();
    // 添加左滑事件监听器，
    private OnLeftSlipEventListener leftSlipListener = null;
    /**
     * 滑动阈值
     */
    protected int touchSlop;
    /**
     * The same instance is registered in onAttachedToWindow and removed in onDetachedFromWindow,
     * so removal finds the registered observer.
     */
    private Observer busObserver;
    private OnScrollFinishedListener scrollFinishedListener;
    private OnViewChangedListener viewChangedListener;
    private OnBarChangeVisibleListener barVisibleListener;
    private OnPageChangeByScroll pageChangeListener;
    private OnItemSelectedListener itemSelectedListener;

    public ViewScroller(Context context) {
        this(context, null);
    }

    // Measures the width of the display.
    private int measureScreenWidth(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2975, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int screenWidth;
        if (ParallelWindowManager.getInstance().isParallelMode()) {
            screenWidth = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).getBounds().width();
        } else {
            DisplayMetrics screenMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
            screenWidth = screenMetrics.widthPixels;
        }
        return screenWidth;
    }

    public ViewScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Reads the styled attributes by position and recycles the TypedArray. The no-argument Handler
     * constructor binds gestureHandler to the Looper of the constructing thread, so its messages
     * are handled on that thread.
     */
    public ViewScroller(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewScroller, defStyle, 0);
        defaultScreen = a.getInt(2, 0);
        pageIndexEnabled = a.getBoolean(3, true);
        fixedScroll = a.getBoolean(1, false);
        // 最左边和最右面滑动阈值
        edgeBounceEnabled = a.getBoolean(4, false);
        a.recycle();
        gestureHandler = new GestureHandler();
    }

    /**
     * Called from viewChanged after onPageSelected, so a keyboard opened on the previous page
     * closes once the page changes; nothing happens if the service is unavailable.
     */
    private void hideSoftInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The first listener that answers true ends the scan and claims the move; the log line asks
     * that listener again, so it sees the same event twice. An empty list always yields false.
     */
    private boolean isChildInterceptingTouch(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 2956, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (interceptTouchListeners.size() > 0) {
            for (InterceptTouchListener le : interceptTouchListeners) {
                if (le.isNeedInterceptTouchEvent(ev)) {
                    Log.debug(logTag, "ViewScroller_isChildInterceptTouchEvent:info="
                            + le.isNeedInterceptTouchEvent(ev));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否已滑动到两端
     *
     * @param left 左边是否到头
     * @return 返回是否到边
     */
    private boolean isAtEdge(boolean left) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(left ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2962, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (left) {
            return !(currentScreen != 0 || getScrollX() > 0);
        } else {
            return !(currentScreen != getChildCount() - 1 || getScrollX() < getWidth() * currentScreen);
        }
    }

    private int getCurrentScreen() {
        return currentScreen;
    }

    /**
     * 分屏状态下的宽度，折叠屏横屏时加上两侧额外宽度
     */
    private int getRealWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2973, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int width = CommonUtils.dpToPx(getContext(), ParallelConfigurationUtils.getLastWidth()) + 1;
        Activity activity = ActivityUtil.getActivity(getContext());
        if (activity == null) {
            return width;
        }
        int extraWidth = UIFrameworkConfig.getExtraWidth(getContext(), activity);
        int foldWidth = UIFrameworkConfig.getInsetWidth(activity, false) + width + extraWidth;
        boolean landscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return ScreenFoldConfigure.isFoldDevice() && landscape ? foldWidth : width;
    }

    /**
     * 非分屏状态下的宽度，横屏时取决于窗口的实际宽度
     */
    private int computeDisplayWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2974, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int width = 0;
        AbstractUIManager uiManager = MiddlewareProxy.getUiManager();
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = measureScreenWidth(activity);
            if (uiManager != null && screenWidth > metrics.heightPixels) {
                width = activity.getWindow() != null && activity.getWindow().getDecorView() != null
                        ? activity.getWindow().getDecorView().getMeasuredWidth() : metrics.heightPixels;
            } else {
                width = screenWidth;
            }
        }
        return width;
    }

    /**
     * 到达两端时把首屏移到末尾或把末屏移到开头，实现循环滑动
     *
     * @param right 是否向右滑动
     */
    private void rotateChildren(boolean right) {
        if (PatchProxy.proxy(new Object[]{new Byte(right ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2963, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (right && isAtEdge(true)) {
            reordered = true;
            View first = getChildAt(0);
            removeView(first);
            addView(first);
            currentScreen = getChildCount() - 1;
            scrollTo(currentScreen * getWindowWidth(), 0);
            requestLayout();
        } else if (!right && isAtEdge(false)) {
            reordered = true;
            View last = getChildAt(getChildCount() - 1);
            removeView(last);
            addView(last, 0);
            currentScreen = 0;
            scrollTo(getWindowWidth() * 0, 0);
            requestLayout();
        }
    }

    /**
     * Fan-out only: every notify listener sees the event and nothing it returns changes
     * interception.
     */
    private void dispatchTouchToListeners(MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 2957, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (notifyTouchListeners.size() > 0) {
            for (InterceptTouchListener le : notifyTouchListeners) {
                le.isNeedInterceptTouchEvent(ev);
            }
        }
    }

    /**
     * The bus value is cast to Boolean; a null value would throw on unboxing and any other type
     * throws ClassCastException.
     */
    private void setQuoteCurveActive(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2991, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        quoteCurveActive = (Boolean) value;
    }

    /**
     * contains uses equals, so registering an equal listener twice keeps a single entry.
     */
    @Override
    public void addInterceptTouchListener(InterceptTouchListener le) {
        if (PatchProxy.proxy(new Object[]{le}, this, changeQuickRedirect, false, 2950, new Class[]{InterceptTouchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (interceptTouchListeners != null && !interceptTouchListeners.contains(le)) {
            interceptTouchListeners.add(le);
        }
    }

    public void addNotifyTouchListener(InterceptTouchListener le) {
        if (PatchProxy.proxy(new Object[]{le}, this, changeQuickRedirect, false, 2951, new Class[]{InterceptTouchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (notifyTouchListeners != null && !notifyTouchListeners.contains(le)) {
            notifyTouchListeners.add(le);
        }
    }

    /**
     * Each addView overload rejects non-ViewGroup children with IllegalArgumentException, because
     * enableChildrenCache and disableChildrenCache cast every child to ViewGroup.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{child, new Integer(index), params}, this, changeQuickRedirect, false, 2934, new Class[]{View.class, Integer.TYPE, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(child instanceof ViewGroup)) {
            throw new IllegalArgumentException("A Workspace can only have ViewGroup children.");
        }
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child) {
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 2935, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(child instanceof ViewGroup)) {
            throw new IllegalArgumentException("A Workspace can only have ViewGroup children.");
        }
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (PatchProxy.proxy(new Object[]{child, new Integer(index)}, this, changeQuickRedirect, false, 2936, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!(child instanceof ViewGroup)) {
            throw new IllegalArgumentException("A Workspace can only have ViewGroup children.");
        }
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int width, int height) {
        if (PatchProxy.proxy(new Object[]{child, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 2937, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!(child instanceof ViewGroup)) {
            throw new IllegalArgumentException("A Workspace can only have ViewGroup children.");
        }
        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{child, params}, this, changeQuickRedirect, false, 2938, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(child instanceof ViewGroup)) {
            throw new IllegalArgumentException("A Workspace can only have ViewGroup children.");
        }
        super.addView(child, params);
    }

    public boolean allowLongPress() {
        return longPressAllowed;
    }

    /**
     * 关闭所有子界面的绘制缓存
     */
    void disableChildrenCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final ViewGroup layout = (ViewGroup) getChildAt(i);
            layout.setAlwaysDrawnWithCacheEnabled(false);
            layout.setDrawingCacheEnabled(false);
        }
    }

    /**
     * Asks the first child, not the current page, so the answer reflects position 0 whatever is
     * shown; with no children the default ViewGroup answer is used.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(direction)}, this, changeQuickRedirect, false, 2990, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getChildCount() > 0 ? getChildAt(0).canScrollVertically(direction) : super.canScrollVertically(direction);
    }

    /**
     * Clamps the index, then compares its page offset with scrollX. Example: index 2, window width
     * 1080: scrollX 2160 gives true, scrollX 2150 gives false.
     */
    public boolean checkScreenPosition(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 2969, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int fixindex = Math.max(0, Math.min(index, getChildCount() - 1));
        int pos = fixindex * getWindowWidth() - getScrollX();
        return pos == 0;
    }

    /**
     * While the Scroller is running, each frame scrolls to its position, reports the view as
     * locked and schedules the next frame. After it stops, a pending nextScreen is committed; if
     * the scroll did not land exactly on that page's offset, a second snap is started and the
     * finish callback waits for that pass. Clearing nextScreen first means a frame with no
     * animation commits nothing.
     */
    @Override
    public void computeScroll() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            animationFinished = false;
            viewLocked(true);
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (nextScreen != NO_SCREEN) {
            animationFinished = true;
            int fixPos = Math.max(0, Math.min(nextScreen, getChildCount() - 1));
            boolean screenchanged = currentScreen != fixPos;
            nextScreen = NO_SCREEN;
            if (screenchanged) {
                currentScreen = fixPos;
                if (!checkScreenPosition(fixPos)) {
                    snapToScreenAnimate(currentScreen);
                    return;
                }
            }
            disableChildrenCache();
            // Stays locked if a new drag began during the animation (scrollState not 0).
            viewLocked(scrollState != 0);
            if (scrollFinishedListener != null) {
                scrollFinishedListener.onScrollFinished(screenchanged);
            }
        }
    }

    /**
     * Drawing cost depends on state: idle draws only the current page; while scrollState is 1 or a
     * target is pending, an adjacent target draws two pages and anything else draws every child.
     * Example: during a drag nextScreen is -1, so all children are drawn. The page index is drawn
     * last, over the pages.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2942, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // ViewGroup.dispatchDraw() supports many features we don't need:
        // clip to padding, layout animation, animation listener, disappearing
        // children, etc. The following implementation attempts to fast-track
        // the drawing dispatch by drawing only what we know needs to be drawn.

        boolean fastDraw = this.scrollState != STATE_SETTLING && this.nextScreen == NO_SCREEN;
        if (fastDraw) {
            if (this.currentScreen < getChildCount()) {
                drawChild(canvas, getChildAt(this.currentScreen), getDrawingTime());
            }
        } else {
            final long drawingTime = getDrawingTime();
            if (this.nextScreen >= 0 && this.nextScreen < getChildCount()
                    && Math.abs(this.currentScreen - this.nextScreen) == 1) {
                drawChild(canvas, getChildAt(this.currentScreen), drawingTime);
                drawChild(canvas, getChildAt(this.nextScreen), drawingTime);
            } else {
                final int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    drawChild(canvas, getChildAt(i), drawingTime);
                }
            }
        }

        drawPageIndex(canvas);
    }

    /**
     * Left and right focus moves past a page's edge switch pages with animation; at the first or
     * last page the move is handed to the default handling.
     */
    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{focused, new Integer(direction)}, this, changeQuickRedirect, false, 2948, new Class[]{View.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (direction == View.FOCUS_LEFT) {
            if (getCurrentScreen() > 0) {
                snapToScreenAnimate(getCurrentScreen() - 1);
                return true;
            }
        } else if (direction == View.FOCUS_RIGHT) {
            if (getCurrentScreen() < getChildCount() - 1) {
                snapToScreenAnimate(getCurrentScreen() + 1);
                return true;
            }
        }
        return super.dispatchUnhandledMove(focused, direction);
    }

    /**
     * 在底部绘制屏幕索引
     *
     * @param canvas
     */
    public void drawPageIndex(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2943, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pageIndexEnabled) {
            int count = getChildCount();
            if (count <= 1) {
                return;
            }
            if (pageIndexView == null) {
                pageIndexView = new PageIndex(getContext());
                pageIndexView.setPosition(1);
                pageIndexView.setType(1);
                pageIndexView.setCurrentColor(Color.WHITE);
            }
            pageIndexView.setCount(count);
            pageIndexView.setCurrentIndex(getRealIndex(currentScreen));
            int scrollX = getScrollX();
            int translateY = (int) (getHeight() * 0.995);
            canvas.translate(scrollX, translateY);
            pageIndexView.draw(canvas);
            canvas.translate(-scrollX, -translateY);
        }
    }

    /**
     * Enables the cache for all children of the current workspace.
     */
    public void enableChildrenCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2959, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final ViewGroup layout = (ViewGroup) getChildAt(i);
            layout.setAlwaysDrawnWithCacheEnabled(true);
            layout.setDrawingCacheEnabled(true);
        }
    }

    public OnScrollFinishedListener getOnScrollFinishedListener() {
        return scrollFinishedListener;
    }

    /**
     * description:通过获取索引找到对应界面
     *
     * @param index 界面索引
     * @return
     */
    public int getRealIndex(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 2965, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (reordered && viewIndexMap.size() > 0) {
            Integer realIndex = viewIndexMap.get(getChildAt(index));
            if (realIndex != null) {
                return realIndex;
            }
        }
        return index;
    }

    /**
     * description:通过界面索引获取在屏幕上的位置
     *
     * @param index 界面索引
     * @return
     */
    public int getScreenByIndex(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 2966, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (reordered && viewIndexMap.size() > 0) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View v = getChildAt(i);
                Integer realIndex = viewIndexMap.get(v);
                if (realIndex != null && index == realIndex) {
                    return i;
                }
            }
        }
        return index;
    }

    /**
     * 获取view所在的屏
     *
     * @param v
     * @return 所在屏的位置，找不到返回-1
     */
    public int getScreenForView(View v) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2978, new Class[]{View.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        int result = -1;
        if (v != null) {
            ViewParent vp = v.getParent();
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                if (vp == getChildAt(i)) {
                    return i;
                }
            }
        }
        return result;
    }

    /**
     * 获取ViewScroller的宽度
     *
     * @return ViewScroller的宽度
     */
    public int getWindowWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2972, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (ParallelWindowManager.getInstance().isParallelMode() && ParallelConfigurationUtils.isStateChanged()) {
            return getRealWidth();
        }
        return computeDisplayWidth();
    }

    public boolean hasOnIntercepTouchListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2955, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (interceptTouchListeners.size() != 0) {
            return true;
        }

        return false;

    }

    @Override
    public void initViewIndexMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewIndexMap.clear();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            viewIndexMap.put(getChildAt(i), i);
        }
    }

    @Override
    public void initWorkspace(int defaultScreen) {
        if (PatchProxy.proxy(new Object[]{new Integer(defaultScreen)}, this, changeQuickRedirect, false, 2933, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        scroller = new Scroller(getContext());
        this.currentScreen = this.defaultScreen = Math.max(0, Math.min(defaultScreen, getChildCount() - 1));
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public boolean isAbleMoveToLeft() {
        return ableMoveToLeft;
    }

    public boolean isAbleMoveToRight() {
        return ableMoveToRight;
    }

    public boolean isAnimationFinished() {
        return animationFinished;
    }

    /**
     * 切换到左侧的界面
     *
     * @return 是否切换到左边的界面
     */
    public boolean isChangeScreenToLeft() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2987, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int fixPos = Math.max(0, Math.min(nextScreen, getChildCount() - 1));
        boolean screenChanged = currentScreen != fixPos;
        HXLog.logLogger().i(logTag, "isChangeScreenToLeft screenChanged={}, mNextScreen={}, mCurrentScreen={}",
                screenChanged, nextScreen, currentScreen);
        return screenChanged && (nextScreen < currentScreen);
    }

    /**
     * scrollState is 1 both while a drag is under way and when a down arrives during an animation.
     */
    public boolean isScrolling() {
        return scrollState == STATE_SETTLING;
    }

    /**
     * 切换到默认屏，并使得焦点为defaultscreen
     */
    void restoreDefaultScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        snapToScreenAnimate(defaultScreen);
        getChildAt(defaultScreen).requestFocus();
    }

    /**
     * While locked, both touch methods return true for every event, so children receive nothing
     * once interception happens; unlock clears it.
     */
    public void lock() {
        locked = true;
    }

    /**
     * With scrollLocked set, a move beyond the slop never starts a drag; interception only
     * continues a state that was already running.
     */
    public void lockScroll() {
        scrollLocked = true;
    }

    /**
     * 通知标签栏切换到指定屏
     *
     * @param whichScreen
     */
    public void notifyTabShouldChange(final int whichScreen) {
        if (PatchProxy.proxy(new Object[]{new Integer(whichScreen)}, this, changeQuickRedirect, false, 2981, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (viewChangedListener != null) {
            viewChangedListener.onPositionChanged(getRealIndex(whichScreen));
        }
        viewChanged(whichScreen);
    }

    /**
     * observeForever has no lifecycle owner, so the observer stays registered until
     * onDetachedFromWindow removes it.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        busObserver = value -> setQuoteCurveActive(value);
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuoteCurveAreaEvent.class).curveAreaObservable().observeForever(busObserver);
    }

    /**
     * Clearing the flag keeps a curve state that was active at detach from blocking drags after
     * the view is attached again.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuoteCurveAreaEvent.class).curveAreaObservable().removeObserver(busObserver);
        quoteCurveActive = false;
    }

    /**
     * Decides whether a gesture becomes a page drag. A down schedules the long-press flag, a move
     * starts a drag when it is mostly horizontal and beyond the slop, and up or cancel resets
     * state. Returning true hands the rest of the gesture to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 2958, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (locked) {
            return true;
        }
        if (!scrollable) {
            return false;
        }

        int action = ev.getAction();
        // Once a drag is under way, moves are claimed without the slop checks below.
        if ((action == MotionEvent.ACTION_MOVE) && (scrollState != 0)) {
            return true;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        final float x = ev.getX();
        final float y = ev.getY();

        // Masking strips the pointer index so secondary-finger actions reach their cases.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = x;
                lastMotionY = y;

                multiTouch = false;
                longPressAllowed = true;

                // 判断是否为长按，并发送长按消息
                final MotionEvent downEvent = MotionEvent.obtain(ev);
                longPressTriggered = false;
                // Drops a long-press message still queued from an earlier gesture, so only the
                // current press can set longPressTriggered.
                gestureHandler.removeMessages(2);
                Message longPressMessage = new Message();
                longPressMessage.what = 2;
                Bundle b = new Bundle();
                b.putFloat("RAWX", ev.getRawX());
                b.putFloat("RAWY", ev.getRawY());
                longPressMessage.setData(b);
                // The time is on the uptime clock of the down event plus 200 ms; the copied event
                // is only used to read that time.
                gestureHandler.sendMessageAtTime(longPressMessage, downEvent.getDownTime() + 200);
                // After the copy is recycled, scrollState records whether an animation is still
                // running, so a down during a snap makes this method return true and the gesture
                // goes to onTouchEvent.
                downEvent.recycle();

                // 是否正在进行滑动动画
                scrollState = scroller.isFinished() ? 0 : 1;

                dispatchTouchToListeners(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are left to the children after a long press, with two fingers, or when an
                // intercept listener claims them; an active quote curve also leaves them to the
                // children.
                if (!longPressTriggered && !multiTouch && !isChildInterceptingTouch(ev)) {
                    // 当行情曲线滑动被激活时，不支持屏幕左右滑动
                    if (quoteCurveActive) {
                        return false;
                    }
                    final int xDiff = (int) Math.abs(x - lastMotionX);
                    final int yDiff = (int) Math.abs(y - lastMotionY);

                    final int touchSlop = this.touchSlop;
                    // Example with slop 24: xDiff 60 and yDiff 20 passes the X test; xDiff 10 and
                    // yDiff 10 passes neither and nothing changes.
                    boolean xMoved = xDiff > touchSlop;
                    boolean yMoved = yDiff > touchSlop;

                    if (xMoved || yMoved) {
                        // Under scrollLocked, only a state that was already running is kept.
                        if (scrollLocked) {
                            return scrollState != 0;
                        }
                        if (xMoved) {
                            // The move must be more than twice as horizontal as vertical. Example:
                            // xDiff 60 and yDiff 20 starts a drag because 60 > 40; yDiff 35 does
                            // not because 60 is at most 70.
                            if (xDiff > (yDiff << 1)) {
                                if (leftSlipListener != null) {
                                    leftSlipListener.onLeftSlip(ev);
                                }
                                // Scroll if the user moved far enough along the X axis
                                scrollState = 1;
                                viewLocked(true);

                                // 将界面备份，用于动画
                                enableChildrenCache();
                            }
                        }
                        // 对于可以进行屏幕切换的拖动，长按已经不可能发生，取消长按消息
                        if (longPressAllowed) {
                            // Any move beyond the slop, even a non-horizontal one, cancels the
                            // long press on the current page, and only once per gesture.
                            longPressAllowed = false;
                            getChildAt(currentScreen).cancelLongPress();
                        }
                    }
                } else {
                    // Returning false here leaves the move to the children, whatever scrollState
                    // is.
                    return false;
                }
                break;
            // The tracker is released and state reset; because scrollState is now 0, the method
            // returns false and the children receive the up.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release the drag
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                // 将界面撤消
                disableChildrenCache();

                scrollState = 0;

                longPressAllowed = false;
                viewLocked(false);

                dispatchTouchToListeners(ev);
                break;
            // Returning false right away means secondary pointers are never intercepted.
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                return false;
            case MotionEvent.ACTION_POINTER_UP:
                multiTouch = false;
                return false;
        }

        return scrollState != 0;
    }

    /**
     * Places visible children side by side, each getWindowWidth wide; GONE children take no slot.
     * Example: 3 visible children at width 1080 get lefts 0, 1080 and 2160. A NullPointerException
     * from one child's layout is logged and the others are still placed.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 2945, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int childLeft = 0;        // View被遍历的左边界
        final int count = getChildCount();
        final int windowWidth = getWindowWidth();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                try {
                    child.layout(childLeft, 0, childLeft + windowWidth, child.getMeasuredHeight());
                } catch (NullPointerException npe) {
                    Log.printStackTrace(npe);
                }
                childLeft += windowWidth;
            }
        }

        // Only the first layout scrolls to currentScreen, so later relayouts keep the scroll
        // position that touches or snaps have set.
        if (firstLayout) {
            scrollTo(currentScreen * windowWidth, 0);
            firstLayout = false;
        }
    }

    /**
     * Both dimensions must be EXACTLY, or IllegalStateException is thrown. Each child is measured
     * with this view's own specs, while onLayout gives it getWindowWidth as its width.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 2944, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Let children know how big we are
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        }

        // The children are given the same width and height as the workspace
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Sends focus into the page that is targeted, or the current one if no snap is pending. An
     * exception from the child is logged; the method returns false.
     */
    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(direction), previouslyFocusedRect}, this, changeQuickRedirect, false, 2947, new Class[]{Integer.TYPE, Rect.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        View child = getChildAt(nextScreen == NO_SCREEN ? currentScreen : nextScreen);
        if (child != null) {
            try {
                child.requestFocus(direction, previouslyFocusedRect);
            } catch (Exception e) {
                Log.errorWithException(logTag, "onRequestFocusInDescendants", e);
            }
        }
        return false;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 2977, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2976, new Class[0], Parcelable.class);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }
        return super.onSaveInstanceState();
    }

    /**
     * Queues a re-application of the current page, skipped when the current page is the last one.
     */
    @Override
    public void onScreenChange(final int screenIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(screenIndex)}, this, changeQuickRedirect, false, 2940, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (currentScreen < getChildCount() - 1) {
            post(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2992, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // currentScreen is read when the runnable runs, so a change between post and
                    // run is the one applied.
                    setCurrentScreen(currentScreen);
                }

            });
        }
    }

    /**
     * Only width changes realign the scroll, since pages are laid out by width.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 2949, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            Log.verbose(logTag, "ViewGroup_onSizeChanged(): oldw = " + oldw + ", neww = " + w);
            realignScroll();
        }
    }

    /**
     * Moves content during a drag and picks a target on release. Every event that gets past the
     * lock and scrollable checks is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 2961, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (locked) {
            return true;
        }

        if (!scrollable) {
            return false;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(ev);

        // While an animation is heading to a different page, touches are consumed without effect,
        // so a screen change can't be interrupted; an animation back to the same page can be.
        if (scroller != null && scroller.computeScrollOffset()) {
            // 滑屏动画未结束且目标屏与当前屏不同时，不处理本次触摸
            int fixPos = Math.max(0, Math.min(nextScreen, getChildCount() - 1));
            boolean screenChanged = currentScreen != fixPos;
            if (screenChanged) {
                return true;
            }
        }

        final int action = ev.getAction(); // 判断事件类型 例如:move up
        final float currentX = ev.getX(); // 坐标
        // The action is not masked, so secondary-pointer events match no case and are only
        // consumed.
        switch (action) {
            case MotionEvent.ACTION_DOWN:  //代表按下
                // 正在播放滑屏动画时，点击立刻终止，跳到目的屏
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                lastMotionX = currentX;
                break;
            case MotionEvent.ACTION_MOVE: //代表移动
                // deltaX is positive when the finger moves left, which scrolls toward the next
                // page. Example: lastMotionX 500 and currentX 470 gives deltaX 30.
                if (scrollState == 1) {
                    final int deltaX = (int) (lastMotionX - currentX);
                    lastMotionX = currentX;

                    // 请求父控件不要拦截触摸事件
                    ViewParent parent = getParent();
                    // Keeps an enclosing scroll container from taking the rest of the drag.
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    // 最左边不允许滑动
                    if (!fixedScroll) {

                        // Without fixedScroll, drags past either end are consumed with no
                        // movement, so rotateChildren below only acts when fixedScroll is on.
                        if (deltaX < 0 && isAtEdge(true)) {
                            return true;
                        }
                        if (deltaX > 0 && isAtEdge(false)) {
                            return true;
                        }
                    }
                    // 向右划
                    if (deltaX < 0) {
                        // 如果不允许向右滑动 就返回
                        if (!isAbleMoveToRight()) {
                            return true;
                        }

                        rotateChildren(true);
                        // Scrolling is clamped so scrollX stops at 0. Example: scrollX 20 and
                        // deltaX -30 scrolls by -20.
                        if (getScrollX() > 0) {
                            scrollBy(Math.max(-getScrollX(), deltaX), 0);
                            viewLocked(true);
                        }
                    }
                    // 向左划
                    else if (deltaX > 0) {
                        // 如果不允许向左滑动 就返回
                        if (!isAbleMoveToLeft()) {
                            return true;
                        }

                        rotateChildren(false);

                        //判断是否可以向左翻页
                        final int availableToScroll = getChildAt(getChildCount() - 1)
                                .getRight() - getScrollX() - getWidth();
                        if (availableToScroll > 0) {
                            scrollBy(Math.min(availableToScroll, deltaX), 0);
                            viewLocked(true);
                        }
                    }
                } else {
                    viewLocked(false);
                }
                break;
            case MotionEvent.ACTION_UP:           //代表抬起
                if (scrollState != 1) {
                    viewLocked(false);
                } else {
                    // Velocity is in pixels per second, so 1000 means a fling of 1000 px/s.
                    // Negative X velocity means the finger moved left, toward the next page.
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocityX = (int) velocityTracker.getXVelocity();
                    // 手动向左快速滑屏
                    if (velocityX < -FLING_VELOCITY_THRESHOLD
                            && currentScreen < getChildCount() - 1) {
                        if (!isAbleMoveToRight()) {
                            snapToDestination();
                        } else {
                            snapToScreenAnimate(currentScreen + 1);
                        }
                    }
                    // 手动向右快速滑屏
                    else if (velocityX > FLING_VELOCITY_THRESHOLD && currentScreen > 0) {
                        // 如果不允许向左滑动 就回弹到最近的一页
                        if (!isAbleMoveToLeft()) {
                            snapToDestination();
                        } else {
                            snapToScreenAnimate(currentScreen - 1);
                        }
                    }
                    // 手动慢速滑屏
                    else {
                        snapToDestination();
                    }

                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                }

                // Reset on every up.
                scrollState = 0;

                break;
            // A cancelled drag settles on the nearest page rather than staying mid-way.
            case MotionEvent.ACTION_CANCEL:
                snapToDestination();
                viewLocked(false);
                scrollState = 0;
                break;
        }

        return true;
    }

    /**
     * Drops every intercept listener, after which moves are claimed only by the slop rules.
     */
    public void removeInterceptTouchListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        interceptTouchListeners.clear();
    }

    @Override
    public void removeInterceptTouchListener(InterceptTouchListener le) {
        if (PatchProxy.proxy(new Object[]{le}, this, changeQuickRedirect, false, 2954, new Class[]{InterceptTouchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (interceptTouchListeners != null) {
            interceptTouchListeners.remove(le);
        }

    }

    public void removeNotifyTouchListener(InterceptTouchListener le) {
        if (PatchProxy.proxy(new Object[]{le}, this, changeQuickRedirect, false, 2952, new Class[]{InterceptTouchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The isEmpty check only skips the call; removal of an absent listener changes nothing
        // either way.
        if (notifyTouchListeners != null && !notifyTouchListeners.isEmpty()) {
            notifyTouchListeners.remove(le);
        }
    }

    public void removeOnLeftSlipEventListener() {
        leftSlipListener = null;
    }

    /**
     * Never scrolls itself: reports true when the child is not the current page or an animation is
     * running, false otherwise.
     */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{child, rectangle, new Byte(immediate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2946, new Class[]{View.class, Rect.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int screen = indexOfChild(child);
        return screen != currentScreen || !scroller.isFinished();

    }

    /**
     * 恢复scrollview的正确位置。
     */
    private void realignScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (scrollState == STATE_SETTLING || currentScreen >= getChildCount()) {
            return;
        }
        if (getChildAt(currentScreen) == null) {
            return;
        }
        int width = getWidth();
        if (scroller != null && scroller.isFinished() && width > 0 && getScrollX() % width > touchSlop) {
            Log.verbose(logTag, "ViewGroup_scrollRightPositionOnViewChange(): execute scroller......");
            scrollTo(currentScreen * width, 0);
        }
    }

    /**
     * Stops a running animation, rounds the scroll to the nearest page and then animates to the
     * page before the current one, which snapToScreenAnimate clamps to 0. Example: width 1080,
     * scrollX 1700: (1700+540)/1080 = 2, so it jumps to 2160 first.
     */
    @Override
    public void scrollToFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            int width = getWidth();
            scrollTo(width * ((getScrollX() + width / 2) / width), 0);
            snapToScreenAnimate(currentScreen - 1);
        }
    }

    /**
     * 设置当前屏
     *
     * @param currentScreen
     */
    private void setCurrentScreen(int currentScreen) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentScreen)}, this, changeQuickRedirect, false, 2939, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final int newCurrentScreen = Math.max(0, Math.min(currentScreen, getChildCount() - 1));
        // 切换屏时清除旧屏的焦点
        View focusScreen = getFocusedChild();
        int oldCurrentScreen = this.currentScreen;
        if (focusScreen != null && newCurrentScreen != oldCurrentScreen
                && (focusScreen == getChildAt(oldCurrentScreen))) {
            focusScreen.clearFocus();
        }
        this.currentScreen = newCurrentScreen;

        scrollTo(newCurrentScreen * getWindowWidth(), 0);
        invalidate();
        // 控制每个屏的标签改变,和TAB栏标题切换在一起
        notifyTabShouldChange(this.currentScreen);

    }

    public void setAbleMoveToLeft(boolean ableMoveToLeft) {
        this.ableMoveToLeft = ableMoveToLeft;
    }

    public void setAbleMoveToRight(boolean ableMoveToRight) {
        this.ableMoveToRight = ableMoveToRight;
    }

    public void setAllowLongPress(boolean allowLongPress) {
        longPressAllowed = allowLongPress;
    }

    @Override
    public void setBarChangeVisibleListener(OnBarChangeVisibleListener l) {
        barVisibleListener = l;
    }

    /**
     * Ignored while computeScroll has an animation in progress. position is an original page
     * index: it is clamped, reported to the item listener, translated to a child position, and
     * nextScreen is cleared so a later computeScroll pass commits no stale target.
     */
    @Override
    public void setCurrentView(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2968, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!animationFinished) {
            return;
        }
        int index = Math.max(0, Math.min(position, getChildCount() - 1));
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(index);
        }
        index = getScreenByIndex(index);
        nextScreen = NO_SCREEN;
        setCurrentScreen(index);
    }

    public void setDrawPageIndex(boolean on) {
        this.pageIndexEnabled = on;
    }

    public void setItemSelectedListener(OnItemSelectedListener l) {
        this.itemSelectedListener = l;
    }

    public void setOnLeftSlipEventListener(OnLeftSlipEventListener l) {
        leftSlipListener = l;
    }

    @Override
    public void setOnPageChangeByScroll(OnPageChangeByScroll l) {
        this.pageChangeListener = l;

    }

    public void setOnScrollFinishedListener(OnScrollFinishedListener onScrollFinishedListener) {
        scrollFinishedListener = onScrollFinishedListener;
    }

    @Override
    public void setViewChangeListener(OnViewChangedListener listener) {
        this.viewChangedListener = listener;
    }

    /**
     * When false, both touch methods return false at once and never claim a gesture.
     */
    public void setmScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * description:滑动到最合适的目标
     */
    public void snapToDestination() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final int width = getWidth();
        final int scrollX = getScrollX();
        final int screen = (scrollX + (width / 2)) / width;
        snapToScreenAnimate(screen);
    }

    /**
     * 滑动到指定某一屏的动画
     *
     * @param whichScreen
     */
    public void snapToScreenAnimate(int whichScreen) {
        if (PatchProxy.proxy(new Object[]{new Integer(whichScreen)}, this, changeQuickRedirect, false, 2970, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 请求滑屏,更改状态控制顶部控件
        visibleChanged(true);

        enableChildrenCache();
        // 防止出界
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        boolean screenChanged = whichScreen != currentScreen;

        nextScreen = whichScreen;

        View focusedChild = getFocusedChild();
        if (focusedChild != null && screenChanged && focusedChild == getChildAt(currentScreen)) {
            focusedChild.clearFocus();
        }

        Message snapMessage = gestureHandler.obtainMessage();
        snapMessage.what = 1;
        snapMessage.arg1 = whichScreen;
        gestureHandler.sendMessageDelayed(snapMessage, SETTLE_DELAY_MS);

        if (screenChanged) {
            notifyPageChanged(getRealIndex(whichScreen));
        }

        final int newX = whichScreen * getWindowWidth();

        final int delta = newX - getScrollX();
        if (delta != 0) {
            scroller.startScroll(getScrollX(), 0, delta, 0, SCROLL_DURATION_MS);
            invalidate();
        }
    }

    /**
     * Handles the two delayed gesture messages on the Looper it was created on; any other message
     * code throws RuntimeException.
     */
    public class GestureHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(final Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2993, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // 1: 通知切屏; 2: 长按已触发
            switch (msg.what) {
                case 1:
                    // arg1 carries the child position set by snapToScreenAnimate.
                    notifyTabShouldChange(msg.arg1);
                    break;
                case 2:
                    longPressTriggered = true;
                    break;
                default:
                    throw new RuntimeException("Unknown message " + msg);
            }
        }

        private GestureHandler() {
        }
    }

    public void unLockScroll() {
        scrollLocked = false;
    }

    public void unlock() {
        locked = false;
    }

    /**
     * Listener failures are logged so the keyboard is still hidden; the lock is cleared even when
     * no listener is set, since viewLocked checks for it.
     */
    public void viewChanged(int whichScreen) {
        if (PatchProxy.proxy(new Object[]{new Integer(whichScreen)}, this, changeQuickRedirect, false, 2980, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (viewChangedListener != null) {
            try {
                viewChangedListener.onPageSelected(getRealIndex(whichScreen));
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
            hideSoftInput();
        }
        this.viewLocked(false);
    }

    /**
     * Holds the page position after the parent's saved state; writeToParcel and the Parcel
     * constructor must keep the same field order.
     */
    public static class SavedState extends BaseSavedState {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * -1 stands for no saved page.
         */
        int savedScreen = -1;

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            if (PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 2994, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.writeToParcel(out, flags);
            out.writeInt(savedScreen);
        }

        private SavedState(Parcel in) {
            super(in);
            savedScreen = in.readInt();
        }
    }

    /**
     * Tells the view listener whether a drag or animation is under way: true while scrolling,
     * false when a gesture or animation ends.
     */
    public void viewLocked(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2985, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (viewChangedListener != null) {
            viewChangedListener.onLockChanged(flag);
        }
    }

    /**
     * 通知TAB栏更改,UI上切换动画效果里改变
     *
     * @param whichScreen
     */
    private void notifyPageChanged(int whichScreen) {
        if (PatchProxy.proxy(new Object[]{new Integer(whichScreen)}, this, changeQuickRedirect, false, 2983, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(whichScreen);
        }
    }

    /**
     * Exceptions from the bar listener are logged, so the snap that calls this continues.
     */
    public void visibleChanged(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2982, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (barVisibleListener != null) {
            try {
                barVisibleListener.onBarVisibilityChanged(flag);
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * Receives the clamped original page index before setCurrentView translates it to a position.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public interface OnLeftSlipEventListener {
        /**
         * @param ev 触发左滑的触摸事件
         */
        void onLeftSlip(MotionEvent ev);
    }

    /**
     * Called from computeScroll once an animation settles; changed is true when the committed page
     * differs from the previous one.
     */
    public interface OnScrollFinishedListener {
        /**
         * @param changed 是否切换页面
         */
        void onScrollFinished(boolean changed);
    }

}
