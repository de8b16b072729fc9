/*
 * Tests MonitorFileLogMessage as a JSON log record. applyLogger merges fields from a
 * MonitorAppInfoConfig into the message; getLogMessageContent serialises it, so that parseMessage
 * can rebuild an equal JSON object; and text that is not JSON parses to null. The second test
 * writes a message through a cache from MonitorFileLogCacheFactory and closes it. It then opens
 * the same file with a fresh cache and checks that load() turns the stored line back into a
 * MonitorFileLogMessage.
 */
package com.evtanix.android.monitor.uploads.buffer.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtanix.android.monitor.uploads.config.MonitorAppInfoConfig;

import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCache;

import java.io.File;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonitorFileLogMessageTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Fixed return values let the appended fields be asserted exactly.
     */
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
        // u_id is not filled from any overridden getter and is expected as an empty string,
        // separate from userId.
        assertEquals("", json.getString("u_id"));
        MonitorFileLogMessage back = MonitorFileLogMessage.Companion.parseMessage(message.getLogMessageContent());
        assertEquals(json.toString(), back.getLogMessage().toString());
        assertNull(MonitorFileLogMessage.Companion.parseMessage("not json"));
    }

    @Test
    public void cachedLinesLoadBackAsMessages() throws Exception {
        File file = folder.newFile("cache");
        FileLogCache cache = new MonitorFileLogCacheFactory().create(file);
        cache.append(MonitorFileLogMessage.Companion.createMessage(new JSONObject().put("k", "v"), "http", "t1"));
        // Closing the first cache before creating the second means the reread has to come from the
        // file.
        cache.close();
        FileLogCache reread = new MonitorFileLogCacheFactory().create(file);
        assertTrue(reread.load());
        assertEquals("v", ((MonitorFileLogMessage) reread.getMessages().get(0)).getLogMessage().getString("k"));
    }
}
