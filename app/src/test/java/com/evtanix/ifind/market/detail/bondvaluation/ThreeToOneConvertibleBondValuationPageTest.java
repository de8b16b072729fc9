/*
 * Inflates the layout that TabConfig maps to tab id 10024 and checks the valuation tab it builds:
 * first its structure, then how the CSI chart's selection listener writes the selected value. Each
 * test makes its own activity and theme before inflating, so the two tests share no views. The
 * second test swaps the default locale to Germany and restores it in finally, so a failing
 * assertion does not leave later tests running under a comma decimal separator.
 */
package com.evtanix.ifind.market.detail.bondvaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.biz_quote.core.component.fenshitab.TabConfig;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.bondvaluation.csivaluation.CSIBondValuationView;
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.ConvertibleBondLatestValuationView;
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The convertible bond 估值 tab (tab layout 10024, which TabConfig puts in place of the valuation
 * tab): its root is a quote tab content scrolling the latest valuation table and the CSI chart.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreeToOneConvertibleBondValuationPageTest {

    @Test
    public void valuationTabIsAQuoteTabContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar); // the app's pages' theme family
        // Inflating against a throwaway FrameLayout with attachToRoot false gives the root layout
        // params from that parent type without adding it to the parent.
        View root = LayoutInflater.from(activity)
                .inflate(TabConfig.getLayoutIdMap().get(10024), new FrameLayout(activity), false);

        assertTrue(root instanceof IQuoteTabContent);
        assertTrue(((IQuoteTabContent) root).getScrollChild() instanceof ScrollView);
        assertTrue(root.findViewById(R.id.bond_latest_valuation_view) instanceof ConvertibleBondLatestValuationView);
        assertTrue(root.findViewById(R.id.csi_bond_valuation) instanceof CSIBondValuationView);
    }

    @Test
    public void touchedChartPointShowsItsValueUnderACommaLocale() {
        Locale locale = Locale.getDefault();
        // Germany writes 3.1 as 3,1, so expecting "3.1" checks that the hover text does not take
        // its decimal separator from the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
            View root = LayoutInflater.from(activity)
                    .inflate(TabConfig.getLayoutIdMap().get(10024), new FrameLayout(activity), false);
            CSIBondValuationView csiView = root.findViewById(R.id.csi_bond_valuation);

            // Calls the listener directly with position 0, date 2024-01-02, value 3.1f and a null
            // last argument, as a touch on that point would.
            csiView.getOnCustomLineChartSelectedListener().getSelectedValue(0, "2024-01-02", 3.1f, null);

            assertEquals("3.1", ((TextView) csiView.findViewById(R.id.hover_value)).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
