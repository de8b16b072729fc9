/*
 * Runs a vertically scrolling strategy detail page whose floating sections each carry three copies
 * of one TabBar: one inside the scroll content, one in a footer view and one outside the scroll
 * view. addFloatView appends the three copies to three parallel lists, so a single index names one
 * group. On a tab change, onTabChange copies the new selection to the other two copies and scrolls
 * back to the group's in-content position. It then lazily wires up the content views of the inner
 * bottom TabLayout and updates the parentOverScrolled flag that is pushed to the cached
 * StrategyDetailBrowser views. onFinishInflate, setInnerBottomBrowserTablayout and setBaseInfo
 * must all run before tab changes arrive, because those paths dereference the fields they set.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.TabBar;
import com.evtanix.hexinuilib.component.tabconfig.TabLayout;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.StrategyDetailBaseInfo;
import com.evtanix.ifind.istrategymodule.component.StrategyDetailBrowser;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives tab clicks, for reporting, and tab changes, for syncing and scrolling, through
 * OnTabClickListener.
 */
public class IStrategyDetailScrollView extends ResearchScrollView implements OnTabClickListener {

    /**
     * Robust patch redirect handed to every PatchProxy.proxy call below; when a patch reports the
     * call as supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Content view whose measured height onOverScrolled compares against the scroll offset to
     * detect the bottom.
     */
    private View detailLayout;

    /**
     * Browser views cached by tab index of the inner bottom TabLayout; slot 0 is filled by
     * setInnerBottomBrowserTablayout and the rest by loadTabContent, and tab indices of 2 or more
     * have no slot and are ignored.
     */
    protected StrategyDetailBrowser[] browsers = new StrategyDetailBrowser[2];

    protected TabLayout innerBottomTabLayout;

    /**
     * The three TabBar lists stay null until the first addFloatView call and then grow together,
     * so element i of each belongs to the same float group.
     */
    protected List<TabBar> inScrollTabBars;

    protected List<TabBar> outScrollTabBars;

    protected List<TabBar> footerTabBars;

    /**
     * Last writer wins: updateParentOverScrollState sets it from the group scrolled past the top,
     * and requestDisallowInterceptTouchEvent overwrites it with the child's request.
     */
    protected boolean parentOverScrolled = false;

    private StrategyDetailBaseInfo baseInfo;

    public IStrategyDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取已滚过顶部的最后一个浮动view的下标
     *
     * @return -1 表示没有浮动view滚过顶部
     */
    private int getVisibleTabIndex() {
        // If an installed patch handles this method, its boxed result is returned and the code
        // below is skipped; the same guard opens nearly every method here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68985, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int result = -1;
        // 父 scrollview 屏幕的位置
        int[] scrollViewPositionOnScreen = new int[2];
        getLocationOnScreen(scrollViewPositionOnScreen);

        int[] viewPositionOnScreen = new int[2];
        int[] footerViewPositionOnScreen = new int[2];
        // Walks the floats in order and stops at the first one whose in-scroll view and footer
        // view are both strictly below the scroll view's top; a view exactly at the top counts as
        // scrolled past. Example: with the scroll top at y=100, float 0 at y=40 and float 1 at
        // y=600 with its footer at y=900, the loop records 0, breaks at 1 and returns 0.
        for (int i = 0, size = inScrollViews.size(); i < size; i++) {

            View view = inScrollViews.get(i);
            View footerView = footerViews.get(i);

            view.getLocationOnScreen(viewPositionOnScreen);
            footerView.getLocationOnScreen(footerViewPositionOnScreen);

            // All three positions are screen-relative, so they agree wherever the window sits.
            if (footerViewPositionOnScreen[1] > scrollViewPositionOnScreen[1]
                    && viewPositionOnScreen[1] > scrollViewPositionOnScreen[1]) {
                break;
            } else {
                result = i;
            }
        }

        return result;
    }

    /**
     * Climbs the parent chain recursively and returns the nearest RelativeLayout ancestor, never
     * the view itself; returns null for a null view or when a parent that is not a View is reached
     * first.
     */
    private View findRelativeLayoutParent(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68993, new Class[]{View.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        if (view != null && view.getParent() != null && view.getParent() instanceof View) {
            View p = (View) view.getParent();
            if (p instanceof RelativeLayout) {
                return p;
            }
            return findRelativeLayoutParent(p);
        }
        return null;
    }

    /**
     * Searches the in-scroll list first, then the out-scroll list, then the footer list, and
     * returns the position in whichever list holds the view, or -1 if none does; because the lists
     * grow together, that position is the group index in all three.
     */
    private int indexOfTabBar(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68996, new Class[]{View.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int index = -1;
        if (inScrollTabBars.contains(view)) {
            index = inScrollTabBars.indexOf(view);
        } else if (outScrollTabBars.contains(view)) {
            index = outScrollTabBars.indexOf(view);
        } else if (footerTabBars.contains(view)) {
            index = footerTabBars.indexOf(view);
        }
        return index;
    }

    private boolean isTabLayoutVisible() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 69001, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        int[] scrollViewPositionOnScreen = new int[2];
        this.getLocationOnScreen(scrollViewPositionOnScreen);

        int[] tabLayoutPositionOnScreen = new int[2];
        innerBottomTabLayout.getLocationOnScreen(tabLayoutPositionOnScreen);

        // Only checks that the layout's top edge has reached the scroll view's bottom edge on
        // screen. Example: with the scroll view at y=200 and a height of 1000, this is true while
        // the layout's top is at y=1200 or above, even if it has already scrolled past the top.
        if (tabLayoutPositionOnScreen[1] <= scrollViewPositionOnScreen[1] + getMeasuredHeight()) {
            return true;
        }
        return false;
    }

    /**
     * 内Tab点击上报
     */
    private void reportInnerTabClick(int newIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(newIndex)}, this, changeQuickRedirect, false, 68988, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only tab indices 0 to 3 send a behavior report; any other index is silently dropped.
        switch (newIndex) {
            case 0:
                PublicInterface.reportBehavior("af_clxq_cf");
                break;
            case 1:
                PublicInterface.reportBehavior("af_clxq_jydt");
                break;
            case 2:
                PublicInterface.reportBehavior("af_clxq_fx");
                break;
            case 3:
                PublicInterface.reportBehavior("af_clxq_xgzx");
                break;
        }
    }

    @Override
    public void addFloatView(View inScrollView, View footerView, View outScrollView) {
        if (PatchProxy.proxy(new Object[]{inScrollView, footerView, outScrollView}, this, changeQuickRedirect, false, 68984, new Class[]{View.class, View.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each of the three views must contain a TabBar with id tabbar, and the three bars are
        // appended in one call so they share a single list index.
        super.addFloatView(inScrollView, footerView, outScrollView);
        addInScrollTabBar((TabBar) inScrollView.findViewById(R.id.tabbar));
        addFooterTabBar((TabBar) footerView.findViewById(R.id.tabbar));
        addOutScrollTabBar((TabBar) outScrollView.findViewById(R.id.tabbar));
    }

    /**
     * 添加footer的Tab对象
     *
     * @param view TabBar对象
     */
    private void addFooterTabBar(TabBar view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68983, new Class[]{TabBar.class}, Void.TYPE).isSupported) {
            return;
        }
        if (footerTabBars == null) {
            footerTabBars = new ArrayList<>();
        }
        footerTabBars.add(view);
    }

    /**
     * 添加scroll外部Tab对象
     *
     * @param view TabBar对象
     */
    private void addOutScrollTabBar(TabBar view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68982, new Class[]{TabBar.class}, Void.TYPE).isSupported) {
            return;
        }
        if (outScrollTabBars == null) {
            outScrollTabBars = new ArrayList<>();
        }
        outScrollTabBars.add(view);
    }

    /**
     * 添加scroll内部Tab对象
     *
     * @param tabBarView TabBar对象
     */
    private void addInScrollTabBar(final TabBar tabBarView) {
        if (PatchProxy.proxy(new Object[]{tabBarView}, this, changeQuickRedirect, false, 68981, new Class[]{TabBar.class}, Void.TYPE).isSupported) {
            return;
        }
        if (inScrollTabBars == null) {
            inScrollTabBars = new ArrayList<>();
        }
        inScrollTabBars.add(tabBarView);
    }

    /**
     * 同步同一下标的另外两个tab bar的选中位置和横向滚动位置
     *
     * @param view     当前切换的tab bar
     * @param oldIndex 前一次tab index
     * @param newIndex 当前tab index
     */
    private void syncOtherTabBars(View view, int oldIndex, int newIndex) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(oldIndex), new Integer(newIndex)}, this, changeQuickRedirect, false, 68995, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A view not found in any list is not a registered bar, so there is nothing to sync.
        int idx = indexOfTabBar(view);
        if (idx < 0) {
            return;
        }
        TabBar tab = (TabBar) view;
        TabBar inTab = inScrollTabBars.get(idx);
        TabBar outTab = outScrollTabBars.get(idx);
        TabBar footerTab = footerTabBars.get(idx);

        // The bar that fired is skipped; each other copy takes its selected index and horizontal
        // scroll position, so all three copies look identical.
        if (inTab != tab) {
            inTab.setIndexAndChangeBg(tab.getSelectedIndex());
            inTab.setParentScrollToOnX(tab.getParentScrollX());
        }
        if (outTab != tab) {
            outTab.setIndexAndChangeBg(tab.getSelectedIndex());
            outTab.setParentScrollToOnX(tab.getParentScrollX());
        }
        if (footerTab != tab) {
            footerTab.setIndexAndChangeBg(tab.getSelectedIndex());
            footerTab.setParentScrollToOnX(tab.getParentScrollX());
        }
    }

    /**
     * 加载tableContent里面的内容
     */
    private void loadTabContent(View view, int oldIndex, int newIndex) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(oldIndex), new Integer(newIndex)}, this, changeQuickRedirect, false, 68994, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only tab indices that have a browser slot can be loaded.
        if (newIndex >= browsers.length) {
            return;
        }

        int idx = indexOfTabBar(view);
        if (idx < 0) {
            return;
        }
        // Acts only on the first visit to a tab of the group whose in-scroll bar belongs to the
        // inner bottom TabLayout. Browser views are cached in their slot, while base-info listener
        // views are registered with baseInfo, which must already be set.
        if (browsers[newIndex] == null && inScrollTabBars.get(idx) == innerBottomTabLayout.getTabBar()) {
            if (innerBottomTabLayout.getCurrentTabView(newIndex) instanceof StrategyDetailBrowser) {
                browsers[newIndex] = (StrategyDetailBrowser) innerBottomTabLayout.getCurrentTabView(newIndex);
            } else if (innerBottomTabLayout.getCurrentTabView(newIndex) instanceof StrategyDetailBaseInfo.BaseInfoDataDownLoadListener) {
                StrategyDetailBaseInfo.BaseInfoDataDownLoadListener newContent = (StrategyDetailBaseInfo.BaseInfoDataDownLoadListener) innerBottomTabLayout.getCurrentTabView(newIndex);
                baseInfo.addBaseInfoDataDownLoadListener(newContent);

                // 如果数据是早就有的，新加的Listener处理一次
                if (baseInfo.getPostId() != null) {
                    newContent.handle(baseInfo);
                }
            }
        }
    }

    /**
     * 直接滚动到view所在的RelativeLayout的顶部
     *
     * @param view 目标view
     */
    public void scrollToTabTopDirectly(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68992, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The scroll is posted, so the parent lookup and the jump run on a later main-thread pass
        // rather than inside the caller; getTop is measured within the RelativeLayout's own
        // parent.
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69003, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                View relativeLayout = findRelativeLayoutParent(view);
                if (relativeLayout != null) {
                    scrollTo(0, relativeLayout.getTop());
                }
            }
        });
    }

    /**
     * 点击外部或footer的tab bar时，平滑滚动到对应内部tab bar所在的RelativeLayout的顶部
     *
     * @param view 被切换的tab bar
     */
    private void scrollToTabTop(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68991, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a change on the out-scroll or footer copy of the group last scrolled past the top
        // causes a scroll; changes on in-scroll bars, or when no group has passed the top, do
        // nothing.
        final int index = getVisibleTabIndex();
        if (index < 0) {
            return;
        }
        // Assumes the tab bar lists are at least as long as the float view lists that
        // getVisibleTabIndex walks, since it indexes them with that result.
        if (view != outScrollTabBars.get(index) && view != footerTabBars.get(index)) {
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69002, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Scrolls smoothly to the in-content copy's RelativeLayout, bringing the group
                // back to its place inside the page.
                TabBar tabBar = inScrollTabBars.get(index);
                View relativeLayout = findRelativeLayoutParent(tabBar);
                if (relativeLayout != null) {
                    smoothScrollTo(0, relativeLayout.getTop());
                }
            }
        });
    }

    @Override
    public void onOverScrolled(int l, int t, boolean clampedX, boolean clampedY) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68997, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onOverScrolled(l, t, clampedX, clampedY);

        // 滚动到底部时，所有已加载的browser都要设置
        if ((t + getMeasuredHeight()) >= detailLayout.getMeasuredHeight()) {
            for (StrategyDetailBrowser view : browsers) {
                if (view != null) {
                    view.setIsParentOverScrolled(true);
                }
            }
        }
    }

    /**
     * 两个Tab切换时做的事件
     */
    @Override
    public void onTabChange(View view, int lastIndex, int currIndex) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(lastIndex), new Integer(currIndex)}, this, changeQuickRedirect, false, 68989, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // 需要在这里同步其他tab的子对象
        syncOtherTabBars(view, lastIndex, currIndex);

        // 跟随整个页面滚轮停在指定tab bar上
        scrollToTabTop(view);

        loadTabContent(view, lastIndex, currIndex);

        updateParentOverScrollState(lastIndex, currIndex);
    }

    private void updateParentOverScrollState(int lastIndex, int currIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(lastIndex), new Integer(currIndex)}, this, changeQuickRedirect, false, 68990, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (currIndex >= this.browsers.length) {
            return;
        }

        // An index outside the in-scroll list, including -1 when nothing has passed the top,
        // leaves both the flag and the browsers unchanged.
        int idx = getVisibleTabIndex();
        if (idx < 0 || idx >= inScrollTabBars.size()) {
            return;
        }

        // 滚过顶部的是内嵌TabLayout的tab bar时
        if (inScrollTabBars.get(idx) == innerBottomTabLayout.getTabBar()) {
            parentOverScrolled = true;
        } else {
            parentOverScrolled = false;
        }

        if (currIndex < browsers.length && browsers[currIndex] != null) {
            browsers[currIndex].setIsParentOverScrolled(parentOverScrolled);
        }
    }

    /**
     * 记录子view请求的拦截状态
     *
     * @param disallowIntercept 是否禁止父view拦截
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (PatchProxy.proxy(new Object[]{new Byte(disallowIntercept ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68999, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Whatever disallow state a child requests is copied into parentOverScrolled, replacing
        // the value set by tab changes.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        parentOverScrolled = disallowIntercept;
    }

    public void setInnerBottomBrowserTablayout(TabLayout tabLayout) {
        if (PatchProxy.proxy(new Object[]{tabLayout}, this, changeQuickRedirect, false, 68998, new Class[]{TabLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must run before any tab change or isTiWenBrowserShowing call, since those paths
        // dereference innerBottomTabLayout; tab 0's browser is cached at once when it is a
        // StrategyDetailBrowser.
        this.innerBottomTabLayout = tabLayout;
        View currView = tabLayout.getCurrentTabView(0);
        if (currView instanceof StrategyDetailBrowser) {
            this.browsers[0] = (StrategyDetailBrowser) currView;
        }
    }

    /**
     * 内嵌TabLayout是否可见且选中了第一个tab
     */
    public boolean isTiWenBrowserShowing() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 69000, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // True only when the layout's top has reached the visible area and its first tab is
        // selected.
        return isTabLayoutVisible() && (innerBottomTabLayout.getCurrentIndex() == 0);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68980, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        // Set after inflation; onOverScrolled reads its height and would fail if it were still
        // null.
        detailLayout = findViewById(R.id.strategy_detail_ll);
    }

    /**
     * 标签被点击时的上报
     */
    @Override
    public void onTabClick(View view, int newIndex) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(newIndex)}, this, changeQuickRedirect, false, 68986, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Group 0 gets the inner report; every other result, including -1 for an unregistered bar,
        // gets the outer report.
        if (indexOfTabBar(view) != 0) {
            reportOuterTabClick(newIndex);
        } else {
            reportInnerTabClick(newIndex);
        }
    }

    /**
     * 外层Tab点击上报
     */
    private void reportOuterTabClick(int newIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(newIndex)}, this, changeQuickRedirect, false, 68987, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only outer tab indices 0 and 1 send a report; any other index is ignored.
        switch (newIndex) {
            case 0:
                PublicInterface.reportBehavior("af_clxq_twzq");
                break;

            case 1:
                PublicInterface.reportBehavior("af_clxq_mrgd");
                break;
        }
    }

    /**
     * Has no patch guard; it must be called before loadTabContent reaches a base-info listener
     * tab, where baseInfo is dereferenced.
     */
    public void setBaseInfo(StrategyDetailBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }
}
