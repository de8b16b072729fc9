/*
 * Starts a local HttpServer on a free port that records every request as one string: method, URI,
 * content type and "auth=" header, then a newline and the body. It answers "done" with status 200,
 * or 500 for the path /fail. Result turns the asynchronous listener callback into a value the test
 * can wait for. Each test awaits a call before making the next, so the recorded list keeps call
 * order. The tests cover GET with and without Basic credentials, and POST with a JSON body, a form
 * and a multipart upload.
 */
package com.evtanix.imsdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpHandlerTest {
    private HttpServer server;
    private String base;
    /**
     * Synchronized because the server's handler threads add to it while the test thread reads it.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[256];
            // Reads the body in 256-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            // A missing header prints as "null", so a GET without a Content-Type records "GET
            // /time null auth=...".
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " auth=" + exchange.getRequestHeaders().getFirst("Authorization")
                    + "\n" + body.toString("UTF-8"));
            int code = exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200;
            byte[] answer = "done".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, answer.length);
            // Closing the response body ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static class Result implements OnHttpListener {
        /**
         * Count 1: the first callback, success or error, releases await.
         */
        final CountDownLatch done = new CountDownLatch(1);
        String value;

        @Override
        public void success(byte[] returnData, String contentType, String encode) {
            value = "ok " + new String(returnData, StandardCharsets.UTF_8);
            done.countDown();
        }

        @Override
        public void error(HttpError error) {
            value = "error " + error.getErrorCode();
            done.countDown();
        }

        String await() throws InterruptedException {
            // Fails the test if no callback arrives within 10 seconds; the latch also makes value,
            // written on the callback thread, visible here.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return value;
        }
    }

    @Test
    public void getWithUserSendsBasicAuthAndReportsServerErrors() throws Exception {
        Result ok = new Result();
        HttpHandler.get(base + "/time", "u1", "p1", ok);
        assertEquals("ok done", ok.await());
        // "dTE6cDE=" is the Base64 form of "u1:p1", the user and password joined by a colon.
        assertTrue(requests.get(0).startsWith("GET /time null auth=Basic dTE6cDE="));

        Result failed = new Result();
        HttpHandler.get(base + "/fail", failed);
        assertEquals("error 500", failed.await());
    }

    @Test
    public void postSendsJsonBodyOrFormOrMultipartFiles() throws Exception {
        Result json = new Result();
        HttpHandler.postWithBodyFormat(base + "/json", "{\"a\":1}", null, null, json);
        json.await();

        Map<String, String> params = new HashMap<>();
        // The space is sent as "+" in the url-encoded form but stays raw in the multipart part, as
        // the asserts below show.
        params.put("k", "v w");
        Result form = new Result();
        HttpHandler.post(base + "/form", null, params, form);
        form.await();

        File file = File.createTempFile("upload", ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("file-body".getBytes(StandardCharsets.UTF_8));
        }
        Map<String, HttpFile> files = new HashMap<>();
        // The part's filename is "a.txt", not the temp file's own name.
        files.put("data", new HttpFile("a.txt", file.getPath()));
        Result upload = new Result();
        HttpHandler.post(base + "/upload", null, params, files, upload);
        upload.await();

        assertEquals("POST /json application/json; charset=UTF-8 auth=null\n{\"a\":1}", requests.get(0));
        assertEquals("POST /form application/x-www-form-urlencoded; charset=UTF-8 auth=null\nk=v+w", requests.get(1));
        String multipart = requests.get(2);
        // The boundary is not a fixed value, so only the prefix is checked.
        assertTrue(multipart.startsWith("POST /upload multipart/form-data; boundary="));
        assertTrue(multipart.contains("name=\"data\"; filename=\"a.txt\""));
        assertTrue(multipart.contains("file-body"));
        assertTrue(multipart.contains("name=\"k\"\r\n\r\nv w"));
    }
}
