/*
 * Runs a real download against an in-process HTTP server that answers 404 and checks that
 * EQSiteFileFetch neither reports the download finished nor leaves a file behind. The fetch is
 * prepared through its private prepareDownload, found by reflection. It is then run on the test
 * thread with run(), so the listener's counter can be read right after. The server is bound to
 * loopback on a free port and stopped in finally.
 */
package com.evtanix.android.service.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evtanix.netmodule.update.EQSiteInfoBean;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EQSiteFileFetchTest {

    /** A fresh download the server answers with "not found" is not reported finished, and no file is made. */
    @Test
    public void notFoundReplyIsNotAFinishedDownload() throws Exception {
        byte[] body = "not found".getBytes("US-ASCII");
        // Port 0 lets the system pick a free port, which the URL below reads back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pkg.zip", exchange -> {
            // The status is 404 but the body is not empty, so a fetch that ignored the status
            // would still have bytes to write.
            exchange.sendResponseHeaders(404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            exchange.close();
        });
        server.start();
        try {
            File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "eqfetch");
            dir.mkdirs();
            // Removing any leftover file makes this a fresh download, so the final exists check
            // sees only what this run made.
            new File(dir, "pkg.zip").delete();
            // Arguments: the URL, the directory to save into and the file name.
            EQSiteInfoBean bean = new EQSiteInfoBean("http://127.0.0.1:" + server.getAddress().getPort() + "/pkg.zip", dir.getPath(), "pkg.zip");
            AtomicInteger finished = new AtomicInteger();
            EQSiteFileFetch fetch = new EQSiteFileFetch(bean, "test");
            // Only the path-and-name finish callback is counted; the other callbacks do nothing.
            fetch.setListener(new EQSiteFileFetch.OnNotifyDownloadListener() {
                @Override public void onNotifyProgress(String fileName, boolean isFirst, long loaded, long total) {}
                @Override public void onNotifyStoped() {}
                @Override public void onNotifyStoped(boolean isRemove) {}
                @Override public void onNotifyfinish(String filePath, String fileName) {
                    finished.incrementAndGet();
                }
                @Override public void onNotifyfinish(EQSiteInfoBean siteInfo) {}
                @Override public void onNotifyDownLoadError(int downloadFlag, EQSiteInfoBean siteInfo) {}
                @Override public void onNotifyDownLoadError(String error) {}
            });
            Method prepare = EQSiteFileFetch.class.getDeclaredMethod("prepareDownload");
            prepare.setAccessible(true);
            prepare.invoke(fetch);
            // run() is called directly instead of starting a thread, so the download is over
            // before the assertions.
            fetch.run();
            assertEquals(0, finished.get());
            assertFalse(new File(dir, "pkg.zip").exists());
        } finally {
            server.stop(0);
        }
    }
}
