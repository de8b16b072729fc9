/*
 * Checks that parsing platform indicator JSON keeps one entry per data row. A row that lacks the
 * field becomes NaN, and the rows after it keep their own positions and values.
 */
package com.evtanix.android.biz_quote.indicator.platformtech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatFormTechDataTest {

    @Test
    public void rowWithoutValueIsNaNAndLaterRowsAreRead() {
        // The second row has no "ma" value; the third has one again.
        String json = "{\"techid\":1,\"period\":5,"
                + "\"index_name\":[{\"x\":{\"MA\":\"ma\"}}],"
                + "\"data\":[{\"17:600000\":["
                + "{\"utc\":1,\"ma\":1.5},{\"utc\":2},{\"utc\":3,\"ma\":2.5}]}]}";
        // The market "17" and code "600000" form the "17:600000" key that the data block is filed
        // under.
        EQBasicStockInfo stock = new EQBasicStockInfo("name", "600000", "17");

        // The index_name entry maps the line name MA to the row field ma. The series is looked up
        // by MA, while each row is read by ma.
        PlatFormTechData data = PlatFormTechData.Companion.parseFromJson(json, stock, "f", "t", "trace");

        assertNotNull(data);
        double[] ma = data.getLineDataByName("MA");
        assertNotNull(ma);
        assertEquals(3, ma.length);
        assertEquals(1.5, ma[0], 0.0);
        // Index 1 is the row that has only utc. NaN, not 0, marks it as having no value.
        assertTrue(Double.isNaN(ma[1]));
        assertEquals(2.5, ma[2], 0.0);
    }
}
