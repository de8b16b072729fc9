package standin.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.ImBroker;

import java.util.List;

/**
 * The web stand-in's routes for the IM service's web API (the real one can't be had), under {@code /im} (the server
 * list's {@code im_sdk_fileUloadWebServer*}): each answer is computed from the request, the run's {@code im/im.json}
 * and the broker's state ({@link ImBroker}), in the service's form {@code {code, msg, payload}} (code 0: done).
 * A request after login is the user whose token it carries ({@code Authorization: Bearer TOKEN}); none: code 401.
 * <ul>
 * <li>{@code getTimestamp}: this machine's time; {@code auth/login}: a token for the posted {@code operator}, a user
 * of the folder, with the time and the signature (md5 of app id, token, time, version v3 and the app's secret)
 * the IM client signs in with;</li>
 * <li>{@code group/groupList}: the user's groups; {@code group/listPublic}: the public ones ({@code isPublic: 1});
 * {@code group/info}, {@code group/memberList}: the posted {@code groupId}'s group and members (the users of the
 * folder, the first the owner);</li>
 * <li>{@code chatroom/list}: the folder's chat rooms; {@code chatroom/join}, {@code chatroom/quit}: the user joins or
 * leaves the posted {@code roomId} (a room's messages reach those who joined);</li>
 * <li>{@code offline-message/getData}: the messages the broker kept for the user while away after the posted
 * {@code sequenceKey}, fifty at a time; {@code getGroupData} those of the posted {@code groupId},
 * {@code get-chatroom-data} those of the posted {@code roomId}.</li>
 * </ul>
 * The super-call API under {@code /im/spc/} (the server list's {@code server_base_im_talk}) answers in its form
 * {@code {errno, errmsg, ...}} (errno 0: done) for the posted {@code userid} and a {@code session} the stand-ins handed
 * to that user ({@link ImBroker#issueToken}); another session: errno 401. {@code login_session}: the user;
 * {@code group_list}: the user's groups; {@code group_msgs}: the posted {@code gid}s' groups (comma-separated);
 * {@code group_members}: the posted {@code gid}'s members; {@code friend_list}: the users the user's {@code friends}
 * (in {@code im.json}) name.
 * The sign-in's session check ({@code /thsft/jgbservice?reqtype=sessionid_verify}, the app's {@code ifind_session_url}
 * task) hands the checked session back as the cookie {@code sessionid} when it is one handed to the given
 * {@code userid} ({@link standin.SessionIdData}); else no cookie. {@code /im/mqttweb} (the IM page's
 * {@code mqttWebServer}): this machine's time as {@code data.timestamp}.
 * {@code /im/message/send} (the chat page's {@code supercall_send_msg_url}): sends the posted message ({@code messageId},
 * {@code messageType}, {@code content}, {@code extension}) of the cookie's {@code userid}, whose {@code sessionid} the
 * stand-ins handed to that user, to the posted
 * {@code receiverId} of the {@code chatType} ({@code peer}: a user; {@code group}) through the broker
 * ({@link ImBroker#send}), in the service's form {@code {code, subMsg}} (code 1: sent).
 */
public final class ImRoutes {
    private static final String SDK = "/im/hxim-service/sdk/";
    private static final String SPC = "/im/spc/";
    private static final String SESSION_CHECK = "/thsft/jgbservice";
    private static final String MQTT_WEB = "/im/mqttweb";
    private static final String SEND = "/im/message/send";
    private static final int PAGE_SIZE = 50;

    private ImRoutes() {
    }

    public static void addTo(WebStandIn web, ImBroker im) {
        web.route(SDK, request -> answer(im, request));
        web.route(SPC, request -> superCall(im, request));
        web.route(SESSION_CHECK, request -> sessionCheck(im, request));
        web.route(MQTT_WEB, request -> WebStandIn.Response.json("{\"data\":{\"timestamp\":" + System.currentTimeMillis() + "}}"));
        web.route(SEND, request -> send(im, request));
    }

    private static WebStandIn.Response send(ImBroker im, WebStandIn.Request request) {
        String cookie = request.headers.get("cookie");
        String self = SelfStockRoutes.cookie(cookie, "userid");
        self = self == null ? "" : self;
        String session = SelfStockRoutes.cookie(cookie, "sessionid");
        JsonObject user = self.equals(im.tokenUser(session)) ? im.user(self) : null;
        String chatType = request.param("chatType", "");
        JsonObject message = new JsonObject();
        message.addProperty("id", request.param("messageId", ""));
        message.addProperty("tp", request.param("messageType", ""));
        message.addProperty("sn", user == null ? self : string(user, "name"));
        message.addProperty("ts", System.currentTimeMillis());
        message.addProperty("ct", request.param("content", ""));
        message.add("ex", JsonParser.parseString(request.param("extension", "{}")));
        boolean sent = user != null && im.send(self, "peer".equals(chatType) ? "private" : chatType,
                request.param("receiverId", ""), message);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", sent ? 1 : 0);
        answer.addProperty("subMsg", sent ? "" : "not sent: the session is not the user's, or the user is not on the IM service or not in the chat");
        return WebStandIn.Response.json(answer.toString());
    }

    private static WebStandIn.Response sessionCheck(ImBroker im, WebStandIn.Request request) {
        if (!"sessionid_verify".equals(request.param("reqtype", ""))) {
            return null;
        }
        String session = request.param("sessionid", null);
        boolean valid = session != null && request.param("userid", "").equals(im.tokenUser(session));
        WebStandIn.Response answer = WebStandIn.Response.json("{\"code\":" + (valid ? 0 : 1) + "}");
        if (valid) {
            answer.headers.put("Set-Cookie", "sessionid=" + session);
        }
        return answer;
    }

    private static WebStandIn.Response superCall(ImBroker im, WebStandIn.Request request) {
        String self = request.param("userid", "");
        JsonObject user = im.user(self);
        JsonObject answer = new JsonObject();
        if (user == null || !self.equals(im.tokenUser(request.param("session", null)))) {
            answer.addProperty("errno", 401);
            answer.addProperty("errmsg", "session refused");
            return WebStandIn.Response.json(answer.toString());
        }
        answer.addProperty("errno", 0);
        answer.addProperty("errmsg", "");
        switch (request.path.substring(SPC.length())) {
            case "login_session":
                answer.addProperty("userid", self);
                answer.addProperty("session", request.param("session", ""));
                answer.addProperty("name", string(user, "name"));
                answer.addProperty("nikname", string(user, "name"));
                answer.addProperty("review", "1");
                break;
            case "group_list":
                answer.add("group_list", spcGroups(im.groupsOf(self)));
                break;
            case "group_msgs": {
                List<JsonObject> groups = new java.util.ArrayList<>();
                for (String gid : request.param("gid", "").split(",")) {
                    JsonObject group = im.group(gid);
                    if (group != null && ImBroker.members(group).contains(self)) {
                        groups.add(group);
                    }
                }
                answer.add("group_list", spcGroups(groups));
                break;
            }
            case "group_members": {
                JsonObject group = im.group(request.param("gid", ""));
                JsonArray users = new JsonArray();
                if (group != null) {
                    for (String code : ImBroker.members(group)) {
                        JsonObject member = im.user(code);
                        JsonObject item = new JsonObject();
                        item.addProperty("userid", code);
                        item.addProperty("name", member == null ? code : string(member, "name"));
                        item.addProperty("username", item.get("name").getAsString());
                        item.addProperty("nikname", item.get("name").getAsString());
                        users.add(item);
                    }
                }
                answer.add("user_list", users);
                break;
            }
            case "friend_list": {
                JsonArray friends = new JsonArray();
                JsonArray codes = user.has("friends") ? user.getAsJsonArray("friends") : new JsonArray();
                for (JsonElement code : codes) {
                    JsonObject friend = im.user(code.getAsString());
                    if (friend != null) {
                        JsonObject item = new JsonObject();
                        item.addProperty("desid", code.getAsString());
                        item.addProperty("name", string(friend, "name"));
                        item.addProperty("username", string(friend, "name"));
                        item.addProperty("nikname", string(friend, "name"));
                        item.addProperty("two_way", 1);
                        friends.add(item);
                    }
                }
                answer.add("friend_list", friends);
                break;
            }
            default:
                return null;
        }
        return WebStandIn.Response.json(answer.toString());
    }

    /** Groups as the super-call API lists them: gid, gname, avatar, notice (the folder's, or none). */
    private static JsonArray spcGroups(List<JsonObject> groups) {
        JsonArray answer = new JsonArray();
        for (JsonObject group : groups) {
            JsonObject item = new JsonObject();
            item.addProperty("gid", string(group, "groupId"));
            item.addProperty("gname", string(group, "groupName"));
            item.addProperty("avatar", string(group, "groupAvatar"));
            item.addProperty("gnotice", string(group, "notice"));
            answer.add(item);
        }
        return answer;
    }

    private static WebStandIn.Response answer(ImBroker im, WebStandIn.Request request) {
        String call = request.path.substring(SDK.length());
        JsonObject body = request.body.length == 0 ? new JsonObject() : JsonParser.parseString(request.body()).getAsJsonObject();
        if (call.equals("getTimestamp")) {
            JsonObject time = new JsonObject();
            time.addProperty("timestamp", System.currentTimeMillis());
            return ok(time);
        }
        if (call.equals("auth/login")) {
            String code = string(body, "operator");
            String appId = string(body, "appId");
            JsonObject apps = im.apps();
            if (im.user(code) == null || !apps.has(appId)) {
                return error(404, "unknown user or app");
            }
            String token = im.issueToken(code);
            long time = System.currentTimeMillis();
            JsonObject login = new JsonObject();
            login.addProperty("token", token);
            login.addProperty("timestamp", time);
            login.addProperty("md5", ImBroker.md5(appId + token + time + "v3" + apps.get(appId).getAsString()));
            return ok(login);
        }
        String auth = request.headers.getOrDefault("authorization", "");
        String self = im.tokenUser(auth.startsWith("Bearer ") ? auth.substring(7) : null);
        if (self == null) {
            return error(401, "not signed in");
        }
        switch (call) {
            case "group/groupList":
                return ok(groups(im, im.groupsOf(self), self));
            case "group/listPublic": {
                JsonArray groups = new JsonArray();
                for (JsonElement group : im.array("groups")) {
                    if (group.getAsJsonObject().has("isPublic") && group.getAsJsonObject().get("isPublic").getAsInt() == 1) {
                        groups.add(group(group.getAsJsonObject(), self));
                    }
                }
                return ok(groups);
            }
            case "group/info": {
                JsonObject group = im.group(string(body, "groupId"));
                return group == null ? error(404, "no such group") : ok(group(group, self));
            }
            case "group/memberList": {
                JsonObject group = im.group(string(body, "groupId"));
                return group == null ? error(404, "no such group") : ok(members(im, group));
            }
            case "chatroom/list": {
                JsonArray rooms = new JsonArray();
                for (JsonElement room : im.array("chatrooms")) {
                    rooms.add(room);
                }
                return ok(rooms);
            }
            case "chatroom/join":
            case "chatroom/quit": {
                String roomId = string(body, "roomId");
                for (JsonElement room : im.array("chatrooms")) {
                    if (roomId.equals(string(room.getAsJsonObject(), "roomId"))) {
                        if (call.endsWith("join")) {
                            im.roomMembers(roomId).add(self);
                        } else {
                            im.roomMembers(roomId).remove(self);
                        }
                        return ok(room);
                    }
                }
                return error(404, "no such chat room");
            }
            case "offline-message/getData":
                return ok(offline(im.offline(self), string(body, "sequenceKey").isEmpty() ? 0 : Integer.parseInt(string(body, "sequenceKey"))));
            case "offline-message/getGroupData": {
                JsonObject data = new JsonObject();
                data.add("msgList", kept(im.offline(self), "group", string(body, "groupId")));
                return ok(data);
            }
            case "offline-message/get-chatroom-data":
                return ok(kept(im.offline(self), "chatroom", string(body, "roomId")));
            default:
                return null;
        }
    }

    private static JsonArray groups(ImBroker im, List<JsonObject> groups, String self) {
        JsonArray answer = new JsonArray();
        for (JsonObject group : groups) {
            answer.add(group(group, self));
        }
        return answer;
    }

    /** A group as the client reads it: id, name, public flag, avatar, the user's role (2 owner, 0 member), count. */
    private static JsonObject group(JsonObject group, String self) {
        List<String> members = ImBroker.members(group);
        JsonObject answer = new JsonObject();
        answer.addProperty("groupId", string(group, "groupId"));
        answer.addProperty("groupName", string(group, "groupName"));
        answer.addProperty("isPublic", group.has("isPublic") ? group.get("isPublic").getAsInt() : 0);
        answer.addProperty("groupAvatar", string(group, "groupAvatar"));
        answer.addProperty("role", !members.isEmpty() && members.get(0).equals(self) ? 2 : 0);
        answer.addProperty("count", members.size());
        return answer;
    }

    private static JsonArray members(ImBroker im, JsonObject group) {
        JsonArray answer = new JsonArray();
        List<String> members = ImBroker.members(group);
        for (String code : members) {
            JsonObject user = im.user(code);
            JsonObject member = new JsonObject();
            member.addProperty("userId", code);
            member.addProperty("username", user == null ? code : string(user, "name"));
            member.addProperty("avatar", "");
            member.addProperty("role", code.equals(members.get(0)) ? 2 : 0);
            answer.add(member);
        }
        return answer;
    }

    private static JsonObject offline(List<ImBroker.Kept> kept, int after) {
        JsonArray list = new JsonArray();
        int remaining = 0;
        ImBroker.Kept last = null;
        for (ImBroker.Kept message : kept) {
            if (message.sequence > after) {
                remaining++;
                if (list.size() < PAGE_SIZE) {
                    list.add(message(message));
                    last = message;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("sequenceTime", last == null ? 0 : last.time);
        answer.addProperty("sequenceKey", last == null ? after : last.sequence);
        answer.addProperty("msgSum", remaining);
        answer.add("msgList", list);
        return answer;
    }

    private static JsonArray kept(List<ImBroker.Kept> kept, String type, String target) {
        JsonArray list = new JsonArray();
        for (ImBroker.Kept message : kept) {
            if (message.type.equals(type) && message.target.equals(target)) {
                list.add(message(message));
            }
        }
        return list;
    }

    private static JsonObject message(ImBroker.Kept kept) {
        JsonObject message = new JsonObject();
        message.addProperty("jsonStr", kept.body);
        return message;
    }

    private static WebStandIn.Response ok(JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "");
        answer.add("payload", payload);
        return WebStandIn.Response.json(answer.toString());
    }

    private static WebStandIn.Response error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", message);
        return WebStandIn.Response.json(answer.toString());
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
