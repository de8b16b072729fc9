/*
 * Base scroll view for the level-list pages that decides, for each gesture, whether it or a child
 * gets touch events, and reports which section has scrolled to the top. During interception, a
 * down event records whether the finger is over a sideways-scrollable region. Move events class
 * the swipe as horizontal once it passes the touch slop. The view then declines to intercept when
 * scrolling is disabled for horizontal swipes, when a registered intercept listener claims the
 * event, or when the touch began on such a region. Each scroll change maps scrollY onto the
 * section offsets in viewTops, updates topViewMode and calls the subclass's showTopView or
 * dismissTopView when the section index changes.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.DisableScrollViewScrollListener;
import com.evtanix.android.component.listview.CompatNestedScrollView;
import com.evtanix.ifind.android.R;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 任一档明细列表页、2档列表页、5档列表页的ScrollView基类
 */
public abstract class AbstractScrollView extends CompatNestedScrollView implements DisableScrollViewScrollListener {
    /**
     * Shared by every instance. Methods that open with PatchProxy.proxy hand their arguments to it
     * and, when the result reports isSupported, return that result (or just return) instead of
     * running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raw screen coordinates of the last down event. Both are reset to 0 once a move passes the
     * touch slop, and 0 in both marks that the swipe direction is already decided for this
     * gesture.
     */
    private float downX = 0f;
    private float downY = 0f;
    // 手指滑动的水平分量大于垂直分量（2倍以上），视为水平滑动
    private boolean horizontalSwipe = false;
    private boolean intercepting;
    /**
     * Set on each down event from isPointScrollableRightView and cleared on up or cancel; while it
     * is true, move events are never intercepted, so the child can scroll sideways.
     */
    private boolean touchOnScrollableRight;
    protected CurveSurfaceView curveSurfaceView;//分时图控件
    /**
     * topview 任一档明细列表页
     * view2 两档刷新页
     * view5 五档刷新页
     */
    protected ViewGroup topContainer;
    /**
     * view3 三分刷新页
     * view4 逐笔
     */
    protected ViewGroup bottomContainer;
    /**
     * Scroll offsets at which each section reaches the top, read as ascending. Subclasses fill it
     * from initViewTops, which getShownTopViewIndex calls on every lookup.
     */
    protected int[] viewTops;

    /**
     * Recomputed on every scroll change by showOrDissmissViewTops. It is true when some section is
     * at the top or, if shouldHandle allows it, when the content is scrolled fully down.
     */
    protected boolean topViewMode;//是否处于最上面的View:topViewMode
    /**
     * Receives only the down events seen during interception, because setOnTouchListener stores
     * the listener here instead of passing it to the View superclass.
     */
    private View.OnTouchListener touchListener;
    private ArrayList<OnInterceptTouchListener> interceptTouchListeners;
    private static final String fiveLevelLabel = "五档";
    private static final String tenLevelLabel = "十档";
    /**
     * Platform scaled touch slop, read in every constructor; movement must exceed it on one axis
     * before the swipe direction is decided.
     */
    private int touchSlop;
    /**
     * Set through the DisableScrollViewScrollListener callback; it only stops interception of
     * moves already classed as horizontal, and it is not reset when a gesture ends.
     */
    private boolean scrollDisabled = false;
    /**
     * 上一次出现或隐藏topView所在的index值
     */
    private int lastShownTopViewIndex;
    /**
     * 是否topview已经出现的标记
     */
    protected boolean hasShownTopView;

    private void initTouchSlop() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 44972, new Class[0],
                void.class).isSupported) {
            return;
        }
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Returns true only when the point lies in topContainer and one of two cases holds. Either
     * head_hk_shidang shows the ten-level label and the detail tab is checked, or that header is
     * absent or shows something else and head_wudang shows the ten-level label, in which case the
     * detail state is not consulted.
     */
    private boolean isTenLevelPointScrollable(int x, int y) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 44976, new Class[]{int.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (isPointInTheView(topContainer, x, y, false)) {
            if (isHeadTenLevel()) {
                return isDetailChecked();
            } else {
                TextView textView = findViewById(com.evtanix.form.R.id.head_wudang);
                return (textView != null && textView.getText().toString().equals(tenLevelLabel));
            }
        }
        return false;
    }

    /**
     * Returns true when the point is in topContainer, head_wudang shows the five-level label and
     * the detail tab is checked; a missing view yields false.
     */
    private boolean isFiveLevelPointScrollable(int x, int y) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 44977, new Class[]{int.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (isPointInTheView(topContainer, x, y, false)) {
            TextView textView = findViewById(com.evtanix.form.R.id.head_wudang);
            if (textView != null && textView.getText().toString().equals(fiveLevelLabel)) {
                return isDetailChecked();
            }
        }
        return false;
    }


    /**
     * Checks the bottom container with the unmeasured-size fallback enabled. Inside it, a page
     * with neither level header is always scrollable. A page with one is scrollable only when the
     * detail button exists and is GONE, so a missing button counts as visible.
     */
    private boolean isBottomPointScrollable(int x, int y) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 44975, new Class[]{int.class, int.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        if (isPointInTheView(bottomContainer, x, y, true)) {
            View yiDangMx = findViewById(com.evtanix.form.R.id.page_gg_price_button);
            TextView fiveLevel = findViewById(com.evtanix.form.R.id.head_wudang);
            TextView tenLevel = findViewById(R.id.head_hk_shidang);
            if (fiveLevel != null || tenLevel != null) {
                //如果是五档或十档模式且明细按钮是显示的，不可以滑动
                if (yiDangMx == null || yiDangMx.getVisibility() != View.GONE) {
                    return false;
                } else {
                    return true;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * 明细是否被选中
     */
    private boolean isDetailChecked() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 44978, new Class[]{}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // The detail tab keeps its checked state as a tag: only a String tag equal to "check"
        // counts, so a null or other-typed tag reads as unchecked.
        View view = findViewById(R.id.head_mingxi);
        if (view != null) {
            Object tag = view.getTag();
            return (tag instanceof String && tag.equals("check"));
        }
        return false;
    }


    /**
     * 判断当前是否十档
     */
    private boolean isHeadTenLevel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 44980, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        TextView textView = findViewById(R.id.head_hk_shidang);
        return ((textView != null) && textView.getText().toString().equals(tenLevelLabel));
    }

    /**
     * 判断当前是否处于topView展示状态
     */
    public boolean isTopViewMode() {
        return topViewMode;
    }

    /**
     * 判断给定的点是否在view区域内，如在，则返回true,否则false
     *
     * @return 是否在控件内部
     */
    public boolean isPointInTheView(View view, int x, int y, boolean isYiDangMx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Integer(x), new Integer(y), new Byte(isYiDangMx ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44979, new Class[]{View.class, int.class, int.class, boolean.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (view != null) {
            // Compares against the view's on-screen position, which matches the raw coordinates
            // passed from onInterceptTouchEvent. Edges are inclusive, so a view at x 100 with
            // width 50 accepts x from 100 to 150. A null view yields false.
            int location[] = new int[2];
            view.getLocationOnScreen(location);
            int viewX = location[0];
            int viewY = location[1];
            int width = view.getWidth();
            int height = view.getHeight();
            //大小行情点击明细横向滚动，可以滚动左右两个view
            if ((width == 0 || height == 0) && isYiDangMx) {
                View topContanierView = findViewById(com.evtanix.form.R.id.page_gg_center_right);
                if (topContanierView != null) {
                    width = topContanierView.getWidth();
                    height = topContanierView.getHeight();
                }
            }

            if (x >= viewX && x <= (viewX + width) && y >= viewY && y <= (viewY + height)) {
                return true;
            }

        }
        return false;
    }

    /**
     * 判断是否有可以滑动的右边view
     */
    public boolean isPointScrollableRightView(int x, int y) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 44974, new Class[]{int.class, int.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // The checks run in order and stop at the first true one, so the bottom-container lookups
        // only happen when neither top-container check succeeds.
        return (isFiveLevelPointScrollable(x, y) || isTenLevelPointScrollable(x, y) || isBottomPointScrollable(x, y));
    }

    @Override
    public void onDisableScrollViewScrollListener(boolean disabled) {
        this.scrollDisabled = disabled;
    }

    /**
     * 配置每个模块的地址位置
     */
    public abstract int[] initViewTops();

    /**
     * 获取当前应该显示的view的index
     */
    public int getShownTopViewIndex(int scrollt) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scrollt}, this, changeQuickRedirect, false, 44986, new Class[]{int.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int index = -1;
        // The returned array is ignored and the loop reads the viewTops field, so an
        // implementation has to assign it; otherwise the result is -1.
        initViewTops();
        if (viewTops == null || viewTops.length == 0) {
            return index;
        }
        // With ascending tops, the loop returns the index of the last top not above scrollt, or -1
        // when scrollt is below the first. For viewTops {100, 300, 600}: 50 gives -1, 100 gives 0,
        // 350 gives 1 (it passes 100 and 300 and stops at 600), and 700 gives 2.
        for (int i = 0; i < viewTops.length; i++) {
            if (!(scrollt < viewTops[i] && i == 0)) {
                if (scrollt > viewTops[i]) {
                    index = i;
                } else if (scrollt == viewTops[i]) {
                    index = i;
                    break;
                } else if (scrollt < viewTops[i]) {
                    break;
                }
            } else {
                break;
            }

        }
        return index;
    }


    //控制view出现及隐藏
    public void showOrDissmissViewTops(int scrolly) {
        if (PatchProxy.proxy(new Object[]{scrolly}, this, changeQuickRedirect, false, 44983,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        int topViewIndex = getShownTopViewIndex(scrolly);
        //shouldHandle为true时，滑到最底部也视为topView模式
        topViewMode = (topViewIndex >= 0 || (shouldHandle() && isScrolledToBottom()));
        // The mode is reported on every scroll change, even when it did not change.
        notifyCurrentViewMode(topViewMode);
        // Section callbacks fire only when the index changes, and the last index starts at the int
        // default 0. Moving between sections, say from 1 to 2, calls showTopView with the new
        // index. Returning to -1 calls dismissTopView only if a section is marked shown.
        if (topViewIndex != lastShownTopViewIndex) {
            if (topViewIndex == -1 && hasShownTopView) {//隐藏view
                hasShownTopView = false;
                dismissTopView(topViewIndex);
            } else if (topViewIndex >= 0) {//显示view
                hasShownTopView = true;
                showTopView(topViewIndex);
            }
            // Recorded even when neither branch runs, for example when reaching -1 while no
            // section is marked shown.
            lastShownTopViewIndex = topViewIndex;
        }
    }

    /**
     * 是否处理滑到最底部的情况
     */
    public boolean shouldHandle() {
        // Subclasses override this to count a fully scrolled-down view as top-view mode.
        return false;
    }

    /**
     * 判断ScrollView所有可以滚动部分是否处于最底部
     */
    private boolean isScrolledToBottom() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 44984, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        View scrollView = getChildAt(0);
        if (scrollView != null && scrollView.getHeight() > 0) {
            int topPadding = getPaddingTop();
            int bottomPadding = getPaddingBottom();
            int selfHeight = getHeight();
            int offset = getScrollY();
            // Exact equality is required: for an 800 px view with no padding and a 2000 px child,
            // only scrollY 1200 gives 1200 + 800 = 2000 and counts as the bottom.
            boolean toBottomFlag = (offset + selfHeight - topPadding - bottomPadding == scrollView.getHeight()) ? true : false;
            Log.info("AM_FENSHI", "detectTopModle(): to bottom -> " + toBottomFlag);
            return toBottomFlag;
        }
        Log.info("AM_FENSHI", "detectTopModle(): child view is null or child height less than 0.");
        return false;
    }

    /**
     * Called from showOrDissmissViewTops with the new section index, which is 0 or more.
     */
    public abstract void showTopView(int i);

    /**
     * Called with -1, the index that triggered the hide.
     */
    public abstract void dismissTopView(int i);

    /**
     * Hook called on every scroll change with the freshly computed topViewMode; empty here.
     */
    public void notifyCurrentViewMode(boolean isInTopViewMode) {
    }

    /**
     * Lets a caller resync the shown flag; clearing it stops the next move to -1 from calling
     * dismissTopView.
     */
    public void setHasShowTopView(boolean isShow) {
        hasShownTopView = isShow;
    }

    public AbstractScrollView(@NonNull Context context) {
        super(context);
        initTouchSlop();
    }

    public AbstractScrollView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public AbstractScrollView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 44985, new Class[]{MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // When an intercept listener claims the event, false is returned without calling the
        // superclass, so this view does not scroll for it.
        if (dispatchInterceptTouch(ev)) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 44973,
                new Class[]{MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Raw screen coordinates are used so the hit tests can compare them with
        // getLocationOnScreen results.
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Decided once per gesture, at the down event.
                touchOnScrollableRight = isPointScrollableRightView(rawX, rawY);
                // The stored listener sees the down event before this view's own handling, and its
                // return value is ignored.
                if (touchListener != null) {
                    touchListener.onTouch(this, ev);
                }
                downX = rawX;
                downY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Runs until the slop is crossed. With touchSlop 8, a move of 30 px across and 10
                // px down exceeds it, and 30 > 20 marks the swipe horizontal. A move of 15 across
                // and 10 down would not, since 15 is not above 20.
                if (downX != 0f && downY != 0f) {
                    float deltaX = Math.abs(rawX - downX);
                    float deltaY = Math.abs(rawY - downY);
                    if (deltaX > touchSlop || deltaY > touchSlop) {
                        horizontalSwipe = (deltaX > deltaY * 2);
                        downX = 0f;
                        downY = 0f;
                    }
                }
                // Returning false leaves the gesture with the child. The three checks run in this
                // order, so listeners are not consulted for a horizontal swipe while scrolling is
                // disabled.
                if (horizontalSwipe && scrollDisabled) {
                    return false;
                }
                if (dispatchInterceptTouch(ev)) {
                    return false;
                }
                if (touchOnScrollableRight) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Both flags are cleared so the next gesture starts undecided; downX and downY are
                // set anew by the next down event.
                touchOnScrollableRight = false;
                horizontalSwipe = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target, new Integer(dx), new Integer(dy), consumed, new Integer(type)}, this, changeQuickRedirect, false, 44982, new Class[]{View.class, int.class, int.class, int[].class, int.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // The typed nested pre-scroll call is routed to the four-argument overload, so every type
        // takes one path.
        onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 44981, new Class[]{int.class, int.class, int.class, int.class}, void.class);
        if (proxyResult.isSupported) return;
        // The superclass runs first, then the section index is recomputed from the new vertical
        // offset t.
        super.onScrollChanged(l, t, oldl, oldt);
        showOrDissmissViewTops(t);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Replaces the View superclass behaviour: the listener is only kept here and fed from
        // onInterceptTouchEvent.
        this.touchListener = l;
    }

    public void removeOnTouchListener() {
        this.touchListener = null;
    }

    boolean dispatchInterceptTouch(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 44989, new Class[]{MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Listeners are asked in the order they were added, each given the current horizontalSwipe
        // value; the first to return true stops the loop and makes this method return true.
        if (interceptTouchListeners != null && !interceptTouchListeners.isEmpty()) {
            for (OnInterceptTouchListener listener : interceptTouchListeners) {

                if (listener.onInterceptTouch(this, ev, horizontalSwipe))
                    return true;
            }
        }
        return false;
    }

    public interface OnInterceptTouchListener {
        boolean onInterceptTouch(AbstractScrollView scrollView, MotionEvent ev, boolean horizontalSwipe);
    }

    public void addOnInterceptTouchListener(OnInterceptTouchListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 44987,
                new Class[]{OnInterceptTouchListener.class}, void.class).isSupported) {
            return;
        }
        // The list is created lazily on the first add, and a listener already present by equals is
        // not added twice.
        if (interceptTouchListeners == null) {
            interceptTouchListeners = new ArrayList<>();
        }
        if (interceptTouchListeners.contains(listener)) {
            return;
        }
        interceptTouchListeners.add(listener);
    }

    public void removeOnInterceptTouchListener(OnInterceptTouchListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 44988,
                new Class[]{OnInterceptTouchListener.class}, void.class).isSupported) {
            return;
        }
        // Removing from a list never created, or removing a listener not present, does nothing.
        if (interceptTouchListeners != null) {
            interceptTouchListeners.remove(listener);
        }
    }
}
