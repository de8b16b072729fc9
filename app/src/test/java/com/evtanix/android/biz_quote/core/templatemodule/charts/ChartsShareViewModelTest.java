/*
 * Saves a scroll state in ChartsShareViewModel for one stock. The saved state must match an equal
 * stock created anew, but not a stock with another market, code and name.
 */
package com.evtanix.android.biz_quote.core.templatemodule.charts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.evtanix.android.biz_quote.core.Stock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartsShareViewModelTest {

    @Test
    public void scrollStateMatchesOnlyTheStockItWasSavedFor() {
        ChartsShareViewModel viewModel = new ChartsShareViewModel();
        viewModel.saveScrollState(new Bundle(), 2, null, Stock.create("17", "600000", "Bank", null, null, null));
        ChartsShareViewModel.MorePeriodScrollSaveState state = viewModel.getScrollSaveState();
        // A separate Stock.create call with the same arguments must still match the saved state.
        assertTrue(state.matches(2, null, Stock.create("17", "600000", "Bank", null, null, null)));
        assertFalse(state.matches(2, null, Stock.create("33", "000001", "Other", null, null, null)));
    }
}
