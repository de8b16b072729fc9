package com.evtanix.ifind.market.detail.zijin;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LargeFundTrendFundAdapterTest {

    private static List<LargeFundTrendData> rows(int count) {
        List<LargeFundTrendData> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new LargeFundTrendData("10:0" + i, 0, i % 2, 100 + i, 10 + i, 9.5));
        }
        return list;
    }

    /**
     * The trend tab shows at most four rows: a batch of three shows three, and prepending six more
     * still shows four, whatever the adapter holds.
     */
    @Test
    public void showsAtMostFourRows() {
        LargeFundTrendComponent.FundAdapter adapter = new LargeFundTrendComponent.FundAdapter();
        assertEquals(0, adapter.getItemCount());
        adapter.replaceItems(rows(3));
        assertEquals(3, adapter.getItemCount());
        adapter.prependItems(rows(6));
        assertEquals(4, adapter.getItemCount());
    }
}
