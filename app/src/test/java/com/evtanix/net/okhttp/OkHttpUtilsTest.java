/*
 * Runs OkHttpUtils requests against a local HttpServer that records each request as one string in
 * seen: method, URI, User-Agent, X-Key header and body. The server answers /missing with 404 and a
 * plain body, and every other path with 200 and a small JSON object. setUp installs a user-agent
 * supplier on HxOkHttp3, so requests are expected to carry hexin-test. The tests check GET
 * parameters and headers, form and string POST bodies, asynchronous callbacks delivered on the
 * main looper, and a null result from a stopped server.
 */
package com.evtanix.net.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtanix.net.HxOkHttp3;
import com.evtanix.net.okhttp.callback.OkCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {

    /**
     * Target type for OkCallback's parsing; the JSON field name fills name.
     */
    public static class Answer {
        String name;
    }

    private HttpServer server;
    private final List<String> seen = new ArrayList<>();
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and base is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[256];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            // The handler runs on the server's threads, so appends to seen are synchronized.
            synchronized (seen) {
                seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " ua="
                        + exchange.getRequestHeaders().getFirst("User-Agent") + " x="
                        + exchange.getRequestHeaders().getFirst("X-Key") + " body=" + body.toString("UTF-8"));
            }
            boolean missing = exchange.getRequestURI().getPath().equals("/missing");
            byte[] answer = (missing ? "gone" : "{\"name\":\"ok\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(missing ? 404 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The supplier is static on HxOkHttp3, which is why tearDown sets it back to null.
        HxOkHttp3.setUserAgentSupplier(() -> "hexin-test");
    }

    @After
    public void tearDown() {
        server.stop(0);
        HxOkHttp3.setUserAgentSupplier(null);
    }

    @Test
    public void getSendsParamsHeadersAndUserAgent() {
        String body = OkHttpUtils.get().url(base + "/q").addParams("code", "600000")
                .addHeader("X-Key", "k1").build().executeForString();

        assertEquals("{\"name\":\"ok\"}", body);
        // The parameter ends up in the query string, and the GET carries an empty body.
        assertEquals("[GET /q?code=600000 ua=hexin-test x=k1 body=]", seen.toString());
    }

    @Test
    public void postFormAndStringCarryTheirBodies() {
        OkHttpUtils.post().url(base + "/form").addParams("a", "1").addParams("b", "x y").build().execute();
        OkHttpUtils.postString().url(base + "/json").content("{\"k\":2}").build().execute();

        // Form values are URL-encoded, so the space in "x y" becomes %20. No X-Key header was
        // added, so the record shows null.
        assertEquals("POST /form ua=hexin-test x=null body=a=1&b=x%20y", seen.get(0));
        assertEquals("POST /json ua=hexin-test x=null body={\"k\":2}", seen.get(1));
    }

    @Test
    public void callbackParsesOnTheMainThreadAndReportsServerErrors() throws Exception {
        final List<String> results = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(2);
        OkHttpUtils.get().url(base + "/item").build().enqueue(new OkCallback<Answer>(Answer.class) {
            @Override
            public void onSuccess(Call call, Answer result) {
                results.add("success " + result.name + " main=" + (Looper.myLooper() == Looper.getMainLooper()));
            }
        });
        OkHttpUtils.get().url(base + "/missing").build().enqueue(new OkCallback<Answer>(Answer.class) {
            @Override
            public void onSuccess(Call call, Answer result) {
                results.add("unexpected");
            }

            @Override
            public void onParseError(Exception e) {
                results.add("error " + e.getMessage());
            }
        });
        long end = System.currentTimeMillis() + 10000;
        // OkCallback delivers on the main looper, which Robolectric runs only when idled. The loop
        // idles it every 20 ms until both results arrive or 10 seconds pass.
        while (results.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, results.size());
        assertTrue(results.contains("success ok main=true"));
        // The 404 reaches onParseError rather than onSuccess, with the status line as its message.
        assertTrue(results.contains("error HTTP 404 Not Found"));
    }

    @Test
    public void unreachableHostGivesNoResponse() {
        server.stop(0);
        // With the server stopped the connection fails, and execute returns null instead of
        // throwing.
        assertNull(OkHttpUtils.get().url(base + "/q").build().execute());
    }
}
