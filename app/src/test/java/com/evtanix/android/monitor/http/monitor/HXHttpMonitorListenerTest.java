/*
 * Runs real OkHttp calls against a local JDK HttpServer with HXHttpMonitorListener as the event
 * listener. It checks what the listener reports to its callback. A 200 call finishes with timings,
 * and a 404 finishes in the failed state and is judged an httpCode error. A refused connection
 * goes to the failed callback and is judged a tcp error. The callback monitors every URL and
 * collects beans into two lists that the tests read.
 */
package com.evtanix.android.monitor.http.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtanix.android.monitor.http.aggregator.stage.ConsumeJudgeStage;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HXHttpMonitorListenerTest {

    private HttpServer server;
    private final List<HxOkHttpStepBean> finished = new ArrayList<>();
    private final List<HxOkHttpStepBean> failed = new ArrayList<>();
    private OkHttpClient client;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, and url() reads it back from the bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /missing answers 404; every other path gets 200 with a two-byte JSON body.
            int code = exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200;
            byte[] body = "{}".getBytes();
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The body length is sent ahead, so the client knows where the response ends.
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        HXHttpMonitorListener listener = new HXHttpMonitorListener();
        listener.setListener(new HxOKHttpListener() {
            @Override public boolean isEnabled() { return true; }
            @Override public boolean shouldMonitor(String url) { return true; }
            @Override public void onRequestFinished(HxOkHttpStepBean bean) { finished.add(bean); }
            @Override public void onRequestFailed(HxOkHttpStepBean bean) { failed.add(bean); }
        });
        // The monitor is attached as the client's event listener, so every call made through this
        // client reports its steps to it.
        client = new OkHttpClient.Builder().eventListener(listener).build();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void successfulCallIsReportedWithItsTimings() throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url("/ok")).build()).execute()) {
            // The body is read and the response closed inside try-with-resources, so the call is
            // over before the lists are checked.
            response.body().string();
        }
        assertEquals(1, finished.size());
        HxOkHttpStepBean bean = finished.get(0);
        assertEquals(HttpStateInfo.STATE_SUCCEEDED, bean.getStage());
        assertEquals(200, bean.getResponseCode());
        assertTrue(bean.getTotalDuration() >= 0);
        assertTrue(bean.hasTiming());
    }

    @Test
    public void errorResponseIsFinishedAsFailedAndJudgedByCode() throws IOException {
        client.newCall(new Request.Builder().url(url("/missing")).build()).execute().close();
        // A 404 is still a complete HTTP exchange, so it lands in finished, with the failed stage.
        HxOkHttpStepBean bean = finished.get(0);
        assertEquals(HttpStateInfo.STATE_FAILED, bean.getStage());
        assertEquals("httpCode", new ConsumeJudgeStage(bean).classifyError());
    }

    @Test
    public void refusedConnectionFailsInTheTcpStage() throws IOException {
        int port;
        // Binding a socket and closing it again leaves a port with most likely no listener, so the
        // connect attempt is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        try {
            client.newCall(new Request.Builder().url("http://localhost:" + port + "/").build()).execute();
        } catch (IOException expected) {
            // the refusal is what the listener records
        }
        // The refusal goes to the failed list instead of finished.
        assertEquals(1, failed.size());
        assertEquals("tcp", new ConsumeJudgeStage(failed.get(0)).classifyError());
    }
}
