/*
 * Runs a one-shot HTTP server on a loopback socket in a background thread and sends a synchronous
 * GET through the OkHttp singleton with one custom header. It then checks the returned body, the
 * request line, and that the header arrived.
 */
package com.evtanix.android.bank.nativewebview.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OkHttpTest {

    @Test
    public void syncGetSendsTheHeadersAndReturnsTheBody() throws Exception {
        final List<String> requestLines = Collections.synchronizedList(new ArrayList<String>());
        // Port 0 picks a free port, with a backlog of 1 and loopback only. The 10-second accept
        // timeout stops the server thread from hanging if no request comes.
        try (final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(10000);
            Thread serve = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    // Reads header lines up to the blank line that ends the request headers.
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                        requestLines.add(line);
                    }
                    OutputStream out = socket.getOutputStream();
                    // Content-Length 7 matches the seven bytes of version, and Connection: close
                    // lets the client finish when the socket closes.
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 7\r\nConnection: close\r\n\r\nversion".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            serve.start();
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/pkg/config";
            String body = OkHttp.getInstance().syncGetRequest(url, Collections.singletonMap("X-Biz", "fund"));
            // Joining the server thread means every request line is recorded before the asserts
            // read the synchronized list.
            serve.join(10000);
            assertEquals("version", body);
            assertEquals("GET /pkg/config HTTP/1.1", requestLines.get(0));
            assertTrue(requestLines.toString(), requestLines.contains("X-Biz: fund"));
        }
    }
}
