/*
 * Checks which boards the today tab offers for a bond. todayTabsOf builds the chain of activity,
 * bond item, view model and F5TodayContentFragment, then reads the tab layout of the sub-content
 * fragment that the today fragment places at today_sub_content. An exchange bond with the default
 * template gets 经纪商 and 交易所. Setting the bond's template to "bond" changes the second board to
 * 交易中心, with two tabs either way.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today;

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
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.quotes.core.templatemodule.f5bond.F5TodayContentFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class F5TodaySubContentFragmentTest {

    /** The bond item that hosts the today tab and holds the stock's view model. */
    public static class BondItem extends Fragment {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            root.setId(R.id.fenshicontainer);
            return root;
        }
    }

    /**
     * Each call builds a new activity and fragment tree, so the two tests share nothing; the bond
     * passed in is the only input that differs between them.
     */
    private static TabLayout todayTabsOf(EQBasicStockInfo bond) {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        // started, not resumed: no quote subscription or socket is opened
        org.robolectric.android.controller.ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        // Stops at started, as the note above requires; the commitNow calls below still lay the
        // fragments out at once.
        FragmentActivity activity = controller.create().start().get();
        BondItem item = new BondItem();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, item).commitNow();
        StockViewModel.create(item, Stock.create(bond.mMarket, bond.mStockCode, bond.mStockName, null, null, null), bond, 0, 0);
        F5TodayContentFragment today = new F5TodayContentFragment();
        item.getChildFragmentManager().beginTransaction().add(R.id.fenshicontainer, today).commitNow();

        // The sub-content fragment is added by F5TodayContentFragment itself, so it is found in
        // that fragment's child manager, not the item's.
        Fragment sub = today.getChildFragmentManager().findFragmentById(R.id.today_sub_content);
        return sub.requireView().findViewById(R.id.id_sub_today_tab_layout);
    }

    @Test
    public void theTodayTabOfAnExchangeBondOffersBrokerAndExchangeBoards() {
        TabLayout tabs = todayTabsOf(new EQBasicStockInfo("21国债01", "019647", "20"));
        assertEquals(2, tabs.getTabCount());
        assertEquals("经纪商", tabs.getTabAt(0).getText().toString());
        assertEquals("交易所", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void aBankBondGetsTheTradeCenterBoard() {
        // bond-template (interbank) bonds trade through CFETS: their second board is 交易中心
        EQBasicStockInfo bond = new EQBasicStockInfo("21附息国债01", "210001", "20");
        // The template is set before todayTabsOf, because that is where the view model is created
        // from this object.
        bond.template = "bond";
        TabLayout tabs = todayTabsOf(bond);
        assertEquals(2, tabs.getTabCount());
        assertEquals("交易中心", tabs.getTabAt(1).getText().toString());
    }
}
