/*
 * Inflates the rise stock-selection page from its fragment's layout and checks its list type and
 * the first and last of its drop-down entries.
 */
package com.evtanix.android.component.v14;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rise stock-selection page (route ifind.id/2882, 涨幅选股): its drop-down offers the six trading-day ranges,
 * the nearest five days sending condition 10.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectStockInCommonPageTest {

    @Test
    public void risePageOffersTheTradingDayRanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cast holds only if the layout's root is the page class itself; inflating with a null
        // parent leaves the page unattached.
        SelectStockInCommonPage page = (SelectStockInCommonPage) LayoutInflater.from(activity)
                .inflate(new SelectStockInCommonPageFragment().getLayoutResId(), null);

        assertEquals(4961, page.listType);
        assertEquals(6, page.items.length);
        assertEquals("近5个交易日", page.items[0].getName());
        assertEquals(10, page.items[0].getId());
        // Ids do not follow list order: the first entry sends 10, while the last, 250 trading
        // days, sends 5.
        assertEquals("近250个交易日", page.items[5].getName());
        assertEquals(5, page.items[5].getId());
    }
}
