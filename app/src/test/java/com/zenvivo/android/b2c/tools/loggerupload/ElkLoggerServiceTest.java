/*
 * Runs ElkLoggerService with a stub upload client that records each call as app id and body and
 * reports success at once. With a max log count of 2, logging two messages is expected to produce
 * exactly one upload. That upload's body must hold both messages on separate lines, with the value
 * given to setApiUrl as its app id. Afterwards no cache file should remain in the folder given
 * through setUploadUrl.
 */
package com.zenvivo.android.b2c.tools.loggerupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.HandlerThread;

import com.zenvivo.android.b2c.logger.lognetcore.ResponseCallback;
import com.zenvivo.android.b2c.tools.loggerupload.client.LogUploadClient;
import com.zenvivo.android.b2c.tools.loggerupload.configs.ElkServiceConfig;
import com.zenvivo.android.b2c.tools.loggerupload.configs.TraceAppInfoConfig;
import com.zenvivo.android.b2c.tools.loggerupload.logmessage.TraceLogMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ElkLoggerServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aFullCacheIsUploadedAsOneLinePerMessage() {
        List<String> bodies = new ArrayList<>();
        // The stub calls onSuccess synchronously, so the service sees each upload as delivered
        // inside the same call.
        LogUploadClient client = (appId, shouldZip, uploadBody, callback) -> {
            bodies.add(appId + "|" + uploadBody);
            callback.onSuccess();
        };
        ElkServiceConfig config = new ElkServiceConfig();
        config.setApiUrl("trace-app");
        config.setUploadUrl(folder.getRoot().getAbsolutePath());
        config.setMaxLogCount(2);
        config.setToken("http://127.0.0.1/elk");
        // The thread is started before it reaches the builder, and the service's work runs on its
        // looper.
        HandlerThread thread = new HandlerThread("elk-test");
        thread.start();
        ElkLoggerService service = new ElkLoggerService.Builder()
                .setAppInfoConfig(new TraceAppInfoConfig())
                .setElkServiceConfig(config)
                .setEnabled(true)
                .setHandlerThread(thread)
                .setLogUploadClient(client)
                .build();
        service.start();
        service.log(TraceLogMessage.create("main", "I", "first"));
        service.log(TraceLogMessage.create("main", "I", "second"));
        // Idling the thread's looper runs the queued logging and upload work on the test thread
        // before the checks.
        for (int i = 0; i < 3; i++) {
            Shadows.shadowOf(thread.getLooper()).idle();
        }

        assertEquals(1, bodies.size());
        String body = bodies.get(0);
        assertTrue(body.startsWith("trace-app|"));
        // Splitting on newline yields two pieces, one per message; a trailing newline would add no
        // extra piece.
        assertEquals(2, body.split("\n").length);
        assertTrue(body.contains("first") && body.contains("second"));
        // A delivered cache file is removed.
        assertEquals(0, folder.getRoot().listFiles().length);
    }
}
