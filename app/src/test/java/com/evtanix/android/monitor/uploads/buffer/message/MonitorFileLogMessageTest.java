package com.evtanix.android.monitor.uploads.buffer.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evtanix.android.monitor.uploads.config.MonitorAppInfoConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonitorFileLogMessageTest {

    private static class AppInfo extends MonitorAppInfoConfig {
        @Override public String getNetworkInfo() { return "wifi"; }
        @Override public String getUserId() { return "u1"; }
        @Override public String getChannel() { return "c"; }
        @Override public String getAppVersion() { return "1.0"; }
    }

    @Test
    public void appInfoIsAppendedAndReadBack() throws Exception {
        MonitorFileLogMessage message = MonitorFileLogMessage.Companion.createMessage(
                new JSONObject().put("k", "v"), "http", "t1");
        message.applyLogger(new AppInfo());
        JSONObject json = message.getLogMessage();
        assertEquals("v", json.getString("k"));
        assertEquals("u1", json.getString("userId"));
        assertEquals("wifi", json.getString("net"));
        assertEquals("", json.getString("u_id"));
        MonitorFileLogMessage back = MonitorFileLogMessage.Companion.parseMessage(message.getLogMessageContent());
        assertEquals(json.toString(), back.getLogMessage().toString());
        assertNull(MonitorFileLogMessage.Companion.parseMessage("not json"));
    }
}
