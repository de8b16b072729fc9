/*
 * Horizontal pager that lays its children side by side and lets the user drag between them.
 * Touches go first to onInterceptTouchEvent, which claims a horizontal drag once it passes the
 * touch slop. onTouchEvent then scrolls with the finger and, on release, picks a page either by
 * fling speed or by position (snapToDestination and getDestIndex). snap2Next starts a Scroller
 * animation, and computeScroll advances it and then reports the result to the listeners using the
 * running counter countAll, whose value modulo 3 is the screen index. makeCycleShow moves children
 * between the ends so a drag past either end continues, and setCurrentScreen jumps to a page
 * without firing the change callback.
 */
package com.evtanix.hexinuilib.component.viewscroller;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Scroller;

import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 自定义横屏左右滑动控件
 */
public class HXViewScroller extends ViewGroup {

    /**
     * Drag states kept in dragState: MODE_NONE leaves the gesture to the children, while
     * MODE_ACTIVE means this view owns the horizontal drag.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_ACTIVE = 1;
    public static String TAG = "HXViewScroller";
    /**
     * When set, each method below first passes its arguments to PatchProxy.proxy with this value,
     * and whenever the result reports isSupported it returns that result instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Start value of the running page counter; because it is a multiple of 3, countAll % 3 is 0,
     * the first screen, before any page change.
     */
    public static int countAllDef = 3000;
    protected Scroller scroller;
    protected OnScrollViewChangedListener viewChangeListener;
    protected int screenCur = 0;
    protected ArrayList<View> childViews = new ArrayList<View>();
    /**
     * Running page counter: it moves by one per page change, and countAll % 3 is the screen index
     * given to listeners. lastCountAll holds the value computeScroll last reported, and a
     * difference between the two marks a pending change. Both start at countAllDef because the
     * next initializer also assigns countAll.
     */
    protected int countAll;
    protected int lastCountAll = countAll = countAllDef;
    /**
     * Compared with a velocity computed in pixels per 100 ms, so 1000 means 10000 pixels per
     * second.
     */
    public static int SNAP_VELOCITY = 1000;
    /**
     * True when the finger last moved right, toward lower page indices; listeners receive its
     * negation as their left flag.
     */
    boolean scrollRight = false;
    private float lastX = 0;
    private float downX = 0;
    private int touchSlop;
    private int dragState = MODE_NONE;
    private VelocityTracker velocityTracker;
    private boolean locked;
    private boolean ableMoveToLeft = true;
    private boolean ableMoveToRight = true;
    /**
     * Set by setCurrentScreen so that the next computeScroll pass clears it instead of firing
     * onScreenChanged or onScrollEnd.
     */
    private boolean settingScreen = false;
    /**
     * True from ACTION_UP until the next down or move, and forwarded to onScrollEnd.
     */
    private boolean touchUp = false;
    /**
     * Set once onScreenChanged has fired; while it is true, computeScroll passes that find no new
     * page change report onScrollEnd.
     */
    private boolean touchOver = false;
    private OnPreViewChangeListener preViewChangeListener;
    private InterceptTouchListener interceptTouchListener = null;
    /**
     * True from a child reorder in makeCycleShow until the next onLayout; while it is set,
     * onTouchEvent consumes events without acting on them.
     */
    private boolean cycleShowing = false;

    // 是否拦截左右滑动，用以屏蔽页面其他位置左右滑动
    private boolean interceptByChildScroll = false;
    //该值表示左右滚动所需要的页面个数
    private int countView;

    /**
     * Each constructor stores the context before init, because init builds the Scroller from it.
     */
    public HXViewScroller(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public HXViewScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HXViewScroller(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private Context context;

    /**
     * Maps a fractional screen position (scrollX divided by the screen width) to a page index in
     * 0..2, biased by the drag direction; a position of exactly 0 gives 0.
     */
    private int getDestIndex(boolean rigit, double desFloat) {
        PatchProxyResult result = PatchProxy.proxy(
            new Object[] { new Byte(rigit ? (byte) 1 : (byte) 0), new Double(desFloat) }, this,
            changeQuickRedirect, false, 57074, new Class[] { boolean.class, double.class }, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Log.i(TAG, "getDestIndex: rigit = " + rigit + "desFloat = " + desFloat);
        int destIndex = 0;
        if (desFloat > 0) {
            // Heading to higher indices, the candidate is the next page up. For 0.5, (int)1.5
            // gives 1 and v is 5, so 1 stays; for 0.05, v is 9.5 and the page drops back to 0; for
            // 2.5, the candidate wraps to 0, v is -25, and the result is 2.
            if (!rigit) {
                int screenIndexInt = (int) (desFloat + 1);
                Log.i(TAG, "getDestIndex: screenIndexInt = " + screenIndexInt);
                destIndex = screenIndexInt % 3;
                Log.i(TAG, "getDestIndex: index = " + destIndex);
                double v = (destIndex - desFloat) * 10;
                Log.i(TAG, "getDestIndex: divide = " + v);
                if (v > 9.0) {
                    destIndex = Math.abs((int) (desFloat));
                    Log.i(TAG, "getDestIndex: index = " + destIndex);
                } else if (v < 0.0) {
                    destIndex = Math.abs((int) (desFloat));
                    Log.i(TAG, "getDestIndex: index = " + destIndex);
                }
            } else {
                // Heading to lower indices, the candidate is the page at or below the position.
                // For 1.5, v is 5 and 1 stays; for 1.95, v is 9.5 and the result goes up to 2.
                int screenIndexInt = (int) (desFloat);
                Log.i(TAG, "getDestIndex: screenIndexInt = " + screenIndexInt);
                destIndex = screenIndexInt % 3;
                Log.i(TAG, "getDestIndex: index = " + destIndex);
                double v = (desFloat - destIndex) * 10;
                Log.i(TAG, "getDestIndex: divide = " + v);
                if (v > 9.0) {
                    destIndex = Math.abs((int) (screenIndexInt + 1));
                    Log.i(TAG, "getDestIndex: index = " + destIndex);
                } else if (v < 0.0) {
                    destIndex = Math.abs((int) screenIndexInt);
                    Log.i(TAG, "getDestIndex: index = " + destIndex);
                }
            }
        } else if (desFloat < 0) {
            if (!rigit) {
                // A negative remainder wraps into 0..2 by adding 3. For -1.5, (int) gives -1,
                // which wraps to 2; v is 5, so 2 is kept.
                int screenIndexInt = (int) (desFloat);
                destIndex = screenIndexInt % 3;
                if (destIndex < 0) {
                    destIndex += 3;
                }
                double v = (destIndex - Math.abs(desFloat)) * 10;
                if (v > 9) {
                    destIndex = Math.abs(screenIndexInt);
                }
            } else {
                // For -0.5, (int)(-1.5) is -1, which wraps to 2; v is -15, so 2 is kept.
                int screenIndexInt = (int) (desFloat - 1);
                destIndex = screenIndexInt % 3;
                if (destIndex < 0) {
                    destIndex += 3;
                }
                double v = (Math.abs(desFloat) - destIndex) * 10;
                if (v > 9) {
                    destIndex = Math.abs((int) (desFloat));
                }
            }
        }

        return destIndex;
    }

    /**
     * Touch slop is the minimum finger travel before onInterceptTouchEvent claims a drag.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57068, new Class[0],
            void.class).isSupported) {
            return;
        }
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Delegates to the optional listener; with no listener set, the answer is false.
     */
    private boolean shouldInterceptTouch(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { event }, this, changeQuickRedirect, false, 57076,
            new Class[] { MotionEvent.class }, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null != interceptTouchListener) {
            return interceptTouchListener.isNeedInterceptTouchEvent(event);
        }
        return false;
    }

    /**
     * True only when the child count equals countView as given to setCountView.
     */
    private boolean isContainAllView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57080,
            new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (getChildCount() == countView) {
            return true;
        } else {
            Log.i(TAG, "isContainAllView view 未全部绘制出来");
        }
        return false;
    }

    /**
     * True when the scroll offset is a whole number of screen widths, as judged by
     * isIntegerForDouble, and all countView children are present.
     */
    private boolean isAlignedToScreen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57079,
            new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        double getCount = (double) getScrollX() / getWindowWidth();
        return isIntegerForDouble(getCount) && isContainAllView();
    }

    /**
     * Called from snap2Next when the child count differs from countView. It shifts countAll and
     * screenCur one step in the current drag direction, then wraps screenCur into 0..countView-1;
     * with countView 3, a screenCur of -1 becomes 2. setCountView must have set a positive count,
     * because a non-negative screenCur is reduced modulo countView.
     */
    private void processError(int childCount) {
        if (PatchProxy.proxy(new Object[] { new Integer(childCount) }, this, changeQuickRedirect, false, 57072,
            new Class[] { int.class }, void.class).isSupported) {
            return;
        }
        if (childCount != countView) {
            Log.i(TAG, "行情三合一左右滚动切换股票时候出现问题，getchildcount 个数出现问题");
            if (scrollRight) {
                Log.i(TAG, "processErro: ++");
                countAll += 1;
                screenCur += 1;
            } else {
                Log.i(TAG, "processErro: --");
                countAll -= 1;
                screenCur -= 1;
            }
            if (screenCur < 0) {
                screenCur += countView;
            } else {
                screenCur %= countView;
            }
        }
    }

    /**
     * Chooses the page to settle on after a slow release or a cancel. By default it rounds to the
     * nearest page: with scrollX 1620 and width 1080, (1620 + 540) / 1080 gives 2. When the remote
     * switch is on, which is its default, getDestIndex replaces that with the direction-biased
     * choice.
     */
    private void snapToDestination(boolean rigit) {
        if (PatchProxy.proxy(new Object[] { new Byte(rigit ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect,
            false, 57073, new Class[] { boolean.class }, void.class).isSupported) {
            return;
        }
        int scrollX = getScrollX();
        Log.i(TAG, "snapToDestination: scrollX = " + scrollX);
        int screenWidth = getWindowWidth();
        Log.i(TAG, "snapToDestination:  screenWidth = " + screenWidth);
        int destScreen = (scrollX + screenWidth / 2) / screenWidth;
        Log.i(TAG, "snapToDestination: destScreen = " + destScreen);
        double screenIndex = (double) scrollX / screenWidth;
        Log.i(TAG, "snapToDestination: screenIndex = " + screenIndex);

        // 通过开关来选择具体使用四舍五入or大于0.95切换
        if (CodeSwitch.getSwitchFlagWithDefault("tto_code_scroller_switch", true)) {
            Log.i(TAG, "snapToDestination: getDestIndex");
            // 对右滑和左滑情况进行特殊处理
            destScreen = getDestIndex(rigit, screenIndex);
            Log.i(TAG, "snapToDestination: destScreen = " + destScreen);
            Log.i(TAG, "float screenIndex==" + screenIndex + "---------destScreen=" + destScreen);
        }
        Log.i(TAG, "snapToDestination: screenCur = " + screenCur + ",destScreen = " + destScreen);
        // A change of page moves the counter by one, down for a rightward drag and up for a
        // leftward one. snap2Next compares the counter with lastCountAll to decide whether to
        // notify preViewChangeListener.
        if (screenCur != destScreen) {
            if (rigit) {
                countAll--;
            } else {
                countAll++;
            }
        }
        snap2Next(rigit, destScreen);
    }

    /**
     * Every child must be a ViewGroup, because of the cast below.
     */
    public void clearChildrenCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57088, new Class[0],
            void.class).isSupported) {
            return;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final ViewGroup layout = (ViewGroup) getChildAt(i);
            layout.setAlwaysDrawnWithCacheEnabled(false);
            // Call this method to actually destroy your caches
            layout.setDrawingCacheEnabled(false);
        }
    }

    /**
     * Advances the Scroller animation and reports the outcome once it has finished. While
     * computeScrollOffset returns true, the view moves to the current position and asks for
     * another pass. After the animation, a countAll that differs from lastCountAll means a page
     * change, which is recorded and sent to onScreenChanged unless setCurrentScreen started it.
     * viewChangeListener must be set before any scroll finishes, because it is called without a
     * null check.
     */
    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57070, new Class[0],
            void.class).isSupported) {
            return;
        }
        super.computeScroll();
        boolean b = true;
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            b = false;
        }
        // With countAll at 3001, the reported screen is 3001 % 3 = 1.
        if (b && countAll != lastCountAll) {
            lastCountAll = countAll;
            int cunrrentScreen = countAll % 3;
            if (!settingScreen) {// 如果是外部设置当前屏无需再触发切换
                viewChangeListener.onScreenChanged(!scrollRight, countAll, cunrrentScreen);
                touchOver = true;
            } else {
                settingScreen = false;
            }
            // 切换屏幕时隐藏软键盘
            hiddenSoftinput();
            clearChildrenCache();
            Log.i(TAG, "computeScroll++cunrrentScreen=" + cunrrentScreen + "||||||countAll=" + countAll);
        } else {
            if (!settingScreen) {// 如果是外部设置当前屏无需再触发切换
                if (touchOver) {// 手指离开屏幕不再有onViewChanged滚动回调，将不会再触发此处滚动结束回调，所以做此标记
                    int cunrrentScreen = countAll % 3;
                    viewChangeListener.onScrollEnd(!scrollRight, countAll, cunrrentScreen, touchUp);
                }
            } else {
                settingScreen = false;
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[] { canvas }, this, changeQuickRedirect, false, 57086,
            new Class[] { Canvas.class }, void.class).isSupported) {
            return;
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[] { canvas }, this, changeQuickRedirect, false, 57084,
            new Class[] { Canvas.class }, void.class).isSupported) {
            return;
        }
        super.draw(canvas);

    }

    /**
     * Set cache for children
     */
    public void enableChildrenCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57087, new Class[0],
            void.class).isSupported) {
            return;
        }
        // Turned on when a drag or snap begins, and off again through clearChildrenCache when the
        // gesture ends or a page change is reported; every child must be a ViewGroup.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final ViewGroup layout = (ViewGroup) getChildAt(i);
            layout.setAlwaysDrawnWithCacheEnabled(true);
            layout.setDrawingCacheEnabled(true);
        }
    }

    public boolean getIsTouchOver() {
        return touchOver;
    }

    public int getScreenCur() {
        return screenCur;
    }

    /**
     * Page width for positions and snap math is the device screen width, not this view's width.
     */
    public int getWindowWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57090,
            new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        return DpToPXUtil.getScreenWidth(context);
    }

    public OnScrollViewChangedListener getmViewChangeListener() {
        return viewChangeListener;
    }

    /**
     * Called after each reported page change; it returns early when no input method service is
     * available.
     */
    public void hiddenSoftinput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57091, new Class[0],
            void.class).isSupported) {
            return;
        }
        InputMethodManager manager =
            (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null == manager) {
            return;
        }
        manager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void initWorkspace(int screen) {
        if (PatchProxy.proxy(new Object[] { new Integer(screen) }, this, changeQuickRedirect, false, 57069,
            new Class[] { int.class }, void.class).isSupported) {
            return;
        }
        setCurrentScreen(screen);
    }

    public boolean isAbleMoveToLeft() {
        return ableMoveToLeft;
    }

    public boolean isAbleMoveToRight() {
        return ableMoveToRight;
    }

    /**
     * True only when obj lies within 1e-10 above an integer: 2.0 passes, but 1.9999999 fails
     * because its fractional part is close to 1.
     */
    public boolean isIntegerForDouble(double obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { new Double(obj) }, this, changeQuickRedirect,
            false, 57081, new Class[] { double.class }, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        double eps = 1e-10;
        return obj - Math.floor(obj) < eps;
    }

    public boolean isInterceptByChildScroll() {
        return interceptByChildScroll;
    }

    /**
     * Always false here, so locking depends on the locked field alone.
     */
    public boolean isLocked() {
        return false;
    }

    /**
     * Keeps paging endless by moving a child from one end of the row to the other when a drag
     * would run past an edge. With children A, B, C and a rightward drag at screen 0, A moves to
     * the end, screenCur becomes 2 and scrollX becomes two widths, so A stays on screen with C now
     * to its left. The mirror case moves the last child to the front when dragging left from the
     * last screen. It returns true after a reorder so the caller skips that move's scrollBy, and
     * cycleShowing then blocks touches until the relayout.
     */
    public boolean makeCycleShow(boolean rigit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { new Byte(rigit ? (byte) 1 : (byte) 0) }, this,
            changeQuickRedirect, false, 57089, new Class[] { boolean.class }, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        scrollRight = rigit;
        Log.i(TAG, "makeCycleShow getChildCount() = " + getChildCount());
        int window = getWindowWidth();
        Log.i(TAG, "makeCycleShow right = " + rigit + "getScrollX() = " + getScrollX() + "screenCur = " + screenCur);
        if ((rigit && screenCur == 0)) {
            Log.i(TAG, "removeandadd");
            final View view = getChildAt(0);
            removeView(view);
            addView(view);
            final int ssss = getChildCount() - 1;
            screenCur = ssss;
            scrollTo((screenCur) * window, 0);
            requestLayout();
            cycleShowing = true;
            return true;
        } else if ((!rigit && screenCur == getChildCount() - 1)) {
            Log.i(TAG, "removeandadd");
            final View view = getChildAt(getChildCount() - 1);
            removeView(view);
            addView(view, 0);
            screenCur = 0;
            scrollTo(screenCur * window, 0);
            requestLayout();
            cycleShowing = true;
            return true;
        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[] { canvas }, this, changeQuickRedirect, false, 57085,
            new Class[] { Canvas.class }, void.class).isSupported) {
            return;
        }
        super.onDraw(canvas);
    }

    /**
     * Decides whether this view takes the gesture from its children. A down claims it at once only
     * if a snap animation is still running. A move claims it once the distance from the down point
     * exceeds touchSlop; lastX is not updated here, so that distance keeps growing. A move for
     * which interceptTouchListener answers true is left to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { motionEvent }, this, changeQuickRedirect, false,
            57077, new Class[] { MotionEvent.class }, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        com.evtanix.ifind.tool.log.Log.debug("TTOScrollView",
            "HXViewScrollView onInterceptTouchEvent evAction: " + motionEvent.getAction());
        // A locked view keeps every event, and the child-scroll flag hands every event to the
        // children.
        if (locked || isLocked()) {
            return true;
        }
        if (interceptByChildScroll) {
            com.evtanix.ifind.tool.log.Log.debug("TTOScrollView",
                "HXViewScrollView onInterceptTouchEvent isInterceptByChildScroll is true");
            return false;
        }
        int action = motionEvent.getAction();
        if ((action == MotionEvent.ACTION_MOVE) && (dragState != MODE_NONE)) {
            return true;
        }
        float f = motionEvent.getX();
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                downX = lastX = f;
                dragState = scroller.isFinished() ? MODE_NONE : MODE_ACTIVE;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                clearChildrenCache();
                dragState = MODE_NONE;
                break;

            case MotionEvent.ACTION_MOVE:
                final int deltaXAbs = (int) Math.abs(lastX - f);
                if (deltaXAbs > touchSlop) {
                    dragState = MODE_ACTIVE;
                    enableChildrenCache();
                }
                if (shouldInterceptTouch(motionEvent)) {
                    return false;
                }
                break;

            default:
                break;
        }
        return dragState != MODE_NONE;
    }

    /**
     * Places the children side by side from x = 0 using their measured widths, so each page starts
     * at the sum of the widths before it; the relayout that follows makeCycleShow ends
     * cycleShowing here.
     */
    @SuppressWarnings("hiding")
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(
            new Object[] { new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r),
                new Integer(b) },
            this, changeQuickRedirect, false, 57083,
            new Class[] { boolean.class, int.class, int.class, int.class, int.class }, void.class).isSupported) {
            return;
        }
        int offset = 0;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            child.layout(offset, 0, offset + child.getMeasuredWidth(), child.getMeasuredHeight());
            offset += child.getMeasuredWidth();
        }
        cycleShowing = false;
    }

    /**
     * Measures every child with this view's own specs and takes the spec sizes as its size, so
     * each page can be as wide as the space given.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[] { new Integer(widthMeasureSpec), new Integer(heightMeasureSpec) }, this,
            changeQuickRedirect, false, 57082, new Class[] { int.class, int.class }, void.class).isSupported) {
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Runs the drag itself: moves scroll the content with the finger, and releases or cancels snap
     * to a page.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { motionEvent }, this, changeQuickRedirect, false,
            57078, new Class[] { MotionEvent.class }, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (locked || isLocked() || cycleShowing) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(motionEvent);

        final int action = motionEvent.getAction();
        final float x = motionEvent.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchUp = false;
                if (scroller != null) {
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                }
                downX = lastX = x;
                break;

            case MotionEvent.ACTION_MOVE:
                touchUp = false;
                // deltaX is measured from the down point, and a negative value means the finger
                // moved right. A move in a blocked direction is consumed without scrolling.
                final int deltaX = (int) (downX - x);
                if (deltaX < 0) {
                    if (!isAbleMoveToRight()) {
                        return true;
                    }
                    scrollRight = true;
                } else if (deltaX > 0) {
                    if (!isAbleMoveToLeft()) {
                        return true;
                    }
                    scrollRight = false;
                }
                if (null != viewChangeListener) {
                    viewChangeListener.onViewChange(x, lastX, !scrollRight, false);
                }

                // scrollBy uses the step since the previous event, so the content follows the
                // finger; a move that reorders children skips it.
                if (!makeCycleShow(scrollRight))
                    scrollBy((int) (lastX - x), 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                touchUp = true;
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Velocity is in pixels per 100 ms. A fast rightward fling goes back one page and
                // a fast leftward fling goes forward one, each only when such a page exists, and
                // the counter moves with it. Slower releases fall through to snapToDestination.
                velocityTracker.computeCurrentVelocity(100);
                final int velocityX = (int) velocityTracker.getXVelocity();
                if ((velocityX > SNAP_VELOCITY) && (screenCur > 0)) {
                    if (!isAbleMoveToRight()) {
                        return true;
                    }
                    countAll--;
                    snap2Next(scrollRight, screenCur - 1);
                } else if ((velocityX < -SNAP_VELOCITY) && (screenCur < (getChildCount() - 1))) {
                    if (!isAbleMoveToLeft()) {
                        return true;
                    }
                    countAll++;
                    snap2Next(scrollRight, screenCur + 1);
                } else {
                    snapToDestination(scrollRight);
                }
                try {
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dragState = MODE_NONE;
                downX = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel snaps like a slow release; the tracker exists here because each event
                // that reaches this switch is first added to it.
                snapToDestination(scrollRight);
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                dragState = MODE_NONE;
                downX = 0;
                break;
        }

        return true;
    }

    public void removeInterceptTouchListener() {
        this.interceptTouchListener = null;
    }

    public void setAbleMoveToLeft(boolean ableMoveToLeft) {
        this.ableMoveToLeft = ableMoveToLeft;
    }

    public void setAbleMoveToRight(boolean ableMoveToRight) {
        this.ableMoveToRight = ableMoveToRight;
    }

    public void setCountView(int countView) {
        this.countView = countView;
    }

    /**
     * Jumps to a page without animation and without moving countAll. The index is reduced modulo 3
     * and clamped to the children present: 4 becomes 1, and with no children the result is 0.
     * Focus is cleared when it sits in the page being left, and settingScreen makes the next
     * computeScroll pass skip its callback.
     */
    public void setCurrentScreen(int viewIndex) {
        if (PatchProxy.proxy(new Object[] { new Integer(viewIndex) }, this, changeQuickRedirect, false, 57075,
            new Class[] { int.class }, void.class).isSupported) {
            return;
        }
        settingScreen = true;
        viewIndex %= 3;
        viewIndex = Math.max(0, Math.min(viewIndex, getChildCount() - 1));
        final View focusedChild = getFocusedChild();
        final int cur = screenCur;
        if (focusedChild != null && viewIndex != cur && focusedChild == getChildAt(cur)) {
            focusedChild.clearFocus();
        }
        screenCur = viewIndex;
        final int newX = viewIndex * getWindowWidth();
        scrollTo(newX, 0);
        invalidate();
    }

    public void setInterceptByChildScroll(boolean interceptByChildScroll) {
        this.interceptByChildScroll = interceptByChildScroll;
    }

    public void setInterceptTouchListener(InterceptTouchListener mInterceptTouchListener) {
        this.interceptTouchListener = mInterceptTouchListener;
    }

    public void setIsTouchOver(boolean touchOver) {
        this.touchOver = touchOver;
    }

    public void setPreViewChangeListener(OnPreViewChangeListener preViewChangeListener) {
        this.preViewChangeListener = preViewChangeListener;
    }

    public void setUp(boolean up) {
        this.touchUp = up;
    }

    public void setViewChangeListener(OnScrollViewChangedListener mViewChangeListener) {
        viewChangeListener = mViewChangeListener;
    }

    /**
     * Starts the animated move to page scrItem. screenCur is set first, then corrected by
     * processError when the switch is on, then clamped to the last child. The target position uses
     * getWidth while other position math uses getWindowWidth, and the two agree when the view
     * spans the screen. preViewChangeListener learns of a pending page change here, and
     * computeScroll reports the finished one.
     */
    public void snap2Next(boolean right, int scrItem) {
        if (PatchProxy.proxy(new Object[] { new Byte(right ? (byte) 1 : (byte) 0), new Integer(scrItem) }, this,
            changeQuickRedirect, false, 57071, new Class[] { boolean.class, int.class }, void.class).isSupported) {
            return;
        }
        // 加动画的时候 开启缓存优化，移动时直接返回缓存加快移动速度
        enableChildrenCache();
        screenCur = scrItem;
        final int childCount = getChildCount();
        if (CodeSwitch.getSwitchFlagWithDefault("tto_code_scroller_switch", true))
            processError(childCount);

        if (screenCur > childCount - 1) {
            screenCur = childCount - 1;
            Log.i(TAG, "screenCur>count - 1");
        }
        Log.i(TAG, "snap2Next: screenCur = " + screenCur);
        final int newX = screenCur * getWidth();
        final int dx = newX - getScrollX();
        Log.i(TAG, "snap2Next: right = " + right + ",dx = " + dx);
        Log.i(TAG, "snap2Next: countAll = " + countAll + ", oldCount = " + lastCountAll);
        if (countAll != lastCountAll && null != preViewChangeListener) {
            int cunrrentScreen = countAll % 3;
            Log.i(TAG, "snap2Next: currentScreen = " + cunrrentScreen);
            preViewChangeListener.onPreViewChange2(!right, countAll, cunrrentScreen);
        }
        // Duration is half the distance in milliseconds: a 1080-pixel move takes 540 ms, and a dx
        // of 0 gives a duration of 0.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx / 2));
        invalidate();
    }

    /**
     * Returning true for a move event leaves that move to the children instead of this view.
     */
    public interface InterceptTouchListener {
        public boolean isNeedInterceptTouchEvent(MotionEvent event);
    }
}
