/*
 * Runs DownloadQueue against a local HttpServer that serves 20000 known bytes at /file.bin and a
 * bodiless 404 at /missing. A Recorder listener stores what the queue reports, and waitFor polls
 * it while idling the Robolectric main looper so that callbacks posted there run. The test checks
 * that a download lands byte for byte in the requested folder with full progress and size, and
 * that the 404 arrives as a ServerError.
 */
package com.evtanix.android.component.supercall.util.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtanix.android.component.supercall.util.download.error.ServerError;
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
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    /**
     * setUp fills it with each index cast to a byte, giving a recognisable pattern for the
     * byte-by-byte comparison.
     */
    private final byte[] body = new byte[20000];

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port; url reads it back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file.bin", exchange -> {
            // The fixed length sent here is the value the test later expects as allCount.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 tells HttpServer there is no body, so the 404 carries headers only.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static class Recorder implements DownloadListener {
        /**
         * These are AtomicReferences so values set from callbacks are visible to the polling loop,
         * whatever thread delivers them.
         */
        final AtomicReference<String> finished = new AtomicReference<>();
        final AtomicReference<Exception> error = new AtomicReference<>();
        long allCount = -1;
        int lastProgress = -1;

        @Override
        public void onDownloadError(int what, Exception exception) {
            error.set(exception);
        }

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
            this.allCount = allCount;
        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            lastProgress = progress;
        }

        @Override
        public void onFinish(int what, String filePath) {
            finished.set(filePath);
        }

        @Override
        public void onCancel(int what) {
        }

        /**
         * Becomes true once either a finish or an error has been recorded, and that ends waitFor's
         * loop.
         */
        boolean done() {
            return finished.get() != null || error.get() != null;
        }
    }

    private static void waitFor(Recorder recorder) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about five seconds, then returns without
        // failing; the asserts that follow catch a download that never ended.
        for (int i = 0; i < 500 && !recorder.done(); i++) {
            Thread.sleep(10);
            // Idling the main looper runs the callbacks queued on it, which would otherwise stay
            // pending under Robolectric.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadsIntoTheFolderAndReportsServerErrors() throws Exception {
        DownloadQueue queue = new DownloadQueue();
        File dir = folder.newFolder("files");

        Recorder ok = new Recorder();
        queue.add(0, new DownloadRequest(url("/file.bin"), RequestMethod.GET, dir.getAbsolutePath(), "a.bin", true, true), ok);
        waitFor(ok);
        File file = new File(dir, "a.bin");
        assertEquals(file.getAbsolutePath(), ok.finished.get());
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(body.length, ok.allCount);
        assertEquals(100, ok.lastProgress);
        // No a.bin.nohttp file is left beside the finished download.
        assertTrue(!new File(dir, "a.bin.nohttp").exists());

        Recorder missing = new Recorder();
        queue.add(1, new DownloadRequest(url("/missing"), RequestMethod.GET, dir.getAbsolutePath(), "b.bin", true, true), missing);
        waitFor(missing);
        assertTrue(missing.error.get() instanceof ServerError);
        queue.stop();
    }
}
