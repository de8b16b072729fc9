package com.evtanix.ifind.market.bond.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BondHMTableDataListValueModelTest {

    /**
     * A bond table value with two configured decimals rounds half up on its decimal digits:
     * 1.005 shows as 1.01.
     */
    @Test
    public void formatDecimalRoundsHalfUpOnDecimalDigits() {
        BondHMTableDataListValueModel model = new BondHMTableDataListValueModel();
        assertEquals("1.01", model.formatDecimal("1.005", 2));
    }
}
