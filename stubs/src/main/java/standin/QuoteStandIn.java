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
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.jiechic.library.android.snappy.Snappy;

/**
 * Stand-in for the quote (hangqing) server that the app's communication service connects to (the real
 * server can't be had): a plain TCP server on this machine answering in the app's own packet format,
 * started by the start command and the tests. The app reaches it through its own server setting (the "sp_name_change_server" ip and port
 * that CommunicationService takes before its address list), never through an address in the code.
 *
 * <p>Packets both ways: four 0xFD bytes, the body length as 8 hex digits, a zero byte, then the body.
 * A request body is a mini head (little-endian: short head length, int request id, int type, short
 * page id, int data length, int frame id, int text length, ...) followed by its text (UTF-8 when the
 * type carries 0x1000000, else UTF-16LE) and data; a Snappy-compressed body (type bits 0xF000 =
 * 0x1000) is uncompressed first. A reply is a 24-byte mini head followed by the data part: int
 * instance id, byte 3 (resource), int resource type, int length, the bytes.
 *
 * <p>What it answers:
 * <ul>
 * <li>the session open (frame 0, type bits 0x70000; data: config text, stored passport): a session for a guest ("mt_"
 * user, no passport) unless the passport it is given is one this server handed out, which signs that
 * user in again; the reply carries the connection's session random, drawn when it connects;</li>
 * <li>frame 4209 page 1101, the salt request ({@code url=verify3/gs?...}): a fresh salt key, value and
 * version as the JSON result the login page parses;</li>
 * <li>frame 2054 page 1001, the sign-in ({@code ctrlid_0=34338} account, {@code ctrlid_1=34339}
 * password MD5, {@code dsk=} the salt key when salted): when the account is known, the MD5 matches
 * its password and a salt key given is one this server issued, the user's passport and user info;
 * otherwise a refusal tip on frame 1001 and no user.</li>
 * </ul>
 * A request whose text is a session key block (the trade frames: {@link SessionKey}) has its key opened, and a
 * request whose data is encrypted with that key is decrypted, before it is handled. Other frames go to the {@link FrameHandler}s added with {@link #addHandler} (the quote data, the trade
 * part), in order, until one answers; a frame none answers gets no answer. Every request's frame, page
 * and text are kept for the test to read.
 */
public class QuoteStandIn implements Closeable {

    /** The instance the session-open task waits on (AuthNetWorkClientTask, login type 3). */
    private static final int SESSION_TASK_INSTANCE = 8892;
    /** The session open goes out on frame 0 with these type bits (HangqingAuthManager.openServerSession). */
    private static final int SESSION_OPEN_TYPE = 0x70000;
    private static final int FRAME_SALT = 4209;
    private static final int FRAME_SIGN_IN = 2054;
    private static final int FRAME_SIGN_IN_REFUSED = 1001;
    private static final int RESPONSE_FLAG = 0x0B000000;
    private static final int TEXT_UTF8 = 0x1000000;
    private static final int COMPRESS_MASK = 0xF000;
    private static final int COMPRESS_SNAPPY = 0x1000;
    private static final int RESOURCE_AUTH = 1;
    private static final int RESOURCE_SALT = 4;
    private static final int USER_INFO_FLAG = 0x80;
    private static final Charset GBK = Charset.forName("GBK");

    /** One request as it arrived. */
    public static final class Request {
        public final int requestId;
        public final int type;
        public final int frameId;
        public final int pageId;
        public final String text;
        public final byte[] data;
        /** The page section's "key=value" lines (instance under "[instance]"), null when it has none. */
        public final Map<String, String> section;
        /** The account signed in on the request's connection, null for a guest. */
        public final String account = CONNECTION_ACCOUNT.get();

        Request(int requestId, int type, int frameId, int pageId, String text, byte[] data) {
            this.requestId = requestId;
            this.type = type;
            this.frameId = frameId;
            this.pageId = pageId;
            this.text = text;
            this.data = data;
            this.section = pageSection(text);
        }

        /** The instance id the reply goes to (the page section's name), or 0. */
        public int instanceId() {
            return section == null ? 0 : Integer.parseInt(section.get("[instance]"));
        }

        @Override
        public String toString() {
            return "frame " + frameId + " page " + pageId + ": " + text;
        }
    }

    /** The account signed in on the connection a thread serves (each connection has its thread). */
    private static final ThreadLocal<String> CONNECTION_ACCOUNT = new ThreadLocal<>();
    private final ServerSocket serverSocket;
    private final Map<String, String> passwords;
    private final Map<String, Boolean> issuedSaltKeys = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<FrameHandler> handlers = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    /** The session random this server gave the connection a thread serves (its session-open reply). */
    private static final ThreadLocal<Integer> CONNECTION_RANDOM = new ThreadLocal<>();
    private final SessionKey sessionKey = new SessionKey();
    private volatile boolean closed;

    /**
     * @param data the run's data folder: its users.txt names the accounts this server knows, one
     *             {@code account password} a line ({@code #} starts a comment); none without the file
     */
    public QuoteStandIn(File data) throws IOException {
        this(users(data));
    }

    private static Map<String, String> users(File data) throws IOException {
        Map<String, String> passwords = new LinkedHashMap<>();
        File file = data == null ? null : new File(data, "users.txt");
        if (file != null && file.isFile()) {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.trim().split("\\s+");
                if (f.length >= 2 && !f[0].startsWith("#")) {
                    passwords.put(f[0], f[1]);
                }
            }
        }
        return passwords;
    }

    /**
     * @param passwords the accounts this server knows, account to password
     */
    public QuoteStandIn(Map<String, String> passwords) throws IOException {
        this.passwords = new LinkedHashMap<>(passwords);
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptThread = new Thread(this::acceptLoop, "quote stand-in");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /** A part that answers frames beside the sign-in; returns the reply body, or null to pass the frame on. */
    public interface FrameHandler {
        byte[] answer(Request request) throws IOException;
    }

    public void addHandler(FrameHandler handler) {
        handlers.add(handler);
    }

    public String getHost() {
        return serverSocket.getInetAddress().getHostAddress();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public List<Request> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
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
                Thread connection = new Thread(() -> serve(socket), "quote stand-in connection");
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
        int sessionRandom;
        do {
            sessionRandom = random.nextInt();
        } while ((short) sessionRandom == 0);
        CONNECTION_RANDOM.set(sessionRandom);
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            while (!closed) {
                byte[] body = readPacket(in);
                byte[] reply = answer(body);
                if (reply != null) {
                    synchronized (out) {
                        out.write(packetHeader(reply.length));
                        out.write(reply);
                        out.flush();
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

    /** Reads one packet: four 0xFD bytes, 8 hex digits of length, a zero byte, the body. */
    private static byte[] readPacket(InputStream in) throws IOException {
        int flags = 0;
        while (flags < 4) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            flags = b == 0xFD ? flags + 1 : 0;
        }
        byte[] rest = readFully(in, 9);
        if (rest[8] != 0) {
            throw new IOException("bad packet header");
        }
        int length = Integer.parseInt(new String(rest, 0, 8, StandardCharsets.US_ASCII), 16);
        return readFully(in, length);
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] buffer = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(buffer, read, length - read);
            if (n < 0) {
                throw new EOFException();
            }
            read += n;
        }
        return buffer;
    }

    private static byte[] packetHeader(int length) {
        byte[] header = new byte[13];
        for (int i = 0; i < 4; i++) {
            header[i] = (byte) 0xFD;
        }
        byte[] digits = String.format("%08x", length).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(digits, 0, header, 4, 8);
        header[12] = 0;
        return header;
    }

    /** The reply to one request body, or null when it gets none. */
    private byte[] answer(byte[] body) throws IOException {
        ByteBuffer head = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
        int headLength = head.getShort() & 0xFFFF;
        int requestId = head.getInt();
        int type = head.getInt();
        int pageId = head.getShort() & 0xFFFF;
        int dataLength = head.getInt();
        int frameId = head.getInt();
        int textLength = head.getInt();
        byte[] payload = new byte[Math.max(0, Math.min(body.length - headLength, textLength + dataLength))];
        System.arraycopy(body, headLength, payload, 0, payload.length);
        // the app compresses only these frames (BizProcessImp.needsCompression); a trade request's type (70024) has the
        // same bits
        boolean compressible = frameId == 4401 || frameId == 2199 || frameId == 2200;
        if (compressible && (type & COMPRESS_MASK) == COMPRESS_SNAPPY && payload.length > 0) {
            byte[] plain = new byte[Snappy.W(payload, 0, payload.length)];
            Snappy.B(payload, 0, payload.length, plain, 0);
            payload = plain;
            if (dataLength == 0) {
                textLength = plain.length;
            }
        }
        textLength = Math.min(textLength, payload.length);
        String text = (type & TEXT_UTF8) == TEXT_UTF8
                ? new String(payload, 0, textLength, StandardCharsets.UTF_8)
                : new String(payload, 0, textLength & ~1, StandardCharsets.UTF_16LE);
        byte[] data = new byte[payload.length - textLength];
        System.arraycopy(payload, textLength, data, 0, data.length);
        if (textLength == SessionKey.BLOCK_LENGTH && data.length > 0 && sessionKey.open(payload, CONNECTION_RANDOM.get())) {
            text = "";
        }
        if ((type & SessionKey.ENCRYPTED) != 0) {
            int from = (type & SessionKey.DATA_ONLY) == SessionKey.DATA_ONLY ? textLength : 0;
            byte[] plain = sessionKey.decrypt(payload, from, CONNECTION_RANDOM.get());
            if (plain == null) {
                return null;
            }
            if (from == 0) {
                text = new String(plain, 0, textLength & ~1, StandardCharsets.UTF_16LE);
            }
            data = Arrays.copyOfRange(plain, from == 0 ? textLength : 0, plain.length);
        }
        Request request = new Request(requestId, type, frameId, pageId, text, data);
        requests.add(request);

        if (frameId == 0 && (type & SESSION_OPEN_TYPE) == SESSION_OPEN_TYPE) {
            return reply(requestId, pageId, 0, SESSION_TASK_INSTANCE, RESOURCE_AUTH, openSession(data));
        }
        Map<String, String> section = request.section;
        if (section != null) {
            int instanceId = request.instanceId();
            String page = section.get("id");
            if (frameId == FRAME_SALT && "1101".equals(page) && section.containsKey("url")
                    && section.get("url").startsWith("verify3/gs")) {
                return reply(requestId, pageId, FRAME_SALT, instanceId, RESOURCE_SALT, salt());
            }
            if (frameId == FRAME_SIGN_IN && "1001".equals(page)) {
                return signIn(requestId, pageId, instanceId, section);
            }
        }
        for (FrameHandler handler : handlers) {
            byte[] reply = handler.answer(request);
            if (reply != null) {
                return reply;
            }
        }
        return null;
    }

    /**
     * The page section of a frame request ("[frame]", "id=", "reqPage=...", then "[instance]" and its
     * "key=value" lines), with the instance under "[instance]"; null when it has none.
     */
    private static Map<String, String> pageSection(String text) {
        Map<String, String> section = null;
        for (String line : text.split("\r\n")) {
            if (line.startsWith("[") && line.endsWith("]")) {
                String name = line.substring(1, line.length() - 1);
                section = "frame".equals(name) ? null : new LinkedHashMap<>();
                if (section != null) {
                    section.put("[instance]", name);
                }
                continue;
            }
            int eq = line.indexOf('=');
            if (section != null && eq > 0) {
                section.put(line.substring(0, eq), line.substring(eq + 1));
            }
        }
        return section;
    }

    /** Session open: data is short config length, its chars, short passport length, the passport. */
    private byte[] openSession(byte[] data) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        String account = null;
        if (in.remaining() >= 2) {
            int configChars = in.getShort() & 0xFFFF;
            in.position(in.position() + configChars * 2);
            if (in.remaining() >= 2) {
                byte[] passport = new byte[in.getShort() & 0xFFFF];
                in.get(passport);
                account = accountOfPassport(new String(passport, StandardCharsets.UTF_8));
            }
        }
        if (account != null) {
            return userReply(account, null);
        }
        return userReply(null, null);
    }

    /** The account a passport of this server names, when its check sum is right. */
    private String accountOfPassport(String passport) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : passport.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String account = fields.get("account");
        if (account == null || !passwords.containsKey(account)) {
            return null;
        }
        return passportSum(account, fields.get("userid")).equals(fields.get("psum")) ? account : null;
    }

    private byte[] salt() {
        String key = hex(8);
        issuedSaltKeys.put(key, Boolean.TRUE);
        String json = "{\"code\":\"0\",\"msg\":\"\",\"data\":[{\"dsk\":\"" + key + "\",\"dsv\":\"" + hex(16)
                + "\",\"ssv\":\"1\"}]}";
        return json.getBytes(GBK);
    }

    /** The sign-in: the numbered controls carry the account and the password MD5. */
    private byte[] signIn(int requestId, int pageId, int instanceId, Map<String, String> section) throws IOException {
        Map<String, String> controls = new LinkedHashMap<>();
        int count = Integer.parseInt(section.getOrDefault("ctrlcount", "0"));
        for (int i = 0; i < count; i++) {
            controls.put(section.get("ctrlid_" + i), section.get("ctrlvalue_" + i));
        }
        String account = controls.get("34338");
        String passwordMd5 = controls.get("34339");
        String saltKey = null;
        String urlParameters = section.getOrDefault("customURLParameters", "");
        for (String parameter : urlParameters.split("&")) {
            if (parameter.startsWith("dsk=")) {
                saltKey = parameter.substring(4);
            }
        }
        boolean saltOk = saltKey == null || issuedSaltKeys.remove(saltKey) != null;
        String password = account != null ? passwords.get(account) : null;
        if (saltOk && password != null && passwordMd5 != null && md5(password).equalsIgnoreCase(passwordMd5)) {
            return reply(requestId, pageId, FRAME_SIGN_IN, instanceId, RESOURCE_AUTH, userReply(account, null));
        }
        return reply(requestId, pageId, FRAME_SIGN_IN_REFUSED, instanceId, RESOURCE_AUTH,
                userReply(null, "账号或密码错误"));
    }

    /**
     * The session reply the app reads (HangqingAuthManager): byte flags (0x80: a user info block
     * follows), short server flag, short passport length and passport, [short length and GBK user
     * info], short tip length and tip chars, short skip length, byte, short extra length, short sid
     * length and sid, short wxts length, short cbas length, short switch data length.
     */
    private byte[] userReply(String account, String tip) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        LittleEndianWriter out = new LittleEndianWriter(bytes);
        String userId;
        String userInfo;
        byte[] passport;
        CONNECTION_ACCOUNT.set(account);
        if (account != null) {
            userId = userIdOf(account);
            userInfo = "uname=" + account + "&userid=" + userId + "&account=" + account;
            passport = ("account=" + account + "&userid=" + userId + "&udid=" + userId + "&authver=1&psum="
                    + passportSum(account, userId)).getBytes(StandardCharsets.UTF_8);
        } else {
            userId = "0";
            userInfo = tip == null ? "uname=mt_" + hex(4) + "&userid=0" : null;
            passport = new byte[0];
        }
        out.writeByte(userInfo != null ? USER_INFO_FLAG : 0);
        out.writeShort(0);
        out.writeShort(passport.length);
        out.write(passport);
        if (userInfo != null) {
            byte[] info = userInfo.getBytes(GBK);
            out.writeShort(info.length);
            out.write(info);
        }
        if (tip != null) {
            out.writeShort(tip.length());
            for (char c : tip.toCharArray()) {
                out.writeShort(c);
            }
        } else {
            out.writeShort(0);
        }
        out.writeShort(0);
        out.writeByte(0);
        out.writeShort(4);
        out.writeInt(CONNECTION_RANDOM.get());
        byte[] sid = ("8," + userId + hex(8)).getBytes(StandardCharsets.US_ASCII);
        out.writeShort(sid.length);
        out.write(sid);
        out.writeShort(0);
        out.writeShort(0);
        out.writeShort(0);
        return bytes.toByteArray();
    }

    /** The account a user id of this server's sign-in names (the web requests' cookie "userid="), or null. */
    public String accountOfUserId(String userId) {
        for (String account : passwords.keySet()) {
            if (userIdOf(account).equals(userId)) {
                return account;
            }
        }
        return null;
    }

    String userIdOf(String account) {
        int index = new ArrayList<>(passwords.keySet()).indexOf(account);
        return String.valueOf(100001 + index);
    }

    /** The passport's check sum: MD5 of account, user id and the account's password. */
    private String passportSum(String account, String userId) {
        return md5(account + "&" + userId + "&" + passwords.get(account));
    }

    /** A reply packet body: 24-byte mini head, then instance id, kind 3 (resource), type, length, bytes. */
    public static byte[] reply(int requestId, int pageId, int frameId, int instanceId, int resourceType,
                                byte[] resource) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        LittleEndianWriter out = new LittleEndianWriter(bytes);
        int dataLength = 4 + 1 + 4 + 4 + resource.length;
        out.writeShort(24);
        out.writeInt(requestId);
        out.writeInt(RESPONSE_FLAG);
        out.writeShort(pageId);
        out.writeInt(dataLength);
        out.writeInt(frameId);
        out.writeInt(0);
        out.writeInt(instanceId);
        out.writeByte(3);
        out.writeInt(resourceType);
        out.writeInt(resource.length);
        out.write(resource);
        return bytes.toByteArray();
    }

    private String hex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        StringBuilder sb = new StringBuilder();
        for (byte b : value) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes little-endian values, as the app's structures read them. */
    public static final class LittleEndianWriter {
        private final ByteArrayOutputStream out;

        public LittleEndianWriter(ByteArrayOutputStream out) {
            this.out = out;
        }

        public void writeByte(int value) {
            out.write(value);
        }

        public void writeShort(int value) {
            out.write(value);
            out.write(value >> 8);
        }

        public void writeInt(int value) {
            writeShort(value);
            writeShort(value >> 16);
        }

        public void writeLong(long value) {
            writeInt((int) value);
            writeInt((int) (value >>> 32));
        }

        public void write(byte[] value) throws IOException {
            out.write(value);
        }
    }
}
