/*
 * Checks that a resumed download whose size request fails keeps the partial state already on disk.
 * The test writes a progress file holding two longs and a four-byte data file, then points a site
 * bean at a local HTTP server that answers every request on the path with 503. It runs the fetcher
 * on the test thread and expects the progress file to remain and the data file to keep its four
 * bytes.
 */
package com.zenvivo.android.b2c.falcon.version.dowmload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SiteFileFetchTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A resume whose size request fails keeps the saved bytes and progress. */
    @Test
    public void failedSizeRequestKeepsSavedProgress() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pkg.zip", exchange -> {
            // A length of -1 sends the 503 with no body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
        try {
            File dir = folder.getRoot();
            File progress = DownloadUtils.getDownloadFile(dir.getPath(), "pkg.zip");
            // The longs 4 and 10 are written as 16 big-endian bytes; the 4 matches the four bytes
            // put in the data file below.
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(progress))) {
                out.writeLong(4);
                out.writeLong(10);
            }
            // The data file sits beside the progress file, named as the target file plus ".tmp",
            // which is where the fetcher is expected to look.
            File data = new File(dir, "pkg.zip.tmp");
            try (FileOutputStream out = new FileOutputStream(data)) {
                out.write(new byte[]{1, 2, 3, 4});
            }
            SiteInfoBean bean = new SiteInfoBean();
            bean.setSiteURL("http://127.0.0.1:" + server.getAddress().getPort() + "/pkg.zip");
            bean.setFilePath(dir.getPath());
            bean.setFileName("pkg.zip");

            // Calling run directly keeps the whole fetch on the test thread, so it has finished
            // before the assertions.
            new SiteFileFetch(bean).run();

            assertTrue(progress.exists());
            assertEquals(4, data.length());
        } finally {
            // This sits in finally so a failed assertion still frees the port; 0 means no wait for
            // open exchanges.
            server.stop(0);
        }
    }
}
