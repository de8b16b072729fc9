/*
 * Checks that DownloadUtils reports an HTTP error as a failure and writes no file. Each test
 * starts an HttpServer on the loopback address whose only context answers 404. It calls
 * downloadFile against that server and waits on a latch that the callback releases.
 */
package com.evtanix.b2c.android.common_video_lib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/missing.mp4", exchange -> {
            byte[] body = "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void anErrorStatusIsReportedAsAFailureAndLeavesNoFile() throws Exception {
        File target = new File(folder.getRoot(), "1cross.mp4");
        // success starts true, so only a callback reporting false can pass the check.
        final boolean[] success = {true};
        final CountDownLatch done = new CountDownLatch(1);
        DownloadUtils.getInstance().downloadFile(base + "/missing.mp4", target.getPath(), false, (isSuccess, path) -> {
            success[0] = isSuccess;
            done.countDown();
        });

        // The latch fails the test if no callback comes within ten seconds, so the test does not
        // hang.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertFalse(success[0]);
        assertFalse(target.exists());
    }
}
