/*
 * Checks buildDeviceJson. With a device id, cert and SDK version it returns a JSON string holding
 * each under its key, and a null extra becomes an empty string. An empty cert makes it return
 * null.
 */
package com.evtanix.android.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestTextBuilderTest {

    @Test
    public void deviceJsonNeedsIdCertAndVersionAndBlanksMissingExtra() throws Exception {
        JSONObject json = new JSONObject(RequestTextBuilder.buildDeviceJson("dev1", "cert1", "2.0", null));
        assertEquals("dev1", json.getString(RequestTextBuilder.KEY_DEVID));
        assertEquals("cert1", json.getString(RequestTextBuilder.KEY_CERT));
        assertEquals("2.0", json.getString(RequestTextBuilder.KEY_SDKV));
        // The null extra comes back as an empty string, not a missing key, so getString does not
        // throw.
        assertEquals("", json.getString(RequestTextBuilder.KEY_EXTR));

        // An empty cert gives null even when the extra is set.
        assertNull(RequestTextBuilder.buildDeviceJson("dev1", "", "2.0", "x"));
    }
}
