/*
 * Exercises the custom synthesis library at three levels: PackageDeliverer2 turning packets with
 * an 8-byte header into status and audio callbacks, the TextSplitter singleton cutting text into
 * batches, and CommunicationManager2 opening a socket session to a local server. The first header
 * byte selects how a packet is handled, and token replies also change the static TokenState.
 * TextSplitter and SynthesizeConfig are shared singletons, so the tests reset or restore them
 * before finishing.
 */
package com.zenvivo.customSynthesize.library.session.deliver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.zenvivo.customSynthesize.library.SynthesizeConfig;
import com.zenvivo.customSynthesize.library.bean.SynthesisResult;
import com.zenvivo.customSynthesize.library.callback.SynthesisRequest;
import com.zenvivo.customSynthesize.library.callback.SynthesisResultListener;
import com.zenvivo.customSynthesize.library.data.TextSplitter;
import com.zenvivo.customSynthesize.library.session.CommunicationManager2;
import com.zenvivo.customSynthesize.library.session.token.TokenState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageDeliverer2Test {

    @Test
    public void tokenAudioAndErrorPacketsReachTheSessionCallbacks() {
        // One-element arrays let the anonymous callbacks record values while the captured
        // variables stay effectively final.
        final List<String> events = new ArrayList<>();
        final SynthesisResult[] received = new SynthesisResult[1];
        final byte[][] audio = new byte[1][];
        PackageDeliverer2 deliverer = new PackageDeliverer2();
        deliverer.setStatusCallback(new SynthesisRequest() {
            @Override
            public void onSuccess(int sessionId) {
                events.add("token");
            }

            @Override
            public void onFailure(int status) {
                events.add("denied " + status);
            }
        });
        deliverer.setPackageCallback(new SynthesisResultListener() {
            @Override
            public void onError(int code, String msg) {
                events.add("error " + code);
            }

            @Override
            public void onAudio(byte[] bytes, SynthesisResult pkg) {
                audio[0] = bytes;
                received[0] = pkg;
                events.add("audio");
            }
        });
        byte[] head = new byte[8];

        // Type 40 is a token reply whose one-byte body decides the result. A body of 1 calls
        // onSuccess and marks the static token valid, while 0 calls onFailure with -2101 and
        // clears it.
        head[0] = 40;
        deliverer.onBytesReceived(head, new byte[]{1}, 0, 1, 0);
        assertTrue(TokenState.getTokenValid());
        deliverer.onBytesReceived(head, new byte[]{0}, 0, 1, 0);
        assertFalse(TokenState.getTokenValid());

        head[0] = 41;
        // Numeric fields arrive as JSON strings. The assertions below expect order 1, sum 2 and
        // sentence 3 as ints, the two-character text as textLength 2, and the Base64 data decoded
        // back to {5, 6}.
        byte[] body = ("{\"order\":\"1\",\"sum\":\"2\",\"time\":\"300\",\"sentence\":\"3\",\"timeBegin\":10,"
                + "\"timeEnd\":90,\"text\":\"你好\",\"data\":\""
                + Base64.encodeToString(new byte[]{5, 6}, Base64.NO_WRAP) + "\"}").getBytes();
        deliverer.onBytesReceived(head, body, 0, body.length, 0);

        head[0] = 42;
        // An empty type-42 packet with code byte 52 is reported through onError; only the prefix
        // of the event is checked, not the mapped code.
        head[1] = 52;
        deliverer.onBytesReceived(head, new byte[0], 0, 0, 0);

        assertEquals("token", events.get(0));
        assertEquals("denied -2101", events.get(1));
        assertEquals("audio", events.get(2));
        assertArrayEquals(new byte[]{5, 6}, audio[0]);
        assertEquals(1, received[0].getPackageOrder());
        assertEquals(2, received[0].getPackageTotalCount());
        assertEquals(3, received[0].getIndex());
        assertEquals(2, received[0].getTextLength());
        assertEquals(10, received[0].getTimestamp().getStart());
        assertEquals(90, received[0].getTimestamp().getEnd());
        assertTrue(events.get(3).startsWith("error "));
    }

    /**
     * A long Chinese text is sent in batches of at most 300 characters; the piece that does not
     * fit the first batch is sent in the next one, so the batches add up to the whole text.
     */
    @Test
    public void splitterSendsThePieceThatDoesNotFitTheFirstBatch() {
        String first = "一".repeat(200);
        String second = "二".repeat(150);
        TextSplitter splitter = TextSplitter.getInstance();
        splitter.reset();
        splitter.setTextArray(new String[]{first, second}, false);
        StringBuilder sent = new StringBuilder();
        // 200 + 150 = 350 characters exceed one 300-character batch, so at least two calls are
        // needed. The cap of five stops the loop if isAllSent never turns true.
        for (int i = 0; i < 5 && !splitter.isAllSent(); i++) {
            sent.append(splitter.getCurrentSendText());
        }
        splitter.reset();

        assertEquals(first + second, sent.toString());
    }

    /**
     * Finds live threads by the name of SocketSession's nested ReceiveThread class, comparing the
     * string so the test needs no access to that class.
     */
    private static List<Thread> receiveThreads() {
        List<Thread> threads = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && t.getClass().getName().equals(
                    "com.zenvivo.customSynthesize.library.session.SocketSession$ReceiveThread")) {
                threads.add(t);
            }
        }
        return threads;
    }

    /**
     * When the server closes the connection, the session's receive thread ends at the end of the
     * stream instead of looping on it.
     */
    @Test
    public void receiveThreadEndsWhenTheServerClosesTheConnection() throws Exception {
        SynthesizeConfig config = SynthesizeConfig.getInstance();
        String host = config.getServerHost();
        // The port is saved and later set through getSampleRate and setSampleRate, as the config
        // names it. The host and that value are both restored in finally.
        int port = config.getSampleRate();
        CommunicationManager2 manager = new CommunicationManager2();
        // Port 0 picks a free loopback port, and a backlog of 1 is enough for the single session
        // connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            config.setServerHost(server.getInetAddress().getHostAddress());
            config.setSampleRate(server.getLocalPort());
            List<Thread> before = receiveThreads();
            manager.startSession(0);
            Socket client = server.accept();
            List<Thread> started = receiveThreads();
            // Polls up to 100 times at 20 ms each, about two seconds, until a receive thread
            // appears that was not running before the session started.
            for (int i = 0; i < 100 && before.containsAll(started); i++) {
                Thread.sleep(20);
                started = receiveThreads();
            }
            started.removeAll(before);
            assertEquals(1, started.size());
            // Closing the server's end gives the session's reader end of stream, which the test
            // expects to stop the thread within five seconds.
            client.close();
            started.get(0).join(5000);
            assertFalse(started.get(0).isAlive());
        } finally {
            manager.closeSession(0);
            config.setServerHost(host);
            config.setSampleRate(port);
        }
    }
}
