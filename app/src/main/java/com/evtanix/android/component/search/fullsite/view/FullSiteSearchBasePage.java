package com.evtanix.android.component.search.fullsite.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView;

import com.evtanix.android.component.search.fullsite.ChangeTabListener;
import com.evtanix.android.component.search.fullsite.DefaultViewAdapter;
import com.evtanix.android.component.search.fullsite.FullSiteHistoryView;
import com.evtanix.android.component.search.fullsite.FullSiteHotSearchView;
import com.evtanix.android.component.search.fullsite.FullSiteRealTimeView;
import com.evtanix.android.component.search.fullsite.FullSiteRequestManager;
import com.evtanix.android.component.search.fullsite.FullSiteSearchManager;
import com.evtanix.android.component.search.fullsite.FullSiteSearchResultItemStock;
import com.evtanix.android.component.search.fullsite.FullSiteSearchResultTabBase;
import com.evtanix.android.component.search.fullsite.model.DefaultViewModel;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.picker.ExpandPopupSelectView;
import com.evtanix.hexinuilib.component.listview.HeaderAndFooterWrapper;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.callback.MethodCallback;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.common.component.web.core.HXWebViewProxy;
import com.evtanix.common.component.web.webjump.HXWebJumpCtrl;
import com.evtanix.common.component.web.webjump.HXWebModel;
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel;
import com.evtanix.ifind.tool.web.WebViewPageBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the full-site search result pages (one a tab of the search container). It holds the
 * shared request manager (each page sets itself as its listener), a pull-to-refresh result list
 * paged by currentPage, the loading/no-data states of a CommonPage, and the default views shown
 * for an empty query (hot search and real-time, configured by the page's getDefaultModel). Result
 * rows are bound by the page's bindViewHolder. It also keeps the research-report openers used by
 * the app service and the first page's report ranking.
 */
public abstract class FullSiteSearchBasePage extends LinearLayout implements Component,
        FullSiteRequestManager.OnResponListener, FullSiteSearchResultTabBase,
        FullSiteSearchManager.OnSearchContentChangeListener {

    /** The report tab's sort filter: by relevance (0) or by publish time (1). */
    public static final String[] DATE_SORT_OPTIONS = {"\u5173\u8054\u6027", "\u53d1\u5e03\u65f6\u95f4"};
    /** The report tab's search range filter: the title (0) or the full text (1). */
    public static final String[] SEARCH_SCOPE_OPTIONS = {"\u6807\u9898", "\u5168\u6587"};

    private final FullSiteRequestManager requestManager = new FullSiteRequestManager();
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private final ResultAdapter resultAdapter = new ResultAdapter();
    private final HeaderAndFooterWrapper<Object> headerAndFooterWrapper = new HeaderAndFooterWrapper<>(resultAdapter);
    private CommonPage commonPage;
    private com.evtanix.ifind.dialog.HXALLScreenProgress progress;
    private TextView noMoreDataView;
    private LinearLayout defaultLayout;
    private FullSiteHotSearchView hotSearchView;
    private FullSiteRealTimeView realTimeView;
    private FullSiteHistoryView fullSiteHistoryView;
    private ChangeTabListener changeTabListener;
    private ExpandPopupSelectView selectView;
    private boolean needResultFilterView;
    private int requestKey;
    private final int[] noRequestKeys = new int[0];
    /** The EDB data categories, in the order of their search group codes (0 all, 1 global, ...). */
    private final List<String> secondaryOptions = Arrays.asList("\u5168\u90e8", "\u5168\u7403\u5b8f\u89c2",
            "\u4e2d\u56fd\u5b8f\u89c2", "\u533a\u57df\u5b8f\u89c2", "\u884c\u4e1a\u7ecf\u6d4e",
            "\u5229\u7387\u8d70\u52bf", "\u4e16\u754c\u7ecf\u6d4e");

    private String currentEditString = "";
    private int currentPage = 1;
    private boolean wencaiInterface;
    private boolean hideHotSearch;
    private boolean associateSearch;
    private String limitSearchType = "";
    private String jumpToType = "";
    private int edbFunctionType = -1;

    public FullSiteSearchBasePage(Context context) {
        super(context);
    }

    public FullSiteSearchBasePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullSiteSearchBasePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The tab's cbas name ("zixun", "gonggao", ...), also the prefix of its click events. */
    public abstract String getType();

    public abstract String getTabName();

    public String getTabBehavior() {
        return getType();
    }

    public void setTabBehavior(String value) {
    }

    /** The default view's set-up for the key "history", "hotSearch" or "realTime". */
    public abstract DefaultViewModel getDefaultModel(String defaultKey);

    /** Binds one result row. */
    public abstract void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, Object bean);

    /** Asks for the next page (currentPage is already advanced). */
    public abstract void requestMore();

    public void selectedResultFilterKey(int groupIndex, int key) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(VERTICAL);
        requestManager.setTabType(getType());
        selectView = new ExpandPopupSelectView(getContext());
        selectView.setVisibility(GONE);
        selectView.setOnResultListener(new ExpandPopupSelectView.OnResultListener() {
            @Override
            public void onResult(int groupIndex, ExpandPopupSelectView.Item item, @NonNull ExpandPopupSelectView view) {
                if (item != null && item.getPayload() instanceof Integer) {
                    selectedResultFilterKey(groupIndex, (Integer) item.getPayload());
                }
            }

            @Override
            public void onTitleClick(int groupIndex) {
            }
        });
        addView(selectView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        defaultLayout = new LinearLayout(getContext());
        defaultLayout.setOrientation(VERTICAL);
        hotSearchView = new FullSiteHotSearchView(getContext());
        realTimeView = new FullSiteRealTimeView(getContext());
        applyDefaultModel(hotSearchView, getDefaultModel("hotSearch"));
        applyDefaultModel(realTimeView, getDefaultModel("realTime"));
        fullSiteHistoryView = new FullSiteHistoryView(getContext(), getType());
        DefaultViewModel historyModel = getDefaultModel("history");
        applyDefaultModel(fullSiteHistoryView, historyModel);
        if (historyModel.getVisible()) {
            fullSiteHistoryView.refreshData(FullSiteSearchManager.getSearchHistory(getContext(), getType()));
        }
        defaultLayout.addView(fullSiteHistoryView);
        defaultLayout.addView(hotSearchView);
        defaultLayout.addView(realTimeView);
        addView(defaultLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        progress = new com.evtanix.ifind.dialog.HXALLScreenProgress(getContext());
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        commonPage = new CommonPage(getContext());
        commonPage.setPageType(CommonPage.TYPE_SEARCH);
        commonPage.setVisibility(GONE);
        addView(commonPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        pullToRefreshRecyclerView = new PullToRefreshRecyclerView(getContext(), PullToRefreshBase.Mode.DISABLED);
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(headerAndFooterWrapper);
        noMoreDataView = new TextView(getContext());
        noMoreDataView.setText(com.evtanix.ifind.android.R.string.full_site_search_no_more_data);
        noMoreDataView.setVisibility(GONE);
        headerAndFooterWrapper.addFooterView(noMoreDataView);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                currentPage++;
                requestMore();
            }

            @Override
            public void onPulling() {
            }

            @Override
            public void onHeaderReturn() {
            }
        });
        pullToRefreshRecyclerView.setVisibility(GONE);
        addView(pullToRefreshRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void applyDefaultModel(com.evtanix.android.component.search.fullsite.BaseDefaultSearchView view, DefaultViewModel model) {
        view.initTitleView(model.getClickListener() != null, model.getTitle(), model.getSubtitle(),
                model.getColumnCount(), model.getClickListener());
        view.setRecyclerViewPadding(model.getOffset(), model.getPaddingTop(), model.getOffset(), 0);
        if (model.getLayoutManager() != null) {
            view.setLayoutManager(model.getLayoutManager());
        }
        view.setItemData(model.getViewType(), null, model.getItemDataListener());
        view.setVisibility(model.getVisible() ? VISIBLE : GONE);
    }

    // ---- the search ----

    /**
     * A new search: the text becomes currentEditString, paging starts again at page 1 and the old
     * results are cleared; an empty text shows the default views, any other the loading state.
     * The pages then send their own request.
     */
    @Override
    public void requestSearchContent(String content, HashMap<String, Object> extraMap) {
        currentEditString = content == null ? "" : content;
        currentPage = 1;
        resultAdapter.setItems(null);
        headerAndFooterWrapper.notifyDataSetChanged();
        if (noMoreDataView != null) {
            noMoreDataView.setVisibility(GONE);
        }
        if (TextUtils.isEmpty(currentEditString)) {
            showDefaultLayout(true);
        } else {
            showDefaultLayout(false);
            if (commonPage != null) {
                commonPage.setVisibility(VISIBLE);
                commonPage.loading();
            }
        }
    }

    @Override
    public void requestKeyBoard(String constraint) {
        requestSearchContent(constraint, null);
    }

    @Override
    public void onSearchContentChange(String searchContent) {
        currentEditString = searchContent == null ? "" : searchContent;
    }

    private void showDefaultLayout(boolean show) {
        if (defaultLayout != null) {
            defaultLayout.setVisibility(show ? VISIBLE : GONE);
        }
        if (pullToRefreshRecyclerView != null) {
            pullToRefreshRecyclerView.setVisibility(show ? GONE : VISIBLE);
        }
        if (show && commonPage != null) {
            commonPage.setVisibility(GONE);
        }
    }

    /** Whether this tab has a result filter row (the EDB tab's data categories). */
    public void isNeedResultFilterView(boolean need) {
        needResultFilterView = need;
    }

    /** Shows (true) or hides the result filter row, for a tab that has one. */
    public void setResultFilterView(boolean show) {
        if (selectView != null) {
            selectView.setVisibility(needResultFilterView && show ? VISIBLE : GONE);
        }
    }

    /**
     * The filter row's groups, each a list (or array) of option labels; choosing the i-th option
     * of group g calls selectedResultFilterKey(g, i).
     */
    public void initResultFilterData(List<?> groups) {
        List<List<ExpandPopupSelectView.Item>> data = new ArrayList<>();
        for (Object group : groups) {
            List<?> labels = group instanceof Object[] ? Arrays.asList((Object[]) group) : (List<?>) group;
            List<ExpandPopupSelectView.Item> items = new ArrayList<>();
            for (int i = 0; i < labels.size(); i++) {
                items.add(new ExpandPopupSelectView.Item(String.valueOf(labels.get(i)), i));
            }
            data.add(items);
        }
        selectView.setData(data);
    }

    public ExpandPopupSelectView getSelectView() {
        return selectView;
    }

    public List<String> getSecondaryOptions() {
        return secondaryOptions;
    }

    /** The chosen option of each filter group; a tab with a filter holds one per group. */
    public int[] getRequestKeyList() {
        return noRequestKeys;
    }

    public int getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(int requestKey) {
        this.requestKey = requestKey;
    }

    /** Every filter group back to its first option. */
    public void resetRequestKey() {
        Arrays.fill(getRequestKeyList(), 0);
        requestKey = 0;
    }

    /** A new search text puts the filter back to its first choices. */
    public void resetSelector(String searchContent) {
        resetRequestKey();
        if (selectView != null) {
            selectView.select(getRequestKeyList());
        }
    }

    /** Puts the result filter back to its first choices, when the combined tab opens this tab. */
    public void resetResultFilterData() {
        resetSelector(currentEditString);
    }

    /** Whether a search of this tab needs the iFinD permission check. */
    public boolean isCheckIFinDPermission(String content) {
        return false;
    }

    /** Asks the user to log in (the app's login-required dialog). */
    public void showLoginDialog() {
        MiddlewareProxy.showLoginRequiredDialog();
    }

    /** A result page: page 1 replaces the list, later pages are appended. */
    public void setSearchResultData(List<?> list) {
        hideLoadingView();
        showDefaultLayout(false);
        List<Object> items = new ArrayList<>();
        if (currentPage > 1 && resultAdapter.items != null) {
            items.addAll(resultAdapter.items);
        }
        if (list != null) {
            items.addAll(list);
        }
        resultAdapter.setItems(items);
        headerAndFooterWrapper.notifyDataSetChanged();
        if (pullToRefreshRecyclerView != null) {
            pullToRefreshRecyclerView.onRefreshComplete();
        }
    }

    /**
     * One source's group on the combined tab (a tab header, its rows and a trailing more item):
     * the sources answer one by one, so each group is added after those already shown.
     */
    public void setZongheResultData(List<?> group) {
        hideLoadingView();
        showDefaultLayout(false);
        List<Object> items = new ArrayList<>();
        if (resultAdapter.items != null) {
            items.addAll(resultAdapter.items);
        }
        if (group != null) {
            items.addAll(group);
        }
        resultAdapter.setItems(items);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    /** A stock's financial graphic on the combined tab: shown first, before the other results. */
    public void setGraphFinancialData(Object graphicFinancial) {
        List<Object> items = new ArrayList<>();
        items.add(graphicFinancial);
        if (resultAdapter.items != null) {
            items.addAll(resultAdapter.items);
        }
        hideLoadingView();
        showDefaultLayout(false);
        resultAdapter.setItems(items);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    /** Clears the results shown. */
    public void clearData() {
        resultAdapter.setItems(null);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    /** Hides the title's right icon of the default view under defaultKey. */
    public void hideRightIcon(String defaultKey) {
        com.evtanix.android.component.search.fullsite.BaseDefaultSearchView view = defaultView(defaultKey);
        if (view != null) {
            view.hideRightIcon();
        }
    }

    /** Shows the title's right icon of the default view under defaultKey. */
    public void showRightIcon(String defaultKey) {
        com.evtanix.android.component.search.fullsite.BaseDefaultSearchView view = defaultView(defaultKey);
        if (view != null) {
            view.showRightIcon();
        }
    }

    private com.evtanix.android.component.search.fullsite.BaseDefaultSearchView defaultView(String defaultKey) {
        return "realTime".equals(defaultKey) ? realTimeView
                : "history".equals(defaultKey) ? fullSiteHistoryView : hotSearchView;
    }

    /** Binds an industry row: its name (the query marked) and its label, if any; the rank icon stays hidden. */
    public void setViewHolder(IndustryViewHolder holder, int position,
                              com.evtanix.android.component.search.fullsite.model.SearchIndustryResultItemModel data) {
        String name = data.getName() == null ? "" : data.getName();
        holder.getNameView().setText(FullSiteSearchManager.highlightKeyword(name, currentEditString));
        if (TextUtils.isEmpty(data.getLabel())) {
            holder.getLabelView().setVisibility(GONE);
        } else {
            holder.getLabelView().setVisibility(VISIBLE);
            holder.getLabelView().setText(data.getLabel());
        }
        holder.getIndexIcon().setVisibility(GONE);
    }

    /** A tap on a history row (the history view's item listener). */
    public void setHistoryViewItemClickListener(View.OnClickListener listener) {
        if (fullSiteHistoryView != null) {
            fullSiteHistoryView.setItemClickListener(listener);
        }
    }

    /** The default view under defaultKey ("history", "hotSearch" or "realTime") shows list. */
    public void refreshData(String defaultKey, ArrayList<?> list) {
        com.evtanix.android.component.search.fullsite.BaseDefaultSearchView view = defaultView(defaultKey);
        if (view != null) {
            view.refreshData(new ArrayList<Object>(list));
        }
    }

    /** A failed request: the page leaves loading, shows the failed state, and toasts the error when it may. */
    public void requestFailed(String error, boolean canToast) {
        hideLoadingView();
        if (pullToRefreshRecyclerView != null) {
            pullToRefreshRecyclerView.onRefreshComplete();
        }
        if (currentPage == 1 && commonPage != null && !TextUtils.isEmpty(currentEditString)) {
            commonPage.setVisibility(VISIBLE);
            commonPage.failed();
        } else if (currentPage > 1) {
            currentPage--;
        }
        if (canToast && !TextUtils.isEmpty(error)) {
            ToastUtil.showToast(getContext(), error, android.widget.Toast.LENGTH_SHORT);
        }
    }

    public void hideLoadingView() {
        if (commonPage != null) {
            commonPage.complete();
            commonPage.setVisibility(GONE);
        }
    }

    @Override
    public void hideNoDataView() {
        hideLoadingView();
    }

    @Override
    public void hideNoMoreDataView() {
        if (noMoreDataView != null) {
            noMoreDataView.setVisibility(GONE);
        }
    }

    @Override
    public void showNoMoreDataView() {
        if (noMoreDataView != null) {
            noMoreDataView.setVisibility(VISIBLE);
        }
        setPullToRefreshMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void setNoDataViewForFirstPage() {
        if (commonPage != null) {
            commonPage.setVisibility(VISIBLE);
            commonPage.nodata();
        }
        setPullToRefreshMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void setNoDataViewForOtherPage() {
        if (pullToRefreshRecyclerView != null) {
            pullToRefreshRecyclerView.onRefreshComplete();
        }
        showNoMoreDataView();
    }

    @Override
    public void setPullToRefreshMode(PullToRefreshBase.Mode mode) {
        if (pullToRefreshRecyclerView != null) {
            pullToRefreshRecyclerView.setMode(mode);
        }
    }

    // ---- result clicks ----

    /** A result row was tapped; the pages that open something override it. */
    public void itemClick(int index, Object bean) {
    }

    /** The position of a row among the results of its own kind on the combined tab; other tabs keep it. */
    public int getComprehensiveRelativePosition(int position) {
        return position;
    }

    /**
     * Opens a searched stock's trend page (module frame 5231, replacing this one, as a stock row
     * of the results does) and keeps the stock's name in this tab's search history.
     */
    public void gotoStockPage(EQBasicStockInfo info) {
        updateSearchHistory(info);
        int frameId = (Integer) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(73, 5231));
        EQGotoFrameAction action = new EQGotoFrameAction(1, frameId, false);
        EQGotoParam param = new EQGotoParam(1, info);
        param.resetDefaults();
        action.setParam(param);
        action.setReplaceOld(true);
        if (MiddlewareProxy.checkNetworkAvailable(getContext())) {
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        }
    }

    /** Opens a bond entity in the stock frame. */
    public void jumpToStockFrame(EQBasicStockInfo info) {
        MarketUtil.gotoStockFrame(info);
    }

    /** Keeps a stock opened from this tab in the tab's search history (by name). */
    public void updateSearchHistory(EQBasicStockInfo info) {
        if (info != null && !TextUtils.isEmpty(info.mStockName)) {
            FullSiteSearchManager.saveSearchHistory(getContext(), info.mStockName, getType());
        }
    }

    /** Whether a searched stock opens straight in F9: the search was opened with jump_f9 ("jumpToF9"). */
    public boolean judgeOnlyF9(EQBasicStockInfo info) {
        return "jumpToF9".equals(jumpToType);
    }

    /**
     * A stock row's self-code icon, as the stock result row sets it: remove for a self stock, add
     * otherwise; when clickable a tap removes, or after the auth check adds, the stock (list 5204).
     */
    public void setSelfIcon(final ImageView icon, final EQBasicStockInfo info, boolean clickable) {
        final boolean isSelf = MiddlewareProxy.isSelfStock(info);
        SkinManager.getInstance().setImageResource(icon, isSelf ? com.evtanix.ifind.android.R.drawable.full_site_search_stock_cancel
                : com.evtanix.ifind.android.R.drawable.full_site_search_stock_add);
        if (!clickable) {
            icon.setOnClickListener(null);
            return;
        }
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MiddlewareProxy.checkNetworkAvailable(getContext())) {
                    return;
                }
                if (isSelf) {
                    MiddlewareProxy.deleteSelfStock(5204, info, true);
                    setSelfIcon(icon, info, true);
                } else {
                    MiddlewareProxy.checkAuth(getContext(), info.isIFinDPermission(), new MethodCallback() {
                        @Override
                        public void onResult(Object result) {
                            MiddlewareProxy.addSelfStockIfAbsent(5204, info, !HexinUtils.isSelfCodeCustomGroupEnabled());
                            setSelfIcon(icon, info, true);
                        }
                    });
                }
            }
        });
    }

    /** A tapped stock (a result, history or hot row): its click event under tag, then its page. */
    public void doStockClickJump(EQBasicStockInfo info, String tag, int position, boolean fromHistory) {
        jumpStockDetailPage(info, tag);
    }

    /**
     * Sends the click event tag (to frame 5233, with the query as target) and, after the auth
     * check, opens the stock: F9 when judgeOnlyF9, else its trend page.
     */
    public void jumpStockDetailPage(final EQBasicStockInfo info, String tag) {
        CbasJumpPageModel jumpModel = new CbasJumpPageModel();
        jumpModel.setmFrameId(String.valueOf(5233));
        jumpModel.setExtraTargid(currentEditString);
        MiddlewareProxy.sendCbasModel(new CbasModel(1, tag, jumpModel, info));
        MiddlewareProxy.checkAuth(getContext(), info.isIFinDPermission(), new MethodCallback() {
            @Override
            public void onResult(Object result) {
                if (judgeOnlyF9(info)) {
                    updateSearchHistory(info);
                    F9JumpUtils.INSTANCE.openF9Page(getContext(), info, "", -1, false, null);
                } else {
                    gotoStockPage(info);
                }
            }
        });
    }

    // ---- state ----

    public boolean isAssociateSearch() {
        return associateSearch;
    }

    public void setAssociateSearch(boolean associateSearch) {
        this.associateSearch = associateSearch;
    }

    public FullSiteRequestManager getRequestManager() {
        return requestManager;
    }

    public PullToRefreshRecyclerView getPullToRefreshRecyclerView() {
        return pullToRefreshRecyclerView;
    }

    /** The result list's adapter: its real item count is the number of results shown. */
    public HeaderAndFooterWrapper<Object> getAdapter() {
        return headerAndFooterWrapper;
    }

    public HeaderAndFooterWrapper<Object> getHeaderAndFooterWrapper() {
        return headerAndFooterWrapper;
    }

    public void clearHeaderViews() {
        headerAndFooterWrapper.clearHeaderViews();
    }

    public String getCurrentEditString() {
        return currentEditString;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isWencaiInterface() {
        return wencaiInterface;
    }

    public void setWencaiInterface(boolean wencaiInterface) {
        this.wencaiInterface = wencaiInterface;
    }

    /** The page's full-screen progress (hidden until a tab shows it). */
    public com.evtanix.ifind.dialog.HXALLScreenProgress getProgress() {
        return progress;
    }

    public FullSiteHistoryView getFullSiteHistoryView() {
        return fullSiteHistoryView;
    }

    public int getHotSearchViewDataSize() {
        return hotSearchView == null ? 0 : hotSearchView.getDataSize();
    }

    public int getRealTimeViewDataSize() {
        return realTimeView == null ? 0 : realTimeView.getDataSize();
    }

    public boolean isHideHotSearch() {
        return hideHotSearch;
    }

    public void setHideHotSearch(boolean hideHotSearch) {
        this.hideHotSearch = hideHotSearch;
    }

    public String getLimitSearchType() {
        return limitSearchType;
    }

    /** The limit on which codes the securities search offers; also its request's search source. */
    public void setLimitSearchTypeJava(String limitSearchType) {
        this.limitSearchType = limitSearchType == null ? "" : limitSearchType;
        requestManager.setSearchFrom(this.limitSearchType);
    }

    public String getJumpToType() {
        return jumpToType;
    }

    public void setJumpToType(String jumpToType) {
        this.jumpToType = jumpToType == null ? "" : jumpToType;
    }

    public int getEdbFunctionType() {
        return edbFunctionType;
    }

    public void setEdbFunctionType(int edbFunctionType) {
        this.edbFunctionType = edbFunctionType;
    }

    public ChangeTabListener getChangeTabListener() {
        return changeTabListener;
    }

    public void setChangeTabListener(ChangeTabListener changeTabListener) {
        this.changeTabListener = changeTabListener;
    }

    // ---- Component ----

    @Override
    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        requestManager.cancelAllRequests();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    /**
     * The result rows: a stock is shown in the built stock row (name, code, market, self-code
     * icon; it opens the stock itself), anything else in a plain row bound by the page.
     */
    private class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Object> items;

        void setItems(List<Object> items) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position) instanceof EQBasicStockInfo ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View stockRow = LayoutInflater.from(parent.getContext())
                        .inflate(com.evtanix.ifind.android.R.layout.full_site_search_result_stock_item, parent, false);
                return new RecyclerView.ViewHolder(stockRow) {
                };
            }
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final Object bean = items.get(position);
            if (holder.itemView instanceof FullSiteSearchResultItemStock) {
                FullSiteSearchResultItemStock stockRow = (FullSiteSearchResultItemStock) holder.itemView;
                stockRow.setConstraint(currentEditString);
                stockRow.setStandardCbasPrefix(getType() + ".jieguo");
                stockRow.setJumpToF9Page(judgeOnlyF9((EQBasicStockInfo) bean));
                stockRow.updateData(bean, position);
                FullSiteSearchBasePage.this.bindViewHolder(holder, position, bean);
                return;
            }
            FullSiteSearchBasePage.this.bindViewHolder(holder, position, bean);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick(position, bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }


    /**
     * Opens a research report's detail: its url in the report web page (page mode 5, "研报"),
     * collected as a report, shared under its title. A report without a url opens nothing.
     */
    public static void openResearchReport(SearchReportResponseModel.DataBean reportBean) {
        if (reportBean == null || reportBean.getUrl() == null || reportBean.getUrl().isEmpty()) {
            return;
        }
        HXWebModel webModel = new HXWebModel();
        webModel.setPageMode(5);
        webModel.setTitleString("\u7814\u62a5");
        webModel.addUrlWeb(reportBean.getUrl());
        webModel.setCollectionType("3");
        webModel.setShareTitle(reportBean.getTitle());
        HXWebJumpCtrl.Companion.getInstance().jump(webModel);
    }

    /**
     * Opens a research report's url in the plain web page (page type 1) under the title "研报",
     * shared under its title and url, as the robot's report jump loads a report. A report without
     * a url opens nothing.
     */
    public static void openReportInWebView(SearchReportResponseModel.DataBean reportBean) {
        if (reportBean == null || reportBean.getUrl() == null || reportBean.getUrl().isEmpty()) {
            return;
        }
        List<String> urls = new ArrayList<>();
        urls.add(reportBean.getUrl());
        Map<String, Object> share = new HashMap<>();
        share.put("shareTitle", reportBean.getTitle());
        share.put("shareUrl", reportBean.getUrl());
        Map<Integer, Map<String, Object>> params = new HashMap<>();
        params.put(5, share);
        List<Map<Integer, Map<String, Object>>> arrayParams = new ArrayList<>();
        arrayParams.add(params);
        WebViewPageBean pageBean = new WebViewPageBean();
        pageBean.setUrl_webs(urls);
        pageBean.setArrayParams(arrayParams);
        pageBean.setCurParamsIndex(0);
        pageBean.setTitleString("\u7814\u62a5");
        new HXWebViewProxy().loadPage(pageBean, 1);
    }
}
