/*
 * Shows a row of broker tabs above a scrollable trade-detail list, and keeps tab styling, the
 * selected position and broker permissions in step. Tab data lives in F5TodayTradeDetailViewModel.
 * onViewCreated observes its tab list, which renderTabs turns into custom tab views, and its
 * selected position, each change of which scrolls the content back to the top. The tab listener is
 * attached only between onResume and onPause. It highlights a tapped tab and stores its position,
 * or, for a tab without permission, reselects the stored tab and shows the no-permission dialog.
 * When the broker permission manager reports a successful request, F5TradeDetailRepository
 * recomputes each tab's permission and pushes the list back into the view model.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.detail;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.evtanix.ifind.tool.callback.BondBrokerPermissionListener;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5LinearLayout;
import com.evtanix.quotes.core.templatemodule.f5bond.today.permission.BrokerPermissionManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.libandroid.HXVerticalScrollView;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.List;

public class F5TodayTradeDetailFragment extends Fragment implements BondBrokerPermissionListener {

    /**
     * When PatchProxy reports a call as supported, the method returns early (or returns the proxy
     * result), and its own body is skipped; the same pattern opens every method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //滚动到顶部的动画时长(ms)
    private static final int SCROLL_DURATION_MS = 500;
    /**
     * Alpha applied to color_P9 for the selected tab's background fill; unselected tabs use
     * common_table_out_data_alpha_4_color instead.
     */
    private static final float SELECTED_BG_ALPHA = 0.1F;

    //当前选中的 tab 是否有权限
    private boolean selectedTabPermitted = true;

    /**
     * Looked up in onViewCreated, which runs before onResume and onPause, the two callbacks that
     * attach and detach the listener on it.
     */
    private TabLayout tabLayout;
    /**
     * Scoped to this fragment through obtain in onCreate, so it outlives view recreation and keeps
     * the tab list and selected position.
     */
    private F5TodayTradeDetailViewModel viewModel;
    /**
     * Scrolled to the top on every selected-position emission, and handed to the root view when
     * that root is a BondF5LinearLayout.
     */
    private HXVerticalScrollView scrollView;

    /**
     * Reacts to user and programmatic tab changes: it restyles tabs, records the selection and
     * enforces broker permission.
     */
    @NonNull
    private final TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> tabSelectedListener =
            new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 108801, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    View customView = tab.getCustomView();
                    int position = tab.getPosition();
                    // Read straight from LiveData, so it is null until setTabs has run; if the
                    // list is missing or shorter than the position, selectedTabPermitted keeps its
                    // previous value.
                    List<F5TodayTradeTabInfo> tabList = viewModel.getTabsLiveData().getValue();
                    if (tabList != null && tabList.size() > position) {
                        F5TodayTradeTabInfo tabInfo = tabList.get(position);
                        selectedTabPermitted = tabInfo.getHasPermission();
                    }
                    // Sent before selectTab below, so getSelectedTabName reads the position stored
                    // before this tap.
                    trackTabClick();
                    // Only a permitted tab with a custom view gets the highlight and becomes the
                    // stored selection; every other case falls through to the else branch.
                    if (customView != null && selectedTabPermitted) {
                        TextView textView = customView.findViewById(R.id.ifind_id_tab_name);
                        textView.setTextColor(SkinManager.getInstance().getColor(R.color.color_P9));

                        Drawable background = HxDrawableUtil.newBuilder(GradientDrawable.RECTANGLE)
                                .solidColor(SkinManager.getInstance().getColorWithAlpha(R.color.color_P9, SELECTED_BG_ALPHA))
                                .cornerRadius(requireContext().getResources().getDimension(com.fennevex.R.dimen.DP_3))
                                .build();

                        customView.setBackground(background);
                        viewModel.selectTab(position);
                    } else {
                        //无权限时回到之前选中的 tab，并提示无权限
                        TabLayout.Tab selectTabAt = tabLayout.getTabAt(viewModel.getSelectedPos());
                        if (selectTabAt != null) {
                            selectTabAt.select();
                        }
                        BrokerPermissionManager.Companion.getInstance().showNoPermissionDialog(requireContext());
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 108802, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    View customView = tab.getCustomView();
                    // A tab without a custom view has nothing to restyle.
                    if (customView == null) return;

                    TextView textView = customView.findViewById(R.id.ifind_id_tab_name);
                    // Unselected look: T2 text on the table background color, matching the
                    // non-selected branch of addTabItem.
                    textView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2));

                    Drawable background = HxDrawableUtil.newBuilder(GradientDrawable.RECTANGLE)
                            .solidColor(SkinManager.getInstance().getColor(com.edmodo.cropper.R.color.common_table_out_data_alpha_4_color))
                            .cornerRadius(requireContext().getResources().getDimension(com.fennevex.R.dimen.DP_3))
                            .build();
                    customView.setBackground(background);
                }

                // Reselecting the current tab does nothing, so the select call in onResume on an
                // already selected tab has no effect.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };

    /**
     * Observer of the tab list. It updates tabs in place by position and creates only those past
     * the current tab count; a null list is ignored.
     */
    private void renderTabs(List<F5TodayTradeTabInfo> tabTitles) {
        if (PatchProxy.proxy(new Object[]{tabTitles}, this, changeQuickRedirect, false, 108798, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tabTitles == null) return;

        for (int i = 0; i < tabTitles.size(); i++) {
            addTabItem(tabTitles.get(i), i);
        }
    }

    /**
     * Sends a click event with the current stock's name, codes and market, plus the selected tab's
     * name; nothing is sent when StockViewModel has no stock info.
     */
    private void trackTabClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 108790, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        StockViewModel stockViewModel = StockViewModel.obtain(this);
        EQBasicStockInfo basicStockInfo = stockViewModel.getStockInfo();
        if (basicStockInfo != null) {
            new NewCBASBuilder()
                    .addParam("itemName", basicStockInfo.mStockName)
                    .addParam("secCode", basicStockInfo.mHexinCode)
                    .addParam("stock", basicStockInfo.mStockCode)
                    .addParam("marketId", basicStockInfo.getmMarket())
                    .addParam("targetName", getResources().getString(com.evtanix.ifind.android.R.string.ifind_str_bond_broker))
                    .addParam("tabName", viewModel.getSelectedTabName())
                    .send("fenShiJinRi_zhuBiDetail_tabClick", Action.CLICK, false);
        }
    }

    /**
     * Reuses the tab at this position and its custom view when present, so repeated renders
     * restyle tabs rather than duplicate them; a new tab is added to the layout only after its
     * view is styled.
     */
    private void addTabItem(F5TodayTradeTabInfo tabInfo, int position) {
        if (PatchProxy.proxy(new Object[]{tabInfo, position}, this, changeQuickRedirect, false, 108799, new Class[]{F5TodayTradeTabInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int selectPos = viewModel.getSelectedPos();
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        boolean isNewTab = false;
        if (tab == null) {
            tab = tabLayout.newTab();
            isNewTab = true;
        }
        LinearLayout customView;
        if (tab.getCustomView() == null) {
            customView = (LinearLayout) getLayoutInflater().inflate(com.evtanix.ifind.android.R.layout.ifind_trade_detail_tab_item, null);
            tab.setCustomView(customView);
        } else {
            customView = (LinearLayout) tab.getCustomView();
        }

        TextView textView = customView.findViewById(R.id.ifind_id_tab_name);
        ImageView mTabImg = customView.findViewById(R.id.ifind_id_tab_img);
        textView.setText(tabInfo.getTabTitle());
        // The lock icon stays hidden for the aggregate tab with source "-1" and for permitted
        // tabs; for example, source "3" with permission false shows it.
        if (tabInfo.getSource().equals("-1") || tabInfo.getHasPermission()) {
            mTabImg.setVisibility(View.GONE);
        } else {
            mTabImg.setVisibility(View.VISIBLE);
            mTabImg.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_icon_auth_no_permission));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(com.fennevex.R.dimen.DP_14));
        // Selected styling comes from comparing with the stored position, which reads as 0 before
        // any selection, so the first tab starts highlighted.
        textView.setTextColor(selectPos == position ? SkinManager.getInstance().getColor(R.color.color_P9) : SkinManager.getInstance().getColor(R.color.color_T2));
        Drawable background = HxDrawableUtil.newBuilder(GradientDrawable.RECTANGLE)
                .solidColor(selectPos == position ? SkinManager.getInstance().getColorWithAlpha(R.color.color_P9, SELECTED_BG_ALPHA) : SkinManager.getInstance().getColor(com.edmodo.cropper.R.color.common_table_out_data_alpha_4_color))
                .cornerRadius(requireContext().getResources().getDimension(com.fennevex.R.dimen.DP_3))
                .build();
        customView.setBackground(background);
        if (isNewTab) {
            tabLayout.addTab(tab);
        }
    }

    /**
     * pos is not used: each emission of the selected position scrolls the content to the top over
     * SCROLL_DURATION_MS, including the current value that LiveData replays when the observer
     * becomes active.
     */
    private void scrollContentToTop(Integer pos) {
        if (PatchProxy.proxy(new Object[]{pos}, this, changeQuickRedirect, false, 108795, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (scrollView != null) {
            scrollView.scrollToTop(SCROLL_DURATION_MS, null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 108791, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Obtained in onCreate so the view model exists before the view callbacks and the tab
        // listener read it.
        viewModel = F5TodayTradeDetailViewModel.obtain(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 108792, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return inflater.inflate(com.evtanix.ifind.android.R.layout.ifind_bond_f5_today_trade_detail_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 108794, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        viewModel.getTabsLiveData().removeObserver(this::renderTabs);
        viewModel.getSelectedPosLiveData().removeObserver(this::scrollContentToTop);
        // Pairs with addPermissionListener in onViewCreated, so permission callbacks stop once the
        // view is gone.
        BrokerPermissionManager.Companion.getInstance().removePermissionListener(this);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 108797, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // While paused, tab changes run no styling, tracking or permission checks; onResume
        // attaches the listener again.
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    public void onPermissionRequestSuccess() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 108800, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Skipped when the fragment is not attached. Each call builds a new repository starting
        // from the full fixed tab list, so every tab's permission is recomputed.
        if (isAdded()) {
            new F5TradeDetailRepository(this).refreshPermissions();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 108796, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The listener is attached before the select call, so selecting the stored tab goes
        // through onTabSelected and its permission check.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        //选中当前记录的 tab
        int i = viewModel.getSelectedPos();
        TabLayout.Tab selectTabAt = tabLayout.getTabAt(i);
        if (selectTabAt != null) {
            selectTabAt.select();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 108793, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // Assigned before the observers are registered, because renderTabs and the tab listener
        // both use tabLayout.
        tabLayout = requireView().findViewById(com.evtanix.ifind.android.R.id.id_trade_detail_tab);
        viewModel.getTabsLiveData().observe(getViewLifecycleOwner(), this::renderTabs);
        // Pairs with removePermissionListener in onDestroyView.
        BrokerPermissionManager.Companion.getInstance().addPermissionListener(this);
        scrollView = view.findViewById(com.evtanix.ifind.android.R.id.id_trade_detail_scroll);

        if (requireView() instanceof BondF5LinearLayout) {
            ((BondF5LinearLayout) requireView()).setChildScrollView(scrollView);
        }

        // Registered after scrollView is assigned, since scrollContentToTop reads it.
        viewModel.getSelectedPosLiveData().observe(getViewLifecycleOwner(), this::scrollContentToTop);
    }

    /**
     * 根据券商权限刷新 tab 列表
     */
    public class F5TradeDetailRepository {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Fragment host;
        /**
         * Fixed tab list in display order; index 0, with source "-1", is the aggregate tab.
         * refreshPermissions hands this same list object to the view model.
         */
        private ArrayList<F5TodayTradeTabInfo> tabInfos = Lists.newArrayList(
                new F5TodayTradeTabInfo("全部", "-1"),
                new F5TodayTradeTabInfo("国利", "3"),
                new F5TodayTradeTabInfo("国际", "1"),
                new F5TodayTradeTabInfo("平安", "4"),
                new F5TodayTradeTabInfo("中诚", "2"),
                new F5TodayTradeTabInfo("上田", "5"),
                new F5TodayTradeTabInfo("信唐", "6")
        );

        public F5TradeDetailRepository(Fragment host) {
            this.host = host;
        }

        /**
         * Tab 0 is permitted when the permission sources string is non-empty, and it requests with
         * that whole string; every other tab asks hasPermission for its own source and requests
         * with that source.
         */
        public void refreshPermissions() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 108803, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            for (int i = 0; i < tabInfos.size(); i++) {
                F5TodayTradeTabInfo tabInfo = tabInfos.get(i);
                String source = tabInfo.getSource();
                if (i == 0) {
                    String permissionSources = BrokerPermissionManager.Companion.getInstance().getPermissionSources();
                    tabInfo.setHasPermission(!TextUtils.isEmpty(permissionSources));
                    tabInfo.setRequestSource(permissionSources);
                } else {
                    tabInfo.setHasPermission(BrokerPermissionManager.Companion.getInstance().hasPermission(source));
                    tabInfo.setRequestSource(source);
                }
            }
            // setTabs uses LiveData.setValue, so this must run on the main thread; the fragment's
            // observer then re-renders the tabs.
            viewModel.setTabs(tabInfos);
        }

    }

}
