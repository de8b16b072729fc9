package standin.speech;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for one of the speech services the app's speech SDKs reach over their sockets (the real services can't be
 * had; recognition and synthesis are not rebuilt). It listens on this machine at the port the SDK names; the run's
 * JVM hosts file (app/src/test/resources/standin.hosts, -Djdk.net.hosts.file) leads the SDK's host name here.
 * Packets in both directions are the SDKs' own: an 8-byte head (type in byte 0, the packet's whole length
 * little-endian in bytes 4 to 7), then the body. Type 30 asks for a token, which it grants (40). Synthesis: type 31
 * carries a text part ({@code text, order, sum, samplingRate}), answered (41) with plain audio for it, a WAV tone of
 * 80 ms a character at the asked sampling rate (16 kHz where the SDK sends a mode instead), with the part's order, sum and times. Recognition: type 31 carries
 * audio, 33 asks for the result so far (answered 42, partial) and 32 ends the speech (answered 41, final); the
 * answer is the text the run gives for the user's voice (-Dvoice=TEXT).
 */
public class SpeechStandIn implements Closeable {
    public enum Kind { RECOGNITION, SYNTHESIS }

    private static final int HEAD = 8;
    private static final int MILLIS_A_CHARACTER = 80;

    private final Kind kind;
    private final String voice;
    private final ServerSocket server;
    private final List<String> texts = new CopyOnWriteArrayList<>();

    /**
     * @param voice the text recognition answers for the user's voice
     */
    public SpeechStandIn(Kind kind, int port, String voice) {
        this.kind = kind;
        this.voice = voice;
        ServerSocket socket = null;
        try {
            socket = new ServerSocket();
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        } catch (IOException e) {
            // another run holds the port: this run goes on without the service
            System.out.println("[speech] " + kind + " stand-in not started, port " + port + ": " + e);
            socket = null;
        }
        server = socket;
        if (server != null) {
            Thread accept = new Thread(this::accept, "speech stand-in " + port);
            accept.setDaemon(true);
            accept.start();
        }
    }

    /** The texts synthesis was asked for, in order. */
    public List<String> getTexts() {
        return texts;
    }

    @Override
    public void close() throws IOException {
        if (server != null) {
            server.close();
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread session = new Thread(() -> serve(client), "speech session");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            byte[] head = new byte[HEAD];
            while (true) {
                in.readFully(head);
                byte[] body = new byte[ByteBuffer.wrap(head, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() - HEAD];
                in.readFully(body);
                answer(head[0], body, out);
            }
        } catch (IOException e) {
            // the SDK closed its session
        }
    }

    private void answer(int type, byte[] body, OutputStream out) throws IOException {
        if (type == 30) {
            send(out, 40, kind == Kind.SYNTHESIS ? new byte[]{1} : json("code", "1"));
        } else if (type == 31 && kind == Kind.SYNTHESIS) {
            JsonObject request = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            String text = request.get("text").getAsString();
            texts.add(text);
            int asked = request.has("samplingRate") ? request.get("samplingRate").getAsInt() : 0;
            int rate = asked >= 8000 ? asked : 16000;
            int millis = text.length() * MILLIS_A_CHARACTER;
            JsonObject audio = new JsonObject();
            audio.addProperty("order", request.get("order").getAsInt());
            audio.addProperty("sum", request.get("sum").getAsInt());
            audio.addProperty("data", Base64.getEncoder().encodeToString(wav(rate, millis)));
            audio.addProperty("time", String.valueOf(millis));
            audio.addProperty("sentence", text);
            audio.addProperty("timeBegin", 0);
            audio.addProperty("timeEnd", millis);
            audio.addProperty("text", text);
            send(out, 41, audio.toString().getBytes(StandardCharsets.UTF_8));
        } else if (type == 33 && kind == Kind.RECOGNITION) {
            send(out, 42, json("answer", voice));
        } else if (type == 32 && kind == Kind.RECOGNITION) {
            JsonObject result = new JsonObject();
            result.addProperty("answer", voice);
            result.addProperty("sex", "0");
            send(out, 41, result.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] json(String name, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(name, value);
        return object.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(OutputStream out, int type, byte[] body) throws IOException {
        ByteBuffer packet = ByteBuffer.allocate(HEAD + body.length).order(ByteOrder.LITTLE_ENDIAN);
        packet.put(0, (byte) type).putInt(4, HEAD + body.length);
        packet.position(HEAD);
        packet.put(body);
        out.write(packet.array());
        out.flush();
    }

    /** A 16-bit mono WAV of a 440 Hz tone lasting millis. */
    private static byte[] wav(int rate, int millis) {
        int samples = rate * millis / 1000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return wav.array();
    }
}
