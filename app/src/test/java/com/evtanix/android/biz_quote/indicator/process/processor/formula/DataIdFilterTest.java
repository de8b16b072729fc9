/*
 * Checks that the data id filter maps requested ids to request entries, applies per-id overrides
 * and can append field id 1.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class DataIdFilterTest {

    @Test
    public void overridesApplyAndIdOneIsAlwaysRequested() {
        // 5 comes back as data id 4 with no number type, and 7 stays 7 with a number type. A third
        // entry with field id 1 is appended, making three.
        List<DataIdFilter.DataIdInfo> ids = DataIdFilter.filter(new int[]{5, 7});
        assertEquals(3, ids.size());
        assertEquals(4, ids.get(0).dataId);
        assertFalse(ids.get(0).numberType);
        assertEquals(7, ids.get(1).dataId);
        assertTrue(ids.get(1).numberType);
        assertEquals(1, ids.get(2).fieldId);
        // With 1 already in the input, { 1, 55 } gives two entries.
        assertEquals(2, DataIdFilter.filter(new int[]{1, 55}).size());
        assertTrue(DataIdFilter.filter(null).isEmpty());
    }
}
