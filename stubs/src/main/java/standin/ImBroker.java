package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IM service (the real one can't be had): the real MQTT broker (moquette) on this machine
 * with the service's own part around it, fed from the run's folder {@code im/im.json}:
 * <pre>
 * {"apps": {"APP_ID": "APP_SECRET"},
 *  "users": [{"code": "demo01", "name": "Demo One", "password": "secret88"}],
 *  "groups": [{"groupId": "g1", "groupName": "Desk", "members": ["demo01", "demo02"]}],
 *  "chatrooms": [{"roomId": "r1", "chatroomName": "Morning call"}]}
 * </pre>
 * It listens on the ports the IM client takes (10884 over TLS for the new server, 1883 plain for the old), on
 * this machine; the TLS certificate names this machine and the host names the run's JVM hosts file
 * (-Djdk.net.hosts.file) leads here, and this JVM trusts it. A client connects with its user code as user name and
 * the client's signed password ({"appId", "password", "timestamp", "version", "md5"}, the md5 of appId, password,
 * timestamp, version and the app's secret): the broker lets in a known user of a known app whose signature holds
 * and whose password is the user's own or a token the service handed to that user ({@link #issueToken}).
 * A message sent to a user ({@code $hexin_comm/APP/private[/$PA]/TO/FROM}) is passed on to that user
 * ({@code .../FROM/TO}, the topic the user listens on); one sent to a group or chat room ({@code .../group/ID/FROM},
 * {@code .../chatroom/ID/FROM}, from a member) to each other member ({@code .../ID/MEMBER}). A user who is away gets none: the
 * service keeps it for them as an offline message ({@link #offline}). The service's web API sends a user's message
 * the same way ({@link #send}), with a copy to that user.
 */
public class ImBroker implements Closeable {
    public static final int SSL_PORT = 10884;
    public static final int PLAIN_PORT = 1883;

    /** A message kept for a user while away: its number (counting from 1 for each user), time, type, target and body. */
    public static final class Kept {
        public final int sequence;
        public final long time;
        public final String type;
        public final String target;
        public final String body;

        Kept(int sequence, long time, String type, String target, String body) {
            this.sequence = sequence;
            this.time = time;
            this.type = type;
            this.target = target;
            this.body = body;
        }
    }

    private final JsonObject data;
    private final Server server = new Server();
    private final Map<String, String> onlineByClient = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, List<Kept>> kept = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> roomMembers = new ConcurrentHashMap<>();
    private final Map<String, String> ownTopics = new ConcurrentHashMap<>();

    /**
     * @param folder the run's IM folder (holding im.json)
     */
    public ImBroker(File folder) throws IOException {
        File file = new File(folder, "im.json");
        data = file.isFile()
                ? JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject()
                : new JsonObject();
        File keyStore = keyStore();
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(PLAIN_PORT));
        config.setProperty("ssl_port", String.valueOf(SSL_PORT));
        config.setProperty("jks_path", keyStore.getAbsolutePath());
        config.setProperty("key_store_type", "jks");
        config.setProperty("key_store_password", "standin");
        config.setProperty("key_manager_password", "standin");
        config.setProperty("websocket_port", "disabled");
        config.setProperty("allow_anonymous", "false");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        config.setProperty("netty.epoll", "false");
        server.startServer(new MemoryConfig(config), Collections.singletonList(new Router()), null,
                (clientId, username, password) -> allowed(username, password), null);
        // this JVM trusts the broker's certificate, as a device of the run would
        System.setProperty("javax.net.ssl.trustStore", keyStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
    }

    /** The user of that code in the folder, or null. */
    public JsonObject user(String code) {
        for (JsonElement user : array("users")) {
            if (code != null && code.equals(string(user, "code"))) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The apps the service knows, app id to secret. */
    public JsonObject apps() {
        return data.has("apps") ? data.getAsJsonObject("apps") : new JsonObject();
    }

    public JsonArray array(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }

    /** The groups of the folder that have this user as a member. */
    public List<JsonObject> groupsOf(String code) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement group : array("groups")) {
            if (members(group.getAsJsonObject()).contains(code)) {
                groups.add(group.getAsJsonObject());
            }
        }
        return groups;
    }

    public JsonObject group(String groupId) {
        for (JsonElement group : array("groups")) {
            if (groupId != null && groupId.equals(string(group, "groupId"))) {
                return group.getAsJsonObject();
            }
        }
        return null;
    }

    public static List<String> members(JsonObject group) {
        List<String> members = new ArrayList<>();
        if (group != null && group.has("members")) {
            for (JsonElement member : group.getAsJsonArray("members")) {
                members.add(member.getAsString());
            }
        }
        return members;
    }

    /** The users who joined a chat room (and have not left it). */
    public Set<String> roomMembers(String roomId) {
        return roomMembers.computeIfAbsent(roomId, id -> Collections.newSetFromMap(new ConcurrentHashMap<>()));
    }

    /** A new token for a user, which the broker then takes as that user's password. */
    public String issueToken(String code) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, code);
        return token;
    }

    /** The user a token was handed to, or null. */
    public String tokenUser(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The messages kept for a user while away, oldest first. */
    public List<Kept> offline(String code) {
        return kept.computeIfAbsent(code, c -> new CopyOnWriteArrayList<>());
    }

    public boolean isOnline(String code) {
        return onlineByClient.containsValue(code);
    }

    /**
     * A message the service's web API sends for a signed-in user to a user, group or chat room ({@code type} private,
     * group or chatroom, {@code target} its id): its topic ({@code tn}) is the one the user would send it on, and it
     * goes to the receivers as the user's own would, and to the user (whose client shows what it sent from that
     * copy). False, and nothing sent, when the user listens on no topic of the broker or is not a member.
     */
    public boolean send(String sender, String type, String target, JsonObject message) {
        String own = ownTopics.get(sender);
        Set<String> receivers = receivers(type, target);
        if (own == null || !isOnline(sender) || !"private".equals(type) && !receivers.remove(sender)) {
            return false;
        }
        // the user's form $hexin_comm/APP/+/+/USER/# with the chat's type and id in place of the wildcards
        String topic = own.substring(0, own.length() - 2).replaceFirst("/\\+/", "/" + type + "/")
                .replaceFirst("/\\+/", "/" + target + "/");
        message.addProperty("tn", topic);
        byte[] body = message.toString().getBytes(StandardCharsets.UTF_8);
        pass(topic.substring(0, topic.length() - (target + "/" + sender).length()), type, target, sender, receivers, body);
        publish(topic, body);
        return true;
    }

    @Override
    public void close() {
        server.stopServer();
    }

    private Set<String> receivers(String type, String target) {
        Set<String> receivers = new LinkedHashSet<>();
        if ("private".equals(type)) {
            receivers.add(target);
        } else if ("group".equals(type)) {
            receivers.addAll(members(group(target)));
        } else if ("chatroom".equals(type)) {
            receivers.addAll(roomMembers(target));
        }
        return receivers;
    }

    /** Passes a message to each receiver (the topics under the sender's prefix), or keeps it for one who is away. */
    private void pass(String prefix, String type, String target, String sender, Set<String> receivers, byte[] body) {
        for (String receiver : receivers) {
            if (isOnline(receiver)) {
                // a user's messages come on the topic whose last level is that user; for a chat with a user the
                // level before it names the other party
                publish(prefix + ("private".equals(type) ? sender : target) + "/" + receiver, body);
            } else {
                List<Kept> list = offline(receiver);
                synchronized (list) {
                    list.add(new Kept(list.size() + 1, System.currentTimeMillis(), type, target,
                            new String(body, StandardCharsets.UTF_8)));
                }
            }
        }
    }

    private void publish(String topic, byte[] body) {
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE).payload(Unpooled.copiedBuffer(body)).build(), "im-service");
    }

    private boolean allowed(String username, byte[] password) {
        JsonObject user = user(username);
        if (user == null || password == null) {
            return false;
        }
        try {
            JsonObject signed = JsonParser.parseString(new String(password, StandardCharsets.UTF_8)).getAsJsonObject();
            String appId = string(signed, "appId");
            String token = string(signed, "password");
            JsonObject apps = apps();
            if (!apps.has(appId)) {
                return false;
            }
            String md5 = md5(appId + token + string(signed, "timestamp") + string(signed, "version")
                    + apps.get(appId).getAsString());
            return md5.equals(string(signed, "md5"))
                    && (token.equals(string(user, "password")) || username.equals(tokens.get(token)));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Passes each message sent to a user, group or chat room on to its receivers, or keeps it for them. */
    private final class Router extends AbstractInterceptHandler {
        @Override
        public String getID() {
            return "im-router";
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            error.printStackTrace();
        }

        @Override
        public void onConnect(InterceptConnectMessage msg) {
            onlineByClient.put(msg.getClientID(), msg.getUsername());
        }

        @Override
        public void onDisconnect(InterceptDisconnectMessage msg) {
            onlineByClient.remove(msg.getClientID());
        }

        @Override
        public void onConnectionLost(InterceptConnectionLostMessage msg) {
            onlineByClient.remove(msg.getClientID());
        }

        @Override
        public void onPublish(InterceptPublishMessage msg) {
            ByteBuf payload = msg.getPayload();
            byte[] body = new byte[payload.readableBytes()];
            payload.getBytes(payload.readerIndex(), body);
            super.onPublish(msg);
            List<String> levels = Arrays.asList(msg.getTopicName().split("/"));
            String sender = msg.getUsername();
            if (levels.size() < 5 || !"$hexin_comm".equals(levels.get(0)) || sender == null
                    || !sender.equals(levels.get(levels.size() - 1))) {
                return;
            }
            String type = levels.get(2);
            String target = levels.get(levels.size() - 2);
            String prefix = String.join("/", levels.subList(0, levels.size() - 2)) + "/";
            Set<String> receivers = receivers(type, target);
            // a group's or chat room's messages come only from its members
            if (!"private".equals(type) && !receivers.remove(sender)) {
                return;
            }
            pass(prefix, type, target, sender, receivers, body);
        }

        @Override
        public void onSubscribe(InterceptSubscribeMessage msg) {
            // the topic a user listens on for the messages to them, in the form the user's client takes
            if (msg.getTopicFilter().startsWith("$hexin_comm/") && msg.getTopicFilter().endsWith("/" + msg.getUsername() + "/#")) {
                ownTopics.put(msg.getUsername(), msg.getTopicFilter());
            }
        }
    }

    /** A key store with a new key and certificate for this machine and the names the run's hosts file leads here. */
    private static File keyStore() throws IOException {
        Set<String> names = new LinkedHashSet<>(Arrays.asList("dns:localhost", "ip:127.0.0.1"));
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts != null && new File(hosts).isFile()) {
            for (String line : Files.readAllLines(new File(hosts).toPath())) {
                String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
                for (int i = 1; i < words.length; i++) {
                    names.add("dns:" + words[i]);
                }
            }
        }
        File dir = Files.createTempDirectory("im-broker").toFile();
        File store = new File(dir, "broker.jks");
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "broker", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=IM stand-in", "-ext", "SAN=" + String.join(",", names), "-storetype", "JKS",
                "-keystore", store.getPath(), "-storepass", "standin", "-keypass", "standin", "-noprompt")
                .redirectErrorStream(true).start();
        try {
            String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        store.deleteOnExit();
        dir.deleteOnExit();
        return store;
    }

    static String string(JsonElement object, String name) {
        JsonElement value = object.getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return String.format("%032x", new BigInteger(1, digest.digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
