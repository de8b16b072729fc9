package standin.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the economic calendar part of the app's web API (the real server can't be had), as a route of
 * {@link WebStandIn} under {@code /economic_calendar/}. Each answer is computed from the request's day ({@code date},
 * yyyy-MM-dd) or range ({@code startDate}, {@code endDate}, yyyyMMdd) and the files of the run's folder
 * {@code economic_calendar/}, whose rows each carry their day ({@code date}, yyyy-MM-dd):
 * <ul>
 * <li>lists, {@code [{date, ...}]}: {@code macroscopic} (the macro releases: time, title, position, importance,
 * published, reportPeriod, currentValue, foreastValue, previousValue, seq, url), {@code stock_ipo} (name, code, label,
 * currentProcess, price, totalIssue, url), {@code stock_bonus} and {@code fund_bonus} (name, hqcode, thscode, bonus),
 * {@code stock_closed} and {@code future_closed} (title, location, reason): the day's rows, from {@code page} by
 * {@code pageSize} where the request gives them ({@code macroscopic} also with their count, total, and pages);</li>
 * <li>tables, {@code {head: [{name, type, sort}], rows: [{date, type: value...}]}}: {@code stock_performance},
 * {@code bond_release}, {@code bond_payin}, {@code bond_ipo}, {@code fund_conversion}, {@code future_ipo}: the head
 * and the day's rows (body), sorted on {@code sort} in {@code order} (asc, else desc) where the request names one,
 * from {@code page} by {@code pageSize};</li>
 * <li>issue statistics, {@code [{date, bondType or fundType, circulation, number}]}: {@code bond_statistics} and
 * {@code fund_release}: the day's total (type 合计, the sums) followed by the day's rows;</li>
 * <li>{@code directory}, the day's overview: each file's rows of the day under the overview's keys;</li>
 * <li>{@code item_status}: for each day of the range, which lines (macro, stock, bond, fund, future) have rows
 * that day ("1") or none ("0").</li>
 * </ul>
 * Replies are in the app's form {@code {errno: "0", error: "", data: ...}}, values as text, a row's link ({@code url})
 * that starts with "/" completed to this server as the app reached it. Any other name under the
 * path is the folder's file of that name (a macro release's page), else refused (404), as the share picture's
 * upload {@code img_upload} is.
 */
public final class EconomicCalendarRoutes {
    private static final String FOLDER = "economic_calendar/";
    private static final String[] LISTS = {"macroscopic", "stock_ipo", "stock_bonus", "fund_bonus", "stock_closed",
            "future_closed"};
    private static final String[] TABLES = {"stock_performance", "bond_release", "bond_payin", "bond_ipo",
            "fund_conversion", "future_ipo"};
    /** The overview's keys and the files their rows come from. */
    private static final String[][] DIRECTORY = {{"macro", "macroscopic"}, {"stockIpo", "stock_ipo"},
            {"stockClosed", "stock_closed"}, {"stockPerformance", "stock_performance"}, {"stockBonus", "stock_bonus"},
            {"bondRelease", "bond_release"}, {"fundBonus", "fund_bonus"}, {"futureClosed", "future_closed"},
            {"futureIpo", "future_ipo"}};
    /** The calendar's lines and the files whose rows mark a day on them. */
    private static final String[][] LINES = {{"macro", "macroscopic"},
            {"stock", "stock_ipo", "stock_bonus", "stock_closed", "stock_performance"},
            {"bond", "bond_statistics", "bond_release", "bond_payin", "bond_ipo"},
            {"fund", "fund_release", "fund_bonus", "fund_conversion"},
            {"future", "future_closed", "future_ipo"}};

    private EconomicCalendarRoutes() {
    }

    public static void addTo(WebStandIn web) {
        web.route("/economic_calendar/", request -> answer(web, request));
    }

    private static WebStandIn.Response answer(WebStandIn web, WebStandIn.Request request) throws IOException {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        String day = day(request.param("date", ""));
        JsonElement data;
        JsonObject reply = new JsonObject();
        if (contains(LISTS, name)) {
            List<JsonObject> rows = rows(web, name, day, request);
            data = page(rows, request);
            if ("macroscopic".equals(name)) {
                int size = Integer.parseInt(request.param("pageSize", "0"));
                reply.addProperty("total", String.valueOf(rows.size()));
                reply.addProperty("pages", String.valueOf(size > 0 ? (rows.size() + size - 1) / size : 1));
            }
        } else if (contains(TABLES, name)) {
            data = table(web, name, day, request);
        } else if ("bond_statistics".equals(name) || "fund_release".equals(name)) {
            data = statistics(rows(web, name, day, request), "bond_statistics".equals(name) ? "bondType" : "fundType");
        } else if ("directory".equals(name)) {
            JsonObject directory = new JsonObject();
            for (String[] key : DIRECTORY) {
                directory.add(key[0], array(rows(web, key[1], day, request)));
            }
            data = directory;
        } else if ("item_status".equals(name)) {
            data = status(web, request.param("startDate", ""), request.param("endDate", ""));
        } else {
            return null;
        }
        reply.addProperty("errno", "0");
        reply.addProperty("error", "");
        reply.add("data", data);
        return WebStandIn.Response.json(reply.toString());
    }

    /**
     * The file's rows of the day (yyyyMMdd), without their day, values as text; a link (url) on this server as the
     * app reached it.
     */
    private static List<JsonObject> rows(WebStandIn web, String name, String day, WebStandIn.Request request)
            throws IOException {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : all(web, name)) {
            JsonObject row = item.getAsJsonObject();
            if (row.has("date") && day.equals(day(row.get("date").getAsString()))) {
                JsonObject out = new JsonObject();
                for (Map.Entry<String, JsonElement> field : row.entrySet()) {
                    if (!"date".equals(field.getKey())) {
                        out.add(field.getKey(), field.getValue().isJsonPrimitive()
                                ? new JsonPrimitive(field.getValue().getAsString()) : field.getValue());
                    }
                }
                String url = out.has("url") ? out.get("url").getAsString() : "";
                if (url.startsWith("/")) {
                    out.addProperty("url", ResearchRoutes.base(request) + url);
                }
                rows.add(out);
            }
        }
        return rows;
    }

    /** The file's rows (a list, or a table's rows), none where the folder has no such file. */
    private static JsonArray all(WebStandIn web, String name) throws IOException {
        String text = web.read(FOLDER + name + ".json");
        if (text == null) {
            return new JsonArray();
        }
        JsonElement file = JsonParser.parseString(text);
        return file.isJsonArray() ? file.getAsJsonArray() : file.getAsJsonObject().getAsJsonArray("rows");
    }

    private static JsonObject table(WebStandIn web, String name, String day, WebStandIn.Request request)
            throws IOException {
        String text = web.read(FOLDER + name + ".json");
        JsonObject table = new JsonObject();
        table.add("head", text == null ? new JsonArray()
                : JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("head"));
        List<JsonObject> rows = rows(web, name, day, request);
        String sort = request.param("sort", "");
        if (!sort.isEmpty()) {
            int sign = "asc".equals(request.param("order", "desc")) ? 1 : -1;
            rows.sort((a, b) -> sign * compare(a.has(sort) ? a.get(sort).getAsString() : "",
                    b.has(sort) ? b.get(sort).getAsString() : ""));
        }
        table.add("body", page(rows, request));
        return table;
    }

    /** The total (the type 合计, the sums of the rows' circulation, where they give one, and number), then the rows. */
    private static JsonArray statistics(List<JsonObject> rows, String typeKey) {
        JsonArray out = new JsonArray();
        if (rows.isEmpty()) {
            return out;
        }
        BigDecimal circulation = BigDecimal.ZERO;
        BigDecimal number = BigDecimal.ZERO;
        boolean withCirculation = false;
        for (JsonObject row : rows) {
            if (row.has("circulation")) {
                circulation = circulation.add(new BigDecimal(row.get("circulation").getAsString()));
                withCirculation = true;
            }
            number = number.add(new BigDecimal(row.has("number") ? row.get("number").getAsString() : "0"));
        }
        JsonObject total = new JsonObject();
        total.addProperty(typeKey, "合计");
        if (withCirculation) {
            total.addProperty("circulation", circulation.toPlainString());
        }
        total.addProperty("number", number.toPlainString());
        out.add(total);
        rows.forEach(out::add);
        return out;
    }

    private static JsonArray status(WebStandIn web, String start, String end) throws IOException {
        // the days (yyyyMMdd) with rows in each line's files, each file read once
        Map<String, Set<String>> marked = new HashMap<>();
        for (String[] line : LINES) {
            Set<String> days = new HashSet<>();
            for (int i = 1; i < line.length; i++) {
                for (JsonElement row : all(web, line[i])) {
                    if (row.getAsJsonObject().has("date")) {
                        days.add(day(row.getAsJsonObject().get("date").getAsString()));
                    }
                }
            }
            marked.put(line[0], days);
        }
        JsonArray out = new JsonArray();
        DateTimeFormatter form = DateTimeFormatter.BASIC_ISO_DATE;
        for (LocalDate day = LocalDate.parse(day(start), form); !day.isAfter(LocalDate.parse(day(end), form));
             day = day.plusDays(1)) {
            JsonObject status = new JsonObject();
            status.addProperty("date", start.contains("-") ? day.toString() : day.format(form));
            for (String[] line : LINES) {
                status.addProperty(line[0], marked.get(line[0]).contains(day.format(form)) ? "1" : "0");
            }
            out.add(status);
        }
        return out;
    }

    /** The rows from page (1 on) by pageSize where the request gives a page size, else all. */
    private static JsonArray page(List<JsonObject> rows, WebStandIn.Request request) {
        int size = Integer.parseInt(request.param("pageSize", "0"));
        int from = size > 0 ? (Integer.parseInt(request.param("page", "1")) - 1) * size : 0;
        int to = size > 0 ? Math.min(rows.size(), from + size) : rows.size();
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, from); i < to; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** Numbers (a trailing % aside) by value, other text as text. */
    private static int compare(String a, String b) {
        try {
            return new BigDecimal(a.replace("%", "")).compareTo(new BigDecimal(b.replace("%", "")));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /** A day as yyyyMMdd, from yyyy-MM-dd or yyyyMMdd. */
    private static String day(String date) {
        return date.replace("-", "");
    }

    private static boolean contains(String[] names, String name) {
        for (String each : names) {
            if (each.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
