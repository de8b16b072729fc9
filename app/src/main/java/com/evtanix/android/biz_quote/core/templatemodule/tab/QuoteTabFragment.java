/*
 * Shows a tab bar and a tab content area for the one stock held in `stockInfo`. onCreateView
 * builds the tab bar once, picking the first tab from a request left in TabViewModel or else from
 * TabIndexRecord. onResume recomputes the tabs, rebuilds the bar when its selection differs,
 * records the selection, sends events 2 and 6 to the content, and subscribes to scroll and
 * curve-bus updates; onPause undoes the subscriptions. The content view is set up lazily by
 * initContentView, which only runs while resumed. Until `tabInitialized` is true, scroll and curve
 * events keep retrying it through syncSelectedTab, and onPreTreatmentDone can ask for it with
 * `tabRefreshPending`.
 */
package com.evtanix.android.biz_quote.core.templatemodule.tab;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.evtanix.android.biz_hangqing.subbiz.JianKuangTabBrowserLayout;
import com.evtanix.android.biz_quote.core.QuoteContentViewModel;
import com.evtanix.android.biz_quote.core.component.fenshitab.TabConfig;
import com.evtanix.android.biz_quote.core.component.fenshitab.TabContentView;
import com.evtanix.android.biz_quote.core.perf.BaseQuoteFragment;
import com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno.EventsDefineAsCurveDataEvents;
import com.evtanix.android.biz_quote.core.templatemodule.tab.community.CommunityViewModel;
import com.evtanix.android.biz_quote.core.templatemodule.tab.community.QuoteLgtLayout;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.component.base.ElkLogUploadManager;
import com.evtanix.android.component.fenshitab.TabIndexRecord;
import com.evtanix.android.component.fenshitab.TabNodeFactory;
import com.evtanix.android.component.fenshitab.component.contribution.FenshiContributionTitleContainer;
import com.evtanix.android.lgt.model.LgtInputStockInfo;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.tabconfig.TabBar;
import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 行情页面分时tab页面
 */
public class QuoteTabFragment extends BaseQuoteFragment
{

    /**
     * Static hook checked by PatchProxy.proxy at the top of each method; when the proxy result
     * reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "QuoteTabFragment";
    private static final String KEY_STOCK_INFO = "extra:stockInfo";
    /**
     * Becomes true only at the end of a complete initContentView run. While it is false, scroll
     * changes and curve-bus events call syncSelectedTab to try again.
     */
    private boolean tabInitialized = false;
    /**
     * Set by onPreTreatmentDone while the content is not yet initialized, so that refreshTabs
     * initializes the content even when the selection is unchanged. Cleared by initContentView.
     */
    private boolean tabRefreshPending;

    /**
     * Stores the stock under KEY_STOCK_INFO in the fragment arguments, which the platform keeps
     * when it recreates the fragment.
     */
    @NonNull
    public static QuoteTabFragment newInstance(@NonNull EQBasicStockInfo info)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 14117, new Class[]{EQBasicStockInfo.class}, QuoteTabFragment.class);
        if (result.isSupported) {
            return (QuoteTabFragment) result.result;
        }
        final Bundle args = new Bundle();
        args.putSerializable(KEY_STOCK_INFO, info);
        final QuoteTabFragment fragment = new QuoteTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Cached across onCreateView calls so the same view tree and ViewHolder are reused; nulled in
     * onDestroy.
     */
    @Nullable
    private View rootView;
    private ViewHolder viewHolder;
    /**
     * Result of TabConfig for the current stock. When it is null or empty, both initTabBar and
     * initContentView do nothing.
     */
    private List<TabItemData> tabDatas;

    /**
     * 当前tab索引
     */
    private int tabIndex;
    /**
     * A single instance is added to both the curve-visible and curve-ready observables with
     * observeForever. It is not lifecycle-bound, so unregisterBusEvents must remove it from both.
     */
    private Observer<Boolean> refreshObserver = new Observer<Boolean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onChanged(Boolean aBoolean)
        {
            if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 14142, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            refreshIfResumed();
        }
    };

    /**
     * Bound to the view lifecycle in onResume and removed in onPause. Each scroll change first
     * retries content setup if it has not happened, then forwards the change to the content.
     */
    private final Observer<QuoteContentViewModel.ScrollYData> scrollYObserver = new Observer<QuoteContentViewModel.ScrollYData>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onChanged(QuoteContentViewModel.ScrollYData scrollYData)
        {
            if (PatchProxy.proxy(new Object[]{scrollYData}, this, changeQuickRedirect, false, 14143, new Class[]{QuoteContentViewModel.ScrollYData.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!tabInitialized) {
                syncSelectedTab();
            }
            // viewHolder is non-null here, because this observer is only added in onResume, after
            // onCreateView has built the holder.
            viewHolder.tabContent.onQuoteScrollYChange();
        }
    };

    /**
     * Looks up the tab bar, content, arrow, contribution title and split view once per root view.
     * The contribution title starts hidden.
     */
    public static final class ViewHolder
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        private com.evtanix.android.component.fenshitab.TabBar tabBar;
        private final TabContentView tabContent;

        private ImageView arrowView;

        private FenshiContributionTitleContainer contributionTitle;

        private View splitView;

        public ViewHolder(View rootView)
        {
            this.tabBar = rootView.findViewById(com.evtanix.evmelin.R.id.tabbar);
            this.tabContent = rootView.findViewById(com.evtanix.form.R.id.tabcontent);
            this.arrowView = rootView.findViewById(R.id.fenshi_arrow);
            // Makes the content a click listener of the tab bar, so tapping a tab switches the
            // content.
            this.tabBar.addTabClickListener(tabContent);
            this.contributionTitle = rootView.findViewById(R.id.contribution_title_container);
            this.contributionTitle.setVisibility(View.GONE);
            this.splitView = rootView.findViewById(R.id.split_view);
        }
    }

    /**
     * Passes the tab layout id to BaseQuoteFragment, whose onCreateView supplies the root view
     * used below.
     */
    public QuoteTabFragment()
    {
        super(R.layout.view_tab_fenshi);
    }

    /**
     * Called at the end of onResume. Because observeForever ignores lifecycle, the matching
     * removal happens in onPause or after the first event handled while resumed.
     */
    private void registerBusEvents()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BusAnno.Companion companion = BusAnno.Companion;
        companion.getInstance().createEventProxy(EventsDefineAsCurveDataEvents.class).curveVisibleObservable().observeForever(refreshObserver);
        companion.getInstance().createEventProxy(EventsDefineAsCurveDataEvents.class).curveReadyObservable().observeForever(refreshObserver);
    }

    /**
     * Drops events that arrive outside the resumed state. After one event is handled while
     * resumed, both observables are unsubscribed, whether or not initContentView actually
     * completed. So each resume gets at most one curve-driven attempt.
     */
    private void refreshIfResumed()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isResumed()) {
            return;
        }
        if (!tabInitialized) {
            syncSelectedTab();
        }
        unregisterBusEvents();
    }

    /**
     * Receives the toolbar's cached tables. If the layout has no id_jiankuang_layout view, the
     * data is dropped.
     */
    private void updateShareData(String[][] data)
    {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14124, new Class[]{String[][].class}, Void.TYPE).isSupported) {
            return;
        }
        JianKuangTabBrowserLayout jianKuangLayout = rootView.findViewById(R.id.id_jiankuang_layout);
        if (jianKuangLayout != null) {
            jianKuangLayout.setShareData(data);
        }
    }

    private void unregisterBusEvents()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BusAnno.Companion companion = BusAnno.Companion;
        companion.getInstance().createEventProxy(EventsDefineAsCurveDataEvents.class).curveReadyObservable().removeObserver(refreshObserver);
        companion.getInstance().createEventProxy(EventsDefineAsCurveDataEvents.class).curveVisibleObservable().removeObserver(refreshObserver);
    }

    /**
     * Recomputes the tab list and looks up the saved index for the stock. On null or empty data,
     * tabIndex keeps its previous value; an empty list is also logged and uploaded with stock code
     * and market.
     */
    private void updateTabData()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14132, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        tabDatas = TabConfig.getTabItemsForStock(stockInfo);
        if (tabDatas == null) {
            return;
        }
        if (tabDatas.isEmpty()) {
            HXLog.quoteLogger().e(LOG_TAG, "updateData tabDatas is Empty", stockInfo);
            ElkLogUploadManager.uploadLogWithTraceId("QuoteTabFragment", "updateData tabDatas is Empty", stockInfo.mStockCode + ":" + stockInfo.mMarket);
            return;
        }
        tabIndex = TabIndexRecord.findTabIndex(stockInfo, tabDatas);
    }

    /**
     * Compares the freshly computed tabIndex with the bar's selection. For example, if the
     * computed index is 2 and the bar shows 0, the bar is rebuilt, and the content is rebuilt only
     * if it was already initialized or a refresh is pending. With equal indices, content is set up
     * only for a first, pending initialization.
     */
    private void refreshTabs()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateTabData();
        if (hasSelectionChanged()) {
            initTabBar();
            if (tabInitialized || tabRefreshPending) {
                initContentView();
            }
        } else if (!tabInitialized && tabRefreshPending) {
            initContentView();
        }
    }

    /**
     * Runs initContentView first so event 2 reaches initialized content. It then saves whatever
     * item the bar currently has selected.
     */
    private void syncSelectedTab()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initContentView();
        TabIndexRecord.saveTabIndex(stockInfo, viewHolder.tabBar.getSelectTabItem());
        viewHolder.tabContent.dispatchEvent(2);
    }

    /**
     * Rebuilds the bar items with tabIndex selected, sized against the default screen width, and
     * re-adds the content as a click listener.
     */
    private void initTabBar()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tabDatas == null || tabDatas.isEmpty()) {
            return;
        }
        viewHolder.tabBar.setSelfAdaptionWidth(true);
        viewHolder.tabBar.setNeedMinWidth(true);
        viewHolder.tabBar.setCalWidthByScreen(true);
        viewHolder.tabBar.initViewsWithScreenWidth(tabDatas, tabIndex, com.evtanix.form.R.layout.item_tto_third_tab,
                ScreenUtils.getDefaultScreenWidth(), false);
        viewHolder.tabBar.setBottomLineVisible(false);
        viewHolder.tabBar.addTabClickListener(viewHolder.tabContent);
    }

    /**
     * Guarded by isResumed, so calls from onCreateView-time paths or paused events do nothing. On
     * any early return, tabInitialized stays false and later scroll or curve events retry.
     */
    private void initContentView()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isResumed()) {
            return;
        }
        if (tabDatas == null || tabDatas.isEmpty()) {
            return;
        }
        // For example, tabIndex 5 with 3 tab items is logged locally, uploaded, and the setup is
        // skipped.
        if (tabIndex >= tabDatas.size() || tabIndex < 0) {
            HXLog.quoteLogger().e(LOG_TAG, "index out of bounds: mStockInfo={}, tabData size={}, tabIndex={}",
                    stockInfo, tabDatas.size(), tabIndex);
            ElkLogUploadManager.uploadLog(LOG_TAG, "index out of bounds: mStockInfo= " + stockInfo
                    + ", tabData size=" + tabDatas.size() + ", tabIndex=" + tabIndex);
            return;
        }
        // The param and stock info are set on the content before initView builds the tabs;
        // dispatchParam and the HTTP request follow once the tabs exist.
        EQParam param = new EQParam(1, stockInfo);
        viewHolder.tabContent.setVisibility(View.VISIBLE);
        viewHolder.tabContent.setParam(param);
        viewHolder.tabContent.setStockInfo(stockInfo);
        viewHolder.tabContent.initView(tabDatas, tabIndex, stockInfo.mStockCode, stockInfo.mMarket);

        viewHolder.tabContent.dispatchParam(param);
        viewHolder.tabContent.dispatchHttpRequestIfNeed();
        // Both flags change only here, after the content has been fully configured.
        tabInitialized = true;
        tabRefreshPending = false;
    }

    /**
     * Reads the stock written by newInstance back out of the arguments; returns null when the
     * fragment has no arguments.
     */
    @Nullable
    private EQBasicStockInfo getStockInfoArgument()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14138, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        final Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        return (EQBasicStockInfo) args.getSerializable(KEY_STOCK_INFO);
    }

    /**
     * Chooses the starting tab when the view is first built. On null or empty tab data, tabIndex
     * keeps its default of 0.
     */
    private void initTabIndex()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tabDatas = TabConfig.getTabItemsForStock(stockInfo);
        if (tabDatas == null) {
            return;
        }
        tabDatas = TabConfig.getTabItemsForStock(stockInfo);
        if (tabDatas.isEmpty()) {
            HXLog.quoteLogger().e(LOG_TAG, "tabDatas is Empty", stockInfo);
            ElkLogUploadManager.uploadLogWithTraceId("QuoteTabFragment", "tabDatas is Empty", stockInfo.mStockCode + ":" + stockInfo.mMarket);
            return;
        }
        // The call consumes the request and sets TabNodeFactory's layout key before selectTabIndex
        // runs. The chosen item is then saved to TabIndexRecord.
        if (applySelectTabFromViewModel()) {
            tabIndex = TabNodeFactory.selectTabIndex(tabDatas);
            TabIndexRecord.saveTabIndex(stockInfo, tabDatas.get(tabIndex));
        } else {
            tabIndex = TabIndexRecord.findTabIndex(stockInfo, tabDatas);
        }
    }

    /**
     * A one-shot read: the request is cleared right after being fetched, so only the first call
     * after a request can return true. Only numeric ids count. For example, "12" sets layout key
     * 12 and returns true, while null or "abc" returns false. A parsed value of -1 equals the
     * sentinel and is also treated as no request.
     */
    private boolean applySelectTabFromViewModel()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14135, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        final TabViewModel viewModel = TabViewModel.getOrCreate(QuoteTabFragment.this);
        final TabViewModel.SelectTabInfo selectTabInfo = viewModel.getSelectTabInfo();
        viewModel.clearSelectTabInfo();
        final String tabId;
        int key = -1;
        if (selectTabInfo != null && StringUtils.isNumeric(tabId = selectTabInfo.getTabId())) {
            key = Integer.parseInt(tabId);
        }
        if (key != -1) {
            TabNodeFactory.setLayoutKey(key);
            return true;
        }
        return false;
    }

    /**
     * Re-resolves the arrow drawable, tab bar theme and split-view color on every resume, so a
     * theme switch made elsewhere shows on return.
     */
    private void applyTheme()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewHolder.arrowView.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_arrow));
        viewHolder.tabBar.initTheme();
        viewHolder.splitView.setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_F5F5F5));
    }

    /**
     * True when the index computed by updateTabData differs from the one the tab bar currently
     * shows.
     */
    private boolean hasSelectionChanged()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14127, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        final int selectedIndex = viewHolder.tabBar.getSelectedIndex();
        return tabIndex != selectedIndex;
    }

    /**
     * Marks a pending content setup only if the content has not been initialized yet; the next
     * refreshTabs acts on it.
     */
    @Override
    public void onPreTreatmentDone()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPreTreatmentDone();
        if (!tabInitialized) {
            tabRefreshPending = true;
        }
    }

    /**
     * May be called before a view exists, hence the null checks. It sends the same event pair, 2
     * then 6, as onResume.
     */
    @Override
    public void refreshData()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (viewHolder == null || viewHolder.tabContent == null) {
            return;
        }
        viewHolder.tabContent.dispatchEvent(2);
        viewHolder.tabContent.dispatchEvent(6);
    }

    /**
     * Re-lays out the tab items with the current window width from the foreground activity's
     * default display. Nothing happens when there is no tab bar yet or AppProvider has no
     * activity.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 14134, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        TabBar tabBar = null;
        if (viewHolder != null && viewHolder.tabBar != null) {
            tabBar = viewHolder.tabBar;
        }
        if (tabBar == null) {
            return;
        }
        Activity curActivity = AppProvider.Companion.getActivity();
        if (curActivity != null) {
            WindowManager wm = (WindowManager) curActivity.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            tabBar.refreshItemParams(screenWidth);
        }
    }

    /**
     * Fills the inherited stockInfo field before onCreateView uses it in initTabIndex and
     * initTabBar.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14118, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        stockInfo = getStockInfo();
    }

    /**
     * On the first call, builds the holder, the starting index and the tab bar. Later calls reuse
     * the cached root and detach it from its old parent, since the platform refuses to add a view
     * that still has a parent.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 14119, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            viewHolder = new ViewHolder(rootView);
            initTabIndex();
            initTabBar();
        } else {
            final ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        // Bound to the view lifecycle, so it stops with the view and is registered again for each
        // new view; updateShareData reads from rootView.
        ToolbarViewModel.obtainWithParentFallback(this).getCachedTables().observe(getViewLifecycleOwner(), this::updateShareData);
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Event 3 is sent after super.onDestroy, and only if onCreateView ran and created
        // viewHolder.
        if (viewHolder != null) {
            viewHolder.tabContent.dispatchEvent(3);
        }
        // Drops the cached view tree so it is not held after destruction.
        rootView = null;
    }

    /**
     * Mirrors onResume. The scroll observer is removed explicitly because the view lifecycle
     * outlives a pause, and onResume adds it again.
     */
    @Override
    public void onPause()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        viewHolder.tabContent.dispatchEvent(1);
        QuoteContentViewModel.getInstanceWithParent(this).getScrollYData().removeObserver(scrollYObserver);
        unregisterBusEvents();
    }

    /**
     * refreshTabs runs before the selection is saved, so the record matches the possibly rebuilt
     * bar. If the scroll LiveData already holds a value, it is delivered once the owner is active,
     * which can trigger a setup attempt right away.
     */
    @Override
    public void onResume()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        refreshTabs();
        applyTheme();
        TabIndexRecord.saveTabIndex(stockInfo, viewHolder.tabBar.getSelectTabItem());
        viewHolder.tabContent.dispatchEvent(2);
        viewHolder.tabContent.dispatchEvent(6);
        QuoteContentViewModel.getInstanceWithParent(this).getScrollYData().observe(getViewLifecycleOwner(), scrollYObserver);
        registerBusEvents();
    }

    /**
     * Forwards non-null community stock info to the lgtposts view, but only when that view is a
     * QuoteLgtLayout. Null values are ignored.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 14120, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        CommunityViewModel viewModel = CommunityViewModel.getHostScopedViewModel(this);
        viewModel.getStockInfo().observe(getViewLifecycleOwner(), info -> {
            if (PatchProxy.proxy(new Object[]{view, info}, null, changeQuickRedirect, true, 14141, new Class[]{View.class, LgtInputStockInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null != info) {
                View communityView = view.findViewById(R.id.lgtposts);
                if (communityView instanceof QuoteLgtLayout) {
                    ((QuoteLgtLayout) communityView).handleCommunityStockTag(info);
                }
            }
        });
    }
}
