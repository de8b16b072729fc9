/*
 * Builds the broker history tab under a bond item fragment and checks the chart it shows. The
 * chart must have six period tabs in its tab segment and a pricing picker whose first two entries
 * are 收益率 and 净价. The hosting mirrors the app's nesting: a StockViewModel is created for the item
 * before the tab fragment goes into the item's container. The activity is only created and
 * started, so the chart is inspected without ever being resumed.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.history;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView;
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.quotes.core.templatemodule.f5bond.history.tab.BondF5HistoryBrokerTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BondF5HistoryChartFragmentTest {

    /** The bond item that hosts the history tab and holds the stock's view model. */
    public static class BondItem extends Fragment {
        /**
         * Bare container with the id fenshicontainer, where the history tab fragment is placed.
         */
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            root.setId(R.id.fenshicontainer);
            return root;
        }
    }

    @Test
    public void theBrokerHistoryTabShowsTheChartWithItsPeriodsAndPricingModes() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        // started, not resumed: the chart makes no request
        org.robolectric.android.controller.ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // Set before create(), so the theme is in force when the tab's views inflate.
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        FragmentActivity activity = controller.create().start().get();
        BondItem item = new BondItem();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, item).commitNow();
        EQBasicStockInfo bond = new EQBasicStockInfo("21国债01", "019647", "20");
        // The view model belongs to the item, and the tab created next is handed that same item as
        // its host.
        StockViewModel.create(item, Stock.create(bond.mMarket, bond.mStockCode, bond.mStockName, null, null, null), bond, 0, 0);
        // createFragment takes the hosting item and 0; the fragment it returns is added as a child
        // of the item.
        Fragment tab = new BondF5HistoryBrokerTab().createFragment(item, 0);
        // commitNow builds the tab's view right away, so the lookups below can find it.
        item.getChildFragmentManager().beginTransaction().add(R.id.fenshicontainer, tab).commitNow();

        // The period segment and the mode picker are looked up inside the chart component, not
        // across the whole tab.
        View chart = tab.requireView().findViewById(R.id.chartComponentView);
        CommonStyleQMUITabSegment periods = chart.findViewById(R.id.tabSegment);
        assertEquals(6, periods.getTabCount());
        List<ExpandPopupWindowPickerView.Item> modes = ((ExpandPopupWindowPickerView) chart.findViewById(R.id.mainPickerView)).getDataList();
        assertEquals("收益率", modes.get(0).getName());
        assertEquals("净价", modes.get(1).getName());
    }
}
