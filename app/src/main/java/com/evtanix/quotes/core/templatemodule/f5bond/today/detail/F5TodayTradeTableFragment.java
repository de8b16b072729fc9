/*
 * Shows a bond trade-detail table whose rows arrive through the DataCallback methods and whose
 * requests go out as events on the HxBondF5Manager singleton. The view model supplies the selected
 * tab and the just-trade flag. buildBusinessParam turns them, with the stock info, into the
 * parameters that every dispatch, subscribe and unsubscribe call uses. A list payload fills the
 * table, and a map payload updates the footer mode and scroll position. Data flows only after a
 * permission success callback subscribes. That listener is added in onResume and removed, with an
 * unsubscribe, in onPause.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.evtanix.ifind.tool.callback.BondBrokerPermissionListener;
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5HXTableView;
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5LinearLayout;
import com.evtanix.quotes.core.templatemodule.f5bond.HxBondF5Manager;
import com.evtanix.quotes.core.templatemodule.f5bond.today.permission.BrokerPermissionManager;
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListener;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Acts both as the data sink passed to subscribeData and as the permission listener registered
 * with BrokerPermissionManager.
 */
public class F5TodayTradeTableFragment extends Fragment implements DataCallback, BondBrokerPermissionListener {
    private F5TodayTradeDetailViewModel viewModel;
    private StockViewModel stockViewModel;
    private BondF5HXTableView tradeTableView;
    private F5TodayTradeAdapter adapter;
    /**
     * Switches the table between the empty, normal and network-error displays.
     */
    private HummerTableViewState tableViewState;

    public F5TodayTradeTableFragment() {
        // Passing the layout id to Fragment's constructor lets the framework inflate the view, so
        // no onCreateView override is needed.
        super(R.layout.ifind_f5_today_trade_table_fragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched in onCreate so it already exists when onViewCreated seeds the adapter and
        // observes the selected position.
        viewModel = F5TodayTradeDetailViewModel.obtainFromParent(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tradeTableView = requireView().findViewById(R.id.id_f5_trade_tableView);

        adapter = new F5TodayTradeAdapter(requireContext(), 2);
        adapter.setClickJustTradeListener(new F5TodayTradeAdapter.ClickJustTradeListener() {
            @Override
            public void onJustTradeChanged(boolean isJustTrade) {
                // The flag is stored in the view model before dispatching because
                // buildBusinessParam reads isJustTrade from there; reversing the order would send
                // the old value.
                reportJustDealStat(isJustTrade);
                viewModel.setJustTrade(isJustTrade);
                BondEventModel event = new BondEventModel();
                event.setEventName("click_just_trade");
                event.setEventData(isJustTrade);
                HxBondF5Manager.Companion.getInstance().dispatchEvent(
                        buildBusinessParam(true),
                        event);
            }
        });
        // Seeds the toggle from whatever the view model already holds, so a recreated view keeps
        // the previous choice.
        adapter.setJustTrade(viewModel.getJustTradeLiveData().getValue());
        adapter.getFootView().show();
        tradeTableView.setAdapter(adapter);

        tradeTableView.setTitleLineViewHeight(requireContext().getResources().getDimensionPixelOffset(R.dimen.line_height_1px));
        tradeTableView.setTitleLineViewColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E2));
        tradeTableView.showTitleLineView();

        tradeTableView.showMoreView();
        tradeTableView.setNeedHandleHorizontalMove(true);
        tradeTableView.setOnHorizontalScrollListener(new OnTableScrollWithRangeListener() {
            @Override
            public void onScrolled(int dScrollValue, int scrollValue) {
                // The more hint is visible only at the left edge: any horizontal offset above zero
                // hides it, and scrolling back to 0 shows it again.
                if (tradeTableView.getCurrentHorizontalScrollX() > 0) {
                    tradeTableView.hideMoreView();
                } else {
                    tradeTableView.showMoreView();
                }
            }

            @Override
            public void onScrollEnd(boolean isDataRangeChanged, List<Integer> visibleRanges) {
            }

            @Override
            public void onScrollStart() {
            }
        });

        tradeTableView.setOnVerticalScrollListener(new OnTableScrollWithRangeListener() {
            @Override
            public void onScrollEnd(boolean isDataRangeChanged, List<Integer> visibleRanges) {
                loadMoreOnScrollEnd();
            }
        });
        // A BondF5LinearLayout root gets the table's RecyclerView as its child scroll view, so the
        // two can coordinate scrolling.
        if (requireView() instanceof BondF5LinearLayout) {
            BondF5LinearLayout layout = (BondF5LinearLayout) requireView();
            layout.setChildScrollView(tradeTableView.getRecyclerView());
        }

        tableViewState = new HummerTableViewState(requireContext(), tradeTableView, new HummerTableViewState.OnTableViewStateCallBack() {
            @Override
            public void call(@NotNull String eventName, @Nullable Object o) {
                // no callback
            }
        });

        // Observing with the view lifecycle owner ties the observation to this view instance
        // rather than to the fragment.
        viewModel.getSelectedPosLiveData().observe(getViewLifecycleOwner(), this::onTabSelected);
        // buildBusinessParam reads stock info from this field, so it must be assigned before any
        // request is built.
        stockViewModel = StockViewModel.obtain(this);
    }

    private void loadMoreOnScrollEnd() {
        // only load more once the list can no longer scroll down
        if (tradeTableView.getRecyclerView().canScrollVertically(1)) {
            return;
        }

        if (adapter.getFootView().getMode() == 2) {
            // Moving the footer off mode 2 before dispatching means a second scroll end arriving
            // before new data sees mode 0 and sends no duplicate request.
            setFooterState(0);

            BondEventModel event = new BondEventModel();
            event.setEventName("listViewStartNormalRequest");
            HxBondF5Manager.Companion.getInstance().dispatchEvent(
                    buildBusinessParam(true),
                    event);
        }
    }

    private void updateTableData(@NonNull ArrayList<HashMap<String, String>> data) {
        // An empty list shows the empty state and turns off horizontal handling; any other list
        // replaces the adapter rows and shows the normal state without changing the height.
        if (data != null && data.isEmpty()) {
            tradeTableView.setNeedHandleHorizontalMove(false);
            tableViewState.refreshTableViewState("tableViewStateEmpty", null, null);
        } else {
            tradeTableView.setNeedHandleHorizontalMove(true);
            adapter.setDataList(data);
            tableViewState.refreshTableViewState("tableViewStateNormalNotChangeHeight", null, null);
        }
    }

    private void setFooterState(int state) {
        adapter.getFootView().setMode(state);
    }

    private void onTabSelected(Integer pos) {
        BondEventModel event = new BondEventModel();
        event.setEventName("select_tab");
        String sources = viewModel.getSelectedTabCode();
        // An empty tab code or "-1" falls back to the permission sources, the same rule
        // buildBusinessParam applies to its source entry.
        if (TextUtils.isEmpty(sources) || "-1".equals(sources)) {
            sources = BrokerPermissionManager.Companion.getInstance().getPermissionSources();
        }
        event.setEventData(sources);
        // Clears the table to the empty state at once, so the previous tab's rows are not shown
        // while the new tab's data is pending.
        updateTableData(new ArrayList<>());
        HxBondF5Manager.Companion.getInstance().dispatchEvent(
                buildBusinessParam(true),
                event);
    }

    private String getJustDealLabel(boolean newValue) {
        return newValue ? getResources().getString(R.string.ifind_str_just_deal_selected)
                        : getResources().getString(com.evtanix.ifind.android.R.string.cancel);
    }

    private void reportJustDealStat(boolean newValue) {
        EQBasicStockInfo stockInfo = stockViewModel.getStockInfo();
        // Nothing is reported when stock info is not yet available; the type label comes from
        // getJustDealLabel.
        if (stockInfo != null) {
            new NewCBASBuilder().addParam("itemName", stockInfo.mStockName)
                    .addParam("secCode", stockInfo.mHexinCode)
                    .addParam("stock", stockInfo.mStockCode)
                    .addParam("marketId", stockInfo.getmMarket())
                    .addParam("type", getJustDealLabel(newValue))
                    .addParam("targetName", getResources().getString(R.string.ifind_str_bond_broker))
                    .addParam("tabName", viewModel.getSelectedTabName())
                    .send("fenShiJinRi_zhuBiDetail_shaixuan", Action.CLICK, false);
        }
    }

    @Override
    public void onDataReceive(@Nullable Object content) {
        if (content instanceof  ArrayList) {
            updateTableData((ArrayList<HashMap<String, String>>) content);
        } else if (content instanceof HashMap) {
            // A map payload must carry both tableFooter and isNext, because unboxing a missing
            // entry throws.
            final HashMap<String, Object> map = (HashMap<String, Object>) content;
            final int state = (int) map.get("tableFooter");
            final boolean setPosition = (boolean) map.get("isNext");
            setFooterState(state);
            // When isNext is false the list jumps back to row 0, so newly delivered rows start at
            // the top instead of keeping the old scroll offset.
            if (!setPosition) {
                tradeTableView.getRecyclerView().scrollToPosition(0);
            }
        }
    }

    private boolean isNetErrorCode(int errorCode) {
        return errorCode == 3 || errorCode == 4;
    }

    @Override
    public void onDataError(int errorCode, @Nullable String errorMessage) {
        // 错误码为3或4时显示网络出错的状态
        if (isNetErrorCode(errorCode) && tableViewState != null) {
            // Forwards whatever event name and parameter the error view emits as a BondEventModel,
            // using the same business parameters as other dispatches.
            HXHMConvenientTable.OnEventCallBack callback = (eventName, param) -> {
                BondEventModel event = new BondEventModel();
                event.setEventName(eventName);
                event.setEventData(param);
                HxBondF5Manager.Companion.getInstance().dispatchEvent(
                        buildBusinessParam(true),
                        event);
            };
            tableViewState.refreshTableViewState(
                    "tableViewStateNetError",
                    null,
                    callback);
        }
    }

    private BusinessParamModel buildBusinessParam(boolean dispatchNetData) {
        // For example, with tab code "-1" and just-trade true, a call with true yields
        // isNext=true, isJustTrade=true and source set to the permission sources.
        BusinessParamModel stockParam = new BusinessParamModel();
        stockParam.setBusinessType(BondF5BusinessType.broker_dealQuoteDetail.name());
        stockParam.setStockInfo(stockViewModel.getStockInfo());
        HashMap<String, Object> map = new HashMap<>();
        map.put("isNext", dispatchNetData);
        map.put("isJustTrade", viewModel.getJustTradeLiveData().getValue());
        String code = viewModel.getSelectedTabCode();
        if (TextUtils.isEmpty(code) || "-1".equals(code)) {
            code = BrokerPermissionManager.Companion.getInstance().getPermissionSources();
        }
        map.put("source", code);
        stockParam.setParameters(map);
        return stockParam;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permission results are received only while the fragment is resumed.
        BrokerPermissionManager.Companion.getInstance().addPermissionListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BrokerPermissionManager.Companion.getInstance().removePermissionListener(this);
        // The unsubscribe uses isNext false, matching the parameters of the subscribeData call in
        // onPermissionRequestSuccess.
        HxBondF5Manager.Companion.getInstance().unsubscribeData(buildBusinessParam(false), this, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.getSelectedPosLiveData().removeObserver(pos -> onTabSelected(pos));
    }

    @Override
    public void onPermissionRequestSuccess() {
        // With no permission sources the whole view is hidden and the view model gets table state
        // 2; otherwise the view is shown, the state becomes 0 and the data subscription starts.
        if (TextUtils.isEmpty(BrokerPermissionManager.Companion.getInstance().getPermissionSources())) {
            if (getView() != null) {
                getView().setVisibility(View.GONE);
            }
            viewModel.setTableState(2);
        } else {
            if (getView() != null) {
                getView().setVisibility(View.VISIBLE);
            }
            viewModel.setTableState(0);
            HxBondF5Manager.Companion.getInstance().subscribeData(buildBusinessParam(false), this, false);
        }
    }
}
