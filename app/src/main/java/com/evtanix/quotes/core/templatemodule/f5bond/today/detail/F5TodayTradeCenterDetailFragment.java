/*
 * Shows the trade-center detail area: a row of tabs over a scrollable detail section with a tip
 * view. The inner F5TradeDetailRepository pushes two fixed tabs into the shared
 * F5TodayTradeCenterDetailViewModel. Its tabs LiveData drives updateTabs, which binds each entry
 * to a TabLayout tab with a custom view. The selected position lives in the view model: onResume
 * re-selects it, and the tab listener restyles tabs, toggles the tip, stores the new position and
 * sends a click-tracking event.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.detail;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.Lists;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5LinearLayout;
import com.zenvivo.android.b2c.libandroid.HXVerticalScrollView;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * F5 & 固收. 盘中交易. 中心表格区域.
 */
public class F5TodayTradeCenterDetailFragment extends Fragment {
  /**
   * Alpha applied to the P9 color for the selected tab's background.
   */
  private static final float BACKGROUND_ALPHA = 0.1f;
  /**
   * Assigned only in updateTabs, so it stays null until the tabs LiveData has delivered a list.
   */
  private TabLayout tabLayout;
  private TextView tipView;
  private HXVerticalScrollView scrollView;



  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View outerView =
        inflater.inflate(
            com.evtanix.ifind.android.R.layout.ifind_bond_f5_today_center_trade_detail_fragment,
            container,
            false);
    return outerView;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Creates the view model in this fragment's own store under the default key. Later
    // getOrParentViewModel calls then find it there instead of falling through to a parent
    // fragment or throwing.
    F5TodayTradeCenterDetailViewModel.ofFragment(this);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Observation starts before loadTabs sets the value, but LiveData delivers only once the view
    // lifecycle reaches STARTED. That happens before onResume, which reads tabLayout.
    F5TodayTradeCenterDetailViewModel.getOrParentViewModel(this)
        .getTabsData()
        .observe(getViewLifecycleOwner(), tabs -> updateTabs(tabs));
    new F5TradeDetailRepository(this).loadTabs();

    tipView = view.findViewById(com.evtanix.ifind.android.R.id.id_xbond_tip);
    scrollView = view.findViewById(com.evtanix.ifind.android.R.id.id_trade_detail_scroll);
    // requireView is the inflated root here; the scroll view is handed over only when that root is
    // a BondF5LinearLayout.
    if (requireView() instanceof BondF5LinearLayout) {
      ((BondF5LinearLayout) requireView()).setChildScrollView(scrollView);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    tabLayout.addOnTabSelectedListener(tabSelectedListener);
    // getSelectedPosition returns 0 when nothing was stored, so the first resume targets the first
    // tab. getTabAt yields null for a position beyond the current tab count.
    Integer selectedTabPosition =
        F5TodayTradeCenterDetailViewModel.getOrParentViewModel(this).getSelectedPosition();
    TabLayout.Tab tab = tabLayout.getTabAt(selectedTabPosition);
    if (tab != null) {
      // If that tab is already selected, TabLayout reports a reselect, which this listener
      // ignores.
      tab.select();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pairs with the add in onResume, so the same listener is never registered twice across pause
    // and resume.
    tabLayout.removeOnTabSelectedListener(tabSelectedListener);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    F5TodayTradeCenterDetailViewModel.getOrParentViewModel(this)
        .getTabsData()
        .removeObserver(tabs -> updateTabs(tabs));
  }

  @NonNull
  private final TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> tabSelectedListener =
      new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
          View customView = tab.getCustomView();
          int selectPos = tab.getPosition();
          // Position 1 is the second of the repository's fixed tabs, and the tip is shown only for
          // it.
          if (selectPos == 1) {
            tipView.setVisibility(View.VISIBLE);
          } else {
            tipView.setVisibility(View.GONE);
          }
          if (customView != null) {
            TextView tabNameTxt = customView.findViewById(R.id.ifind_id_tab_name);
            tabNameTxt.setTextColor(
                SkinManager.getInstance().getColor(R.color.color_P9));
            customView.setBackground(
                HxDrawableUtil.newBuilder(0)
                    .solidColor(
                        SkinManager.getInstance()
                            .getColorWithAlpha(R.color.color_P9, BACKGROUND_ALPHA))
                    .cornerRadius(
                        requireContext()
                            .getResources()
                            .getDimension(com.fennevex.R.dimen.DP_3))
                    .build());
            // The position is stored before tracking because trackTabClick reads the selected tab
            // through the view model. Restyling, storing and tracking all happen only when the tab
            // has a custom view, which bindTab gives every tab it creates.
            F5TodayTradeCenterDetailViewModel.getOrParentViewModel(F5TodayTradeCenterDetailFragment.this)
                .setSelectedPosition(selectPos);
            trackTabClick();
          }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
          View customView = tab.getCustomView();
          if (customView != null) {
            TextView tabNameTxt = customView.findViewById(R.id.ifind_id_tab_name);
            tabNameTxt.setTextColor(
                SkinManager.getInstance().getColor(R.color.color_T2));
            // Unselected tabs revert to the T2 text color and the out-data background, matching
            // the unselected branch in bindTab.
            customView.setBackground(
                HxDrawableUtil.newBuilder(0)
                    .solidColor(
                        SkinManager.getInstance()
                            .getColor(
                                com.edmodo.cropper.R.color.common_table_out_data_alpha_4_color))
                    .cornerRadius(
                        requireContext()
                            .getResources()
                            .getDimension(com.fennevex.R.dimen.DP_3))
                    .build());
          }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
          // do nothing
        }
      };

  private void trackTabClick() {
    EQBasicStockInfo stockInfo = StockViewModel.obtain(this).getStockInfo();
    // No event is sent when stock info is missing. The tabName parameter carries the selected
    // tab's title, because getSelectedTabCode returns the title.
    if (stockInfo != null) {
      new NewCBASBuilder()
          .addParam("itemName", stockInfo.mStockName)
          .addParam("secCode", stockInfo.mHexinCode)
          .addParam("stock", stockInfo.mStockCode)
          .addParam("marketId", stockInfo.getmMarket())
          .addParam(
              "targetName",
              getResources().getString(com.evtanix.ifind.android.R.string.ifind_str_trade_center))
          .addParam(
              "tabName",
              F5TodayTradeCenterDetailViewModel.getOrParentViewModel(this).getSelectedTabCode())
          .send("fenShiJinRi_zhuBiDetail_tabClick", Action.CLICK, false);
    }
  }

  /**
   * Reuses the tab and custom view at this position when they exist, so rebinding the same list
   * only updates text and colors. Because updateTabs binds positions in ascending order, a missing
   * tab is appended exactly at the requested index: with no tabs, position 0 creates the first
   * one.
   */
  private void bindTab(F5TodayTradeTabInfo tabInfo, int position) {
    Integer selectPos =
        F5TodayTradeCenterDetailViewModel.getOrParentViewModel(this).getSelectedPosition();
    TabLayout.Tab tab = tabLayout.getTabAt(position);
    if (tab == null) {
      tab = tabLayout.newTab();
      tabLayout.addTab(tab);
    }
    LinearLayout customView;
    if (tab.getCustomView() == null) {
      customView =
          (LinearLayout)
              getLayoutInflater()
                  .inflate(com.evtanix.ifind.android.R.layout.ifind_trade_detail_tab_item, null);
      tab.setCustomView(customView);
    } else {
      customView = (LinearLayout) tab.getCustomView();
    }
    TextView tabNameTxt = customView.findViewById(R.id.ifind_id_tab_name);
    tabNameTxt.setText(tabInfo.getTabTitle());
    // The size is given in raw pixels, taken from the DP_14 dimension resolved for the current
    // density.
    tabNameTxt.setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        getContext().getResources().getDimension(com.fennevex.R.dimen.DP_14));
    // Styles are chosen by comparing with the stored position, so after a rebind the stored tab
    // looks selected before any TabLayout callback fires.
    tabNameTxt.setTextColor(
        selectPos == position
            ? SkinManager.getInstance().getColor(R.color.color_P9)
            : SkinManager.getInstance().getColor(R.color.color_T2));
    customView.setBackground(
        HxDrawableUtil.newBuilder(0)
            .solidColor(
                selectPos == position
                    ? SkinManager.getInstance()
                        .getColorWithAlpha(R.color.color_P9, BACKGROUND_ALPHA)
                    : SkinManager.getInstance()
                        .getColor(
                            com.edmodo.cropper.R.color.common_table_out_data_alpha_4_color))
            .cornerRadius(
                requireContext().getResources().getDimension(com.fennevex.R.dimen.DP_3))
            .build());
  }

  private void updateTabs(List<F5TodayTradeTabInfo> tabs) {
    // A null list leaves the existing tabs untouched.
    if (tabs == null) {
      return;
    }
    tabLayout = requireView().findViewById(com.evtanix.ifind.android.R.id.id_trade_detail_tab);
    for (int i = 0; i < tabs.size(); i++) {
      F5TodayTradeTabInfo tabInfo = tabs.get(i);
      bindTab(tabInfo, i);
    }
  }


  public class F5TradeDetailRepository {
    /**
     * Fixed tab list whose order defines the positions (0 and 1) used by the listener and the view
     * model.
     */
    private ArrayList<F5TodayTradeTabInfo> tabInfos =
        Lists.newArrayList(
            new F5TodayTradeTabInfo("双边报价", "15"),
            new F5TodayTradeTabInfo("X-Bond报价", "16"));
    private Fragment host;

    public F5TradeDetailRepository(Fragment host) {
      this.host = host;
    }

    public void loadTabs() {
      // setValue is synchronous, so this must run on the main thread; observers receive the list
      // once they are active.
      F5TodayTradeCenterDetailViewModel.getOrParentViewModel(host).setTabs(tabInfos);
    }
  }
}
