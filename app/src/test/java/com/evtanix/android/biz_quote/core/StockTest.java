/*
 * Checks that Stock survives a Parcel round trip, and how withName, hasSameKey, equals and Key
 * relate to each other.
 */
package com.evtanix.android.biz_quote.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StockTest {

    @Test
    public void parcelRoundTripKeepsKeyAndTurnsNullsEmpty() {
        Stock stock = Stock.create("17", "600000", "Bank", "hx", null, null);
        Parcel parcel = Parcel.obtain();
        stock.writeToParcel(parcel, 0);
        // The write leaves the parcel's position after the data, so it is reset to 0 before the
        // read starts.
        parcel.setDataPosition(0);
        Stock back = Stock.CREATOR.createFromParcel(parcel);
        assertEquals(stock, back);
        assertEquals("hx", back.getHexinCode());
        // The template was passed as null and reads back as "".
        assertEquals("", back.getTemplate());
    }

    @Test
    public void renamedStockKeepsKeyButIsNotEqual() {
        Stock stock = Stock.create("17", "600000", "Bank", null, null, null);
        // Renaming to the same name returns the very same instance.
        assertSame(stock, stock.withName("Bank"));
        Stock renamed = stock.withName("New");
        // A new name keeps the key, which is built from market and code, but equals also compares
        // the name, so the two stocks are not equal.
        assertTrue(stock.hasSameKey(renamed));
        assertNotEquals(stock, renamed);
        // Keys with the same code and different markets are not equal.
        assertNotEquals(Stock.Key.of("17", "600000"), Stock.Key.of("33", "600000"));
    }
}
