/*
 * Runs HttpRequestProcessor against a local JDK HttpServer to check how GET params join a URL that
 * already has a query. The setup starts the server on a free port, records the raw query of each
 * /search request, and installs a dynamic-proxy net module proxy. The test then waits on a latch
 * that the error, timeout or success callback releases, and compares the body and the recorded
 * query. The teardown stops the server and clears the proxy.
 */
package com.evtanix.ifind.android.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtanix.netmodule.inter.HttpRequestListener;
import com.evtanix.netmodule.inter.NetModuleProxyInterface;
import com.evtanix.netmodule.util.ModuleManager;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestProcessorTest {

    private HttpServer server;
    private String base;
    /**
     * Holds the raw query of the latest /search request as the server's handler thread saw it; it
     * stays null until a request arrives.
     */
    private final AtomicReference<String> query = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back into base once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/search", exchange -> {
            query.set(exchange.getRequestURI().getRawQuery());
            byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // the processor takes its user agent from the net module's proxy
        ModuleManager.setModuleProxy((NetModuleProxyInterface) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{NetModuleProxyInterface.class},
                (proxy, method, args) -> {
                    if ("getUserAgent".equals(method.getName())) {
                        return "test";
                    }
                    Class<?> type = method.getReturnType();
                    // Every other proxy method gets a plain value: false for boolean, 0 for int,
                    // null otherwise. This way a call declared to return boolean or int never gets
                    // a null that cannot be unboxed.
                    return type == boolean.class ? false : type == int.class ? 0 : null;
                }));
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clearing the proxy keeps this stub from staying installed in ModuleManager after the
        // test.
        ModuleManager.setModuleProxy(null);
    }

    @Test
    public void getParamsAreEncodedAndJoinedToTheQueryTheUrlAlreadyHas() throws Exception {
        HttpRequest request = new HttpRequest(base + "/search?type=stock");
        request.params.put("keyword", "ping an");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> result = new AtomicReference<>();
        new HttpRequestProcessor().execute(request, new HttpRequestListener() {
            @Override
            public void onProgress(String progress) {
            }

            @Override
            public void onError(Object arg, String errorMessage) {
                result.set("error " + arg);
                done.countDown();
            }

            @Override
            public void onTimeout(Object arg, String errorMessage) {
                result.set("timeout " + arg);
                done.countDown();
            }

            @Override
            public void onSuccess(byte[] content, String url, String encode) {
                result.set(new String(content, StandardCharsets.UTF_8));
                done.countDown();
            }

            @Override
            public void onResponse(HttpResponse response) {
            }
        });
        assertTrue("the request finishes", done.await(20, TimeUnit.SECONDS));
        assertEquals("ok", result.get());
        // Expects the URL's own type=stock first, then the added param, with its space
        // form-encoded as a plus sign.
        assertEquals("type=stock&keyword=ping+an", query.get());
    }
}
