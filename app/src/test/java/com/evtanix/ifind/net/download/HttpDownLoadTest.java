/*
 * Tests `HttpDownLoad` against a loopback `HttpServer` that is started before each test and
 * stopped after it. The routes are a fixed file, a relative 302 redirect to that file, and, in the
 * second test, a cookie echo reached through a redirect naming another host. `download` returns 1
 * on success or the HTTP status on failure. It writes the file under its given name in the target
 * folder and reports progress, then finish, to the listener.
 */
package com.evtanix.ifind.net.download;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpDownLoadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; `base` reads back the actual one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report.pdf", exchange -> {
            byte[] body = "report body".getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent, so the client gets a known content length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", "/report.pdf");
            // A length of -1 sends no body. The Location is relative, so the client must resolve
            // it against the first URL.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once.
        server.stop(0);
    }

    @Test
    public void fileIsWrittenUnderItsNameAfterRedirectsAndMissingFilesReturnTheStatus() throws Exception {
        HttpDownLoad downLoad = new HttpDownLoad(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<>();
        // The events are recorded in order, so their tail shows what the listener saw last.
        downLoad.setDownLoadListener(new HttpDownLoad.DownLoadListener() {
            @Override
            public void onProgress(int progress) {
                events.add("progress " + progress);
            }

            @Override
            public void finish() {
                events.add("finish");
            }

            @Override
            public void onFailed() {
                events.add("failed");
            }
        });
        String dir = folder.getRoot().getAbsolutePath();

        // "/moved" redirects to "/report.pdf", so a 1 here means the redirect was followed and the
        // file saved as a.pdf.
        assertEquals(1, downLoad.download(base + "/moved", "a.pdf", dir));
        assertEquals("report body", new String(Files.readAllBytes(new File(dir, "a.pdf").toPath()), StandardCharsets.UTF_8));
        // No "a.pdf_temp" file is left beside the saved file.
        assertFalse(new File(dir, "a.pdf_temp").exists());
        assertEquals("finish", events.get(events.size() - 1));
        // The last two events are "progress 100" and then "finish".
        assertEquals("progress 100", events.get(events.size() - 2));
        assertTrue(downLoad.isFileExists(dir, "a.pdf"));

        // No context matches "/none.pdf", so the server answers 404, `download` returns that
        // status, and no b.pdf is written.
        assertEquals(404, downLoad.download(base + "/none.pdf", "b.pdf", dir));
        assertFalse(downLoad.isFileExists(dir, "b.pdf"));
    }

    @Test
    public void cookieGoesOnlyToTheHostAskedFirstNotToTheOneARedirectNames() throws Exception {
        final List<String> cookies = new ArrayList<>();
        server.createContext("/echo.pdf", exchange -> {
            // `getFirst` returns null when the request has no Cookie header, so a null in the list
            // marks a request sent without a cookie.
            cookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
            byte[] body = "echo".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/elsewhere", exchange -> {
            exchange.getResponseHeaders().add("Location",
                    "http://localhost:" + server.getAddress().getPort() + "/echo.pdf");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        HttpDownLoad downLoad = new HttpDownLoad(RuntimeEnvironment.getApplication());
        downLoad.setCookie("sid=secret");
        String dir = folder.getRoot().getAbsolutePath();

        assertEquals(1, downLoad.download(base + "/echo.pdf", "a.pdf", dir));
        assertEquals(1, downLoad.download(base + "/elsewhere", "b.pdf", dir));
        // The direct request carried the cookie; the request reached through the redirect carried
        // none.
        assertEquals(Arrays.asList("sid=secret", null), cookies);
    }
}
