/*
 * Lays out a four-column grid of tools split into groups, a tab strip with one tab per group, an
 * own-apps view, a recent-use view and a collapsible AppBarLayout, and keeps the selected tab and
 * the grid's scroll position in step. Callers set the editing flag and item listener, then call
 * initView after inflation. initView finds the child views, builds the grid from
 * SpecialToolConfigManager and registers theme and unread listeners, which onRemove unregisters. A
 * tab click posts SelectRunnable to smooth-scroll to that group's start position, while grid
 * scrolling posts mScrolledRunnable to pick the tab that matches. Most methods first ask
 * PatchProxy and skip their own body when it reports the call as supported.
 */
package com.evtanix.android.component.moretools.newui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.component.firstpage.FirstpageUnReadManager;
import com.evtanix.android.component.moretools.ISpItemStateChangedListener;
import com.evtanix.android.component.moretools.SpecialToolConfigManager;
import com.evtanix.android.component.moretools.model.RvNode;
import com.evtanix.android.component.moretools.newui.adapter.AppsRecyclerViewAdapter;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.middleware.MiddlewareProxy;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * @Description: 必备工具大全
 */
public class NewSpecialToolsView extends CoordinatorLayout implements FirstpageUnReadManager.IsUnReadListener, OnThemeChangeListener, NewSpecialToolsViewCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of grid columns; a single-row item spans all of them, and the last group's height is
     * counted in rows of this many apps.
     */
    private static final int SPAN_COUNT = 4;

    private RecyclerView mAppsRv;
    private QMUITabSegment mTabSegment;
    private AppBarLayout appBarLayout;
    private GridLayoutManager mgr;
    private AppsRecyclerViewAdapter mAppsAdapter;
    List<RvNode> mAppNodes;
    /**
     * Adapter position where each group starts, in tab order. Tab index i scrolls to element i,
     * and the scroll handler compares the first visible position against these values, so they
     * must ascend.
     */
    List<Integer> mGroupPositons = new ArrayList<>();
    private NewSpecialToolsOwnView ownAppView;
    private NewSpecialToolsRecentUseView recentUseView;
    /**
     * True while scrolling comes from the user, so mScrolledRunnable may change the selected tab.
     * A tab click sets it false so the smooth scroll to a group doesn't move the tab along the
     * way; the next touch on the grid sets it true again.
     */
    private boolean mSelectScrolling = true;
    /**
     * A single reusable instance, so updateRvAfterSelect can cancel a pending scroll before
     * posting the next one.
     */
    private final SelectRunnable mSelectRunnable = new SelectRunnable();
    private ISpItemStateChangedListener itemStateChangedListener;

    /**
     * 是否编辑状态
     */
    private boolean isEditing = false;
    /**
     * 页面类型，为1时隐藏最近使用
     */
    private int pageType = 0;
    /**
     * Last measured height of this view; onMeasure updates the adapter only when the height
     * changes.
     */
    private int mHeight;
    /**
     * 最后一组的高度
     */
    private int lastItemHeight = 0;


    public NewSpecialToolsView(Context context) {
        super(context);
    }

    public NewSpecialToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewSpecialToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the own-apps view outside editing mode and hides it while editing; initView calls it,
     * so setEditing must come before initView.
     */
    private void changeEditStateBefore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isEditing) {
            ownAppView.setVisibility(View.GONE);
        } else {
            ownAppView.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initAppRv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rebuilds the grid nodes and fills mGroupPositons from the same call, so node positions
        // and group starts stay consistent.
        mAppNodes = SpecialToolConfigManager.getInstance().wrapSpecialTools(mGroupPositons);
        lastItemHeight = calculateLastItemHeight(SpecialToolConfigManager.getInstance().getLastItemAppCount());
        LinkedList<String> ownAppData = null;
        // Only editing mode passes the own-app configuration to the adapter and wires the item
        // listener; otherwise the adapter gets null and neither view gets the listener.
        if (isEditing) {
            String[] ownAppConfig = SpecialToolConfigManager.getInstance().getMyAppConfig();
            ownAppData = new LinkedList<>(Arrays.asList(ownAppConfig));
        }
        mAppsAdapter = new AppsRecyclerViewAdapter(getContext(), mAppNodes, ownAppData);
        if (isEditing) {
            recentUseView.setItemStateChangedListener(itemStateChangedListener);
            mAppsAdapter.setItemStateChangedListener(itemStateChangedListener);
        }
        recentUseView.setNewSpecialToolsViewCallback(this);
        mgr = new GridLayoutManager(getContext(), SPAN_COUNT);
        mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getSpanSize(int position) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 26926, new Class[]{Integer.TYPE}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // Items the adapter marks as single-row take all four columns; every other item
                // takes one cell.
                if (mAppsAdapter.needSingleRow(position)) {
                    return SPAN_COUNT;
                }
                return 1;
            }
        });
        mAppsRv.setLayoutManager(mgr);
        mAppsRv.setAdapter(mAppsAdapter);

        // Returning false leaves the touch to the RecyclerView; the listener only turns tab
        // syncing back on.
        mAppsRv.setOnTouchListener((v, event) -> {
            mSelectScrolling = true;
            return false;
        });
        mAppsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 26927, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 26928, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // Removing before posting folds the many onScrolled calls of one scroll into a
                // single pending tab update.
                removeCallbacks(mScrolledRunnable);
                post(mScrolledRunnable);
            }
        });
    }

    private void initTabSegment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26911, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        final List<String> groups = SpecialToolConfigManager.getInstance().wrapGroupTitles();
        // Clears existing tabs so a repeated call does not append a duplicate set.
        mTabSegment.reset();
        int space2 = getContext().getResources().getDimensionPixelOffset(R.dimen.DP_20);
        for (String group : groups) {
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(group);
            tab.U(CompatibilityMethod.getColor(getContext(), com.evtanix.evmelin.R.color.common_main_text_color), CompatibilityMethod.getColor(getContext(), com.evtanix.form.R.color.color_ea433a));
            tab.V((int) getResources().getDimension(R.dimen.DP_14));
            tab.I(Gravity.CENTER);
            mTabSegment.addTab(tab);
        }
        mTabSegment.setItemSpaceInScrollMode(space2);
        mTabSegment.setIndicatorWidth(getResources().getDimensionPixelSize(R.dimen.DP_20));
        // Collapses the app bar and turns off scroll-driven tab syncing before scrolling, so the
        // grid's own scrolling does not reselect a different tab.
        mTabSegment.setOnTabClickListener(index -> {
            if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 26925, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            mSelectScrolling = false;
            appBarLayout.setExpanded(false);
            updateRvAfterSelect(index);
        });
        // Starts with the first group selected; notifyDataChanged then applies the added tabs and
        // styles.
        mTabSegment.selectTab(0);
        mTabSegment.notifyDataChanged();
    }

    private void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guards against calls made before initView has created the adapter.
        if (mAppsAdapter != null) {
            mAppsAdapter.notifyDataSetChanged();
        }
    }

    private void refreshTabSegmentTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26912, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Theme changes can arrive before initView has found the tab strip.
        if (mTabSegment == null) {
            return;
        }
        // Reapplies the two tab colors so they are resolved again under the new theme.
        for (int i = 0; i < mTabSegment.getTabCount(); i++) {
            mTabSegment.getTab(i).U(CompatibilityMethod.getColor(getContext(), com.evtanix.evmelin.R.color.common_main_text_color), CompatibilityMethod.getColor(getContext(), com.evtanix.form.R.color.color_ea433a));
        }
        mTabSegment.notifyDataChanged();
    }

    private void updateRvAfterSelect(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 26913, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Cancels any pending scroll first, so an out-of-range index still leaves no older scroll
        // behind.
        removeCallbacks(mSelectRunnable);
        if (mGroupPositons == null || index < 0 || index >= mGroupPositons.size()) {
            return;
        }
        // Example: with group starts [0, 5, 12], tab 1 scrolls to adapter position 5.
        mSelectRunnable.setPos(mGroupPositons.get(index));
        post(mSelectRunnable);
    }

    @Override
    public void afterRecentUseRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps the app bar collapsed, without animation, whenever the grid is already scrolled
        // past its top.
        if (mAppsRv.computeVerticalScrollOffset() > 0) {
            appBarLayout.setExpanded(false, false);
        }
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All five views must be found before initAppRv and initTabSegment run, as both use them
        // directly.
        appBarLayout = findViewById(com.evtanix.ifind.android.R.id.appBarLayout);
        mAppsRv = findViewById(com.evtanix.ifind.android.R.id.all_apps);
        mTabSegment = findViewById(com.evtanix.ifind.android.R.id.tools_tab);
        ownAppView = findViewById(com.evtanix.ifind.android.R.id.sp_tool_my_app);
        recentUseView = findViewById(com.evtanix.ifind.android.R.id.view_recent_use);
        initAppRv();
        initTabSegment();
        changeEditStateBefore();
        ThemeManager.addThemeChangeListener(this);
        FirstpageUnReadManager.getInstance().addUnReadListener(this);
    }

    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshTabSegmentTheme();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    /**
     * 回到前台时刷新数据
     */
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshData();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 26917, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // Runs only on a height change. The adapter gets the measured height minus the last
        // group's height; e.g. 1200 px minus 400 px gives 800. A negative result is skipped, yet
        // mHeight is already updated, so the same height is not retried.
        if (height != mHeight) {
            mHeight = height;
            if (mAppNodes != null) {
                int i = height - lastItemHeight;
                if (i != mAppsAdapter.getLastHeight()) {
                    if (i < 0) {
                        return;
                    }
                    mAppsAdapter.setLastHeight(i);
                }
            }
        }

    }

    /**
     * Undoes the two listener registrations made in initView.
     */
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThemeManager.removeThemeChangeListener(this);
        FirstpageUnReadManager.getInstance().removeUnReadListener(this);
    }

    /**
     * 滑动到默认的第一页
     */
    public void scrollToDefault() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Selects the first tab, scrolls the grid to the first group's start and expands the app
        // bar.
        selectTab(0);
        updateRvAfterSelect(0);
        appBarLayout.setExpanded(true);
    }

    public void selectTab(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 26916, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mTabSegment.selectTabAndUpdateIndicator(index);
    }

    public void setEditing(boolean editing) {
        isEditing = editing;
    }

    public void setItemStateChangedListener(ISpItemStateChangedListener itemStateChangedListener) {
        this.itemStateChangedListener = itemStateChangedListener;
    }

    /**
     * If called before initView the child views are still null and only the field is stored;
     * initView does not reapply it. Page type 1 hides the recent-use view, and any other value
     * shows it.
     */
    public void setPageType(int pageType) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageType)}, this, changeQuickRedirect, false, 26924, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.pageType = pageType;
        if (ownAppView != null) {
            ownAppView.setPageType(pageType);
        }
        if (recentUseView != null) {
            recentUseView.setPageType(pageType);
            if (pageType == 1) {
                recentUseView.setVisibility(View.GONE);

            } else {
                recentUseView.setVisibility(VISIBLE);

            }
        }
    }

    @Override
    public void unReadStateChanged(String fromType) {
        if (PatchProxy.proxy(new Object[]{fromType}, this, changeQuickRedirect, false, 26923, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        refreshData();
        recentUseView.refreshData();
    }

    public void updateData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reloads both child views, then rebuilds the grid nodes and group starts and hands the
        // new list to the adapter.
        ownAppView.updateData();
        recentUseView.refreshData();
        mAppNodes = SpecialToolConfigManager.getInstance().wrapSpecialTools(mGroupPositons);
        mAppsAdapter.setDataList(mAppNodes);
        mAppsAdapter.notifyDataSetChanged();
    }

    /**
     * 删除后更新我的应用列表
     */
    public void updateMyAppItemsAfterDelete(LinkedList<String> ownApps) {
        if (PatchProxy.proxy(new Object[]{ownApps}, this, changeQuickRedirect, false, 26905, new Class[]{LinkedList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the same list to the recent-use view and the adapter so both reflect the deletion.
        recentUseView.updateMyAppItemsAfterDelete(ownApps);
        mAppsAdapter.setOwnApps(ownApps);
        mAppsAdapter.notifyDataSetChanged();
    }

    private final Runnable mScrolledRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26929, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Maps the first visible item to its group. If it is at or past the last group start,
            // the last tab is picked; otherwise the loop finds i where start i ≤ position < start
            // i+1. With starts [0, 5, 12], position 7 selects tab 1 and position 13 selects tab 2.
            // The tab is changed only when it differs from the current one.
            int selectedIndex = mgr.findFirstVisibleItemPosition();
            if (mGroupPositons != null && mGroupPositons.size() > 0 && mSelectScrolling) {
                int lastGroupPosition = mGroupPositons.get(mGroupPositons.size() - 1);
                int cur = mTabSegment.getSelectedIndex();
                if (selectedIndex >= lastGroupPosition) {
                    if (cur != mGroupPositons.size() - 1) {
                        selectTab(mGroupPositons.size() - 1);
                    }
                } else {
                    for (int i = 0; i < mGroupPositons.size() - 1; i++) {
                        if (selectedIndex < mGroupPositons.get(i + 1) && selectedIndex >= mGroupPositons.get(i)) {
                            if (i != cur) {
                                selectTab(i);
                            }
                            return;
                        }
                    }
                }
            }
        }
    };

    /**
     * Holds a target position and, when run, stops any running fling so it cannot override the
     * jump, then smooth-scrolls the grid there.
     */
    public class SelectRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int pos;
        private final int SPEED_UP = 3;

        SelectRunnable() {
        }

        private void setSelection(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 26931, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The scroller is built from the application context and is made again for each
            // scroll.
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(MiddlewareProxy.getAppContext()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{displayMetrics}, this, changeQuickRedirect, false, 26932, new Class[]{DisplayMetrics.class}, Float.TYPE);
                    if (result.isSupported) {
                        return (Float) result.result;
                    }
                    // This value is milliseconds per pixel, so tripling it makes each scroll take
                    // three times as long as the default.
                    return super.calculateSpeedPerPixel(displayMetrics) * 3.0f;
                }

                @Override
                public int getVerticalSnapPreference() {
                    // -1 is SNAP_TO_START: the target item's top lines up with the top of the
                    // grid.
                    return -1;
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            mgr.startSmoothScroll(linearSmoothScroller);
        }

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26930, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mAppsRv.stopScroll();
            setSelection(pos);
        }

        public void setPos(int position) {
            this.pos = position;
        }
    }

    /**
     * Adds three fixed dimensions to the rows needed for the last group's apps. Example: 5 apps
     * give ceil(5 / 4) = 2 rows, so the result is DP_44 + DP_20 + DP_22 + 2 × DP_66 in pixels.
     */
    private int calculateLastItemHeight(int lastAppCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(lastAppCount)}, this, changeQuickRedirect, false, 26914, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int item1 = getContext().getResources().getDimensionPixelSize(R.dimen.DP_44);
        item1 += getContext().getResources().getDimensionPixelOffset(R.dimen.DP_20);
        item1 += getContext().getResources().getDimensionPixelSize(R.dimen.DP_22);
        item1 += Math.ceil((lastAppCount / (float) SPAN_COUNT)) * getResources().getDimensionPixelSize(R.dimen.DP_66);
        return (int) item1;
    }
}
