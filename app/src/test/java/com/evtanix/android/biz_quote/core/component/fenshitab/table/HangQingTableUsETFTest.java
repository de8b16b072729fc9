/*
 * Builds HangQingTableUsETF at two locations and in both page orientations, and checks the field
 * count of each list. It merges every list's id-title pairs into one map, so an id that gets two
 * different titles fails the test. The static flag HexinUtils.oppoPushChecked is set between
 * constructions to get the landscape list. It is reset after each test, so later tests start from
 * false.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.table;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.util.HexinUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HangQingTableUsETFTest {

    @After
    public void restorePortrait() {
        // The field is static and shared by every test in the process; leaving it true would make
        // location 1 give 17 ids instead of 12 in a later construction.
        HexinUtils.oppoPushChecked = false;
    }

    @Test
    public void eachLocationPicksItsListAndEveryFieldKeepsOneTitle() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Map<Integer, String> titles = new HashMap<>();

        // Location four shows the full list whatever the page orientation.
        HangQingTableUsETF full = new HangQingTableUsETF(4, null);
        assertEquals(17, full.getFieldIds().length);
        collect(full, titles);

        // Other locations: the brief list on a portrait page, the landscape list on a landscape one.
        HangQingTableUsETF brief = new HangQingTableUsETF(1, null);
        assertEquals(12, brief.getFieldIds().length);
        collect(brief, titles);
        // The flag is read when the table is built: the same location 1, built after setting it,
        // gives 17 ids instead of 12.
        HexinUtils.oppoPushChecked = true;
        HangQingTableUsETF landscape = new HangQingTableUsETF(1, null);
        assertEquals(17, landscape.getFieldIds().length);
        collect(landscape, titles);

        // These lookups read the merged map, so each title has already passed collect's check for
        // every list that holds its id; a missing id would give null and fail.
        assertEquals("开", titles.get(7));
        assertEquals("金额", titles.get(19));
        assertEquals("量比", titles.get(34311));
    }

    /** Adds the table's id-title pairs, failing when an id already had another title. */
    private static void collect(HangQingTableUsETF table, Map<Integer, String> titles) {
        int[] ids = table.getFieldIds();
        String[] names = table.getFieldTitles();
        assertEquals(ids.length, names.length);
        for (int i = 0; i < ids.length; i++) {
            // put returns the earlier title, or null the first time an id is seen, so only
            // repeated ids are compared.
            String known = titles.put(ids[i], names[i]);
            if (known != null) {
                assertEquals("title of field " + ids[i], known, names[i]);
            }
        }
    }
}
