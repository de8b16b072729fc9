/*
 * Shows a paged table of today's trade detail rows for one bond, fed by HxBondF5Manager through
 * the DataCallback methods. While resumed, the fragment is subscribed to the manager with a
 * cfets_dealQuoteDetail parameter model, and it unsubscribes on pause. Row lists arrive in
 * onDataReceive and fill the table, while map payloads set the footer mode. The just-trade toggle,
 * a tab change seen through the shared detail view model, reaching the bottom, and a network-error
 * retry are each sent back to the manager as named events. Those events use parameters that read
 * the just-trade flag and the selected tab from that view model.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXHMConvenientTable;
import com.evtanix.android.dsl.hummer.export.component.ui.table.HummerTableViewState;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.bond.listener.DataCallback;
import com.evtanix.ifind.market.bond.model.BondEventModel;
import com.evtanix.ifind.market.bond.model.BondF5BusinessType;
import com.evtanix.ifind.market.bond.model.BusinessParamModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5HXTableView;
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5LinearLayout;
import com.evtanix.quotes.core.templatemodule.f5bond.HxBondF5Manager;
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListener;
import com.zenvivo.android.b2c.libandroid.listener.TableScrollRangeDispatcher;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * F5 today trade detail table part
 */
public class F5TodayTradeCenterTableFragment extends Fragment implements DataCallback {
    private BondF5HXTableView tableView;
    private F5TodayTradeAdapter adapter;
    /**
     * Created in onViewCreated, so it is null before the view exists; onDataError checks for that.
     */
    private HummerTableViewState tableViewState;

    /**
     * Passing the layout id lets Fragment inflate the view itself, so onViewCreated can find the
     * table inside requireView().
     */
    public F5TodayTradeCenterTableFragment() {
        super(R.layout.ifind_f5_today_trade_center_table_fragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tableView = requireView().findViewById(R.id.id_f5_trade_tableView);
        adapter = new F5TodayTradeAdapter(requireContext(), 3);
        // The footer is shown from the start because requestNextPage reads its mode to decide
        // whether another page may be requested.
        adapter.getFootView().show();
        adapter.setClickJustTradeListener(new F5TodayTradeAdapter.ClickJustTradeListener() {
            @Override
            public void onJustTradeChanged(boolean isSelected) {
                //点击成交图标
                trackJustTradeClick(isSelected);

                // The view model is updated before buildParamModel runs, because buildParamModel
                // reads the just-trade flag back from getJustTradeData.
                F5TodayTradeCenterDetailViewModel detailViewModel = F5TodayTradeCenterDetailViewModel.getOrParentViewModel(F5TodayTradeCenterTableFragment.this);
                detailViewModel.setJustTrade(isSelected);
                BondEventModel eventModel = new BondEventModel();
                eventModel.setEventName("click_just_trade");
                eventModel.setEventData(isSelected);
                HxBondF5Manager.Companion.getInstance().dispatchEvent(buildParamModel(true), eventModel);
            }
        });
        // Restores the toggle from the view model, so a recreated view shows the same filter state
        // as before.
        adapter.setJustTrade(F5TodayTradeCenterDetailViewModel.getOrParentViewModel(this).getJustTradeData().getValue());
        tableView.setAdapter(adapter);
        tableView.setTitleLineViewHeight(requireContext().getResources().getDimensionPixelOffset(R.dimen.line_height_1px));
        tableView.setTitleLineViewColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E2));
        tableView.showTitleLineView();
        tableView.showMoreView();
        tableView.setNeedHandleHorizontalMove(true);

        tableView.setOnHorizontalScrollListener(new OnTableScrollWithRangeListener() {
            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrolled(int dScrollValue, int scrollValue) {
                // The more view is visible only while the table sits at its left edge, with a
                // horizontal offset of 0 or less; any scroll to the right hides it.
                if (tableView.getCurrentHorizontalScrollX() > 0) {
                    tableView.hideMoreView();
                } else {
                    tableView.showMoreView();
                }
            }

            @Override
            public void onScrollEnd(boolean dataRangeChanged, List<Integer> visibleRanges) {

            }
        });

        tableView.setOnVerticalScrollListener(new OnTableScrollWithRangeListener() {
            @Override
            public void onScrollStart() {
                // Vertical scroll events are passed on to TableScrollRangeDispatcher, with this
                // listener as the source.
                TableScrollRangeDispatcher.notifyScrollStart(this);
            }

            @Override
            public void onScrolled(int dScrollValue, int scrollValue) {
                TableScrollRangeDispatcher.notifyScrolled(this, dScrollValue, scrollValue);
            }

            @Override
            public void onScrollEnd(boolean dataRangeChanged, List<Integer> visibleRanges) {
                // Each end of a vertical scroll is a chance to load the next page; requestNextPage
                // itself decides whether a request is due.
                requestNextPage();
            }
        });

        // The callback ignores every event, so table state changes here only display empty, normal
        // or error views.
        tableViewState = new HummerTableViewState(requireContext(), tableView, new HummerTableViewState.OnTableViewStateCallBack() {
            @Override
            public void call(@NotNull String eventKey, @Nullable Object params) {

            }
        });
        // When the root is a BondF5LinearLayout, the recycler view is handed to it as the child
        // scroll view.
        if (requireView() instanceof BondF5LinearLayout) {
            ((BondF5LinearLayout) requireView()).setChildScrollView(tableView.getRecyclerView());
        }

        F5TodayTradeCenterDetailViewModel detailViewModel = F5TodayTradeCenterDetailViewModel.getOrParentViewModel(this);
        // Observed with the view lifecycle, so each change of selected position clears the table
        // and sends a select_tab event only while the view exists.
        detailViewModel.getSelectedPosData().observe(getViewLifecycleOwner(), this::onTabChanged);
    }

    /**
     * isNext is true for events dispatched from user actions and false for subscribe and
     * unsubscribe, so the manager can tell a follow-up request from the first load.
     */
    private BusinessParamModel buildParamModel(boolean isNext) {
        BusinessParamModel paramModel = new BusinessParamModel();
        paramModel.setBusinessType(BondF5BusinessType.cfets_dealQuoteDetail.name());
        paramModel.setStockInfo(StockViewModel.obtain(this).getStockInfo());
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("isNext", isNext);
        paramMap.put("isJustTrade", F5TodayTradeCenterDetailViewModel.getOrParentViewModel(this).getJustTradeData().getValue());
        String selectTab = F5TodayTradeCenterDetailViewModel.getOrParentViewModel(this).getSelectedTabName();
        // An empty or null tab name falls back to the source "15", the same fallback onTabChanged
        // uses for its event data.
        paramMap.put("source", TextUtils.isEmpty(selectTab) ? "15" : selectTab);
        paramModel.setParameters(paramMap);
        return paramModel;
    }

    private String getJustDealLabel(boolean isJustDeal) {
        // Gives the tracking label for the "type" parameter: the selected-deal string when true,
        // otherwise the cancel string.
        return isJustDeal ? getResources().getString(R.string.ifind_str_just_deal_selected) : getResources().getString(com.evtanix.ifind.android.R.string.cancel);
    }

    private void trackJustTradeClick(boolean isJustDeal) {
        EQBasicStockInfo info = StockViewModel.obtain(this).getStockInfo();
        // The click is tracked only when the stock view model has stock info; without it nothing
        // is sent.
        if (info != null) {
            new NewCBASBuilder()
                    .addParam("itemName", info.mStockName)
                    .addParam("secCode", info.mHexinCode)
                    .addParam("stock", info.mStockCode)
                    .addParam("marketId", info.getmMarket())
                    .addParam("type", getJustDealLabel(isJustDeal))
                    .addParam("targetName", getResources().getString(R.string.ifind_str_bond_broker))
                    .addParam("tabName", F5TodayTradeCenterDetailViewModel.getOrParentViewModel(this).getSelectedTabCode())
                    .send("fenShiJinRi_zhuBiDetail_shaixuan", Action.CLICK, false);
        }
    }

    private void requestNextPage() {
        // A request goes out only when the list cannot scroll further down and the footer mode is
        // 2. Setting the mode to 0 first means further scroll ends fail this check until the
        // manager sends a new footer mode.
        if (!tableView.getRecyclerView().canScrollVertically(1) && adapter.getFootView().getMode() == 2) {
            adapter.getFootView().setMode(0);
            BondEventModel eventModel = new BondEventModel();
            eventModel.setEventName("listViewStartNormalRequest");
            HxBondF5Manager.Companion.getInstance().dispatchEvent(buildParamModel(true), eventModel);
        }
    }

    private void updateTableData(@NonNull ArrayList<HashMap<String, String>> data) {
        // An empty list switches to the empty state and turns off horizontal moves without
        // replacing the adapter's rows. Any other list turns on the normal state and replaces the
        // rows.
        if (data != null && data.isEmpty()) {
            tableView.setNeedHandleHorizontalMove(false);
            tableViewState.refreshTableViewState("tableViewStateEmpty", null, null);
        } else {
            tableView.setNeedHandleHorizontalMove(true);
            tableViewState.refreshTableViewState("tableViewStateNormalNotChangeHeight", null, null);
            adapter.setDataList(data);
        }
    }

    private void setFooterState(int state) {
        adapter.getFootView().setMode(state);
    }

    @Override
    public void onDataReceive(@Nullable Object obj) {
        // A list payload holds table rows. A map payload must hold both tableFooter and isNext,
        // because casting a missing value to int or boolean throws a NullPointerException.
        if (obj instanceof ArrayList) {
            updateTableData((ArrayList<HashMap<String, String>>) obj);
        } else if (obj instanceof HashMap) {
            HashMap<String, Object> dataInfo = (HashMap<String, Object>) obj;
            int tableFooter = (int) dataInfo.get("tableFooter");
            boolean isNext = (boolean) dataInfo.get("isNext");
            setFooterState(tableFooter);
            // A result that is not a next page is a fresh load, so the list jumps back to its
            // first row.
            if (!isNext) {
                tableView.getRecyclerView().scrollToPosition(0);
            }
        }
    }

    @Override
    public void onDataError(int errCode, @Nullable String errMsg) {
        // Only error codes 3 and 4 change the table; any other code leaves the current view as it
        // is.
        if (isNetworkError(errCode)) {
            //Data表格显示可刷新的网络错误文本
            if (tableViewState != null) {
                // The retry callback forwards the table's event key and data to the manager
                // unchanged, so the retry is handled by the manager.
                tableViewState.refreshTableViewState("tableViewStateNetError", null, new HXHMConvenientTable.OnEventCallBack() {

                    @Override
                    public void call(@NotNull String eventKey, @Nullable Object eventData) {
                        BondEventModel eventModel = new BondEventModel();
                        eventModel.setEventName(eventKey);
                        eventModel.setEventData(eventData);
                        HxBondF5Manager.Companion.getInstance().dispatchEvent(buildParamModel(true), eventModel);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        F5TodayTradeCenterDetailViewModel detailViewModel = F5TodayTradeCenterDetailViewModel.getOrParentViewModel(this);
        detailViewModel.getSelectedPosData().removeObserver(this::onTabChanged);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh parameter model with isNext false is built on each resume. The unsubscribe in
        // onPause builds one the same way from the view model's state at that moment.
        HxBondF5Manager.Companion.getInstance().subscribeData(buildParamModel(false), this, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        HxBondF5Manager.Companion.getInstance().unsubscribeData(buildParamModel(false), this, false);
    }

    /**
     * The position argument is not used; the tab name is read from the view model instead. The
     * table is first cleared through updateTableData with an empty list, so it shows the empty
     * state until rows for the new tab arrive.
     */
    private void onTabChanged(Integer position) {
        BondEventModel eventModel = new BondEventModel();
        eventModel.setEventName("select_tab");
        String selectTab = F5TodayTradeCenterDetailViewModel.getOrParentViewModel(this).getSelectedTabName();
        eventModel.setEventData(TextUtils.isEmpty(selectTab) ? "15" : selectTab);
        updateTableData(new ArrayList());
        //发送选择Tab的事件
        HxBondF5Manager.Companion.getInstance().dispatchEvent(buildParamModel(true), eventModel);
    }

    // error codes 3 and 4 are network failures that can be retried
    private boolean isNetworkError(int errCode) {
        return errCode == 3 || errCode == 4;
    }
}
