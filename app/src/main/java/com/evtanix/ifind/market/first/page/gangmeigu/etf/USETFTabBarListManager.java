/*
 * Drives the US ETF rank tab list from a view model through three observers registered at
 * construction. refresh loads the type list, and onFilterTypesChanged then marks the current tab,
 * pushes the list into the request config, parent component and tab bar, and requests ranks for
 * the current type id. When the rank list arrives, onRankListChanged turns it into the stock list
 * text. It then either requests the current page or, after an item click, switches the tab bar.
 * onSelectedIndexesChanged and onRankListChanged share lastSelectedIndexes and
 * pendingTabSelection, and onDestroy removes the observers and cancels the presenter request.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.first.page.base.ViewModelComponent;
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.EtfFilterEntity;
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.HttpRankEntity;
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.UsOutFilterTypeEntity;
import com.evtanix.ifind.market.first.page.gangmeigu.etf.viewmodel.USETFRankViewModel;
import com.evtanix.ifind.market.first.page.gangmeigu.etf.widget.SelectedHeaderView;
import com.evtanix.ifind.market.first.page.gangmeigu.etf.widget.USETFRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Most methods first ask PatchProxy with their own id and return early with the redirected result
 * when it reports isSupported.
 */
public class USETFTabBarListManager extends BaseUsTabBarListManager implements ViewModelComponent<USETFRankViewModel> {

    private static String TAG55 = "USETFTabBarListManager";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-visible so that a subclass overriding initObserver can set it; onDestroy removes
     * whatever observer this field holds.
     */
    Observer<List<HttpRankEntity.ListBean>> rankListObserver;

    USETFRankViewModel viewModel;

    /**
     * Holds the index pair from the last item click: [1] is the type index into the type list, and
     * [0] is the first argument of changeTabBar. Only onSelectedIndexesChanged assigns it, after
     * checking that the length is at least two.
     */
    private int[] lastSelectedIndexes;
    /**
     * True from an item click until the rank list answer arrives; while it is true,
     * onRankListChanged switches the tab bar instead of requesting the page.
     */
    private boolean pendingTabSelection;

    private Observer<List<UsOutFilterTypeEntity.ListBean>> filterTypeObserver;
    private Observer<int[]> selectedIndexObserver;

    /**
     * 观察外过滤类型列表。
     */
    private void observeFilterTypes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The lambda is kept in a field so that onDestroy can remove the same instance.
        this.filterTypeObserver = list -> this.onFilterTypesChanged(list);
        this.viewModel.getOutRankTypeListLiveData().addObserver(this.filterTypeObserver);
    }
    /**
     * 观察已经点击选中项的索引。
     */
    private void observeSelectedIndexes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.selectedIndexObserver = indexes -> this.onSelectedIndexesChanged(indexes);
        this.viewModel.getRankFilterItemClickLiveData().addObserver(this.selectedIndexObserver);
    }
    /**
     * 观察已点击某个类型列表的列表元素。
     */
    private void observeRankList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 81872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.rankListObserver = list -> this.onRankListChanged(list);
        this.viewModel.getRankFilterListLiveData().addObserver(this.rankListObserver);
    }
    /**
     * 说明：初始化ViewModel以及Observer相关逻辑
     */
    private void initViewModelAndObservers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 81869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        createViewModel();
        initObserver();
    }

    private void onFilterTypesChanged(List<UsOutFilterTypeEntity.ListBean> list) {
        // A null or empty type list changes nothing, so the tabs shown last remain.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 81883, new Class[]{List.class}, Void.TYPE).isSupported || list == null || list.isEmpty()) {
            return;
        }
        // Marks only the entry at the current tab index as checked, and only if that entry is
        // non-null. For example, current tab 2 in a list of four checks item 2 and leaves the
        // flags on other entries unchanged.
        int i = 0;
        while (true) {
            if (i >= list.size()) {
                break;
            }
            UsOutFilterTypeEntity.ListBean listBean = list.get(i);
            if (listBean != null && i == getCurrentTabIndex()) {
                listBean.setCheck(true);
                break;
            }
            i++;
        }
        // Order: the config is updated, the parent component re-initialises its manager, the tab
        // bar gets the list, and then the current type is requested.
        USETFRequestConfig.INSTANCE.updateTabs(list);
        ViewGroup view = this.parentView;
        if (view instanceof USETFRankComponent) {
            ((USETFRankComponent) view).initTabBarListManager();
        }
        if (getTabBar() instanceof USETFRecyclerView) {
            ((USETFRecyclerView) getTabBar()).setTabBar(list);
        }
        // Requests only when the current tab index lies within the list and its entry exists.
        int tabIndex = getCurrentTabIndex();
        if (tabIndex >= 0 && tabIndex < list.size() && list.get(tabIndex) != null) {
            requestByType(list.get(tabIndex).getId());
        }
    }

    private void onSelectedIndexesChanged(int[] indexes) {
        if (PatchProxy.proxy(new Object[]{indexes}, this, changeQuickRedirect, false, 81881, new Class[]{int[].class}, Void.TYPE).isSupported || indexes == null || indexes.length < 2) {
            return;
        }
        // The type index is resolved against the list held by the type LiveData, so clicks
        // arriving before the types have loaded are ignored.
        List<UsOutFilterTypeEntity.ListBean> value =  this.viewModel.getOutRankTypeListLiveData().getValue();
        if (value == null || value.isEmpty()) {
            return;
        }
        int typeIndex = indexes[1];
        UsOutFilterTypeEntity.ListBean listBean = value.get(typeIndex);
        if (listBean != null) {
            // The flag and indexes are stored before the request, so the resulting rank list
            // reaches the tab-switch branch of onRankListChanged.
            this.pendingTabSelection = true;
            this.lastSelectedIndexes = indexes;
            this.setCurrentTab(typeIndex);
            this.requestByType(value.get(typeIndex).getId());
        }
    }

    private void onRankListChanged(List<HttpRankEntity.ListBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 81882, new Class[]{List.class}, Void.TYPE).isSupported || list == null || list.isEmpty()) {
            return;
        }
        String requestText = USETFRequestParams.Companion.buildRankParam(list);
        // Stored even when a tab switch is pending, so later page requests use the new stock list.
        this.setStockListText(requestText);
        if (this.pendingTabSelection || TextUtils.isEmpty(requestText)) {
            if (this.pendingTabSelection) {
                int[] indexes = this.lastSelectedIndexes;
                // lastSelectedIndexes is only assigned after the length-two check in
                // onSelectedIndexesChanged, so indexes[1] is present here.
                if (indexes !=null && indexes.length > 0) {
                    this.pendingTabSelection = false;
                    this.changeTabBar(indexes[0], indexes[1]);
                }
            }
        } else {
            // With no pending switch and a non-empty stock list, requests the current page and
            // then calls MarketRequest.flushInBackground; an empty stock list with no pending
            // switch requests nothing.
            this.requestCurrentPage();
            MarketRequest.flushInBackground();
        }
    }
    public USETFRankViewModel getViewModel() {
        return this.viewModel;
    }
    /**
     * initObserver is overridable, so a subclass override runs from here, after super returns but
     * before any subclass instance field initialisers.
     */
    public USETFTabBarListManager(ViewGroup view, Context context) {
        super(view, context);
        this.initViewModelAndObservers();
    }

    void createViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reuses an existing view model, so a second call does not replace the instance the
        // observers are attached to.
        if (this.viewModel == null) {
            this.viewModel = new USETFRankViewModel();
        }
    }

    @Override
    public void initObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registers all three observers on the same view model instance.
        this.observeFilterTypes();
        this.observeRankList();
        this.observeSelectedIndexes();
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts the chain: the loaded types reach onFilterTypesChanged, which in turn requests
        // the rank list.
        this.viewModel.loadOutRankTypes();
    }

    public void requestWithFilter(USEtfPmRequestDataManager dataManager, SelectedHeaderView headerView, List<Integer> list) {
        if (PatchProxy.proxy(new Object[]{dataManager, headerView, list}, this, changeQuickRedirect, false, 81878,  new Class[]{USEtfPmRequestDataManager.class, SelectedHeaderView.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Filter request: total is the selected outer type, code is the normalised source child
        // type, and page size is parseStateToInt("0"), which yields 0.
        EtfFilterEntity etfFilterEntity = new EtfFilterEntity();
        etfFilterEntity.setTotal(dataManager.getSelectedOutType());
        etfFilterEntity.setCode(HangQingUsETFUtils.Companion.normalizeSubType(headerView.getMSourceChildType()));
        etfFilterEntity.setPageSize(this.parseStateToInt("0"));
        USETFRequestParams.Companion companion = USETFRequestParams.Companion;
        // Both fill steps write into the same entity using the same index list, with the leverage
        // data first and then the more-data selections.
        companion.fillLeverageFilter(this.context, etfFilterEntity, dataManager.getSourceLeverData(), list);
        companion.fillRequestParams(this.context, etfFilterEntity, dataManager.getSourceMoreData(), list);
        // Passes false here, where requestByType passes true; the view model handles the
        // difference.
        this.viewModel.loadRankFilter(etfFilterEntity, false);
    }

    public void requestCurrentType() {
        int index;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the clicked type index only when exactly two indexes are stored. For example, {1,
        // 3} gives 3, while null falls back to the current tab index.
        int[] iArr = this.lastSelectedIndexes;
        if (iArr == null || iArr.length != 2) {
            index = this.getCurrentTabIndex();
        } else {
            index = iArr[1];
        }
        List<UsOutFilterTypeEntity.ListBean> value = this.viewModel.getOutRankTypeListLiveData().getValue();
        if (value == null || value.isEmpty()) {
            return;
        }
        UsOutFilterTypeEntity.ListBean listBean = value.get(index);
        if (listBean != null) {
            this.requestByType(listBean.getId());
        }
    }

    /**
     * 根据类型id请求数据。
     */
    private void requestByType(int selectedIndex) {
        if (PatchProxy.proxy(new Object[]{selectedIndex}, this, changeQuickRedirect, false, 81877, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        EtfFilterEntity etfFilterEntity = new EtfFilterEntity();
        // The parameter carries a type id rather than a position, and it goes into total; the page
        // size comes from the state manager's state string.
        etfFilterEntity.setTotal(selectedIndex);
        etfFilterEntity.setPageSize(this.parseStateToInt(USETFStateManager.INSTANCE.getState()));
        this.viewModel.loadRankFilter(etfFilterEntity, true);
    }

    private int parseStateToInt(String state) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 81879, new Class[]{String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // An empty state maps to -1000, and a parse failure logs and also returns -1000. For
        // example, "5" gives 5 and "abc" gives -1000.
        if (TextUtils.isEmpty(state)) {
            return -1000;
        }
        try {
            return Integer.parseInt(state);
        } catch (NumberFormatException e) {
            HXLog.usEtfLogger().i(TAG55, "NumberFormatException:" + e.getMessage());
            return -1000;
        }
    }

    @Override
    public void sendTabClickCbas(int tabIndex) {
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each observer is removed only if its field was set, which matters for subclasses that
        // register just one of them.
        if (this.filterTypeObserver != null) {
            this.viewModel.getOutRankTypeListLiveData().removeObserver(this.filterTypeObserver);
        }
        if (this.selectedIndexObserver != null) {
            this.viewModel.getRankFilterItemClickLiveData().removeObserver(this.selectedIndexObserver);
        }
        Observer<List<HttpRankEntity.ListBean>> observer = this.rankListObserver;
        if (observer != null) {
            this.viewModel.getRankFilterListLiveData().removeObserver(observer);
        }
        USETFRankViewModel uSETFRankViewModel = this.viewModel;
        if (uSETFRankViewModel != null) {
            // After the observers are detached, the view model's data is refreshed and any
            // presenter request is cancelled.
            uSETFRankViewModel.refreshData();
        }
        if (getPresenter() != null) {
            getPresenter().cancelRequest();
        }
    }
}
