/*
 * Covers two paths of EQDownloadManager: handing an APK download to the upgrade service, and
 * downloading a file over HTTP. The first test checks the started service intent against the
 * package manager. The second serves a ten-byte file from a local server that honours Range
 * headers, and plants a progress record that already claims completion. It then waits on a latch
 * for the finish callback before comparing the file's bytes.
 */
package com.evtanix.netmodule.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An app download handed to the upgrade service (the broker pages' "download the broker's app") starts a service
 * Android can start, with the download's bean.
 */
@RunWith(RobolectricTestRunner.class)
public class EQDownloadManagerTest {

    @Test
    public void apkDownloadStartsTheUpgradeService() {
        Application app = RuntimeEnvironment.getApplication();
        EQSiteInfoBean bean = new EQSiteInfoBean("http://localhost/broker.apk", app.getCacheDir().getPath(), "broker.apk");
        // Returns true and starts a service; Robolectric keeps the intent for
        // getNextStartedService.
        assertTrue(EQDownloadManager.getInstance().downloadApkUseService(app, bean));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("a declared service takes it", app.getPackageManager().resolveService(started, 0));
        // The started intent must carry a serializable extra under notifacation_id.
        assertNotNull(started.getSerializableExtra("notifacation_id"));
    }

    @Test
    public void leftoverCompleteProgressDoesNotSpoilTheNextDownload() throws Exception {
        byte[] body = "0123456789".getBytes("US-ASCII");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pkg.zip", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Digits are pulled out of the header, so an open-ended "bytes=4-" gives 4. Without
            // the header the whole file is sent.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // A start at or past the end, such as 10 for this ten-byte body, gets 416 with no
            // body.
            if (from >= body.length) {
                exchange.sendResponseHeaders(416, -1);
            } else {
                // Otherwise the server states the range and answers 206 for a partial body or 200
                // from byte 0. Starting from 4 it sends bytes 4 to 9, six bytes.
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
                exchange.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body, from, body.length - from);
                }
            }
            exchange.close();
        });
        server.start();
        try {
            File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "eqdownload");
            dir.mkdirs();
            // Removing any earlier target file means the final content can only come from this
            // download.
            new File(dir, "pkg.zip").delete();
            // A progress record left complete by an earlier run that never got to clean up.
            try (DataOutputStream progress = new DataOutputStream(new FileOutputStream(new File(dir, "pkg.rbd")))) {
                // The progress file holds three longs: two equal to the body length and a zero.
                progress.writeLong(body.length);
                progress.writeLong(body.length);
                progress.writeLong(0);
            }
            CountDownLatch finished = new CountDownLatch(1);
            EQSiteInfoBean bean = new EQSiteInfoBean("http://127.0.0.1:" + server.getAddress().getPort() + "/pkg.zip", dir.getPath(), "pkg.zip");
            // Despite that record, the download must finish and leave a file equal to body, all
            // ten bytes.
            assertTrue(EQDownloadManager.getInstance().downloadFile(bean, new FinishListener(finished)));
            assertTrue(finished.await(10, TimeUnit.SECONDS));
            assertArrayEquals(body, Files.readAllBytes(new File(dir, "pkg.zip").toPath()));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Ignores every event except the finish callback that takes a path and a file name, which
     * releases the latch.
     */
    private static class FinishListener implements EQSiteFileFetch.OnNotifyDownloadListener {
        private final CountDownLatch finished;

        FinishListener(CountDownLatch finished) {
            this.finished = finished;
        }

        @Override public void onNotifyProgress(String path, boolean alreadyDo, long loadedSize, long mCompleteSize) {}
        @Override public void onNotifyDownLoadError(String toastBody) {}
        @Override public void onNotifyDownLoadError(int errorType, EQSiteInfoBean siteInfo) {}
        @Override public void onNotifyfinish(String path, String fileName) {
            finished.countDown();
        }
        @Override public void onNotifyfinish(EQSiteInfoBean siteInfo) {}
        @Override public void onNotifyStoped(boolean isStop) {}
        @Override public void onNotifyStoped() {}
    }
}
