/*
 * Shows a table of the current stock's latest broker quotes inside the today-trade detail screen.
 * While resumed, the fragment listens to BrokerPermissionManager. Each onPermissionRequestSuccess
 * subscribes it to HxBondF5Manager with a request built from StockViewModel's stock info, and
 * every list that reaches onDataReceive replaces the adapter's rows. onPause removes the listener
 * and unsubscribes with an equivalent request. The selected position in the parent's
 * F5TodayTradeDetailViewModel decides whether the whole view is shown.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.detail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.bond.listener.DataCallback;
import com.evtanix.ifind.market.bond.model.BondF5BusinessType;
import com.evtanix.ifind.market.bond.model.BusinessParamModel;
import com.evtanix.ifind.tool.callback.BondBrokerPermissionListener;
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5HXTableView;
import com.evtanix.quotes.core.templatemodule.f5bond.HxBondF5Manager;
import com.evtanix.quotes.core.templatemodule.f5bond.today.permission.BrokerPermissionManager;
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class F5TodayTradeBestTableFragment extends Fragment
    implements DataCallback, BondBrokerPermissionListener {
  private F5TodayTradeAdapter adapter;
  private BondF5HXTableView tableView;
  /**
   * Set at the end of onViewCreated and read by createBusinessParam, so requests can only be built
   * once the view exists.
   */
  private StockViewModel stockViewModel;

  public F5TodayTradeBestTableFragment() {
    super(R.layout.ifind_f5_today_trade_best_table_fragment);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    tableView = requireView().findViewById(R.id.id_trade_best_tableView);
    adapter = new F5TodayTradeAdapter(requireContext(), 1);
    tableView.setAdapter(adapter);
    tableView.setTitleLineViewHeight(
        (int) requireContext().getResources().getDimensionPixelOffset(R.dimen.line_height_1px));
    tableView.setTitleLineViewColor(
        SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E2));
    tableView.showTitleLineView();
    tableView.showMoreView();
    tableView.setNeedHandleHorizontalMove(true);
    tableView.setOnHorizontalScrollListener(
        new OnTableScrollWithRangeListener() {
          @Override
          public void onScrollStart() {
            // empty
          }

          // Uses the table's absolute horizontal offset rather than the delta. At offset 0 (the
          // left edge) the more view is shown, and any positive offset such as 12 hides it.
          @Override
          public void onScrolled(int dScrollValue, int scrollValue) {
            if (tableView.getCurrentHorizontalScrollX() > 0) {
              tableView.hideMoreView();
            } else {
              tableView.showMoreView();
            }
          }

          @Override
          public void onScrollEnd(boolean isDataRangeChanged, List<Integer> visibleRanges) {
            // empty
          }
        });
    F5TodayTradeDetailViewModel.obtainFromParent(this)
        .getSelectedPosLiveData()
        .observe(
            getViewLifecycleOwner(), (selectedPosition) -> updateVisibility(selectedPosition));

    stockViewModel = StockViewModel.obtain(this);
  }

  /**
   * Builds a new request on every call with the broker latest-quote business type, the current
   * stock info and an empty parameter map, so subscribe and unsubscribe describe the same feed.
   */
  private BusinessParamModel createBusinessParam() {
    BusinessParamModel businessParamModel =
        new BusinessParamModel();
    businessParamModel.setBusinessType(BondF5BusinessType.broker_latestQuote.name());
    businessParamModel.setStockInfo(stockViewModel.getStockInfo());
    businessParamModel.setParameters(new HashMap<>());
    return businessParamModel;
  }

  @Override
  public void onResume() {
    super.onResume();
    // No data is requested here; the subscription starts only when the manager calls
    // onPermissionRequestSuccess.
    BrokerPermissionManager.Companion.getInstance().addPermissionListener(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    BrokerPermissionManager.Companion.getInstance().removePermissionListener(this);
    // Pairs with onResume and onPermissionRequestSuccess: the listener registration and the
    // subscription made after permission success both end here.
    HxBondF5Manager.Companion.getInstance().unsubscribeData(createBusinessParam(), this, false);
  }

  private void updateDataList(@NonNull ArrayList<HashMap<String, String>> paramMapList) {
    adapter.setDataList(paramMapList);
  }

  private void updateVisibility(int selectedPosition) {
    // Only the first position shows this table. For example, position 1 sets the root view to
    // GONE, so it takes no layout space.
    if (selectedPosition == 0) {
      requireView().setVisibility(View.VISIBLE);
    } else {
      requireView().setVisibility(View.GONE);
    }
  }

  @Override
  public void onDataReceive(@Nullable Object data) {
    // Payloads that are not an ArrayList are ignored. The unchecked cast assumes each element is a
    // String-to-String map describing one row.
    if (data instanceof ArrayList) {
      updateDataList((ArrayList<HashMap<String, String>>) data);
    }
  }

  @Override
  public void onDataError(int errorCode, @Nullable String errorMsg) {
  }

  @Override
  public void onPermissionRequestSuccess() {
    // Can run again after each resume; each such subscription is ended by the unsubscribe in
    // onPause.
    HxBondF5Manager.Companion.getInstance().subscribeData(createBusinessParam(), this, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    F5TodayTradeDetailViewModel.obtainFromParent(this)
        .getSelectedPosLiveData()
        .removeObserver((selectedPosition) -> updateVisibility((int) selectedPosition));
  }
}
