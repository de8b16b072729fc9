/*
 * Extends HXScrollView with a docking header: one view inside the scrolled content and a copy
 * outside it swap visibility once the inner one reaches this view's top edge. Nested children
 * learn through ITopViewModeListener whether the header is docked and when this view over-scrolls
 * at the bottom. Every scroll change goes to the registered OnScrollListeners and then reruns
 * computeFloatIfNecessary, so the docking state follows the scroll position. Touch handling
 * records the down point, classifies the gesture as horizontal or vertical once it passes the
 * touch slop, and tracks downward motion. An OnInterceptTouchListener or the child-list flag can
 * make this view decline events, and each patched method first offers its call to PatchProxy and
 * returns early when that reports it handled.
 */
package com.evtanix.hexinuilib.component.scrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.tabconfig.ITopViewModeListener;
import com.evtanix.hexinuilib.component.tabconfig.TabBar;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MyScrollView extends HXScrollView implements IMyScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Registered scroll listeners in the order they were added; addOnScrollListener skips a
     * listener already present, so each one is called once per scroll change.
     */
    private List<OnScrollListener> scrollListeners = new ArrayList<>();
    /**
     * floatViewInScroll sits inside the scrolled content and floatViewOutScroll is its docked
     * counterpart outside it; computeFloatIfNecessary reads floatViewInScroll's screen position
     * whenever either of the two is set.
     */
    protected View floatViewInScroll, floatViewOutScroll;
    protected TabBar tabBarTop, tabBarBottom;
    protected View outScrollLayout; // 滚动视图外层需要跟随吸顶状态显示/隐藏的布局
    /**
     * Raw screen coordinates of the last ACTION_DOWN; onInterceptTouchEvent resets both to 0 once
     * the gesture passes the touch slop, which keeps the direction from being classified again for
     * the rest of that gesture.
     */
    private float downX = 0.0F, downY = 0.0F;
    /**
     * System touch slop in pixels, read once in the constructor; movement must exceed it on at
     * least one axis before the gesture direction is chosen.
     */
    private int touchSlop;
    /**
     * Raw Y of the previous touch event, shared by onInterceptTouchEvent and onTouchEvent to
     * derive scrollDown from the step between two events.
     */
    private float lastY = 0;
    private boolean scrollDown = false;
    private boolean clearScroll = false;
    /**
     * Set once per gesture when movement passes the slop, and passed to every
     * OnInterceptTouchListener call so the listener can tell horizontal swipes from vertical ones.
     */
    private boolean horizontalScroll = false;
    /**
     * When true, getNestedScrollAxes reports SCROLL_AXIS_NONE instead of the superclass value.
     */
    private boolean nestedScrollAxesNone = false;
    private OnFindParentInterface parentInterface;
    private IViewOutScrollVisibleListener viewOutScrollVisibleListener;
    private boolean interceptByChildListView = false; // 是否被子listview拦截，此时不拦截touch事件
    private boolean topViewMode = false; // 表示是否已经自己占据顶部
    private OnGetChileScrollViewListener childScrollViewListener; //提供接口，获取子scrollview
    private IOnOverScrolledListener overScrolledListener;
    private OnInterceptTouchListener interceptTouchListener;

    /**
     * Receives every scroll change after the superclass has handled it and before docking is
     * recomputed.
     */
    public interface OnScrollListener {
        void onScrollChanged(MyScrollView myScrollView, int x, int y, int oldX, int oldY);
    }

    /**
     * Returning true makes this view decline the event: onInterceptTouchEvent then returns false,
     * and onTouchEvent returns false without passing the event to the superclass.
     */
    public interface OnInterceptTouchListener {
        boolean onInterceptTouch(MyScrollView myScrollView, MotionEvent event, boolean horizontalScroll);
    }
    public interface IViewOutScrollVisibleListener {
        void viewOutScrollVisible(boolean visible);
    }

    public interface OnGetChileScrollViewListener {
        ITopViewModeListener getTopViewModeListener();
    }

    /**
     * Lets the caller choose which ancestor findScrollableParent stops at.
     */
    public interface OnFindParentInterface {
        boolean acceptParent(View view);
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener interceptTouchListener) {
        this.interceptTouchListener = interceptTouchListener;
    }

    public void setOnOverScrolledListener(IOnOverScrolledListener listener) {
        this.overScrolledListener = listener;
    }

    public IOnOverScrolledListener getOnOverScrolledListener() {
        return this.overScrolledListener;
    }

    /**
     * 监听scrollview越界滚动回调
     */
    public interface IOnOverScrolledListener {
        void onScrollViewOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    }

    public void setiViewOutScrollVisibleListener(IViewOutScrollVisibleListener viewOutScrollVisibleListener) {
        this.viewOutScrollVisibleListener = viewOutScrollVisibleListener;
    }

    public void setmOnGetChildScrollViewListener(OnGetChileScrollViewListener mOnGetChildScrollViewListener) {
        this.childScrollViewListener = mOnGetChildScrollViewListener;
    }

    public void setTopViewMode(boolean topViewMode) {
        this.topViewMode = topViewMode;
    }

    public boolean isInterceptByChildListView() {
        return interceptByChildListView;
    }

    public void setInterceptByChildListView(boolean hasInterceptedByChildListView) {
        this.interceptByChildListView = hasInterceptedByChildListView;
}

    public void setParentInterface(OnFindParentInterface parentInterface) {
        this.parentInterface = parentInterface;
    }

    /**
     * Walks up from view's parent and returns the first ancestor View that parentInterface
     * accepts, or the direct parent when no parentInterface is set; returns null when the chain
     * reaches a missing or non-View parent. Example: if the filter accepts only a container C two
     * levels up, the parent P is rejected, the recursion continues from P, and C is returned.
     */
    private View findScrollableParent(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 55347, new Class[]{View.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        if (view == null || view.getParent() == null || !(view.getParent() instanceof View)) {
            return null;
        }
        View rval = (View) view.getParent();
        boolean accpeted = parentInterface != null ? parentInterface.acceptParent(rval) : true;
        if (accpeted) {
            return rval;
        }
        return findScrollableParent(rval);
    }

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * touchSlop scales with display density, so the direction threshold in onInterceptTouchEvent
     * covers the same physical distance on each device.
     */
    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 等同于addOnScrollListener
     */
    public void setOnScrollListener(OnScrollListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 55340, new Class[]{OnScrollListener.class}, Void.TYPE).isSupported) {
            return;
        }
        addOnScrollListener(listener);
    }

    @Override
    public void addOnScrollListener(@Nullable OnScrollListener onScrollListener) {
        if (!PatchProxy.proxy(new Object[]{onScrollListener}, this, changeQuickRedirect, false, 55341, new Class[]{OnScrollListener.class}, Void.TYPE).isSupported && !this.scrollListeners.contains(onScrollListener)) {
            this.scrollListeners.add(onScrollListener);
        }

    }

    @Override
    public void removeOnScrollListener(@Nullable OnScrollListener onScrollListener) {
        // Removes the listener only when it is registered; an unknown listener is ignored.
        if (!PatchProxy.proxy(new Object[]{onScrollListener}, this, changeQuickRedirect, false, 55342, new Class[]{OnScrollListener.class}, Void.TYPE).isSupported) {
            if (this.scrollListeners.contains(onScrollListener)) {
                this.scrollListeners.remove(onScrollListener);
            }

        }
    }

    @Override
    public void callScrollBy(int dx, int dy) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(dx), Integer.valueOf(dy)}, this, changeQuickRedirect, false, 55343, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.scrollBy(dx, dy);
        }

    }

    @Override
    public void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        // The order matters: the superclass updates first, then listeners see the new offsets,
        // then docking is recomputed from the views' screen positions after this scroll.
        if (!PatchProxy.proxy(new Object[]{new Integer(newX), new Integer(newY), new Integer(oldX), new Integer(oldY)}, this, changeQuickRedirect, false, 55344, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onScrollChanged(newX, newY, oldX, oldY);
            Iterator iterator = scrollListeners.iterator();

            while (iterator.hasNext()) {
                MyScrollView.OnScrollListener listener = (MyScrollView.OnScrollListener) iterator.next();
                listener.onScrollChanged(this, newX, newY, oldX, oldY);
            }

            computeFloatIfNecessary();
        }
    }

    public void setFloatView(View floatViewInScroll, View floatViewOutScroll) {
        this.floatViewInScroll = floatViewInScroll;
        this.floatViewOutScroll = floatViewOutScroll;
    }

    public void setOutScrollLayout(View outScrollLayout) {
        this.outScrollLayout = outScrollLayout;
    }

    public View getOutScrollLayout() {
        return this.outScrollLayout;
    }

    /**
     * Compares the screen Y of floatViewInScroll with this view's own screen Y. When docked, the
     * outer layout and floatViewOutScroll are shown, the visibility listener gets true, the inner
     * copy is hidden and topViewMode is set; otherwise the outer views become GONE, the listener
     * gets false and the inner copy is shown. Either way the resulting mode is then dispatched to
     * the child listener, and repeating the call with the same positions leaves the same state.
     */
    public void computeFloatIfNecessary() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debug("TTOScrollView", "computeFloatIfNecessary_1");
        if (this.floatViewInScroll != null || this.floatViewOutScroll != null) {
            int[] loc = new int[2];
            this.getLocationOnScreen(loc);
            int[] loc2 = new int[2];
            this.floatViewInScroll.getLocationOnScreen(loc2);
            Log.debug("TTOScrollView", "computeFloatIfNecessary loc[1]:"+loc2[1]);
            Log.debug("TTOScrollView", "computeFloatIfNecessary location[1]:"+loc[1]);
            // The in-scroll copy counts as docked once its screen top reaches or passes this
            // view's screen top. For example, a view at 200 docks once the copy is at 200 or
            // above.
            if (loc2[1] <= loc[1]) {
                Log.debug("TTOScrollView", "computeFloatIfNecessary_2");
                if (this.outScrollLayout != null) {
                    this.outScrollLayout.setVisibility(View.VISIBLE);
                }

                this.floatViewOutScroll.setVisibility(View.VISIBLE);
                if (this.viewOutScrollVisibleListener != null) {
                    this.viewOutScrollVisibleListener.viewOutScrollVisible(true);
                }

                // INVISIBLE rather than GONE keeps the inner copy's space in the content, so
                // docking does not change the content height or shift the scroll position.
                this.floatViewInScroll.setVisibility(View.INVISIBLE);
                this.topViewMode = true;

            } else {
                Log.debug("TTOScrollView", "computeFloatIfNecessary_3");
                if (this.outScrollLayout != null) {
                    this.outScrollLayout.setVisibility(GONE);
                }

                this.floatViewOutScroll.setVisibility(GONE);
                if (this.viewOutScrollVisibleListener != null) {
                    this.viewOutScrollVisibleListener.viewOutScrollVisible(false);
                }

                this.floatViewInScroll.setVisibility(VISIBLE);
                this.topViewMode = false;
            }
            this.notifyTopViewMode();
        }

    }

    /**
     * Acts only when given the outer float view; any other view is ignored. The scroll is posted
     * to the message queue so it runs after the current call returns, then smoothly scrolls to the
     * top offset, within its own parent, of the ancestor of floatViewInScroll that
     * findScrollableParent accepts; nothing happens when no ancestor is found.
     */
    public void scrollToTabTop(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 55346, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != this.floatViewOutScroll) {
            return;
        }
        this.post(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55356, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                View rel = findScrollableParent(floatViewInScroll);
                if (rel != null) {
                    MyScrollView.this.smoothScrollTo(0, rel.getTop());
                }
            }
        });
    }

    /**
     * clearScroll is true between ACTION_DOWN and the first ACTION_MOVE seen by either touch
     * handler; setClearScroll lets callers override it.
     */
    public boolean isClearScroll() {
        return clearScroll;
    }

    public void setClearScroll(boolean flag) {
        clearScroll = flag;
    }

    /**
     * In onInterceptTouchEvent a move counts as downward only when the finger moved more than 10
     * px down since the previous event, while onTouchEvent counts any downward step; the value is
     * reset to false on up or cancel during interception and on down in onTouchEvent.
     */
    public boolean isScrollDown() {
        return scrollDown;
    }

    public void setNestedScrollAxesNone(boolean nestedScrollAxesNone) {
        this.nestedScrollAxesNone = nestedScrollAxesNone;
    }

    @Override
    public int getNestedScrollAxes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55349, new Class[0],
                Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return nestedScrollAxesNone ? View.SCROLL_AXIS_NONE : super.getNestedScrollAxes();
    }

    /**
     * Returns false, leaving events to children, whenever interceptTouchListener returns true or,
     * on moves, interceptByChildListView is set; otherwise the superclass decides. When the down
     * event is declined, the superclass still receives it before false is returned.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 55348,
                new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        int xDistance;
        int yDistance;
        // Raw coordinates are screen based, so they stay consistent even while this view's content
        // moves during the scroll.
        int curX = (int) event.getRawX();
        int curY = (int) event.getRawY();
        Log.debug("TTOScrollView", "myscrollview onInterceptTouchEvent event action:" + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = curX;
                lastY = downY = curY;
                clearScroll = true;
                if (interceptTouchListener != null) {
                    boolean rel = interceptTouchListener.onInterceptTouch(this, event, horizontalScroll);
                    if (rel) {
                        Log.debug("TTOScrollView", "myscrollview onInterceptTouchEvent down return flase");
                        super.onInterceptTouchEvent(event);
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // downX and downY at 0 mark that the direction is already chosen for this gesture;
                // because both must be non-zero, a down exactly at screen x 0 or y 0 also skips
                // classification.
                if (downX != 0 && downY != 0) {
                    xDistance = (int) Math.abs(curX - downX);
                    yDistance = (int) Math.abs(curY - downY);
                    if (xDistance > touchSlop || yDistance > touchSlop) {
                        // Example with a slop of 16: moving 30 px across and 15 px down passes the
                        // slop on x, and 30 > 22.5 marks the gesture horizontal; 30 across and 25
                        // down gives 30 < 37.5, so it stays vertical.
                        horizontalScroll = xDistance > yDistance * 1.5;
                        downX = 0;
                        downY = 0;
                    }
                }
                clearScroll = false;
                // Example: lastY 500 and curY 512 is a 12 px step down, so scrollDown becomes
                // true; curY 508 would give false.
                scrollDown = curY - lastY > 10.0F;
                Log.debug("TTOScrollView", "myscrollview onInterceptTouchEvent isScrollDown:" + scrollDown);
                lastY = curY;
                Log.debug("TTOScrollView", "myscrollview onInterceptTouchEvent move");

                if (interceptByChildListView) {
                    // 被子listview拦截时不拦截事件
                    Log.debug("TTOScrollView", "myscrollview onInterceptTouchEvent return false_1");
                    return false;
                }

                if (interceptTouchListener != null) {
                    boolean rel = interceptTouchListener.onInterceptTouch(this, event, horizontalScroll);
                    if (rel) {
                        Log.debug("TTOScrollView", "myscrollview onInterceptTouchEvent return false_3");
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.debug("TTOScrollView", "myscrollview onInterceptTouchEvent isScrollDown set false");
                if (interceptTouchListener != null) {
                    boolean rel = interceptTouchListener.onInterceptTouch(this, event, horizontalScroll);
                    if (rel) {
                        Log.debug("TTOScrollView", "myscrollview onInterceptTouchEvent cancel return false");
                        return false;
                    }
                }
                // ACTION_UP and ACTION_CANCEL fall through to default after clearing scrollDown;
                // an up or cancel declined by the listener returns before this, leaving scrollDown
                // unchanged.
                this.scrollDown = false;
            default:
                break;
        }

        return super.onInterceptTouchEvent(event);
    }


    /**
     * Tracks scrollDown and clearScroll like the interception path but without the 10 px
     * threshold, then lets interceptTouchListener refuse the event; when it does, the superclass
     * never scrolls for that event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 55354,
                new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Log.debug("TTOScrollView", "myscrollview onTouchEvent event action: " + event.getAction());
        int curY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrollDown = false;
                clearScroll = true;
                lastY = curY;

                break;
            case MotionEvent.ACTION_MOVE:
                scrollDown = lastY < curY;
                clearScroll = false;
                Log.debug("TTOScrollView", "myscrollview onTouchEvent isScrollDown:" + scrollDown);
                lastY = curY;
                break;
            default:
                break;
        }

        if (interceptTouchListener != null) {
            boolean rel = interceptTouchListener.onInterceptTouch(this, event, horizontalScroll);
            if (rel) {
                Log.debug("TTOScrollView", "myscrollview onTouchEvent return false");
                return false;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void fling(int velocityY) {
        if (PatchProxy.proxy(new Object[]{velocityY}, this, changeQuickRedirect, false, 55355, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        super.fling(velocityY);
    }

    /**
     * Reports over-scroll to overScrolledListener and, when the vertical offset is clamped at a
     * positive scrollY, that is at the bottom of the content, tells the child through
     * dispatchOverScroll.
     */
    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scrollX, scrollY, new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 55350,
                new Class[]{int.class, int.class, boolean.class, boolean.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (overScrolledListener != null) {
            // Example for the recomputed flag: height 800, no padding and a child measured at 2000
            // give clampedY true only at scrollY 1200. The recomputation happens only when a
            // listener is set, so without one the check below uses the flag passed in.
            if ("meizu_flyme".equals(AppProvider.instance.getSystemType())) {
                // 魅族系统上根据滚动位置重新计算clampedY
                if (scrollY == 0) {
                    clampedY = true;
                } else {
                    boolean clampY = scrollY + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getMeasuredHeight();
                    clampedY = clampY;
                }
            }
            overScrolledListener.onScrollViewOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        if (clampedY && scrollY > 0) {
            dispatchOverScroll(true);
        }
    }

    // 通知子视图当前是否吸顶
    public void notifyTopViewMode() {
        // Sends the stored topViewMode again, so a caller that changed it through setTopViewMode
        // can bring the child listener in line without a scroll.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55353, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        dispatchTopViewMode(topViewMode);
    }

    /**
     * 通知子视图外层myscrollview已越界滚动
     * @param isOverScrolled 是否越界
     */

    private void dispatchOverScroll(boolean isOverScrolled) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOverScrolled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 55351, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        Log.debug("TTOScrollView", "myscrollview notifyOverScroll isOverScroll:" + isOverScrolled);
        // The child listener is fetched anew on each dispatch, so a child swapped in later is
        // reached; a null at either step drops the notification.
        if (childScrollViewListener != null) {
            ITopViewModeListener listener = childScrollViewListener.getTopViewModeListener();
            if (listener != null) {
                listener.notifyParentOverScroll(isOverScrolled);
            }
        }
    }

    /**
     * 通知子视图外层myscrollview的吸顶状态
     * @param attachTop 是否吸附在顶端
     */
    private void dispatchTopViewMode(boolean attachTop) {
        if (PatchProxy.proxy(new Object[]{new Byte(attachTop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 55352, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        Log.debug("TTOScrollView", "myscrollview notifyTopViewMode isTopViewMode:" + attachTop);
        if (childScrollViewListener != null) {
            ITopViewModeListener listener = childScrollViewListener.getTopViewModeListener();
            if (listener != null) {
                listener.notifyTopViewMode(attachTop);
            }
        }
    }

    public boolean isTopViewMode() {
        return this.topViewMode;
    }

    /**
     * Returning 0 means focus changes and requested child rectangles never make this view scroll
     * by itself.
     */
    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
