/*
 * Runs HttpRequest against a local HTTP server with two paths: one answers 200 with a two-line
 * body, the other 503 with "busy". The first test expects the body text to reach the translator
 * lambda and execute to return the translator's result. The second expects a non-200 status to
 * throw HttpException carrying the error body as its message. The server is started before each
 * test and stopped after it.
 */
package com.zenvivo.android.b2c.http.domain.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private HttpServer server;
    private String base;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, and base is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hosts", exchange -> reply(exchange, 200, "line1\nline2"));
        server.createContext("/broken", exchange -> reply(exchange, 503, "busy"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length is the UTF-8 byte count, not the character count, so the client reads a
        // fixed-length body; closing the stream ends the exchange.
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void okBodyGoesThroughTheTranslator() throws Throwable {
        // The translator maps the body to its length, so the assertion checks the exact text it
        // received: "line1line2" gives 10, while keeping the newline would give 11.
        HttpRequest<Integer> request = new HttpRequest<>(new HttpRequestConfig(base + "/hosts", 3000),
                response -> response.length());
        // Lines are joined without separators.
        assertEquals(Integer.valueOf("line1line2".length()), request.execute());
    }

    @Test
    public void otherStatusesFailWithTheErrorBody() throws Throwable {
        try {
            // fail is reached only if execute returns normally instead of throwing.
            new HttpRequest<String>(new HttpRequestConfig(base + "/broken", 3000), response -> response).execute();
            fail();
        } catch (HttpException e) {
            assertEquals("busy", e.getMessage());
        }
    }
}
