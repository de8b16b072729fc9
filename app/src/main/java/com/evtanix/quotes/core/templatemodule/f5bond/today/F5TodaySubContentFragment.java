/*
 * Shows a bond's "today" sub-page as a row of text tabs above a ViewPager. The tab list depends on
 * StockMarketUtils.isCfetsBond for the stock. onViewCreated builds the views, fills the adapter
 * from F5SubRepository and styles every tab. onResume attaches the selection listener and restores
 * the last index kept by BondF5TabManager under the keys "TODAY" and "TRADE_MARKET_TYPE".
 * Selecting a tab stores its index there, logs a click event and restyles the tabs, so
 * selectedPosition is the state shared by the listener, the styling and the restore steps. Methods
 * first call PatchProxy.proxy and return early, or return its result, when it reports isSupported.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.Lists;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5TabManager;
import com.evtanix.quotes.core.templatemodule.f5bond.F5ContentAdapter;
import com.evtanix.quotes.core.templatemodule.f5bond.IF5BondContent;
import com.evtanix.quotes.core.templatemodule.f5bond.tab.F5AbstractTab;
import com.evtanix.quotes.core.templatemodule.f5bond.today.tab.F5TodaySubBrokerTab;
import com.evtanix.quotes.core.templatemodule.f5bond.today.tab.F5TodaySubTradeCenterTab;
import com.evtanix.quotes.core.templatemodule.f5bond.today.tab.F5TodaySubTradeTab;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements IF5BondContent, so its host can ask for the stock through getStockInfo.
 */
public class F5TodaySubContentFragment extends Fragment implements IF5BondContent {

    /**
     * Hook passed to PatchProxy.proxy in this class's methods; when a call reports isSupported,
     * the guarded method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Alpha applied to color_P9 for the selected tab's background, giving a faint tint of the
     * selected text color; the listener and styleTab both use it so the two paths look the same.
     */
    private static final float BG_ALPHA = 0.1f;

    /**
     * Bundle key under which Builder.build stores the stock and getStockInfoArgument reads it
     * back, so both sides must use this same key.
     */
    @NonNull
    private static final String ARG_STOCK_INFO = "extra:stockInfo";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private F5ContentAdapter adapter;

    // 当前选中的标签位置
    private int selectedPosition = 0;

    /**
     * Keeps tab appearance and the remembered index in step with the user's choice; it is
     * registered in onResume rather than initViews, so the first styling comes from
     * updateTabStyles instead.
     */
    @NonNull
    private final TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> tabSelectedListener = new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // When the redirect handles the call, none of the saving, logging or styling below
            // runs.
            if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 108615, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                return;
            }
            View tabView = tab.getCustomView();
            // Saved before the index is written to BondF5TabManager, so restoreSelectedTab later
            // reads back this value; for example, choosing the second tab stores 1.
            selectedPosition = tab.getPosition();
            // Only tabs with text are logged, and the text is cast to String; a tab without text
            // is still saved and styled.
            if (tab.getText() != null) {
                reportTabClick((String) tab.getText());
            }
            BondF5TabManager.Companion companion = BondF5TabManager.Companion;
            // The index is kept per market type of the current stock plus the "TODAY" and
            // "TRADE_MARKET_TYPE" keys, so each market type remembers its own last tab.
            companion.getInstance().setIndexInLiveData(F5TodaySubContentFragment.this.selectedPosition, companion.getStockMarketType(F5TodaySubContentFragment.this.getStockInfo()), "TODAY", "TRADE_MARKET_TYPE");
            // Only custom TextView tabs, as created by styleTab, are restyled, with the same
            // selected colors that styleTab uses.
            if (tabView instanceof TextView) {
                ((TextView) tabView).setTextColor(SkinManager.getInstance().getColor(R.color.color_P9));
                ((TextView) tabView).setBackground(HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColorWithAlpha(R.color.color_P9, BG_ALPHA)).cornerRadius(getContext().getResources().getDimension(com.fennevex.R.dimen.DP_3)).build());
                // The bold typeface is set in a runnable posted to GlobalHandler, after the color
                // and background are set, whereas onTabUnselected sets NORMAL at once.
                GlobalHandler.post(() -> {
                    if (PatchProxy.proxy(new Object[]{tabView}, null, changeQuickRedirect, true, 108617, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ((TextView)tabView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                });
            }
        }

        /**
         * 设置未选中标签的样式
         */
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 108616, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                return;
            }
            // Undoes onTabSelected's styling with styleTab's unselected colors; nothing is saved
            // here, since the newly selected tab stores its own index.
            View tabView = tab.getCustomView();
            if (tabView instanceof TextView) {
                ((TextView) tabView).setTextColor(SkinManager.getInstance().getColor(R.color.color_T2));
                ((TextView) tabView).setBackground(HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColor(com.edmodo.cropper.R.color.common_table_out_data_alpha_4_color)).cornerRadius(getContext().getResources().getDimension(com.fennevex.R.dimen.DP_3)).build());
                ((TextView)tabView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        // Reselecting the current tab changes nothing: the index is not stored again and no click
        // is logged.
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Gives outside code a Builder; a fragment made only with the default constructor has no stock
     * in its arguments, and getStockInfo then uses the ViewModel.
     */
    @NonNull
    public static Builder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 108609, new Class[0], Builder.class);
        if (result.isSupported) {
            return (Builder) result.result;
        }
        return new Builder();
    }

    /**
     * Passing the layout id lets Fragment inflate the view itself, so onViewCreated only has to
     * look up the views.
     */
    public F5TodaySubContentFragment() {
        super(com.evtanix.ifind.android.R.layout.ifind_bond_f5_today_sub_fragment_view);
    }

    /**
     * Returns null when there are no arguments or nothing is stored under ARG_STOCK_INFO;
     * getStockInfo then takes the stock from the ViewModel instead.
     */
    @Nullable
    private EQBasicStockInfo getStockInfoArgument() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108614, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        Bundle args = getArguments();
        return (args == null) ? null: (EQBasicStockInfo) args.getSerializable(ARG_STOCK_INFO);
    }

    /**
     * Runs once from onViewCreated. The adapter is set on the pager before setupWithViewPager
     * links the tab row to it, and loadTabs then fills the adapter and styles the tabs using
     * selectedPosition.
     */
    private void initViews(@NonNull final View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 108606, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        viewPager = root.findViewById(com.evtanix.ifind.android.R.id.id_sub_today_view_pager);
        tabLayout = root.findViewById(com.evtanix.ifind.android.R.id.id_sub_today_tab_layout);
        // A null indicator removes the underline, so selection shows only through text color,
        // weight and background.
        tabLayout.setSelectedTabIndicator(null);

        adapter = new F5ContentAdapter(this);
        getViewPager().setAdapter(adapter);
        tabLayout.setupWithViewPager(getViewPager());
        // 加载标签并设置样式
        loadTabs();
    }


    /**
     * These getters throw NullPointerException if called before initViews has assigned the field,
     * rather than returning null.
     */
    @NonNull
    private F5ContentAdapter getAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108612, new Class[0], F5ContentAdapter.class);
        if (result.isSupported) {
            return (F5ContentAdapter) result.result;
        }
        return Objects.requireNonNull(adapter);
    }

    @NonNull
    private TabLayout getTabLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108610, new Class[0], TabLayout.class);
        if (result.isSupported) {
            return (TabLayout) result.result;
        }
        return Objects.requireNonNull(tabLayout);
    }

    @NonNull
    private ViewPager getViewPager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108611, new Class[0], ViewPager.class);
        if (result.isSupported) {
            return (ViewPager) result.result;
        }
        return Objects.requireNonNull(viewPager);
    }

    /**
     * Sends the fenShiJinRi_kanBanTab_tabClick click event with the stock's name, codes and market
     * plus the tab title; nothing is sent when getStockInfo returns null.
     */
    private void reportTabClick(String tabName) {
        if (PatchProxy.proxy(new Object[]{tabName}, this, changeQuickRedirect, false, 108601, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        EQBasicStockInfo stockInfo = getStockInfo();
        if(stockInfo != null) {
            new NewCBASBuilder()
                    .addParam("itemName", stockInfo.mStockName)
                    .addParam("secCode", stockInfo.mHexinCode)
                    .addParam("stock", stockInfo.mStockCode)
                    .addParam("marketId", stockInfo.getmMarket())
                    .addParam("tabName", tabName)
                    .send("fenShiJinRi_kanBanTab_tabClick" , Action.CLICK, false);
        }
    }

    /**
     * Styles every tab now in tabLayout and marks only the one at selectTabPos as selected; a
     * position outside 0 to count-1 leaves all tabs unselected.
     */
    private void updateTabStyles(int selectTabPos) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectTabPos)}, this, changeQuickRedirect, false, 108608, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final int count = tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            styleTab(selectTabPos, i);
        }
    }

    /**
     * Reads the saved index for this market type, with the current selectedPosition as the
     * default, then moves the pager. The listener was added just before in onResume, so a change
     * of page selects the matching tab and runs onTabSelected.
     */
    private void restoreSelectedTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BondF5TabManager.Companion companion = BondF5TabManager.Companion;
        selectedPosition = companion.getInstance().getIndexFromLiveData(selectedPosition, companion.getStockMarketType(getStockInfo()), "TODAY", "TRADE_MARKET_TYPE");
        getViewPager().setCurrentItem(selectedPosition);
    }

    /**
     *
     * @param selectTabPos 选中标签位置
     * @param index 标签对应的index
     */
    private void styleTab(int selectTabPos, int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectTabPos), new Integer(index)}, this, changeQuickRedirect, false, 108607, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // getTabAt returns null for an index outside the tab range, and then nothing is styled.
        final TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            TextView tabView;
            // customView为空时创建自定义标签视图
            if (tab.getCustomView() == null) {
                // Inflated with tab.view as the parent but not attached to it; the tab text is
                // copied because the custom view replaces the default label.
                tabView = (TextView) getLayoutInflater().inflate(R.layout.common_tab_item, tab.view, false);
                tabView.setText(tab.getText());
                // The pixel value returned by
                // getDimension is used unchanged.
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getContext().getResources().getDimension(com.fennevex.R.dimen.DP_14));
                tab.setCustomView(tabView);
            } else {
                tabView = (TextView) tab.getCustomView();
            }
            // Selected tab: bold, color_P9 text and a color_P9 fill at BG_ALPHA. Other tabs:
            // normal weight, color_T2 text and the common_table_out_data_alpha_4_color fill. Both
            // use DP_3 corners.
            tabView.setTypeface(index == selectTabPos ?
                    Typeface.defaultFromStyle(Typeface.BOLD) :
                    Typeface.defaultFromStyle(Typeface.NORMAL));
            tabView.setTextColor(selectTabPos == index ?
                    SkinManager.getInstance().getColor(R.color.color_P9) :
                    SkinManager.getInstance().getColor(R.color.color_T2));
            tabView.setBackground(HxDrawableUtil.newBuilder(0).solidColor(selectTabPos == index ?
                    SkinManager.getInstance().getColorWithAlpha(R.color.color_P9, BG_ALPHA) :
                    SkinManager.getInstance().getColor(com.edmodo.cropper.R.color.common_table_out_data_alpha_4_color)
            ).cornerRadius(getContext().getResources().getDimension(com.fennevex.R.dimen.DP_3))
                    .build());
        }
    }

    private void loadTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Takes the stock from the ViewModel directly, not through getStockInfo, so the tab set
        // follows the ViewModel stock even when the arguments hold one.
        EQBasicStockInfo stockInfo = StockViewModel.obtain(this).getStockInfo();
        // 根据股票信息选择对应的标签列表
        List<F5AbstractTab> tabs = new F5SubRepository().getTabs(stockInfo);
        // Tabs are styled only after the adapter holds them; on the first load selectedPosition is
        // still 0, so the first tab shows as selected until restoreSelectedTab moves the pager.
        getAdapter().setTabs(tabs);
        updateTabStyles(selectedPosition);
    }

    /**
     * Uses the stock from the fragment arguments when there is one, and otherwise the stock held
     * by StockViewModel for this fragment.
     */
    @Override
    @NonNull
    public EQBasicStockInfo getStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108613, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        EQBasicStockInfo stockInfoArg = getStockInfoArgument();
        // 参数中没有时取ViewModel中的股票信息
        return stockInfoArg == null ? StockViewModel.obtain(this).getStockInfo() : stockInfoArg;
    }

    /**
     * Runs on every resume after the view exists, so the saved index is read again each time the
     * page comes back.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

        getTabLayout().addOnTabSelectedListener(tabSelectedListener);
        restoreSelectedTab();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 108603, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Collects the optional stock and puts it into the arguments Bundle; a null stock is stored as
     * null, which leaves getStockInfo to use the ViewModel.
     */
    public static final class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;
        @Nullable
        private Stock stock;

        /**
         * Package-private, so code outside the package gets a Builder through newBuilder.
         */
        Builder() {
        }

        @NonNull
        public Builder setStock(@Nullable final Stock stock) {
            this.stock = stock;
            return this;
        }

        @NonNull
        public F5TodaySubContentFragment build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108618, new Class[0], F5TodaySubContentFragment.class);
            if (result.isSupported) {
                return (F5TodaySubContentFragment) result.result;
            }
            Bundle args = new Bundle();
            args.putParcelable(ARG_STOCK_INFO, stock);
            F5TodaySubContentFragment fragment = new F5TodaySubContentFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Holds two tab lists, each a broker tab followed by either a trade-center tab or a trade tab;
     * loadTabs creates a new repository, and so new tab objects, on each call.
     */
    public class F5SubRepository {

        public static ChangeQuickRedirect changeQuickRedirect;
        private ArrayList<F5AbstractTab> tradeCenterTabs;
        private ArrayList<F5AbstractTab> tradeTabs;

        F5SubRepository() {
            tradeCenterTabs =Lists.newArrayList(new F5TodaySubBrokerTab(), new F5TodaySubTradeCenterTab());
            tradeTabs = Lists.newArrayList(new F5TodaySubBrokerTab(), new F5TodaySubTradeTab());
        }

        public List<F5AbstractTab> getTabs(@NonNull EQBasicStockInfo stockInfo) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 108619, new Class[]{EQBasicStockInfo.class}, List.class);
            if (result.isSupported) {
                return (List) result.result;
            }
            // When isCfetsBond is true this returns the broker and trade-center pair, otherwise
            // the broker and trade pair; the stored list is returned as it is.
            return StockMarketUtils.isCfetsBond(stockInfo) ? tradeCenterTabs : tradeTabs;
        }
    }
}
