/*
 * Checks that the MockManager singleton answers matching URLs only while enabled. A URL that
 * extends the rule's URL with more path and a query gets a 200 response. Its JSON body carries the
 * rule's code plus "mock": true, and its receive time is set. Another host gets null.
 */
package com.evtanix.b2c.android.common_video_lib.network.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class MockManagerTest {

    @Test
    public void matchingUrlGetsTheRuleDataMarkedAsMock() throws Exception {
        MockManager manager = MockManager.getInstance();
        manager.setEnable(false);
        manager.addRule(new MockRule("https://mock.test/radio", "{\"code\":0}"));
        // Disabled: no url is answered, so requests go out for real.
        assertNull(manager.syncMock("https://mock.test/radio/list"));

        manager.setEnable(true);
        Response response = manager.syncMock("https://mock.test/radio/list?page=1");
        assertEquals(200, response.code());
        JSONObject body = new JSONObject(response.body().string());
        assertEquals(0, body.getInt("code"));
        assertTrue(body.getBoolean("mock"));
        assertTrue(response.receivedResponseAtMillis() > 0);

        assertNull(manager.syncMock("https://other.test/radio/list"));
    }
}
