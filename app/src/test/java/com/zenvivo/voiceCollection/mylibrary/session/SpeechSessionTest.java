/*
 * Runs a SpeechSession against a loopback server thread that reads one framed request and answers
 * with a token reply and an error packet, then checks the callbacks reached through SessionManager
 * and ResponseHandler2. Each frame has an 8-byte header with the type in byte 0 and the total
 * length, header included, big-endian in bytes 4 to 7. The latches let the test wait for callbacks
 * made on the session's own threads. The second test drives the dispatcher directly.
 */
package com.zenvivo.voiceCollection.mylibrary.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvivo.voiceCollection.mylibrary.listener.ResultCallback;
import com.zenvivo.voiceCollection.mylibrary.listener.TokenCallback;
import com.zenvivo.voiceCollection.mylibrary.request.RequestBuilder2;
import com.zenvivo.voiceCollection.mylibrary.session.response.ResponseHandler2;
import com.zenvivo.voiceCollection.mylibrary.session.status.SessionCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SpeechSessionTest {

    /**
     * Builds one frame. For the 12-byte body {"code":"0"} the length is 20, which lands in out[7]
     * with bytes 4 to 6 zero.
     */
    private static byte[] packet(int type, String body) {
        byte[] content = body.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[8 + content.length];
        out[0] = (byte) type;
        int len = out.length;
        out[4] = (byte) (len >>> 24);
        out[5] = (byte) (len >>> 16);
        out[6] = (byte) (len >>> 8);
        out[7] = (byte) len;
        System.arraycopy(content, 0, out, 8, content.length);
        return out;
    }

    @Test
    public void aTokenRequestIsFramedAndTheRepliesReachTheCallbacks() throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final AtomicReference<String> request = new AtomicReference<>();
        Thread serverThread = new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] header = new byte[8];
                in.readFully(header);
                // Decodes the same big-endian length, reads the remaining len - 8 body bytes, and
                // records the request as type:body.
                int len = ((header[4] & 0xff) << 24) | ((header[5] & 0xff) << 16) | ((header[6] & 0xff) << 8) | (header[7] & 0xff);
                byte[] body = new byte[len - 8];
                in.readFully(body);
                request.set(header[0] + ":" + new String(body, StandardCharsets.UTF_8));
                OutputStream out = socket.getOutputStream();
                out.write(packet(40, "{\"code\":\"0\"}"));
                out.write(packet(42, "{\"code\":\"52\"}"));
                out.flush();
                // Keeps the connection open for two seconds so the client can read both replies
                // before the socket closes.
                Thread.sleep(2000);
            } catch (Exception ignored) {
            }
        });
        serverThread.start();

        final CountDownLatch ready = new CountDownLatch(1);
        final CountDownLatch token = new CountDownLatch(1);
        final CountDownLatch error = new CountDownLatch(1);
        final AtomicReference<String> errorText = new AtomicReference<>();
        SessionManager manager = new SessionManager();
        ResponseHandler2 dispatcher = new ResponseHandler2();
        dispatcher.setResultCallback(new TokenCallback() {
            // In this library a token reply with code "0" is expected to reach onTokenSuccess.
            @Override public void onTokenSuccess(int code) { token.countDown(); }
            @Override public void onTokenFailure(int code) { }
        });
        dispatcher.setStatusListener(new ResultCallback() {
            @Override public void onResult(String result) { }
            @Override public void onError(int code, String message) { errorText.set(code + " " + message); error.countDown(); }
        });
        manager.setResponseHandler(dispatcher);
        // Listener id 0 matches the id the SpeechSession is created with, and its onSuccess counts
        // down the ready latch the test waits on first.
        manager.setResultListener(0, new SessionCallback() {
            @Override public void onSuccess() { ready.countDown(); }
            @Override public void onFailure() { }
        });

        SpeechSession session = new SpeechSession(0);
        // The address fields are set directly before connect, which points the session at the
        // loopback server.
        session.ip = server.getInetAddress().getHostAddress();
        session.port = server.getLocalPort();
        // The manager takes both the session's data and its status, and passes the data on to the
        // dispatcher set above.
        session.setDataCallback(manager);
        session.setStatusListener(manager);
        session.connect();
        // The credentials set here are what buildParamsJson puts in the request, which is why
        // appId "app1" is read back below.
        RequestBuilder2.setCredentials("app1", "key1", "");
        session.enqueue(RequestBuilder2.buildHeader(30), RequestBuilder2.buildParamsJson());

        assertTrue(ready.await(5, TimeUnit.SECONDS));
        assertTrue(token.await(5, TimeUnit.SECONDS));
        assertTrue(error.await(5, TimeUnit.SECONDS));
        // Splitting with a limit of 2 keeps any colons inside the JSON body.
        String[] sent = request.get().split(":", 2);
        assertEquals("30", sent[0]);
        assertEquals("app1", new JSONObject(sent[1]).getString("appId"));
        // The error packet's body code 52 is expected as -2105, together with the message in the
        // escaped literal.
        assertEquals("-2105 \u58f0\u97f3\u91c7\u96c6--\u670d\u52a1\u5668\u5fd9", errorText.get());
        session.close();
        server.close();
    }

    @Test
    public void aTokenReplyWithoutCodeIsAFailure() {
        final AtomicReference<String> outcome = new AtomicReference<>();
        ResponseHandler2 dispatcher = new ResponseHandler2();
        dispatcher.setResultCallback(new TokenCallback() {
            @Override public void onTokenSuccess(int code) { outcome.set("success " + code); }
            @Override public void onTokenFailure(int code) { outcome.set("failure " + code); }
        });
        byte[] body = "{\"msg\":\"busy\"}".getBytes(StandardCharsets.UTF_8);
        // A type-40 reply with no code field is treated as a token failure with -2102.
        dispatcher.dispatchData(new byte[]{40, 0, 0, 0, 0, 0, 0, 0}, body, 0, body.length, 0);
        assertEquals("failure -2102", outcome.get());
    }
}
