package standin.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the research report, announcement and roadshow parts of the app's web API (the real servers can't
 * be had), as routes of {@link WebStandIn}. Each answer is computed from the request and the run's folder:
 * <ul>
 * <li>{@code research/reports.json}, the reports (seq, title, source, author, stock, time in seconds, summary,
 * file, catalog): the report detail ({@code research_report_detail_url}, seq) with its tabs (the summary tab when
 * the report has a summary, the original tab when it has a file) and catalog, the summary page, the report
 * search ({@code report_search_data}: title, content, author, source, stockcode, page) and a person's reports (the
 * personal page's report tab, {@code research_report_item_list}: name, the author, page and pagesize; newest
 * first);</li>
 * <li>{@code announcement/announcements.json}, the announcements (seq, title, nodes, thscode, secname,
 * releaseDate "yyyy-MM-dd HH:mm", content, file): a tab's list ({@code search_announcement_list}: nodeId, keyword with
 * ft 2 title or 1 full text, thsCode, page, pageSize), whose rows hold the address of the announcement's page
 * where it has content and of its file (a PDF in the folder) where it names one, and an announcement's page; the
 * stock page's 公告 tab asks the same list with its thsCode and a noteType (all, or the announcement's
 * {@code noteType}: regular, major, temporary);</li>
 * <li>{@code announcement/events.json}, the event reminders of stocks (code, cate, name, title, timeTmp in seconds):
 * the 公告 tab's reminders ({@code new_threetoone_event_url}: hqcode, page, pageSize), those of the stock asked;</li>
 * <li>{@code roadshow/roadshows.json}, the roadshows in the app's roadshow form (status 3: over): the booking
 * list ({@code roadshow_center_list}: page, pageSize) and the over list ({@code roadshow_over_list}: page,
 * pagesize);</li>
 * <li>{@code strategy/strategies.json}, the strategies (id, then the strategy detail's base and statistics fields
 * in the app's form, and its counts tradenumber, fansnumber, viewnumber): a strategy's review status
 * ({@code istrategy_shenhe_status_utl}: id), its detail parts ({@code istrategy_strategy_detal_baseinfo}: parts,
 * a comma list of base and statistics, and id) and its tab counts ({@code istrategy_detail_num}: id).</li>
 * </ul>
 */
public final class ResearchRoutes {
    private static final int REPORT_PAGE_SIZE = 20;
    private static final int ROADSHOW_OVER = 3;

    private ResearchRoutes() {
    }

    public static void addTo(WebStandIn web) {
        web.route("/research/report_detail", request -> reportDetail(web, request));
        web.route("/research/report_abstract", request -> reportAbstract(web, request));
        web.route("/research/report_search", request -> reportSearch(web, request));
        web.route("/research/report_item_list", request -> reportItems(web, request));
        web.route("/announcement/list", request -> announcementList(web, request));
        web.route("/announcement/detail", request -> announcementDetail(web, request));
        web.route("/announcement/events", request -> announcementEvents(web, request));
        web.route("/roadshow/center_list", request -> roadshows(web, request, false, "pageSize"));
        web.route("/roadshow/over_list", request -> roadshows(web, request, true, "pagesize"));
        web.route("/istrategy/review_status", request -> strategyStatus(web, request));
        web.route("/istrategy/detail", request -> strategyDetail(web, request));
        web.route("/istrategy/detail_num", request -> strategyNumbers(web, request));
    }

    private static WebStandIn.Response reportDetail(WebStandIn web, WebStandIn.Request request) throws IOException {
        JsonObject report = find(list(web, "research/reports.json"), "seq", request.param("seq", ""));
        JsonObject answer = new JsonObject();
        if (report == null) {
            answer.addProperty("code", 0);
            answer.addProperty("msg", "no report " + request.param("seq", ""));
            return WebStandIn.Response.json(answer.toString());
        }
        String base = base(request);
        JsonObject data = new JsonObject();
        JsonArray tabs = new JsonArray();
        if (!text(report, "summary").isEmpty()) {
            tabs.add(tab("摘要", "zhaiyao", base + "/research/report_abstract?seq=" + text(report, "seq")));
        }
        if (!text(report, "file").isEmpty()) {
            data.addProperty("fileName", text(report, "title"));
            data.addProperty("fileUrl", base + "/" + text(report, "file"));
            tabs.add(tab("原文", "yuanwen", null));
        }
        data.add("tabDetailList", tabs);
        if (tabs.size() > 0) {
            data.addProperty("defaultSelectTabKey", tabs.get(0).getAsJsonObject().get("tabKey").getAsString());
        }
        if (report.has("catalog")) {
            data.add("catalog", report.get("catalog"));
        }
        answer.addProperty("code", 1);
        answer.add("data", data);
        return WebStandIn.Response.json(answer.toString());
    }

    private static JsonObject tab(String name, String key, String url) {
        JsonObject tab = new JsonObject();
        tab.addProperty("tabName", name);
        tab.addProperty("pageType", "custom");
        tab.addProperty("tabKey", key);
        if (url != null) {
            tab.addProperty("webUrl", url);
        }
        return tab;
    }

    private static WebStandIn.Response reportAbstract(WebStandIn web, WebStandIn.Request request) throws IOException {
        JsonObject report = find(list(web, "research/reports.json"), "seq", request.param("seq", ""));
        return report == null ? null : page(text(report, "title"), text(report, "summary"));
    }

    private static WebStandIn.Response reportSearch(WebStandIn web, WebStandIn.Request request) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject report : list(web, "research/reports.json")) {
            if (contains(text(report, "title"), request.param("title", ""))
                    && (contains(text(report, "title"), request.param("content", ""))
                    || contains(text(report, "summary"), request.param("content", "")))
                    && contains(text(report, "author"), request.param("author", ""))
                    && contains(text(report, "source"), request.param("source", ""))
                    && contains(text(report, "stock"), request.param("stockcode", ""))) {
                found.add(report);
            }
        }
        JsonArray data = new JsonArray();
        String base = base(request);
        for (JsonObject report : page(found, number(request.param("page", "1")), REPORT_PAGE_SIZE)) {
            JsonObject item = new JsonObject();
            item.addProperty("source", text(report, "source"));
            item.addProperty("title", text(report, "title"));
            item.addProperty("url", base + "/research/report_abstract?seq=" + text(report, "seq"));
            item.addProperty("dateTime", text(report, "time"));
            item.addProperty("uid", text(report, "seq"));
            data.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", String.valueOf(found.size()));
        answer.add("data", data);
        return WebStandIn.Response.json(answer.toString());
    }

    /** A page of the reports whose author is the asked name, newest first, each opening its summary page. */
    private static WebStandIn.Response reportItems(WebStandIn web, WebStandIn.Request request) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject report : list(web, "research/reports.json")) {
            if (!text(report, "author").isEmpty() && text(report, "author").equals(request.param("name", ""))) {
                found.add(report);
            }
        }
        found.sort((one, other) -> Integer.compare(number(text(other, "time")), number(text(one, "time"))));
        JsonArray data = new JsonArray();
        String base = base(request);
        for (JsonObject report : page(found, number(request.param("page", "1")),
                Math.max(1, number(request.param("pagesize", "10"))))) {
            JsonObject item = new JsonObject();
            item.addProperty("source", text(report, "source"));
            item.addProperty("title", text(report, "title"));
            item.addProperty("author", text(report, "author"));
            item.addProperty("url", base + "/research/report_abstract?seq=" + text(report, "seq"));
            item.addProperty("dateTime", text(report, "time"));
            item.addProperty("uid", text(report, "seq"));
            data.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", found.size());
        answer.add("data", data);
        return WebStandIn.Response.json(answer.toString());
    }

    private static WebStandIn.Response announcementList(WebStandIn web, WebStandIn.Request request) throws IOException {
        String node = request.param("nodeId", "");
        String keyword = request.param("keyword", "");
        boolean fullText = "1".equals(request.param("ft", "2"));
        String stock = request.param("thsCode", "");
        String noteType = request.param("noteType", "all");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : list(web, "announcement/announcements.json")) {
            if (!"all".equals(noteType) && !noteType.equals(text(item, "noteType"))) {
                continue;
            }
            boolean inNode = node.isEmpty() || (item.has("nodes") && item.getAsJsonArray("nodes").toString()
                    .contains("\"" + node + "\""));
            boolean matches = contains(text(item, "title"), keyword) || fullText && contains(text(item, "content"), keyword);
            if (inNode && matches && (stock.isEmpty() || stock.equals(text(item, "thscode")))) {
                found.add(item);
            }
        }
        int pageSize = Math.max(1, number(request.param("pageSize", "20")));
        String base = base(request);
        JsonArray rows = new JsonArray();
        for (JsonObject item : page(found, number(request.param("page", "1")), pageSize)) {
            JsonObject row = new JsonObject();
            for (String name : new String[] {"seq", "title", "thscode", "secname", "releaseDate"}) {
                row.addProperty(name, text(item, name));
            }
            row.addProperty("date", text(item, "releaseDate").split(" ")[0]);
            if (!text(item, "content").isEmpty()) {
                row.addProperty("mobileViewUrl", base + "/announcement/detail?seq=" + text(item, "seq"));
            }
            if (!text(item, "file").isEmpty()) {
                row.addProperty("mobileDownloadUrl", base + "/" + text(item, "file"));
            }
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalNum", found.size());
        data.addProperty("totalPage", (found.size() + pageSize - 1) / pageSize);
        data.add("list", rows);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.add("data", data);
        return WebStandIn.Response.json(answer.toString());
    }

    private static WebStandIn.Response announcementEvents(WebStandIn web, WebStandIn.Request request) throws IOException {
        String stock = request.param("hqcode", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : list(web, "announcement/events.json")) {
            if (!stock.isEmpty() && stock.equals(text(item, "code"))) {
                found.add(item);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject item : page(found, number(request.param("page", "1")),
                Math.max(1, number(request.param("pageSize", "10"))))) {
            data.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("errno", 0);
        answer.add("data", data);
        return WebStandIn.Response.json(answer.toString());
    }

    private static WebStandIn.Response announcementDetail(WebStandIn web, WebStandIn.Request request) throws IOException {
        JsonObject item = find(list(web, "announcement/announcements.json"), "seq", request.param("seq", ""));
        return item == null ? null : page(text(item, "title"), text(item, "content"));
    }

    private static WebStandIn.Response roadshows(WebStandIn web, WebStandIn.Request request, boolean over,
            String pageSizeName) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject roadshow : list(web, "roadshow/roadshows.json")) {
            if ((number(text(roadshow, "status")) == ROADSHOW_OVER) == over) {
                found.add(roadshow);
            }
        }
        JsonArray body = new JsonArray();
        for (JsonObject roadshow : page(found, number(request.param("page", "1")),
                Math.max(1, number(request.param(pageSizeName, "20"))))) {
            body.add(roadshow);
        }
        JsonObject answer = new JsonObject();
        answer.add("body", body);
        return WebStandIn.Response.json(answer.toString());
    }

    private static WebStandIn.Response strategyStatus(WebStandIn web, WebStandIn.Request request) throws IOException {
        JsonObject strategy = find(list(web, "strategy/strategies.json"), "id", request.param("id", ""));
        JsonObject answer = new JsonObject();
        answer.addProperty("errno", strategy == null ? 1 : 0);
        if (strategy != null) {
            JsonObject data = new JsonObject();
            data.addProperty("status", text(strategy, "review_status"));
            answer.add("data", data);
        }
        return WebStandIn.Response.json(answer.toString());
    }

    /** The parts asked for, in their order, each with the strategy's fields of that part. */
    private static WebStandIn.Response strategyDetail(WebStandIn web, WebStandIn.Request request) throws IOException {
        JsonObject strategy = find(list(web, "strategy/strategies.json"), "id", request.param("id", ""));
        if (strategy == null) {
            return new WebStandIn.Response(200, "application/json; charset=utf-8", new byte[0]);
        }
        if ("component".equals(request.param("parts", ""))) {
            return StrategyRoutes.holdings(strategy);
        }
        JsonArray parts = new JsonArray();
        for (String part : request.param("parts", "").split(",")) {
            JsonObject fields = new JsonObject();
            for (String name : "statistics".equals(part.trim()) ? new String[] {"day_rate", "net_worth", "status"}
                    : new String[] {"self", "ifindid", "strategy_img", "strategy_name", "img", "creator", "create_date",
                    "update_date", "investlogic", "collection_num", "trade_count", "isbook", "success_rate", "wave_rate",
                    "postid", "isopen", "fid"}) {
                if (strategy.has(name)) {
                    fields.add(name, strategy.get(name));
                }
            }
            parts.add(fields);
        }
        return WebStandIn.Response.json(parts.toString());
    }

    private static WebStandIn.Response strategyNumbers(WebStandIn web, WebStandIn.Request request) throws IOException {
        JsonObject strategy = find(list(web, "strategy/strategies.json"), "id", request.param("id", ""));
        JsonObject answer = new JsonObject();
        for (String name : new String[] {"tradenumber", "fansnumber", "viewnumber"}) {
            answer.addProperty(name, strategy == null ? 0 : number(text(strategy, name)));
        }
        return WebStandIn.Response.json(answer.toString());
    }

    /** The scheme and host the app reached this server by, for the addresses the answers hand back. */
    static String base(WebStandIn.Request request) {
        return "http://" + request.headers.get("host");
    }

    static List<JsonObject> list(WebStandIn web, String name) throws IOException {
        List<JsonObject> items = new ArrayList<>();
        String text = web.read(name);
        if (text != null) {
            for (JsonElement element : JsonParser.parseString(text).getAsJsonArray()) {
                items.add(element.getAsJsonObject());
            }
        }
        return items;
    }

    static JsonObject find(List<JsonObject> items, String name, String value) {
        for (JsonObject item : items) {
            if (text(item, name).equals(value)) {
                return item;
            }
        }
        return null;
    }

    static <T> List<T> page(List<T> items, int page, int size) {
        int from = Math.max(0, (Math.max(1, page) - 1) * size);
        return from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(items.size(), from + size));
    }

    private static WebStandIn.Response page(String title, String text) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1><p>" + escape(text) + "</p></body></html>";
        return new WebStandIn.Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static boolean contains(String text, String part) {
        return part.isEmpty() || text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
