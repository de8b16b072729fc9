package standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the push server of the app's own push connection (com.evtanix.android.pushservice; the real server
 * can't be had): a TCP server on this machine, on the port the code names (ServerManager: 8887; the run's JVM hosts
 * file leads the code's host name here), speaking the connection's packet form: four 0xFD bytes, the body length as
 * 8 hex digits, a zero byte, then the body, a little-endian head (short head length, int sequence, int flags, short
 * type, int data length, int encoding, int text length) followed by the text (UTF-8 when the encoding carries
 * 0x10000000) and the data.
 *
 * <p>It answers the device's sign-in (command 0: a JSON with DEVID, CERT and SDKV; {"CODE":0} when all are given,
 * else a refusal) and each app's bind (command 1: one client or a list, with APPID and UID; {"CODE":0,"APPID":..}),
 * and once an app is bound sends it, as push packets (flags 1), the messages of the run's file {@code push/messages.txt}
 * (one message a line, a JSON object such as {"TITLE":"..","DESC":"..","APPMSG":{..}}), each with the bound app's
 * APPID and a message ID added; a line that is not a JSON object goes out as it stands. The feedback that the app
 * sends back (flags 393216) is kept as the acknowledgements; the heartbeat (589824) gets no answer.
 */
public class PushStandIn implements Closeable {
    public static final int PORT = 8887;
    private static final int ENCODE_UTF8 = 0x10000000;
    private static final int FLAGS_PUSH = 1;
    private static final int FLAGS_COMMAND = 524288;
    private static final int FLAGS_FEEDBACK = 393216;
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"");

    private final ServerSocket serverSocket;
    private final File messages;
    private final Map<String, Boolean> sentTo = new ConcurrentHashMap<>();
    private final List<String> acknowledgements = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean closed;
    private int pushSequence;

    /**
     * @param folder the run's push folder (its messages.txt holds the messages to send)
     */
    public PushStandIn(File folder) throws IOException {
        messages = new File(folder, "messages.txt");
        serverSocket = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "push stand-in");
        accept.setDaemon(true);
        accept.start();
    }

    /** The feedback texts the app sent back for the messages it took. */
    public List<String> getAcknowledgements() {
        synchronized (acknowledgements) {
            return new ArrayList<>(acknowledgements);
        }
    }

    @Override
    public void close() throws IOException {
        closed = true;
        serverSocket.close();
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket socket = serverSocket.accept();
                Thread connection = new Thread(() -> serve(socket), "push stand-in connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                if (!closed) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            while (!closed) {
                ByteBuffer body = ByteBuffer.wrap(readPacket(in)).order(ByteOrder.LITTLE_ENDIAN);
                int headLength = body.getShort() & 0xFFFF;
                int sequence = body.getInt();
                int flags = body.getInt();
                body.getShort();
                int dataLength = body.getInt();
                int encoding = body.getInt();
                int textLength = body.getInt();
                byte[] text = new byte[Math.min(textLength, body.capacity() - headLength)];
                body.position(headLength);
                body.get(text);
                String json = new String(text, StandardCharsets.UTF_8);
                if (flags == FLAGS_FEEDBACK) {
                    acknowledgements.add(json);
                } else if (flags == FLAGS_COMMAND) {
                    int command = encoding & ~ENCODE_UTF8;
                    if (command == 0) {
                        boolean known = !field(json, "DEVID").isEmpty() && !field(json, "CERT").isEmpty()
                                && !field(json, "SDKV").isEmpty();
                        send(out, sequence, flags, known ? "{\"CODE\":0}" : "{\"CODE\":1,\"MSG\":\"unknown device\"}");
                    } else if (command == 1) {
                        List<String> apps = new ArrayList<>();
                        Matcher m = FIELD.matcher(json);
                        while (m.find()) {
                            if ("APPID".equals(m.group(1))) {
                                apps.add(m.group(2));
                            }
                        }
                        StringBuilder reply = new StringBuilder(apps.size() > 1 ? "[" : "");
                        for (String app : apps) {
                            reply.append(reply.length() > 1 ? "," : "").append("{\"CODE\":0,\"APPID\":\"").append(app).append("\"}");
                        }
                        send(out, sequence, flags, reply.append(apps.size() > 1 ? "]" : "").toString());
                        for (String app : apps) {
                            if (sentTo.putIfAbsent(app, Boolean.TRUE) == null) {
                                sendMessages(out, app);
                            }
                        }
                    }
                }
            }
        } catch (EOFException e) {
            // the app closed the connection
        } catch (IOException e) {
            if (!closed) {
                e.printStackTrace();
            }
        }
    }

    /** The run's messages for a bound app, each a push packet. */
    private void sendMessages(OutputStream out, String app) throws IOException {
        if (!messages.isFile()) {
            return;
        }
        for (String line : Files.readAllLines(messages.toPath(), StandardCharsets.UTF_8)) {
            String message = line.trim();
            if (message.isEmpty()) {
                continue;
            }
            int id;
            synchronized (this) {
                id = ++pushSequence;
            }
            if (message.startsWith("{") && message.endsWith("}")) {
                message = "{\"APPID\":\"" + app + "\",\"ID\":" + id + "," + message.substring(1);
            }
            send(out, id, FLAGS_PUSH, message);
        }
    }

    private static String field(String json, String name) {
        Matcher m = FIELD.matcher(json);
        while (m.find()) {
            if (name.equals(m.group(1))) {
                return m.group(2);
            }
        }
        return "";
    }

    /** A packet: the 24-byte head (no data), then the text in UTF-8. */
    private static void send(OutputStream out, int sequence, int flags, String text) throws IOException {
        byte[] textBytes = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        QuoteStandIn.LittleEndianWriter w = new QuoteStandIn.LittleEndianWriter(bytes);
        w.writeShort(24);
        w.writeInt(sequence);
        w.writeInt(flags);
        w.writeShort(0);
        w.writeInt(0);
        w.writeInt(ENCODE_UTF8);
        w.writeInt(textBytes.length);
        w.write(textBytes);
        byte[] body = bytes.toByteArray();
        synchronized (out) {
            out.write(new byte[]{(byte) 0xFD, (byte) 0xFD, (byte) 0xFD, (byte) 0xFD});
            out.write(String.format("%08x", body.length).getBytes(StandardCharsets.US_ASCII));
            out.write(0);
            out.write(body);
            out.flush();
        }
    }

    private static byte[] readPacket(InputStream in) throws IOException {
        int marks = 0;
        while (marks < 4) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            marks = b == 0xFD ? marks + 1 : 0;
        }
        byte[] head = in.readNBytes(9);
        if (head.length < 9) {
            throw new EOFException();
        }
        int length = Integer.parseInt(new String(head, 0, 8, StandardCharsets.US_ASCII).trim(), 16);
        byte[] body = in.readNBytes(length);
        if (body.length < length) {
            throw new EOFException();
        }
        return body;
    }
}
