/*
 * Shows a bond's quote details as a TabLayout bound to a ViewPager, whose pages come from a tab
 * list chosen by the bond's market and type, with a bottom sheet attached to the layout's
 * CoordinatorLayout. onCreate turns the Bundle arguments into a StockViewModel, and onViewCreated
 * builds the adapter, the tabs and the bottom sheet. Each onResume restores the tab name kept in
 * ToolbarViewModel, then attaches the tab listener and the action observer; onPause detaches both.
 * A tab selection writes its name back to ToolbarViewModel and sends a click event, and a share
 * action captures the enclosing QuoteDetailFragment's view as an image for a share dialog.
 */
package com.evtanix.android.biz_quote.core;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.Lists;
import com.evtanix.android.biz_quote.core.templatemodule.price.GuideViewModel;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.ScreenshotUtils;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.quotes.core.QuoteContentInternalViewModel;
import com.evtanix.quotes.core.templatemodule.f5bond.F5ContentAdapter;
import com.evtanix.quotes.core.templatemodule.f5bond.IF5BondContent;
import com.evtanix.quotes.core.templatemodule.f5bond.bottomsheet.F5BondBottomSheet;
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.tab.F5ChinaUSAHistoryTab;
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.tab.F5ChinaUSATodayTab;
import com.evtanix.quotes.core.templatemodule.f5bond.tab.F5AbstractTab;
import com.evtanix.quotes.core.templatemodule.f5bond.tab.F5FinancialTab;
import com.evtanix.quotes.core.templatemodule.f5bond.tab.F5HistoryTab;
import com.evtanix.quotes.core.templatemodule.f5bond.tab.F5InformationTab;
import com.evtanix.quotes.core.templatemodule.f5bond.tab.F5TodayTab;
import com.evtanix.quotes.core.templatemodule.f5bond.tab.F5ValuationTab;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.res.DimensHelper;
import com.fennevex.R;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * 债券行情详情页
 */
public class BondQuoteContentFragment extends Fragment implements IF5BondContent {

    /**
     * Bundle key for the Parcelable Stock that Builder.build writes; onCreate throws if it is
     * missing.
     */
    @NonNull
    private static final String ARG_STOCK_INFO = "extra:stockInfo";

    /**
     * Key for the list position, stored as a Serializable Integer and passed on to
     * StockViewModel.create.
     */
    @NonNull
    private static final String ARG_ITEM_POS = "extra:itemPos";

    /**
     * Key for the second position value, stored and passed on the same way as ARG_ITEM_POS.
     */
    @NonNull
    private static final String ARG_ITEM_REAL_POS = "extra:itemRealPos";

    /**
     * Read by getEqStockInfoArgument; Builder.build does not put this key, so when it is absent
     * getStockInfo falls back to StockViewModel.
     */
    @NonNull
    private static final String ARG_EQ_STOCK_INFO = "extra:eqStockInfo";

    /**
     * Keeps up to 4 pages on each side of the current one alive; with the five general tabs, index
     * 0 keeps indices 1 to 4, so switching tabs destroys no page.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 4;

    /**
     * Delay in milliseconds before onConfigurationChanged asks the bottom sheet to update its
     * shadow.
     */
    private static final long REFRESH_DELAY_MILLIS = 500L;

    /**
     * Held in a field so that removeOnTabSelectedListener in onPause detaches the same instance
     * that onResume added.
     */
    @NonNull
    private final TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> tabSelectedListener =
            new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Runs on selections made while resumed; restoreSelectedTab selects before the
                    // listener is added, so its selection reports no tab click.
                    View tabView = tab.getCustomView();
                    // restoreSelectedTab reads this name back on the next onResume, so the chosen
                    // tab is kept across pause and resume.
                    ToolbarViewModel.obtainWithParentFallback(BondQuoteContentFragment.this).setBondTabName(tab.getText());

                    // reportTabClick takes a non-null name, so a tab without text sends no event.
                    if (tab.getText() != null) {
                        BondQuoteContentFragment.this.reportTabClick((String) tab.getText());
                    }

                    if (tabView instanceof TextView) {
                        ((TextView) tabView).setTextColor(CommonThemeManager.getColor(getContext(), R.color.gray_323232));
                        // The color changes at once, but the bold typeface is applied in a posted
                        // task after this callback returns.
                        GlobalHandler.post(() -> ((TextView) tabView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View tabView = tab.getCustomView();
                    // Only tabs that updateTabStyle has given a custom TextView are restyled here.
                    if (tabView instanceof TextView) {
                        ((TextView) tabView).setTextColor(
                                CommonThemeManager.getColor(getContext(), R.color.gray_666666));
                        ((TextView) tabView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            };

    // 同一个实例用于注册和移除
    @NonNull
    private final Observer<QuoteContentInternalViewModel.Action> actionObserver = this::handleAction;

    /**
     * Set in onCreate from StockViewModel; getStock throws until then.
     */
    @Nullable
    private Stock stock;

    /**
     * viewPager, tabLayout and contentAdapter are set in initViews and read through getters that
     * throw while they are null.
     */
    @Nullable
    private ViewPager viewPager;

    @Nullable
    private TabLayout tabLayout;

    @Nullable
    private F5ContentAdapter contentAdapter;

    /**
     * Created in onViewCreated; onResume, onPause and onDestroyView call into it.
     */
    @Nullable
    private F5BondBottomSheet bottomSheet;

    public BondQuoteContentFragment() {
        // The base Fragment inflates this layout itself, so onViewCreated receives the view that
        // holds the pager, the tabs and the coordinator.
        super(com.evtanix.ifind.android.R.layout.ifind_quote_fragment_bond_content);
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Climbs the parent chain one level per recursive call and returns the first
     * QuoteDetailFragment; for example, if the grandparent is one, two calls return it, and
     * passing null ends the search with null.
     */
    @Nullable
    private QuoteDetailFragment findQuoteDetailFragment(@Nullable Fragment fragment) {
        if (fragment instanceof QuoteDetailFragment) {
            return (QuoteDetailFragment) fragment;
        } else if (fragment != null) {
            return findQuoteDetailFragment(fragment.getParentFragment());
        } else {
            return null;
        }
    }

    /**
     * Returns null when there are no arguments or the key is absent.
     */
    @Nullable
    private EQBasicStockInfo getEqStockInfoArgument() {
        Bundle argument = this.getArguments();

        if (argument == null) {
            return null;
        }

        return (EQBasicStockInfo) argument.getSerializable(ARG_EQ_STOCK_INFO);
    }

    private void loadTabs() {
        // A new repository on each call starts from the full tab lists before any filtering.
        List<F5AbstractTab> tabs = new F5ContentRepository().getTabs();
        getContentAdapter().setTabs(tabs);
    }

    /**
     * Sets the adapter before setupWithViewPager so the TabLayout builds its tabs from the
     * adapter's pages; the tabs are loaded into the adapter last.
     */
    private void initViews(@NonNull final View view) {
        //查找View
        this.viewPager = view.findViewById(com.evtanix.ifind.android.R.id.id_view_pager);
        this.tabLayout = view.findViewById(com.evtanix.ifind.android.R.id.id_tab_layout);

        //样式
        getTabLayout().setSelectedTabIndicatorColor(SkinManager.getInstance().getColor(R.color.red_E93030));

        //适配器
        this.contentAdapter = new F5ContentAdapter(this);
        getViewPager().setAdapter(this.contentAdapter);

        //tab和ViewPager关联
        getTabLayout().setupWithViewPager(getViewPager());

        //限制ViewPager预加载页面的个数
        getViewPager().setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //加载数据
        loadTabs();
    }

    @NonNull
    private F5ContentAdapter getContentAdapter() {
        // The three getters throw NullPointerException if called before initViews has run.
        return Objects.requireNonNull(contentAdapter);
    }

    @NonNull
    private TabLayout getTabLayout() {
        return Objects.requireNonNull(tabLayout);
    }

    @NonNull
    private ViewPager getViewPager() {
        return Objects.requireNonNull(viewPager);
    }

    /**
     * Sends one event key for China–USA bonds and another for every other bond, on each onResume.
     */
    private void reportBondCbas() {
        if (StockMarketUtils.isChinaUsaBond(getStockInfo())) {
            CBASUtil.sendCbas("zhongzhimeiyuanzhaiquan");
        } else {
            CBASUtil.sendCbas("zhaiquan");
        }
    }

    /**
     * Sends the stock's name, codes and market along with the tab name; nothing is sent when
     * getStockInfo returns null.
     */
    private void reportTabClick(@NonNull final String tabName) {
        final EQBasicStockInfo stockInfo = getStockInfo();
        if (stockInfo != null) {
            new NewCBASBuilder()
                    .addParam("itemName", stockInfo.mStockName)
                    .addParam("secCode", stockInfo.mHexinCode)
                    .addParam("stock", stockInfo.mStockCode)
                    .addParam("marketId", stockInfo.getmMarket())
                    .addParam("tabName", tabName)
                    .send("fenShiJinRi_topTab_tabClick", Action.CLICK, false);
        }
    }

    /**
     * Calls updateTabStyle for indices 0 to tabCount - 1; five tabs means indices 0 to 4.
     */
    private void updateTabStyles(CharSequence selectTabName) {
        int i = 0;

        int tabCount = tabLayout.getTabCount();
        while (i < tabCount) {
            updateTabStyle(selectTabName, i);
            i++;
        }
    }

    /**
     * Captures the enclosing QuoteDetailFragment's root view, using its width as the default
     * width, then saves the bitmap and opens the share dialog; if no such ancestor exists, the
     * view list stays empty.
     */
    private void shareScreenshot() {
        List<View> viewsToShot = new ArrayList<>();
        ScreenshotUtils.ShotParams shotParams = new ScreenshotUtils.ShotParams(null);

        QuoteDetailFragment quoteDetailFragment = findQuoteDetailFragment(getParentFragment());
        if (quoteDetailFragment != null) {
            View view = quoteDetailFragment.requireView();
            shotParams.setDefaultViewWidth(view.getWidth());
            viewsToShot.add(view);
        }

        shotParams.setViewList(viewsToShot);
        Bitmap bitmap = ScreenshotUtils.capture(shotParams);

        // The dialog offers six share channels, listed by key.
        ShareManager shareManager = new ShareManager(ModuleProxy.getCurrentActivity(), new String[]{
                "share_supercall",
                "share_wechat",
                "share_wechat_friend",
                "share_weibo",
                "share_qq",
                "share_save_photo"
        });

        ShareModel shareModel = new ShareModel();
        shareModel.mediaType = 3;
        shareModel.setImage(ShareUtil.saveBitmap(HXCommonContext.getContext(), bitmap), false);
        shareModel.shareWay = 16;
        shareModel.hideDialog = true;

        shareManager.setShareModel(shareModel);
        shareManager.showDefaultShareDialog();
    }

    /**
     * When a tab has no custom view yet, inflates quote_period_item, copies the tab text, sets a
     * 16dp text size in pixels and a weight of 1, and installs it; later calls reuse that
     * TextView.
     */
    private void updateTabStyle(@NonNull CharSequence selectTabName, int index) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            CharSequence curTabName = tab.getText();

            TextView tvTab = tab.getCustomView() == null ? (TextView) getLayoutInflater().inflate(
                    com.evtanix.ifind.android.R.layout.quote_period_item,
                    tab.view, false) : (TextView) tab.getCustomView();

            if (tab.getCustomView() == null) {
                tvTab.setText(tab.getText());
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        DimensHelper.Companion.getDimension(R.dimen.DP_16));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTab.getLayoutParams();
                layoutParams.weight = 1.0f;
                tvTab.setLayoutParams(layoutParams);
                tab.setCustomView(tvTab);
            }

            // Color and typeface use the same comparison, so a tab is either dark and bold or grey
            // and normal, never a mix.
            int color = selectTabName == curTabName
                    ? CommonThemeManager.getColor(getContext(), R.color.gray_323232)
                    : CommonThemeManager.getColor(getContext(), R.color.gray_666666);

            Typeface typeface = curTabName == selectTabName
                    ? Typeface.defaultFromStyle(Typeface.BOLD)
                    : Typeface.defaultFromStyle(Typeface.NORMAL);

            tvTab.setTextColor(color);
            tvTab.setTypeface(typeface);
        }
    }

    /**
     * For each adapter tab whose title equals the saved name, selects the TabLayout tab at the
     * same index, which matches because setupWithViewPager built the tabs in adapter order. For
     * example, a name equal to the fourth title selects index 3; a null name or one matching no
     * title falls back to index 0 and saves "今日".
     */
    private void restoreSelectedTab() {
        final CharSequence curTabName = (CharSequence) ToolbarViewModel.obtainWithParentFallback(this).getBondTabName().getValue();
        final List<F5AbstractTab> tabs = contentAdapter.getTabs();
        String selTabName = null;

        for (int i = 0; i < tabs.size(); i++) {
            F5AbstractTab tab = tabs.get(i);

            if (curTabName != null && tab.getTitle().equals(curTabName.toString())) {
                selTabName = tab.getTitle();
                Objects.requireNonNull(tabLayout.getTabAt(i)).select();
            }
        }

        // TextUtils.isEmpty covers both the null start value and an empty title.
        if (TextUtils.isEmpty(selTabName)) {
            selTabName = "今日";
            ToolbarViewModel.obtainWithParentFallback(this).setBondTabName("今日");
            Objects.requireNonNull(tabLayout.getTabAt(0)).select();
        }

        updateTabStyles(selTabName);
    }

    //根据债券类型过滤Tab
    public class F5ContentRepository {

        /**
         * The five general tabs in display order; filterTabs may drop the financial tab.
         */
        private ArrayList<F5AbstractTab> tabs = Lists.newArrayList(
                //今日
                new F5TodayTab(),
                //历史
                new F5HistoryTab(),
                //信息
                new F5InformationTab(),
                //估值
                new F5ValuationTab(),
                //财务
                new F5FinancialTab()
        );

        /**
         * Used only for China–USA bonds and never filtered.
         */
        private ArrayList<F5AbstractTab> usTabs = Lists.newArrayList(
                //今日
                new F5ChinaUSATodayTab(),
                //历史
                new F5ChinaUSAHistoryTab()
        );

        F5ContentRepository() {
        }

        /**
         * China–USA bonds return before filtering, so their two tabs always stay.
         */
        public List<F5AbstractTab> getTabs() {

            if (StockMarketUtils.isChinaUsaBond(getStockInfo())) {
                return usTabs;
            }

            filterTabs();
            return tabs;
        }

        /**
         * Removes through the iterator so that changing the list during the walk does not throw.
         * For example, bond type 1 leaves four tabs, type 2 or 4 keeps all five, and null stock
         * info keeps all five.
         */
        private void filterTabs() {
            EQBasicStockInfo stockInfo = getStockInfo();
            if (stockInfo != null) {
                final int bondType = stockInfo.getBondType();

                // 仅债券类型 2 和 4 保留财务 Tab
                if (bondType != 2 && bondType != 4) {
                    final Iterator<F5AbstractTab> iterator = tabs.iterator();

                    while (iterator.hasNext()) {
                        F5AbstractTab tab = iterator.next();
                        if (tab instanceof F5FinancialTab) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * 构造器模式 {@link BondQuoteContentFragment}
     */
    public final static class Builder {

        @Nullable
        private Stock stock;

        /**
         * itemPos and itemRealPos are set only by setParams.
         */
        @NonNull
        private Integer itemPos;

        @NonNull
        private Integer itemRealPos;

        Builder() {
        }

        /**
         * Returns the builder so that build can be chained, as in newBuilder().setParams(stock, 0,
         * 0).build().
         */
        @NonNull
        public Builder setParams(@Nullable final Stock stock, @NonNull Integer itemPos,
                                 @NonNull Integer itemRealPos) {
            this.stock = stock;
            this.itemPos = itemPos;
            this.itemRealPos = itemRealPos;
            return this;
        }

        /**
         * Each call returns a new fragment whose arguments hold the stock as a Parcelable and the
         * two positions as Serializable Integers.
         */
        @NonNull
        public BondQuoteContentFragment build() {
            Bundle args = new Bundle();
            args.putParcelable(ARG_STOCK_INFO, stock);
            args.putSerializable(ARG_ITEM_POS, itemPos);
            args.putSerializable(ARG_ITEM_REAL_POS, itemRealPos);

            final BondQuoteContentFragment fragment = new BondQuoteContentFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @NonNull
    public Stock getStock() {
        // Throws until onCreate has assigned stock.
        return Objects.requireNonNull(stock);
    }

    /**
     * Marks the action as executed before handling it, so the same Action object delivered again,
     * as LiveData does when onResume re-adds the observer, is ignored.
     */
    public void handleAction(final QuoteContentInternalViewModel.Action action) {
        if (!action.isExecuted()) {
            action.setExecuted(true);

            // 2: 分享截图
            if (action.getType() == 2) {
                shareScreenshot();
            }
        }
    }

    @NonNull
    @Override
    public EQBasicStockInfo getStockInfo() {
        final EQBasicStockInfo basicStockInfo = getEqStockInfoArgument();

        // The argument wins when present; otherwise the value comes from the StockViewModel
        // created in onCreate.
        return basicStockInfo == null ? StockViewModel.obtain(this).getStockInfo() : basicStockInfo;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        GlobalHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The bottom sheet is checked for null because this delayed task may run when it
                // is not set.
                if (bottomSheet != null) {
                    bottomSheet.updateShadowPosition();
                }
            }
        }, REFRESH_DELAY_MILLIS);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment has no arguments, and requireNonNull throws if
        // the Stock is absent.
        final Stock mStock = (Stock) Objects.requireNonNull(requireArguments().getParcelable(ARG_STOCK_INFO));
        final EQBasicStockInfo eqBasicStockInfo = (EQBasicStockInfo) requireArguments().getSerializable(ARG_EQ_STOCK_INFO);

        // Creates the StockViewModel for this fragment from the Stock and the two positions; the
        // stock field holds the model's Stock.
        stock = StockViewModel.create(
                this,
                mStock,
                null,
                (Integer) requireArguments().getSerializable(ARG_ITEM_POS),
                (Integer) requireArguments().getSerializable(ARG_ITEM_REAL_POS))
                .getStock();

        // Creates or obtains the guide view model and the internal quote view model at creation,
        // before any view exists.
        GuideViewModel.forFragment(this);
        QuoteContentInternalViewModel.getOrCreate(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the bottom sheet that its views are going away.
        bottomSheet.onRemove();
    }

    @Override
    public void onPause() {
        super.onPause();
        bottomSheet.onBackground();
        // Detaches the tab listener and the action observer here, so neither runs while paused.
        getTabLayout().removeOnTabSelectedListener(tabSelectedListener);
        QuoteContentInternalViewModel.getOrCreateFromStore(this).getAction().removeObserver(actionObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tabs are restored before the listener is added, so the restored selection does not go
        // through onTabSelected; onPause removes the listener again.
        restoreSelectedTab();
        getTabLayout().addOnTabSelectedListener(tabSelectedListener);

        // Pairs with onBackground in onPause.
        bottomSheet.onForeground();

        // Turns off quotation in the shared toolbar state each time this page resumes.
        ToolbarViewModel.obtainWithParentFallback(this).setQuotationEnabled(false);
        // Tied to the view lifecycle, and also removed explicitly in onPause.
        QuoteContentInternalViewModel.getOrCreateFromStore(this).getAction().observe(getViewLifecycleOwner(), actionObserver);

        reportBondCbas();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view.findViewById(
                com.evtanix.ifind.android.R.id.id_coordinatorLayout);
        // Built after initViews, on the CoordinatorLayout found in the inflated view.
        bottomSheet = new F5BondBottomSheet(this, coordinatorLayout);
    }
}
