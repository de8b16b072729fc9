package com.evtanix.ifind.databrowser.page;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The data-browser table's rule for which cell values get the four-decimal format of dt_double
 * columns: only numbers written with a decimal point.
 */
@RunWith(RobolectricTestRunner.class)
public class DBTemplateTableTest {

    @Test
    public void onlyNumbersWithADecimalPointAreFormattedAsDoubles() {
        assertTrue(DBTemplateTable.isDouble("150.0"));
        assertTrue(DBTemplateTable.isDouble("-0.25"));
        // a whole number is left as it came
        assertFalse(DBTemplateTable.isDouble("150"));
        // text and placeholders are not numbers at all
        assertFalse(DBTemplateTable.isDouble("--"));
        assertFalse(DBTemplateTable.isDouble("1.2.3"));
    }
}
