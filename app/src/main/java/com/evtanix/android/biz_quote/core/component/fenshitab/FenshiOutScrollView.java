/*
 * Outer vertical scroll container for a quote screen that stacks a chart, a head line view, an
 * in-content tab bar and a tab content area, and coordinates its own scrolling with inner
 * RecyclerViews. Through nested pre-scroll and pre-fling it moves itself until the tab container
 * reaches viewTops[0] (the "real top" of the tab layout), then leaves further movement to the
 * inner list. Once the outer content is at or past its end, it hands the remaining fling velocity
 * to internalRecyclerView. Every accepted scroll change is relayed to the tab content, the current
 * tab's scroll listener, the optional scroll listener, the title bar listener and header views. It
 * keeps the in-content TabBar and the top tab bar owned by a parent FenshiFrameLayout in sync.
 * onFinishInflate must resolve the child views before scroll or tab callbacks arrive, and attach
 * and detach register listeners and load or persist a feedback counter.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.VelocityTrackerCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.level2.qjbj.Level2QjbjRecyclerView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.FenShiScrollModeListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.OnFenShiTitleBarTextChangeListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.FenShiHeadLineView;
import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.fenshitab.TabBar;
import com.evtanix.android.component.fenshitab.TabNodeFactory;
import com.evtanix.android.component.fenshitab.component.cfg.HangQingCFGTableLayout;
import com.evtanix.android.component.fenshitab.component.contribution.FenshiContributionTitleContainer;
import com.evtanix.android.component.fenshitab.component.newCfg.widget.ComponentStockHeader;
import com.evtanix.android.component.fenshitab.interfaces.OnChildViewScrollChangeListener;
import com.evtanix.android.component.firstpage.feedflow.views.FeedflowNestedScrollHelper;
import com.evtanix.android.view.AbstractScrollView;
import com.evtanix.hexinuilib.component.tabconfig.ITopViewModeListener;
import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.market.detail.zijin.IListMoreDataInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.ViewUtils;
import com.evtanix.util.guide.GuideManager;
import com.landevex.utils.UIFrameworkConfig;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Builds on AbstractScrollView, which supplies the inherited viewTops, topViewMode,
 * hasShownTopView, curveSurfaceView, topContainer and bottomContainer fields used here, plus
 * smooth scrolling, getShownTopViewIndex and the nested-scroll base behaviour.
 */
public class FenshiOutScrollView extends AbstractScrollView implements OnTabClickListener, View.OnLayoutChangeListener, FenShiScrollModeListener {

    public static final String TAG = "FenshiOutScrollView";
    /**
     * Static redirect handle read by the PatchProxy.proxy guard that opens most methods; when a
     * guard reports isSupported, the method returns the redirected result and skips its own body,
     * so every comment below describes the body that runs otherwise.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the horizontal offset and the vertical offset after adjustScrollY for each scroll
     * change that onScrollChanged accepts; rejected jumps are not reported.
     */
    public interface OnScrollListener {
        void onScrolled(int l, int t);
    }

    public interface NotifyViewShownCallback {
        void onViewShownChanged(int tabItemPosition, boolean shown);
    }

    /**
     * Set true on DOWN and MOVE and false on UP and CANCEL in onTouchEvent; adjustScrollY snaps to
     * the tab top only while this is false, so a finger holding the view one pixel short is left
     * alone.
     */
    private boolean userInTouch = false;
    /**
     * Remembers the last reported head-line state so notifyHeadLineScrollStatus fires only on
     * transitions, not on every scroll step.
     */
    private boolean fenShiHeadHidden = false;

    //上一次滚动的方向记录
    private int lastScrollDy = 0;

    //滑动惯性。如果是fling引起的滑动变化，flinging = true,
    private boolean flinging = false;

    //收集资金反馈标志
    private boolean zijinFeedBackPending = false;
    /**
     * Loaded from SharedPreferences on attach and saved on detach; incrementZijinFeedBack adds to
     * it only while it is below 4.
     */
    private int zijinFeedBackCount = 0;

    /**
     * Filled from ViewConfiguration in onFinishInflate; until then it is 0, so any positive fling
     * counts as flinging.
     */
    private int minFlingVelocity = 0;

    /**
     * Wall-clock time of the last ACTION_UP; onScrollChanged subtracts it from the current time to
     * estimate how far the fling has decayed.
     */
    private long lastFlingTime;
    /**
     * Negated vertical velocity at lift, in pixels per second; a finger flicked upward gives a
     * positive value, which matches the direction in which scrollY grows.
     */
    private float touchVelocityY = 0;
    /**
     * Multiplied by EQConstants.screenDensity to get the largest single downward step
     * onScrollChanged accepts; at density 3.0 that is 300 px.
     */
    private static final int VELOCITY_UNIT_SCALE = 100;
    /**
     * Units for computeCurrentVelocity: 1000 means the tracker reports pixels per second.
     */
    private static final int VELOCITY_UNITS_PER_SECOND = 1000;
    /**
     * Scroll steps smaller than this many pixels are treated as the end of a fling.
     */
    private static final int MIN_SCROLL_DELTA = 5;


    private TabBar tabBar;
    private TabContentView tabContentView;
    private TabLayout tabContainer;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * constructing context here.
     */
    private final ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
    /**
     * Upper bound passed to computeCurrentVelocity so very fast swipes are clamped before being
     * stored in touchVelocityY.
     */
    private int maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();

    private VelocityTracker velocityTracker;

    // 当前活动指针的ID
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * Inner list supplied through setInternalRecyclerView; it receives leftover fling velocity and
     * scrollToPosition(0), and both paths skip it when null.
     */
    @Nullable
    private RecyclerView internalRecyclerView;

    /**
     * Computed once when the class loads, from the application; onNestedPreScroll ignores downward
     * deltas of a tenth of this or more, e.g. 240 px on a 2400 px screen.
     */
    private static final int SCREEN_HEIGHT_PX = UIFrameworkConfig.getScreenHeight(HexinApplication.getApplication());

    private OnScrollListener onScrollListener;
    private OnFenShiTitleBarTextChangeListener titleBarTextChangeListener;
    private FenShiHeadLineView fenShiHeadLineView;

    public FenshiOutScrollView(Context context) {
        super(context);
    }

    public FenshiOutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiOutScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Forwards the top-view mode to the current tab's scroll listener; it needs tabContentView,
     * which onFinishInflate resolves.
     */
    private void dispatchTopViewMode(boolean topViewMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(topViewMode ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 11313, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ITopViewModeListener scrollListener = tabContentView.getCurrentScrollListener();
        if (scrollListener != null) {
            scrollListener.notifyTopViewMode(topViewMode);
        }
    }

    /**
     * Only drops the collected samples; the tracker object itself is recycled in
     * onDetachedFromWindow.
     */
    private void clearVelocityTracker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11320, new Class[0], Void.TYPE).isSupported || velocityTracker == null) {
            return;
        }
        velocityTracker.clear();
    }

    /**
     * Called on every layout change of the tab container, so the snap target follows the container
     * when content above it resizes.
     */
    private void ensureViewTops() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (viewTops == null) {
            viewTops = new int[1];
        }
        computeViewTops();
    }

    /**
     * viewTops holds one entry: the scroll offset at which the tab container reaches the top of
     * this view. When the first tab content child is a HangQingCFGTableLayout, 40dp plus 2 px is
     * added; for example, a container top of 800 and dp_40 of 120 px give 922.
     */
    private void computeViewTops() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewTops = new int[1];
        viewTops[0] = getTopOfTabContainer();
        if (tabContentView != null && (tabContentView.getChildAt(0) instanceof HangQingCFGTableLayout)) {
            viewTops[0] = getTopOfTabContainer() + getResources().getDimensionPixelOffset(R.dimen.dp_40) + 2;
        }
    }

    /**
     * Re-applies the show or dismiss decision for the pinned top view at the current scroll
     * position, using the freshly computed viewTops.
     */
    private void refreshViewTops() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showOrDissmissViewTops(getScrollY());
    }

    /**
     * When isTopMode is true, the top tab bar is the source: its index and horizontal offset are
     * copied into the in-content tabBar. When false, the in-content bar is copied into the top
     * bar. Nothing happens unless the parent is a FenshiFrameLayout and both bars exist.
     */
    private void syncTabBarIndex(boolean isTopMode, int tabIndex) {
        if (PatchProxy.proxy(new Object[]{new Byte(isTopMode ? (byte)1 : (byte)0), new Integer(tabIndex)}, this, changeQuickRedirect, false, 11349, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        com.evtanix.hexinuilib.component.tabconfig.TabBar topTabBar = null;
        if (getParent() instanceof FenshiFrameLayout) {
            topTabBar = ((FenshiFrameLayout) getParent()).getTopTabBar();
        }
        if (tabBar != null && topTabBar != null) {
            if (isTopMode) {
                tabBar.setIndexAndChangeBg(tabIndex);
                tabBar.setParentScrollToOnX(topTabBar.getParentScrollX());
            } else {
                topTabBar.setIndexAndChangeBg(tabIndex);
                topTabBar.setParentScrollToOnX(tabBar.getParentScrollX());
            }
        }
    }

    /**
     * Returns the chart's top when its parent is this view's direct content child; otherwise it
     * returns the parent's top within the parent's own container. It returns 0 when there is no
     * chart.
     */
    private int getTopOfCurveSurfaceView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11341, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (curveSurfaceView != null) {
            //如果curvesurfaceview 的父亲是scrollview的里面的直接childview, 就直接拿curveSurface的top位置．
            ViewParent parent = curveSurfaceView.getParent();
            if (parent == getChildAt(0)) {
                return curveSurfaceView.getTop();
            } else {
                return parent instanceof View ? ((View) parent).getTop() : 0;
            }
        }
        return 0;
    }

    /**
     * The head line view's height serves as the scroll threshold for "head hidden"; with no head
     * line view it is 0, so any non-negative scroll counts as hidden.
     */
    private int getTopOfFenShiHeadView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11354, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return fenShiHeadLineView != null ? fenShiHeadLineView.getHeight() : 0;
    }

    /**
     * 增加资金反馈。　当滚动到最下方的时候才会增加这个累加
     */
    private void incrementZijinFeedBack() {
        // Counts only while the stored count is below 4 and the current tab's layout key is 39.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11329, new Class[0], Void.TYPE).isSupported || zijinFeedBackCount >= 4 || tabContentView.getCurrentTabLayoutKey() != 39) {
            return;
        }
        // zijinFeedBackPending stays true until saveZijinFeedBack runs on detach, so the count
        // rises at most once per attach, however often the bottom is reached.
        if (isScrolledToBottom2() && !zijinFeedBackPending) {
            zijinFeedBackPending = true;
            zijinFeedBackCount++;
        }
    }

    // 贡献度 tab 滚动到底部时通知刷新
    private void notifyContributionShown() {
        // Acts only for layout key 46 and only when the outer content sits exactly at its bottom;
        // because it runs on every accepted scroll change, each change that ends at the bottom
        // triggers another refresh.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11330, new Class[0], Void.TYPE).isSupported && tabContentView.getCurrentTabLayoutKey() == 46) {
            if (isScrolledToBottom2() && (getParent() instanceof FenshiFrameLayout)) {
                FenshiFrameLayout.FenshiContributionProxy contributionProxy = ((FenshiFrameLayout) getParent()).getContributionProxy();
                if (contributionProxy != null) {
                    contributionProxy.refresh();
                    return;
                }
                return;
            }
            return;
        }
    }

    /**
     * Snaps a position exactly one pixel short of the tab top onto it, and only in top-view mode
     * when no finger is down; for example, with a tab top of 922, y = 921 becomes 922 and y = 920
     * stays. Both scrollTo and onScrollChanged pass their positions through here.
     */
    private int adjustScrollY(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11332, clsArr, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int realTopOfTabLayout = getRealTopOfTabLayout();
        if (topViewMode && !userInTouch && i == realTopOfTabLayout - 1) {
            return realTopOfTabLayout;
        }
        return i;
    }

    /**
     * Runs from onDetachedFromWindow; it persists the count only if an increment happened during
     * this attach and the value is below 5.
     */
    private void saveZijinFeedBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (zijinFeedBackPending) {
            zijinFeedBackPending = false;
            int i = zijinFeedBackCount;
            if (i < 5) {
                SPUtils.commitIntDefault("sp_fenshi_tab", "sp_fenshi_tab_zijin_feed_back", i);
            }
        }
    }

    /**
     * 隐藏放在最外层的 cfghead
     */
    private void hideCfgHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View parent = (View) this.getParent();
        if (parent instanceof FenshiFrameLayout) {
            ((FenshiFrameLayout) parent).showOrDissmissCFGHeader(false);
        }
    }

    /**
     * Example with a head line height of 150: top 149 keeps the head visible; reaching 150 reports
     * hidden once, and dropping back to 149 reports visible once.
     */
    private void updateFenShiHeadState(int top) {
        if (PatchProxy.proxy(new Object[]{new Integer(top)}, this, changeQuickRedirect, false, 11345, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (top >= getTopOfFenShiHeadView() && !fenShiHeadHidden) {
            fenShiHeadHidden = true;
            notifyHeadLineScrollStatus(fenShiHeadHidden);
        } else if (top < getTopOfFenShiHeadView() && fenShiHeadHidden) {
            fenShiHeadHidden = false;
            notifyHeadLineScrollStatus(fenShiHeadHidden);
        }
    }

    /**
     * Despite the name, this is true whenever the content child's height is no greater than the
     * visible bottom edge (height + scrollY), i.e. the outer view is scrolled to or past its end.
     * It is false with no child.
     */
    private boolean isContentShorterThanView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11323, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return getChildCount() != 0 && getChildAt(0).getHeight() <= getHeight() + getScrollY();
    }

    /**
     * Bounds-checks the index against tabItems and returns false for a missing content view,
     * missing items or an out-of-range index before asking TabConfig about the item.
     */
    private boolean isTopViewTab(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11348, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        TabContentView tabContentView2 = this.tabContentView;
        if (!(tabContentView2 == null || tabContentView2.tabItems == null || i < 0 || this.tabContentView.tabItems.size() <= i)) {
            return TabConfig.hasReservedPermissionFlag(this.tabContentView.tabItems.get(i));
        }
        return false;
    }

    /**
     * Delegates to TabNodeFactory.isUnknownLayoutKey; a true result lets onScrollChanged accept
     * any jump size.
     */
    private boolean isTabNodeEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11328, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : TabNodeFactory.isUnknownLayoutKey();
    }

    /**
     * Looks the content view up by id on each call and compares its current layout resource with
     * the new-version CFG component layout.
     */
    private boolean isCfgTabShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11326, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        TabContentView contentView = (TabContentView) findViewById(com.evtanix.form.R.id.tabcontent);
        return contentView != null && contentView.getCurrentTabLayout() == com.evtanix.ifind.android.R.layout.component_cfg_new_version;
    }

    /**
     * True only when the current tab's scroll listener implements IListMoreDataInterface and
     * reports more data.
     */
    private boolean canLoadMoreData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11337, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ITopViewModeListener scrollListener = this.tabContentView.getCurrentScrollListener();
        if (scrollListener != null && (scrollListener instanceof IListMoreDataInterface)) {
            return ((IListMoreDataInterface) scrollListener).hasMoreData();
        }
        return false;
    }

    /**
     * Uses exact equality: with a content bottom of 3000 and a view height of 2000, scrollY 1000
     * is the bottom and 999 is not.
     */
    private boolean isScrolledToBottom2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11331, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getChildAt(0).getBottom() - (getHeight() + getScrollY()) == 0;
    }

    /**
     * 手动控制cfghead的隐藏显示
     */
    private void updateCfgHeaderVisibility(int scrollY) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollY)}, this, changeQuickRedirect, false, 11325, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || !isCfgTabShowing()) {
            return;
        }
        ComponentStockHeader componentStockHeader = (ComponentStockHeader) this.tabContentView.findViewById(com.evtanix.ifind.android.R.id.layout_cfg_header);
        if (componentStockHeader != null) {
            View parent = (View) this.getParent();
            if (parent instanceof FenshiFrameLayout) {
                FenshiFrameLayout fenshiFrameLayout = (FenshiFrameLayout) parent;

                fenshiFrameLayout.showOrDissmissCFGHeader(scrollY >= componentStockHeader.getTop() + getTopOfTabContainer());
            }
        }
    }

    /**
     * Tells the current tab's scroll listener that the outer view hit its scroll limit; only
     * called with true from onOverScrolled.
     */
    private void dispatchParentOverScroll(boolean isOverScrollEnd) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOverScrollEnd ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 11312, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ITopViewModeListener scrollListener = this.tabContentView.getCurrentScrollListener();
        if (scrollListener != null) {
            scrollListener.notifyParentOverScroll(isOverScrollEnd);
        }
    }

    /**
     * Only the first child of the tab content receives the callback, and only if it implements
     * OnChildViewScrollChangeListener.
     */
    private void dispatchTabScrollChanged(int l, int t, int oldL, int oldT) {
        Object[] objArr = {new Integer(l), new Integer(t), new Integer(oldL), new Integer(oldT)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        clsArr[2] = cls;
        clsArr[3] = cls;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11324, clsArr, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout contentLayout = (TabContentView) findViewById(com.evtanix.form.R.id.tabcontent);
        if (contentLayout != null && contentLayout.getChildCount() >= 1) {
            View childAt = contentLayout.getChildAt(0);
            if (childAt != null && (childAt instanceof OnChildViewScrollChangeListener)) {
                ((OnChildViewScrollChangeListener) childAt).onTabScrollChanged(this, l, t, oldL, oldT);
            }
        }
    }

    /**
     * Sends the same flag to both the title bar listener and the head line view, skipping
     * whichever is absent.
     */
    private void notifyHeadLineScrollStatus(boolean fenShiHeadHidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(fenShiHeadHidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11355, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (titleBarTextChangeListener != null) {
            titleBarTextChangeListener.notifyScrollStatusChanged(fenShiHeadHidden);
        }
        if (fenShiHeadLineView != null) {
            fenShiHeadLineView.setIsNeedNotifyDataChanged(fenShiHeadHidden);
        }
    }

    /**
     * The type argument is not read. The top bar's selection and horizontal offset are copied back
     * into the in-content bar before the parent hides the top view, so the visible bar keeps the
     * same tab and position.
     */
    @Override
    public void dismissTopView(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 11343, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getParent() instanceof FenshiFrameLayout) {
            FenshiFrameLayout fenshiFrameLayout = (FenshiFrameLayout) getParent();
            com.evtanix.hexinuilib.component.tabconfig.TabBar topTabBar = fenshiFrameLayout.getTopTabBar();
            if (topTabBar != null) {
                tabBar.setIndexAndChangeBg(topTabBar.getSelectedIndex());
                tabBar.setParentScrollToOnX(topTabBar.getParentScrollX());
                tabBar.resetTabItemAlpha();
            }
            fenshiFrameLayout.showTopViewAndBt(false);
        }
    }

    /**
     * Stops the outer nested scroll first, so the inner list's jump to position 0 is not fed into
     * an ongoing outer scroll.
     */
    public void dispatchScrollTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXLog.logLogger().d(TAG, "dispatchScrollTop");
        forceStopNestedScroll();
        if (internalRecyclerView != null) {
            internalRecyclerView.scrollToPosition(0);
        }
    }


    /**
     * Overriding dispatch rather than onTouchEvent lets the tracker see every event of a gesture,
     * including those a child ends up handling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11319, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        // This copy of the UP event is added a second time before the velocity is computed, and it
        // is recycled before returning.
        MotionEvent obtain = MotionEvent.obtain(event);
        // getAction() is compared unmasked, so secondary-pointer events never match DOWN, UP or
        // CANCEL.
        int action = event.getAction();
        // Other actions only feed the tracker.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_CANCEL) {
                    clearVelocityTracker();
                }
            } else {
                velocityTracker.addMovement(obtain);
                velocityTracker.computeCurrentVelocity(VELOCITY_UNITS_PER_SECOND, maxFlingVelocity);
                // For example, a finger moving upward at 3000 px/s reads as -3000 from the tracker
                // and is stored as +3000.
                touchVelocityY = -VelocityTrackerCompat.getYVelocity(velocityTracker, activePointerId);
                lastFlingTime = System.currentTimeMillis();
                clearVelocityTracker();
            }
        } else {
            //down 置零
            touchVelocityY = 0;
            //按下,记录ID
            activePointerId = event.getPointerId(0);
        }
        obtain.recycle();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void fling(int velocityY) {
        if (PatchProxy.proxy(new Object[]{new Integer(velocityY)}, this, changeQuickRedirect, false, 11321, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A velocity at or below the system minimum leaves flinging false, so onScrollChanged
        // still applies its jump check.
        this.flinging = velocityY > minFlingVelocity;
        super.fling(velocityY);
    }

    /**
     * Ends nested scrolling for type 1, which is ViewCompat.TYPE_NON_TOUCH, i.e. any fling-driven
     * nested scroll in progress.
     */
    public void forceStopNestedScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        onStopNestedScroll(this, 1);
    }

    /**
     * Lazily computes viewTops on first use; afterwards it returns the value last set by a layout
     * change of the tab container.
     */
    public int getRealTopOfTabLayout() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11350, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (viewTops == null) {
            computeViewTops();
        }
        return viewTops[0];
    }

    public TabContentView getTabContentView() {
        return tabContentView;
    }

    public TabLayout getTabcontainer() {
        return tabContainer;
    }

    public FenshiContributionTitleContainer getTabBarContributionTitle() {
        return null;
    }

    /**
     * The tab container's top relative to its own parent, or 0 before onFinishInflate has found
     * it.
     */
    public int getTopOfTabContainer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11351, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int i = 0;
        LinearLayout linearLayout = this.tabContainer;
        if (linearLayout != null) {
            i = 0 + linearLayout.getTop();
        }
        return i;
    }

    public boolean hasShowTopView() {
        return hasShownTopView;
    }

    /**
     * Supplies the base class with the same lazily built one-entry array that
     * getRealTopOfTabLayout reads.
     */
    @Override
    public int[] initViewTops() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11352, new Class[0], int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        if (viewTops == null) {
            computeViewTops();
        }
        return viewTops;
    }

    public boolean isUserInTouch() {
        return userInTouch;
    }

    /**
     * Lets the base class record the mode first, then informs the current tab's scroll listener.
     */
    @Override
    public void notifyCurrentViewMode(boolean isInTopViewMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isInTopViewMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11344, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.notifyCurrentViewMode(isInTopViewMode);
        dispatchTopViewMode(isInTopViewMode);
    }

    /**
     * Re-broadcasts the current mode, for example after the current tab's listener has changed.
     */
    public void notifyTopViewMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dispatchTopViewMode(this.topViewMode);
    }

    /**
     * Registers this view for tab events and tab container layout changes; onDetachedFromWindow
     * removes both, so attach and detach must stay paired.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        com.evtanix.hexinuilib.component.tabconfig.TabBar tabBar2 = this.tabBar;
        if (tabBar2 != null) {
            tabBar2.addTabClickListener(this);
        }
        TabLayout tabLayout = this.tabContainer;
        if (tabLayout != null) {
            tabLayout.addOnLayoutChangeListener(this);
        }
        // Reloads the persisted feedback count on each attach, so the cap in
        // incrementZijinFeedBack applies across sessions.
        this.zijinFeedBackCount = SPUtils.getIntDefault("sp_fenshi_tab", "sp_fenshi_tab_zijin_feed_back", 0);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        com.evtanix.hexinuilib.component.tabconfig.TabBar tabBar2 = this.tabBar;
        if (tabBar2 != null) {
            tabBar2.removeTabClickListener(this);
        }
        TabLayout tabLayout = this.tabContainer;
        if (tabLayout != null) {
            tabLayout.removeOnLayoutChangeListener(this);
        }
        // Persists the feedback count before the tracker is released; the next dispatchTouchEvent
        // obtains a fresh tracker.
        saveZijinFeedBack();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Resolves every child view this class works with, including the inherited chart and container
     * fields; most other methods read tabContentView, so they rely on this having run.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.tabBar = (TabBar) findViewById(com.evtanix.evmelin.R.id.tabbar);
        this.tabContentView = (TabContentView) findViewById(com.evtanix.form.R.id.tabcontent);
        this.tabContainer = (TabLayout) findViewById(com.evtanix.ifind.android.R.id.tabcontainer);
        this.curveSurfaceView = (CurveSurfaceView) findViewById(com.evtanix.ifind.android.R.id.fenshi);
        this.topContainer = (ViewGroup) findViewById(R.id.frame_layout);
        this.bottomContainer = (ViewGroup) findViewById(com.evtanix.ifind.android.R.id.cjmx_container);
        this.fenShiHeadLineView = (FenShiHeadLineView) findViewById(com.evtanix.ifind.android.R.id.fenshi_headline_view);
        this.minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    }

    /**
     * Only the tab container registers this listener, and the type check filters calls down to it.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, 11359, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (v instanceof TabLayout) {
            ensureViewTops();
            refreshViewTops();
        }
    }

    /**
     * Level2QjbjRecyclerView targets use the base handling unchanged. For other RecyclerViews: if
     * the list is not at its top and the top view has been shown, it returns false so the list
     * flings itself. It consumes the fling without moving when flinging downward while a top view
     * is shown, or when the list is still scrolled. Non-list targets go straight to an outer
     * fling.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        Object[] objArr = {target, new Float(velocityX), new Float(velocityY)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = View.class;
        Class cls = Float.TYPE;
        clsArr[1] = cls;
        clsArr[2] = cls;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11340, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        HXLog.fenshiLogger().d(TAG, "onNestedPreFling");
        if ((target instanceof RecyclerView)) {
            if ((target instanceof Level2QjbjRecyclerView)) {
                return super.onNestedPreFling(target, velocityX, velocityY);
            }
            RecyclerView recyclerView = (RecyclerView) target;
            int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
            if (computeVerticalScrollOffset != 0 && hasShowTopView()) {
                return false;
            }
            if ((velocityY < 0 && getShownTopViewIndex(getScrollY()) >= 0) || computeVerticalScrollOffset != 0) {
                return true;
            } else if (lastScrollDy * velocityY < 0) {
                velocityY = -velocityY;
            }
        }
        // Returning true after flinging the outer view tells the child the fling was consumed.
        fling((int) velocityY);
        return true;
    }

    /**
     * Only the non-Level2 path below decides whether the outer view moves before the child does.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        Object[] objArr = {target, new Integer(dx), new Integer(dy), consumed};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = View.class;
        Class cls = Integer.TYPE;
        clsArr[1] = cls;
        clsArr[2] = cls;
        clsArr[3] = int[].class;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11338, clsArr, Void.TYPE).isSupported) {
            return;
        }
        int scrollY = getScrollY();
        int realTopOfTabLayout = getRealTopOfTabLayout();
        // A shown top view means the tab bar is pinned; the outer view moves only when dy heads
        // away from the current state.
        boolean z = getShownTopViewIndex(scrollY) >= 0;
        lastScrollDy = 0;
        if (target instanceof RecyclerView) {
            lastScrollDy = dy;
            if ((target instanceof Level2QjbjRecyclerView)) {
                super.onNestedPreScroll(target, dx, dy, consumed);
                return;
            }
        }
        //大于0,需要出现顶部的view
        if ((dy > 0 && !z) || (dy < 0 && z)) {
            // 向下滑动距离过大时不消费
            if (dy >= 0 || Math.abs(dy) < SCREEN_HEIGHT_PX / 10) {
                // The step is clamped so the outer view never crosses the tab top in one move;
                // e.g. scrollY 900, tab top 922 and dy 40 would overshoot, so dy becomes 22.
                if ((dy <= 0 || dy + scrollY <= realTopOfTabLayout) && (dy >= 0 || scrollY + dy >= realTopOfTabLayout)) {
                    smoothScrollBy(dx, dy);
                } else {
                    dy = realTopOfTabLayout - scrollY;
                    smoothScrollBy(dx, dy);
                }
                // Reporting the consumed distance keeps the child from also scrolling by it;
                // deltas skipped by the size check leave consumed untouched, so the child takes
                // them.
                consumed[1] = dy;
            }
        }
    }

    /**
     * A vertical clamp at a positive scrollY can only be the far end, so the current tab's
     * listener hears only about overscroll at the bottom.
     */
    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        Object[] objArr = {new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        Class cls2 = Boolean.TYPE;
        clsArr[2] = cls2;
        clsArr[3] = cls2;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11335, clsArr, Void.TYPE).isSupported) {
            return;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY && scrollY > 0) {
            dispatchParentOverScroll(clampedY);
        }
    }

    /**
     * Accepted changes run in this order: snap, CFG header, first tab child, feedback count,
     * key-46 refresh, base class, content components, head line state, scroll listener, guide
     * dismissal, then the fling handoff.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldL, int oldT) {
        Object[] objArr = {new Integer(l), new Integer(t), new Integer(oldL), new Integer(oldT)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        clsArr[2] = cls;
        clsArr[3] = cls;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11322, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // i is signed, so upward movement (negative i) always passes the size check below; only
        // downward jumps can be rolled back.
        int i = t - oldT;
        if (Math.abs(i) < MIN_SCROLL_DELTA) {
            flinging = false;
        }
        // A vertical jump larger than EQConstants.screenDensity * VELOCITY_UNIT_SCALE is rejected and the view
        // is put back at oldT. It is still accepted while flinging, when oldT is negative, or when
        // isTabNodeEnabled() is true. A jump of exactly that size is accepted.
        if (flinging || oldT < 0 || i <= EQConstants.screenDensity * VELOCITY_UNIT_SCALE || isTabNodeEnabled()) {
            int adjustScrollY = adjustScrollY(t);
            updateCfgHeaderVisibility(adjustScrollY);
            dispatchTabScrollChanged(l, adjustScrollY, oldL, oldT);
            incrementZijinFeedBack();
            notifyContributionShown();
            super.onScrollChanged(l, adjustScrollY, oldL, oldT);
            TabContentView tabContentView2 = this.tabContentView;
            if (tabContentView2 != null) {
                tabContentView2.notifyComponentsScrollChanged(l, adjustScrollY, oldL, oldT);
            }
            updateFenShiHeadState(adjustScrollY);
            OnScrollListener onScrollListener2 = this.onScrollListener;
            if (onScrollListener2 != null) {
                onScrollListener2.onScrolled(l, adjustScrollY);
            }
            GuideManager.getInstance().dismissCurrentGuide(false);
            // At or past the outer end, the inner list continues the motion.
            if (isContentShorterThanView()) {
                long currentTimeMillis = System.currentTimeMillis();
                long j = currentTimeMillis - lastFlingTime;
                // 按抬手速度和经过的时间推算剩余的惯性速度，交给内部列表继续滚动
                double splineVelocityAtTime = FeedflowNestedScrollHelper.getSplineVelocityAtTime(touchVelocityY, j);
                // Example: a fling lifted at +3000 px/s some 200 ms ago yields whatever spline
                // velocity remains; if it is still positive and the last pre-scroll was not
                // positive, the inner list flings at that speed.
                if (!(splineVelocityAtTime <= 0) && lastScrollDy <= 0) {
                    if (internalRecyclerView != null) {
                        internalRecyclerView.fling(0, (int) splineVelocityAtTime);
                    }
                }
                return;
            }
            return;
        }
        // Rolls back a rejected jump; the rollback passes through the overridden scrollTo and so
        // through adjustScrollY as well.
        scrollTo(0, oldT);
    }

    /**
     * Hides the outer CFG header and re-broadcasts the mode, because the newly selected tab has
     * its own scroll listener and header.
     */
    @Override
    public void onTabChange(View tabBar2, int oldIndex, final int newIndex) {
        if (PatchProxy.proxy(new Object[]{tabBar2, new Integer(oldIndex), new Integer(newIndex)}, this, changeQuickRedirect, false, 11346, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        hideCfgHeader();
        dispatchTopViewMode(this.topViewMode);
        boolean isTopViewTab = isTopViewTab(newIndex);
        // Records in TabConfig whether the new tab carries the reserved permission flag.
        TabConfig.setYiDongTop(isTopViewTab);
        // Tab changes from the in-content bar and from the top bar are handled differently; post
        // runs the scroll after the current tab-change call returns.
        if (tabBar2 == this.tabBar) {
            if (!isTopViewTab) {
                post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11363, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // For a tab without the flag, the view is scrolled down to the chart's top
                        // only if it sits above it; it is never scrolled back up, and the top bar
                        // then takes the new index.
                        if (getScrollY() < getTopOfCurveSurfaceView()) {
                            smoothScrollTo(0, getTopOfCurveSurfaceView());
                        }
                        syncTabBarIndex(false, newIndex);
                    }
                });
            } else {
                // A tab with the flag forces a scroll to the tab top regardless of the current
                // mode.
                smoothScrollToTopMode(true);
            }
        } else {
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11364, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    int topOfTabLayout = FenshiOutScrollView.this.getRealTopOfTabLayout();
                    int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.dp_40);
                    int scrollY = FenshiOutScrollView.this.getScrollY();
                    // From the top bar, the view snaps to the tab top when it is within half of
                    // 40dp of it or already past it; with dp_40 of 120 px and a tab top of 922,
                    // scrollY 870 (52 away) snaps and 860 does not.
                    if (Math.abs(topOfTabLayout - scrollY) <= dimensionPixelOffset / 2 || topOfTabLayout < scrollY) {
                        //滚动到header置顶
                        FenshiOutScrollView.this.smoothScrollTo(0, getRealTopOfTabLayout());
                    }
                    syncTabBarIndex(true, newIndex);
                }
            });
        }
        // Stops any nested fling so the old tab's momentum does not carry into the new one.
        forceStopNestedScroll();
    }

    /**
     * Tracks whether a finger is down, for adjustScrollY; this sees only events that reach this
     * view's own onTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11333, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    userInTouch = true;
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    userInTouch = false;
                }
            } else {
                userInTouch = false;
            }
        } else {
            userInTouch = true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        Object[] objArr = {new Integer(deltaX), new Integer(deltaY), new Integer(scrollX), new Integer(scrollY), new Integer(scrollRangeX), new Integer(scrollRangeY), new Integer(maxOverScrollX), new Integer(maxOverScrollY), new Byte(isTouchEvent ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[9];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        clsArr[2] = cls;
        clsArr[3] = cls;
        clsArr[4] = cls;
        clsArr[5] = cls;
        clsArr[6] = cls;
        clsArr[7] = cls;
        Class cls2 = Boolean.TYPE;
        clsArr[8] = cls2;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11336, clsArr, cls2);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int i2 = maxOverScrollY;
        // When a touch drags past the end while the current list has more data, the overscroll
        // range is set to 0 so the outer view does not bounce there; every other case keeps the
        // caller's range.
        if (!isTouchEvent || i2 <= 0 || deltaY < 0 || !canLoadMoreData()) {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, i2, isTouchEvent);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, 0, isTouchEvent);
    }

    public void scrollBrowserToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.tabContentView.scrollBrowserToTop();
    }

    /**
     * All absolute scrolls, including the rollback in onScrollChanged, go through the one-pixel
     * snap.
     */
    @Override
    public void scrollTo(int x, int y) {
        Object[] objArr = {new Integer(x), new Integer(y)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11334, clsArr, Void.TYPE).isSupported) {
            return;
        }
        super.scrollTo(x, adjustScrollY(y));
    }

    /**
     * Registers the inner list that receives leftover fling velocity in onScrollChanged and the
     * jump to position 0 in dispatchScrollTop.
     */
    public void setInternalRecyclerView(RecyclerView recyclerView) {
        this.internalRecyclerView = recyclerView;
    }

    public void setOnFenShiTitleBarTextChangeListener(OnFenShiTitleBarTextChangeListener onFenShiTitleBarTextChangeListener) {
        this.titleBarTextChangeListener = onFenShiTitleBarTextChangeListener;
    }

    public void setOnscrollListener(OnScrollListener onScrollListener2) {
        this.onScrollListener = onScrollListener2;
    }

    /**
     * Enters top-view mode only if not already in it, scrolling to the tab top and notifying the
     * current tab; both branches of this body return true.
     */
    @Override
    public boolean setScrollTopMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11356, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!this.topViewMode) {
            this.topViewMode = true;
            smoothScrollToTopMode(true);
            dispatchTopViewMode(this.topViewMode);
        }
        return this.topViewMode;
    }

    /**
     * The outer view handles the gesture only for layout keys 5, 50, 14, 43, 55, 57 and 15;
     * without a content view the key is -1 and the result is false.
     */
    @Override
    public boolean shouldHandle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11327, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        TabContentView tabContentView2 = this.tabContentView;
        int currentTabLayoutKey = tabContentView2 != null ? tabContentView2.getCurrentTabLayoutKey() : -1;
        return currentTabLayoutKey == 5 || currentTabLayoutKey == 50 || currentTabLayoutKey == 14 || currentTabLayoutKey == 43 || currentTabLayoutKey == 55 || currentTabLayoutKey == 57 || currentTabLayoutKey == 15;
    }

    /**
     * The type argument is not read. The top bar is themed and given the in-content bar's
     * selection and horizontal offset before the parent shows it, so switching bars shows no jump.
     */
    @Override
    public void showTopView(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 11342, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getParent() instanceof FenshiFrameLayout) {
            FenshiFrameLayout fenshiFrameLayout = (FenshiFrameLayout) getParent();
            com.evtanix.hexinuilib.component.tabconfig.TabBar topTabBar = fenshiFrameLayout.getTopTabBar();
            if (topTabBar != null) {
                topTabBar.initTheme();
                topTabBar.setIndexAndChangeBg(tabBar.getSelectedIndex());
                topTabBar.setParentScrollToOnX(tabBar.getParentScrollX());
            }
            fenshiFrameLayout.showTopViewAndBt(true);
        }
    }

    /**
     * Scrolls so the element lands just below the status bar, title bar and tab bar, less offset;
     * for example, screen Y 1500 minus 80, 150 and 120 with offset 0 scrolls by 1150. Nothing
     * happens if the element is detached or no current activity exists.
     */
    public void smoothScrollTabElementBy(View tabElement, int offset) {
        if (PatchProxy.proxy(new Object[]{tabElement, new Integer(offset)}, this, changeQuickRedirect, false, 11362, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tabElement != null && ViewCompat.isAttachedToWindow(tabElement)) {
            Activity currentActivity = MiddlewareProxy.getCurrentActivity();
            if (currentActivity != null) {
                smoothScrollBy(0, (ViewUtils.getScreenY(tabElement) - UIFrameworkConfig.getStatusBarHeightForActivity(getContext(), currentActivity)) - UIFrameworkConfig.getTitleBarHeightForContext(getContext()) - tabBar.getHeight() - offset);
            }
        }
    }

    /**
     * Scrolls to the tab top when already in top-view mode or when the caller forces it with true.
     */
    public void smoothScrollToTopMode(boolean withInTouch) {
        if (PatchProxy.proxy(new Object[]{new Byte(withInTouch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11317, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (topViewMode || withInTouch) {
            smoothScrollTo(0, getRealTopOfTabLayout());
        }
    }

    /**
     * For the typed variant, Level2QjbjRecyclerView pre-scrolls bypass this view and go straight
     * to its own nested-scroll parent; others use the base handling.
     */
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        Object[] objArr = {target, new Integer(dx), new Integer(dy), consumed, new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[5];
        clsArr[0] = View.class;
        Class cls = Integer.TYPE;
        clsArr[1] = cls;
        clsArr[2] = cls;
        clsArr[3] = int[].class;
        clsArr[4] = cls;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11339, clsArr, Void.TYPE).isSupported) {
            return;
        }
        if (target instanceof Level2QjbjRecyclerView) {
            dispatchNestedPreScroll(dx, dy, consumed, null, type);
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed, type);
        }
    }

    /**
     * Clicks are ignored here; tab switches arrive through onTabChange.
     */
    @Override
    public void onTabClick(View view, int index) {}
}
