/*
 * Checks that the delete request builder sends a DELETE whose URL query carries the added params
 * and whose body carries the JSON. A local JDK HttpServer records the method, query and body for
 * the test to compare. A request built with null params and body is also checked to have no
 * request body.
 */
package com.evtanix.android.biz_quote.indicator.systemtech.repository.delete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeleteRequestTest {

    @Test
    public void deleteSendsParamsInTheUrlAndTheJsonBody() throws Exception {
        AtomicReference<String> seen = new AtomicReference<>();
        // Port 0 lets the OS pick a free port, which is read back from getAddress below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            // Method, query and body are joined into one string so a single assertion compares all
            // three.
            seen.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " " + body);
            // A length of -1 sends 204 with no response body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/indicator";
            // try-with-resources closes the OkHttp Response and releases its connection.
            try (Response response = new DeleteRequestBuilder().url(url).addParams("id", "7").addParams("v", "2")
                    .setJsonBody(new JSONObject().put("force", true)).build().execute()) {
                assertEquals(204, response.code());
            }
            // The params appear in the order they were added.
            assertEquals("DELETE id=7&v=2 {\"force\":true}", seen.get());
        } finally {
            // The server stops even when an assertion fails.
            server.stop(0);
        }
        // generateRequest only builds the request, so this URL is never contacted.
        assertNull(new DeleteRequest("https://tech.example/indicator/7", "tag", null, null, null, 1)
                .generateRequest().body());
    }
}
