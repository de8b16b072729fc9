package standin.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.QuoteStandIn;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the push settings part of the app's web API (the real server can't be had), as routes of
 * {@link WebStandIn}: the switches of 推送设置 (PushSettingsFragment) for the user the request's cookie names
 * ({@code userid=}, the quote server's sign-in). {@code mine/push_settings.json} holds the switches and their state
 * as the page lists them: sections {@code {sectionName, rows}}, a row {@code {title, content, messageType, state
 * ("1" on), showswitch ("1" a switch), checkifind}}, the no-disturbing rows {@code noDisturbing} and
 * {@code noDisturbingTime} (with {@code begTime}, {@code endTime}). Each user starts from the file and keeps the
 * changes while the stand-in runs:
 * <ul>
 * <li>{@code /push/get_msg_switch} ({@code get_msg_switch}): the user's sections, {@code {code: 1, data: [...]}};</li>
 * <li>{@code /push/set_msg_order} ({@code set_msg_order}, posted {@code actionType} and {@code actionData}, a list
 * of {@code {messageType, state}}): sets those switches, {@code {code: 1}};</li>
 * <li>{@code /push/set_msg_not_disturb} ({@code set_msg_not_disturb}, posted {@code state}, {@code begTime},
 * {@code endTime}, {@code isNextDay}): sets the no-disturbing switch and its hours, {@code {code: 1}}.</li>
 * </ul>
 * A request without a signed-in user, or naming a switch the file lacks, gets {@code code} -1 and a message.
 */
public final class PushSettingRoutes {
    static final String FILE = "mine/push_settings.json";
    private static final String NO_DISTURBING = "noDisturbing";
    private static final String NO_DISTURBING_TIME = "noDisturbingTime";

    private PushSettingRoutes() {
    }

    public static void addTo(WebStandIn web, QuoteStandIn quote) {
        // each signed-in user's sections, from the file at the user's first request
        Map<String, JsonArray> users = new ConcurrentHashMap<>();
        web.route("/push/get_msg_switch", request -> {
            JsonArray sections = sections(web, quote, users, request);
            if (sections == null) {
                return failed("未登录");
            }
            synchronized (sections) {
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 1);
                answer.add("data", sections.deepCopy());
                return WebStandIn.Response.json(answer.toString());
            }
        });
        web.route("/push/set_msg_order", request -> {
            JsonArray sections = sections(web, quote, users, request);
            if (sections == null) {
                return failed("未登录");
            }
            JsonArray changes;
            try {
                changes = JsonParser.parseString(request.param("actionData", "[]")).getAsJsonArray();
            } catch (RuntimeException e) {
                return failed("actionData 不是列表");
            }
            synchronized (sections) {
                for (JsonElement change : changes) {
                    if (row(sections, text(change.getAsJsonObject(), "messageType")) == null) {
                        return failed("没有这个开关: " + text(change.getAsJsonObject(), "messageType"));
                    }
                }
                for (JsonElement change : changes) {
                    row(sections, text(change.getAsJsonObject(), "messageType"))
                            .addProperty("state", text(change.getAsJsonObject(), "state"));
                }
            }
            return ok();
        });
        web.route("/push/set_msg_not_disturb", request -> {
            JsonArray sections = sections(web, quote, users, request);
            if (sections == null) {
                return failed("未登录");
            }
            synchronized (sections) {
                JsonObject noDisturbing = row(sections, NO_DISTURBING);
                if (noDisturbing == null) {
                    return failed("没有这个开关: " + NO_DISTURBING);
                }
                noDisturbing.addProperty("state", request.param("state", text(noDisturbing, "state")));
                noDisturbing.addProperty("isNextDay", request.param("isNextDay", text(noDisturbing, "isNextDay")));
                JsonObject hours = row(sections, NO_DISTURBING_TIME);
                if (hours != null) {
                    hours.addProperty("begTime", request.param("begTime", text(hours, "begTime")));
                    hours.addProperty("endTime", request.param("endTime", text(hours, "endTime")));
                    hours.addProperty("isNextDay", request.param("isNextDay", text(hours, "isNextDay")));
                }
            }
            return ok();
        });
    }

    /** The sections of the user the request's cookie names (read from the file at first), or null for no user. */
    private static JsonArray sections(WebStandIn web, QuoteStandIn quote, Map<String, JsonArray> users,
                                      WebStandIn.Request request) throws IOException {
        String account = quote.accountOfUserId(SelfStockRoutes.cookie(request.headers.get("cookie"), "userid"));
        if (account == null) {
            return null;
        }
        JsonArray sections = users.get(account);
        if (sections == null) {
            String file = web.read(FILE);
            sections = file == null ? new JsonArray() : JsonParser.parseString(file).getAsJsonArray();
            JsonArray had = users.putIfAbsent(account, sections);
            sections = had == null ? sections : had;
        }
        return sections;
    }

    /** The first row of the sections with the message type, or null. */
    private static JsonObject row(JsonArray sections, String messageType) {
        for (JsonElement section : sections) {
            JsonElement rows = section.getAsJsonObject().get("rows");
            if (rows != null && rows.isJsonArray()) {
                for (JsonElement row : rows.getAsJsonArray()) {
                    if (messageType.equals(text(row.getAsJsonObject(), "messageType"))) {
                        return row.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static String text(JsonObject object, String name) {
        return ResearchRoutes.text(object, name);
    }

    private static WebStandIn.Response ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", "");
        return WebStandIn.Response.json(answer.toString());
    }

    private static WebStandIn.Response failed(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", -1);
        answer.addProperty("msg", message);
        return WebStandIn.Response.json(answer.toString());
    }
}
