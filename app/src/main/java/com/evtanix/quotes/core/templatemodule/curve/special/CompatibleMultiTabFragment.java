/*
 * Shows a row of tabs above a pager whose pages come from the tab list in
 * SpecialSecondScreenViewModel, and keeps the chosen tab in step with an index map held by
 * QuoteContentViewModel under the key from getTabKey. A config change refreshes the adapter once
 * it is restored, re-applies the stored index and rebinds clicks. A page change while resumed
 * writes the new index, and any index change re-syncs the pager and restyles the tabs. Clicks on a
 * tab whose item has a non-empty getCbasId send a click event with stock fields. initViews must
 * run first, since the other helpers read the pager, adapter and tab layout it sets.
 */
package com.evtanix.quotes.core.templatemodule.curve.special;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evtanix.android.biz_quote.core.LifeCycleFragment;
import com.evtanix.android.biz_quote.core.QuoteContentViewModel;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.android.biz_quote.core.templatemodule.curve.WrapContentCurrentItemViewPager;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.quotes.core.templatemodule.curve.special.model.CompatibleTab;
import com.evtanix.quotes.core.templatemodule.curve.special.model.MultiTabConfig;
import com.evtanix.quotes.core.templatemodule.curve.special.viewmodel.SpecialSecondScreenViewModel;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.res.DimensHelper;
import com.zenvivo.event_capture_api.event.Action;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * <p>
 * 兼容多 tab 展现 add viewpage
 */
public final class CompatibleMultiTabFragment extends LifeCycleFragment implements ViewPager.OnPageChangeListener {

    /**
     * Wraps the tab row; refreshTabs hides it when there is at most one tab.
     */
    private LinearLayout tabContainer;
    private TabLayout tabLayout;
    private WrapContentCurrentItemViewPager viewPager;

    /**
     * Created in initViews; getAdapter throws NullPointerException if it is called before that.
     */
    private CompatibleFragmentAdapter adapter;

    @NonNull
    private List<CompatibleTab> getTabs() {
        return SpecialSecondScreenViewModel.forFragmentWithParent(this).getTabs();
    }

    // tab 关联的特殊key
    @NonNull
    private String getTabKey() {
        // Each tab group keeps its own position in the shared index map under this type, so groups
        // of different types do not overwrite each other.
        return SpecialSecondScreenViewModel.forFragmentWithParent(this).getType();
    }

    /**
     * Sets a click listener on each tab view that exists; tabs without a view are skipped. The
     * loop index is copied to finalI because the lambda needs an effectively final value.
     */
    private void bindTabClicks(@NonNull final TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null || tab.view == null) {
                continue;
            }
            final int finalI = i;
            tab.view.setOnClickListener(v -> onTabClick(finalI, tab, v));
        }
    }

    private void initViews(@NonNull View view) {
        viewPager = view.findViewById(R.id.view_pager);
        adapter = new CompatibleFragmentAdapter(CompatibleMultiTabFragment.this);
        getViewPager().setAdapter(adapter);
        tabContainer = view.findViewById(R.id.ll_tab_container);
        tabLayout = view.findViewById(com.fennevex.R.id.tab_layout);
        // Links the tabs to the pager, so tab entries follow the adapter and selecting a tab moves
        // the pager.
        tabLayout.setupWithViewPager(viewPager);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
    }

    private void onTabClick(int finalI, TabLayout.Tab tab, View v) {
        onTabSelected(finalI, tab);
    }

    /**
     * The tabs are read again from the view model inside refreshTabs, and that call is deferred
     * through the adapter's runWhenRestored.
     */
    private void onConfigChanged(MultiTabConfig config) {
        getAdapter().runWhenRestored(this::refreshTabs);
    }

    private void onTabValuesChanged(Map<String, Integer> map) {
        syncSelectedTab();
    }

    /**
     * Returns early for a detached tab (parent null) or one already selected, so that tab gets no
     * index write and no event. Otherwise it stores position under the tab key in the same map
     * that onTabValuesChanged observes. If the item has a non-empty id, it sends "<id>_tabClick"
     * with the stock's codes, market, name and the tab text.
     */
    private void onTabSelected(int position, @NonNull TabLayout.Tab tab) {
        if (tab.parent == null
                || tab.isSelected()) {
            return;
        }
        QuoteContentViewModel.getInstanceWithParent(this).putIndex(getTabKey(), position);
        // position indexes the adapter's list; refreshTabs binds clicks after setTabs, so
        // positions match that list.
        CompatibleTab item = getAdapter().getTabs().get(position);
        if (!TextUtils.isEmpty(item.getCbasId())) {
            EQBasicStockInfo eqBasicStockInfo = getStockInfo();
            NewCBASBuilder builder = new NewCBASBuilder();
            builder.addParam("secCode", eqBasicStockInfo.mHexinCode);
            builder.addParam("marketId", eqBasicStockInfo.mMarket);
            builder.addParam("stock", eqBasicStockInfo.mStockCode);
            builder.addParam("itemName", eqBasicStockInfo.mStockName);
            builder.addParam("tabName", tab.getText());
            builder.send(item.getCbasId() + "_tabClick", Action.CLICK, false);
        }
    }

    @NonNull
    private CompatibleFragmentAdapter getAdapter() {
        return Objects.requireNonNull(adapter);
    }

    @NonNull
    private WrapContentCurrentItemViewPager getViewPager() {
        return Objects.requireNonNull(viewPager);
    }

    private void updateTabStyles(final int targetTab) {
        for (int i = 0, tabCount = tabLayout.getTabCount(); i < tabCount; i++) {
            styleTab(targetTab, i);
        }
    }

    /**
     * The target defaults to 0 when the map or the key is missing. An out-of-range target leaves
     * the pager where it is: with 3 tabs a stored 5 fails target < 3, so nothing moves. Styling
     * uses the pager's actual current item, not target, so the bold tab always matches the page
     * shown.
     */
    private void syncSelectedTab() {
        Map<String, Integer> map = QuoteContentViewModel.getInstanceWithParent(this).getIndexes().getValue();
        int target = 0;
        if (map != null && map.get(getTabKey()) != null) {
            Integer value = map.get(getTabKey());
            if (value != null) {
                target = value;
            }
        }
        int itemCount = getAdapter().getCount();
        if (target >= 0 && target < itemCount) {
            if (target != getViewPager().getCurrentItem()) {
                getViewPager().setCurrentItem(target);
            }
        }
        updateTabStyles(getViewPager().getCurrentItem());
    }

    /**
     * 使得 Tab 看起来一致
     */
    private void styleTab(
            final int targetTab,
            int i
    ) {
        // A tab gets a custom TextView only the first time it is styled; later calls reuse it and
        // change only colour and weight. On that first inflation the tab view's margins and
        // padding are zeroed, and the text gets 12dp of horizontal padding instead, with its size
        // taken in pixels from font_28.
        final TabLayout.Tab tab = this.tabLayout.getTabAt(i);
        if (tab != null) {
            TextView tabView;
            if (tab.getCustomView() != null) {
                // The cast expects any existing custom view to be a TextView, as this method sets
                // it.
                tabView = (TextView) tab.getCustomView();
            } else {
                tabView = (TextView) getLayoutInflater()
                        .inflate(R.layout.quote_period_item, tab.view, false);
                tabView.setText(tab.getText());
                // 压缩控件
                ViewGroup view = tab.view;
                LinearLayout.LayoutParams tabLayout = (LinearLayout.LayoutParams) view.getLayoutParams();
                tabLayout.leftMargin = 0;
                tabLayout.rightMargin = 0;
                view.setPadding(0, 0, 0, 0);
                view.setLayoutParams(tabLayout);
                // 压缩控件 end
                // 增加距离
                int dp_12 = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_12);
                tabView.setPadding(dp_12, 0, dp_12, 0);
                tabView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.font_28)
                );

                tab.setCustomView(tabView);
            }
            // The tab at targetTab is dark grey and bold; all others are lighter grey and normal
            // weight.
            tabView.setTextColor(
                    targetTab == i
                            ? CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_323232)
                            : CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666)
            );
            tabView.setTypeface(
                    i == targetTab
                            ? Typeface.defaultFromStyle(Typeface.BOLD)
                            : Typeface.defaultFromStyle(Typeface.NORMAL)
            );
        }
    }

    /**
     * setTabs runs first so syncSelectedTab checks the stored index against the new count. With
     * one tab or none the tab row is hidden. Clicks are bound last so they attach to the tab views
     * present after the update.
     */
    private void refreshTabs() {
        CompatibleFragmentAdapter adapter = getAdapter();
        List<CompatibleTab> tabs = getTabs();
        adapter.setTabs(tabs);
        syncSelectedTab();
        tabContainer.setVisibility(tabs.size() <= 1 ? View.GONE : View.VISIBLE);
        bindTabClicks(tabLayout);
    }

    @NonNull
    public EQBasicStockInfo getStockInfo() {
        return StockViewModel.obtain(this).getStockInfo();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_compatible_multi_tab, container, false);
    }

    /**
     * This listener is registered only between onResume and onPause, so page changes while paused
     * are not written to the index map.
     */
    @Override
    public void onPageSelected(int position) {
        QuoteContentViewModel.getInstanceWithParent(this).putIndex(getTabKey(), position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // viewPager is null when no view has been created, so registration is skipped then.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {
        // Both observers are bound to the view lifecycle, so they stop with the view and are added
        // again for the next view.
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        SpecialSecondScreenViewModel.forFragmentWithParent(this).getConfigLiveData()
                .observe(getViewLifecycleOwner(), this::onConfigChanged);
        QuoteContentViewModel.getInstanceWithParent(this).getIndexes()
                .observe(getViewLifecycleOwner(), this::onTabValuesChanged);
    }
}
