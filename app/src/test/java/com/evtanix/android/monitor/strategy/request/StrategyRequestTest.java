/*
 * Runs StrategyRequest against a local JDK HTTP server and checks both outcomes of its callback.
 * setUp starts a server on a free loopback port. Its one handler stores each request's query
 * string in the shared query field and answers a fixed switch JSON body: status 200 for the
 * /switch path, 500 for any other. The request helper blocks on a latch until either callback
 * fires, then returns the parsed bean or the exception.
 */
package com.evtanix.android.monitor.strategy.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtanix.android.monitor.strategy.bean.SwitchBean;
import com.evtanix.android.monitor.utils.request.callback.GSonCallback;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StrategyRequestTest {

    private HttpServer server;
    private final AtomicReference<String> query = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and request() reads it back through getAddress,
        // so no fixed port is needed.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            query.set(exchange.getRequestURI().getQuery());
            boolean ok = exchange.getRequestURI().getPath().equals("/switch");
            byte[] body = "{\"switch\":0,\"up_switch\":1}".getBytes();
            exchange.sendResponseHeaders(ok ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Object request(String path) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Object> result = new AtomicReference<>();
        new StrategyRequest("app", "1.0", "1.1.9", "uuid").request(
                "http://127.0.0.1:" + server.getAddress().getPort() + path,
                new GSonCallback<SwitchBean>() {
                    @Override public void onFailure(Exception e) { result.set(e); done.countDown(); }
                    @Override public void onResponse(SwitchBean response) { result.set(response); done.countDown(); }
                });
        // The callback may arrive on another thread; waiting up to ten seconds makes a missing
        // callback fail here instead of returning a null result.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void switchIsFetchedWithAppAndDeviceIdentity() throws Exception {
        SwitchBean bean = (SwitchBean) request("/switch");
        // The body's switch field is expected to land in getMainSwitch and up_switch in
        // getGatherSwitch.
        assertEquals(0, bean.getMainSwitch());
        assertEquals(1, bean.getGatherSwitch());
        // The four constructor arguments appear in constructor order as app_id, a_ver_app, s_ver
        // and d_uuid.
        assertEquals("app_id=app&a_ver_app=1.0&s_ver=1.1.9&d_uuid=uuid", query.get());
    }

    @Test
    public void serverErrorGoesToFailure() throws Exception {
        // The handler still sends the same JSON body with status 500, so this checks that the
        // status by itself routes the result to onFailure.
        assertTrue(request("/broken") instanceof Exception);
    }
}
