/*
 * Parses a head from JSON whose data has a show_name but no chunk of its own, and checks that both
 * chunk and show name take that value. It also checks that two heads sharing data_id d1 compare
 * equal although their id, width, option and show_name differ.
 */
package com.evtanix.android.component.selfcode.tableHead.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FuyaoHeadTest {

    @Test
    public void headFromJsonFallsBackToTheShowName() throws Exception {
        FuyaoHead head = FuyaoHead.Companion.fromJson(new JSONObject(
                "{\"id\":\"12\",\"width\":80,\"data\":{\"data_id\":\"d1\",\"show_name\":\"PE\",\"option\":2}}"));
        assertTrue(head.isMobileSupport());
        assertEquals("fuyao", head.getCbas());
        assertEquals("PE", head.getChunk());
        assertEquals("PE", head.getShowName());
        // The string id "12" is read as the integer chunk index.
        assertEquals(12, head.getChunkIndex());
        assertEquals(head, FuyaoHead.Companion.fromJson(new JSONObject(
                "{\"id\":\"13\",\"data\":{\"data_id\":\"d1\",\"show_name\":\"other\"}}")));
    }
}
