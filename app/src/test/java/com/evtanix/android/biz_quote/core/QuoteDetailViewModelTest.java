/*
 * Builds a QuoteDetailViewModel with a selected stock at the end of a three-stock list, replaces
 * the list with a shorter one that leaves that stock out, and checks where the selected stock ends
 * up.
 */
package com.evtanix.android.biz_quote.core;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuoteDetailViewModelTest {

    @Test
    public void shorterListKeepsSelectedStockAtItsEnd() {
        // The stocks differ by market, code and name.
        Stock a = Stock.create("17", "600000", "A", null, null, null);
        Stock b = Stock.create("17", "600001", "B", null, null, null);
        Stock selected = Stock.create("17", "600002", "S", null, null, null);
        Stock c = Stock.create("33", "000001", "C", null, null, null);
        QuoteDetailViewModel viewModel = new QuoteDetailViewModel.Builder()
                .setSelectedStock(selected)
                .setStocks(Arrays.asList(a, b, selected))
                .build();

        // The selected stock sat at index 2; the new list has one stock, so it goes after it.
        viewModel.trySetStocks(Collections.singletonList(c));

        // The LiveData holds c from the new list followed by the selected stock, which is appended
        // because its old index no longer exists.
        assertEquals(Arrays.asList(c, selected), viewModel.getStocksLiveData().getValue());
    }
}
