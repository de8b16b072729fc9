/*
 * Checks FullSiteSearchManager's static helpers on the application context: the search history
 * kept per type, and the market label set on a TextView. The history test runs save, remove and
 * clear on the stock type and reads the history back after each step. The news type is never saved
 * to, which shows that types do not share a list.
 */
package com.evtanix.android.component.search.fullsite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.TextView;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FullSiteSearchManagerTest {

    @Test
    public void searchHistoryKeepsNewestFirstWithoutRepeatsAndPerType() {
        Context ctx = RuntimeEnvironment.getApplication();
        FullSiteSearchManager.saveSearchHistory(ctx, "a", "stock");
        FullSiteSearchManager.saveSearchHistory(ctx, "b", "stock");
        // Saving a again moves it to the front instead of adding a second entry, giving [a, b]
        // rather than [b, a] or [a, b, a].
        FullSiteSearchManager.saveSearchHistory(ctx, "a", "stock");
        assertEquals(Arrays.asList("a", "b"), FullSiteSearchManager.getSearchHistory(ctx, "stock"));
        // A type with nothing saved gives null, not an empty list; clearing puts stock back to
        // that same null.
        assertNull(FullSiteSearchManager.getSearchHistory(ctx, "news"));

        FullSiteSearchManager.removeSearchHistory(ctx, "a", "stock");
        assertEquals(Arrays.asList("b"), FullSiteSearchManager.getSearchHistory(ctx, "stock"));
        FullSiteSearchManager.clearSearchHistory(ctx, "stock");
        assertNull(FullSiteSearchManager.getSearchHistory(ctx, "stock"));
    }

    @Test
    public void marketIconNamesTheMarketOfTheStock() {
        Context ctx = RuntimeEnvironment.getApplication();
        TextView view = new TextView(ctx);
        FullSiteSearchManager.bindMarketIcon(new EQBasicStockInfo("s", "000001", "33"), view, ctx);
        assertEquals("深A", view.getText().toString());
        // One TextView is reused, so the second call must replace the first label rather than add
        // to it.
        FullSiteSearchManager.bindMarketIcon(new EQBasicStockInfo("f", "IF00", "65"), view, ctx);
        assertEquals("期货", view.getText().toString());
    }
}
