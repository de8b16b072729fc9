/*
 * Checks that a self-stock synced with only a code and a market comes back the same after a
 * reload, with its name and hexin-code alias still null. The main looper is drained between the
 * sync and the reload, so queued work finishes before the file is read.
 */
package com.evtanix.ifind.market.detail.manager.selfcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.evtanix.ifind.tool.data.StockInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class SelfStockManagerTest {

    @Test
    public void aSyncedStockWithoutNameOrHexinCodeReloadsWithoutThem() {
        Context context = RuntimeEnvironment.getApplication();
        // The second and third arrays are null, so no name or alias data goes in with the stock.
        // The fourth array supplies its market "17", which the reload must return unchanged.
        new SelfStockManager(context).syncSelfStock(new String[]{"600000"}, null, null, new String[]{"17"});
        shadowOf(Looper.getMainLooper()).idle();

        // A new manager reads the list back from the local file, as after a restart.
        Vector<StockInfo> reloaded = new SelfStockManager(context).getStockList();
        assertEquals(1, reloaded.size());
        assertEquals("600000", reloaded.get(0).getCode());
        assertEquals("17", reloaded.get(0).getMarket());
        assertNull(reloaded.get(0).getName());
        assertNull(reloaded.get(0).getHexinCodeAlias());
    }
}
