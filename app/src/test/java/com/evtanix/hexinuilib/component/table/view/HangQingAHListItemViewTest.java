/*
 * Checks that HangQingAHListItemView, when bound a second time with different data, reports the
 * code from the latest binding in getStockInfo.
 */
package com.evtanix.hexinuilib.component.table.view;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import com.evtanix.hexinuilib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HangQingAHListItemViewTest {

    @Test
    public void reboundRowReportsItsOwnHShareCode() {
        HangQingAHListItemView row = (HangQingAHListItemView) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.view_ah_list_item, null);
        // The first binding passes an extra trailing argument, "17", while the second uses the
        // shorter overload.
        row.setViewData("中国平安", "601318", "02318", "02318", "50.10", 0, "45.20", 0, "1.2%", 0, "0.8%", 0, "10%", 0, "17");

        row.setViewData("招商银行", "600036", "03968", "03968", "35.00", 0, "30.10", 0, "0.5%", 0, "0.3%", 0, "12%", 0);

        // The code comes from the second binding, not the first.
        assertEquals("03968", row.getStockInfo().mStockCode);
    }
}
