/*
 * Serializes an ElKData with code 0 and an empty message. The code must be written, the empty
 * message and an unset field must be left out, and a device description must be filled in.
 */
package com.evtanix.android.monitor.elk.service.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ElKDataTest {

    @Test
    public void deviceInfoIsSentAndEmptyFieldsAreLeftOut() throws Exception {
        JSONObject json = new ElKData(0, "").toJson();
        assertEquals(0, json.getInt("code"));
        // An empty string counts as empty, so no msg key is written at all.
        assertFalse(json.has("msg"));
        assertFalse(json.has("str3"));
        // str2 is filled with the device description and must contain the expected label text.
        assertTrue(json.getString("str2").contains("型号"));
    }
}
