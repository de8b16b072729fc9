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
 */
public final class ImRoutes {
    private static final String SDK = "/im/hxim-service/sdk/";
    private static final int PAGE_SIZE = 50;

    private ImRoutes() {
    }

    public static void addTo(WebStandIn web, ImBroker im) {
        web.route(SDK, request -> answer(im, request));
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
