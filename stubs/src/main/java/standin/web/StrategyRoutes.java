package standin.web;

import standin.QuoteStandIn;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the strategy centre, the strategy detail's tabs, its questions and the strategy collection of the
 * app's web API (the real servers can't be had), as routes of {@link WebStandIn}. Each answer is computed from the
 * request and {@code strategy/strategies.json} (per strategy: id, strategy_name, creator, type 1 institution or 2
 * analyst, classify, total_rate, day_rate, collection_num, postid, index_name, holdings [code, name, amount, ratio],
 * trades [date, code, name, action, price, amount], daily [date yyyy-MM-dd, net_worth, index], comments [name, content,
 * time], news [kind 新闻, 公告 or 研报, title, source, time yyyy-MM-dd HH:mm, url], opinions [title, content, time, reads]):
 * <ul>
 * <li>the centre's classify menu ({@code istrategy_center_classfy}: 全部分类 then the file's classify names), its sort
 * menu ({@code istrategy_center_sort}: the fields it can sort by, each way) and its list ({@code istrategy_center_data}:
 * page, type, classify position, sort field and order), rows in the list protocol;</li>
 * <li>a strategy's holdings ({@code istrategy_strategy_detal_baseinfo} with parts=component), trades by day
 * ({@code istrategy_strategy_detal_traderecord_first}: id, count of days, page; {@code istrategy_strategy_detal_traderecord}:
 * id, date) and
 * daily net worth against its index ({@code istrategy_strategy_detal_trendline}: type 0 all, 1 week, 2 month, 3 year,
 * and id);</li>
 * <li>questions ({@code istrategy_personal_fans_list}: postid, page, pagesize; {@code istrategy_comment_ask}: id the
 * postid, content), its related news ({@code istrategy_url_xiangguanzixun}: strategy_id; the news, announcements and
 * reports, newest first) and its opinions ({@code istrategy_opinion_strategy_detail_list}: strategy_id, page, pagesize;
 * newest first), and the collection ({@code istrategy_collection_add}, {@code istrategy_collection_delete}: id,
 * for deleting a comma list of ids; {@code istrategy_collection_loaddata}: sort, order, page; the edit page's
 * {@code istrategy_collection_setting_getcollection}: ids and names): what the run posts is kept while the stand-in
 * runs;</li>
 * <li>the personal pages: the signed-in user's own page information ({@code my_page_type}: username, the quote
 * server's user id of an account of users.txt; the account is the user's ifindid), a person's page
 * ({@code istrategy_personal_baseinfo}: ifindid; a person is the creator of the strategies of that ifindid, with
 * the tabs 观点 and 研报, self when the asking cookie's user is that person) and the person's opinions
 * ({@code istrategy_opinion_list}: ifindid, page, pagesize; the opinions of all their strategies, newest first).</li>
 * </ul>
 */
public final class StrategyRoutes {
    private static final String FILE = "strategy/strategies.json";
    private static final int PAGE_SIZE = 20;
    private static final String[][] SORTS = {{"totalrate", "total_rate", "收益"}, {"dayrate", "day_rate", "今日涨跌"},
            {"collection", "collection_num", "收藏人数"}};
    private static final int[] TREND_DAYS = {0, 7, 31, 366};
    private static final String[] COLORS = {"#E93030", "#4691EE", "#F5A623", "#07A35A", "#9B59B6", "#7F8C8D"};
    /** The related news' kinds, in the order the detail's 相关资讯 tab shows them. */
    private static final String[] NEWS_KINDS = {"新闻", "公告", "研报"};

    private final WebStandIn web;
    private final QuoteStandIn quote;
    private final Set<String> collected = new LinkedHashSet<>();
    private final Map<String, List<JsonObject>> asked = new ConcurrentHashMap<>();

    private StrategyRoutes(WebStandIn web, QuoteStandIn quote) {
        this.web = web;
        this.quote = quote;
    }

    public static void addTo(WebStandIn web, QuoteStandIn quote) {
        StrategyRoutes routes = new StrategyRoutes(web, quote);
        web.route("/istrategy/center_classify", request -> routes.classify());
        web.route("/istrategy/center_sort", request -> routes.sorts());
        web.route("/istrategy/center_data", routes::centre);
        web.route("/istrategy/traderecord", routes::trades);
        web.route("/istrategy/trendline", routes::trend);
        web.route("/istrategy/fans_list", routes::questions);
        web.route("/istrategy/comment_ask", routes::ask);
        web.route("/istrategy/relate_news", routes::news);
        web.route("/istrategy/opinion_list", routes::opinions);
        web.route("/istrategy/collection_add", request -> routes.collect(request, true));
        web.route("/istrategy/collection_delete", request -> routes.collect(request, false));
        web.route("/istrategy/collection_list", routes::collection);
        web.route("/istrategy/collection_setting", request -> routes.collectionSetting());
        web.route("/auth/my_page_type", routes::myPage);
        web.route("/istrategy/personal_baseinfo", routes::person);
    }

    private WebStandIn.Response classify() throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("0", "全部分类");
        for (String name : classifies()) {
            answer.addProperty(String.valueOf(answer.size()), name);
        }
        return WebStandIn.Response.json(answer.toString());
    }

    private List<String> classifies() throws IOException {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject strategy : strategies(web)) {
            if (!text(strategy, "classify").isEmpty()) {
                names.add(text(strategy, "classify"));
            }
        }
        return new ArrayList<>(names);
    }

    private WebStandIn.Response sorts() {
        JsonArray answer = new JsonArray();
        for (String[] sort : SORTS) {
            answer.add(sort(sort[2] + "从高到低", sort[0], "1"));
            answer.add(sort(sort[2] + "从低到高", sort[0], "2"));
        }
        return WebStandIn.Response.json(answer.toString());
    }

    private static JsonObject sort(String name, String field, String order) {
        JsonObject sort = new JsonObject();
        sort.addProperty("name", name);
        sort.addProperty("sort", field);
        sort.addProperty("order", order);
        return sort;
    }

    /** The strategies of the asked type (0 all) and classify position (0 all), in the asked order. */
    private WebStandIn.Response centre(WebStandIn.Request request) throws IOException {
        String type = request.param("type", "0");
        int classify = number(request.param("classify", "0"));
        List<String> names = classifies();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject strategy : strategies(web)) {
            if (("0".equals(type) || type.equals(text(strategy, "type")))
                    && (classify <= 0 || classify > names.size() || names.get(classify - 1).equals(text(strategy, "classify")))) {
                found.add(strategy);
            }
        }
        return rows(found, request.param("sort", "totalrate"), request.param("order", "1"),
                number(request.param("page", "1")));
    }

    /** A page of strategies in the list protocol, each row opening the strategy's detail by its id. */
    private static WebStandIn.Response rows(List<JsonObject> strategies, String sortName, String order, int page) {
        String field = SORTS[0][1];
        for (String[] sort : SORTS) {
            if (sort[0].equals(sortName)) {
                field = sort[1];
            }
        }
        String sortField = field;
        Comparator<JsonObject> comparator = Comparator.comparingDouble(strategy -> decimal(text(strategy, sortField)));
        strategies.sort("2".equals(order) ? comparator : comparator.reversed());
        JsonArray body = new JsonArray();
        int from = (Math.max(1, page) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(strategies.size(), from + PAGE_SIZE); i++) {
            JsonObject strategy = strategies.get(i);
            JsonObject row = new JsonObject();
            row.add("id", value(text(strategy, "id")));
            row.add("title", value(text(strategy, "strategy_name")));
            row.add("creator", value(text(strategy, "creator")));
            row.add("rate", value(text(strategy, field)));
            body.add(row);
        }
        JsonObject click = new JsonObject();
        click.addProperty("action", "gotoIStrategyDetail");
        click.addProperty("col", "id");
        click.addProperty("title", "title");
        JsonArray rowclick = new JsonArray();
        rowclick.add(click);
        return WebStandIn.Response.json(list(strategies.size(), page, body, rowclick).toString());
    }

    private static JsonObject list(int total, int page, JsonArray body, JsonArray rowclick) {
        JsonObject answer = new JsonObject();
        answer.addProperty("total", total);
        answer.addProperty("curpage", Math.max(1, page));
        answer.addProperty("limit", PAGE_SIZE);
        answer.addProperty("pages", (total + PAGE_SIZE - 1) / PAGE_SIZE);
        answer.add("rowclick", rowclick);
        answer.add("body", body);
        return answer;
    }

    private static JsonObject value(String text) {
        JsonObject value = new JsonObject();
        value.addProperty("v", text);
        return value;
    }

    /** The holdings tab's answer: the holdings table in the list protocol and the pie of their ratios. */
    static WebStandIn.Response holdings(JsonObject strategy) {
        JsonArray body = new JsonArray();
        JsonArray chart = new JsonArray();
        for (JsonObject holding : objects(strategy, "holdings")) {
            JsonObject row = new JsonObject();
            for (String name : new String[] {"code", "name", "amount", "ratio"}) {
                row.add(name, value(text(holding, name)));
            }
            body.add(row);
            JsonObject part = new JsonObject();
            part.addProperty("name", text(holding, "name"));
            part.addProperty("value", String.valueOf(decimal(text(holding, "ratio"))));
            part.addProperty("color", COLORS[chart.size() % COLORS.length]);
            chart.add(part);
        }
        JsonObject click = new JsonObject();
        click.addProperty("col", "code");
        JsonArray rowclick = new JsonArray();
        rowclick.add(click);
        JsonObject answer = new JsonObject();
        answer.add("table", list(body.size(), 1, body, rowclick));
        answer.add("chart", chart);
        return WebStandIn.Response.json(answer.toString());
    }

    /** Trades grouped by day, newest first: without a date a page of count days (all without a count), with one that day. */
    private WebStandIn.Response trades(WebStandIn.Request request) throws IOException {
        JsonObject strategy = find(strategies(web), request.param("id", ""));
        String date = request.param("date", "");
        List<String> days = new ArrayList<>();
        for (JsonObject trade : strategy == null ? new ArrayList<JsonObject>() : objects(strategy, "trades")) {
            if (!days.contains(text(trade, "date")) && (date.isEmpty() || date.equals(text(trade, "date")))) {
                days.add(text(trade, "date"));
            }
        }
        days.sort(Comparator.reverseOrder());
        int count = number(request.param("count", "0"));
        if (date.isEmpty() && count > 0) {
            int from = Math.min(days.size(), (Math.max(1, number(request.param("page", "1"))) - 1) * count);
            days = days.subList(from, Math.min(days.size(), from + count));
        }
        JsonArray groups = new JsonArray();
        for (String day : days) {
            JsonArray head = new JsonArray();
            for (String title : new String[] {"股票", "操作", "价格", "数量"}) {
                JsonObject column = new JsonObject();
                column.addProperty("name", title);
                column.addProperty("width", 0.25);
                head.add(column);
            }
            JsonArray body = new JsonArray();
            for (JsonObject trade : objects(strategy, "trades")) {
                if (day.equals(text(trade, "date"))) {
                    JsonArray row = new JsonArray();
                    row.add(text(trade, "name") + " " + text(trade, "code"));
                    row.add(text(trade, "action"));
                    row.add(text(trade, "price"));
                    row.add(text(trade, "amount"));
                    body.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("head", head.toString());
            data.addProperty("body", body.toString());
            JsonObject group = new JsonObject();
            group.addProperty("name", day);
            group.addProperty("head", "1");
            group.addProperty("grid", "1");
            group.addProperty("fix", 1);
            group.addProperty("total", body.size());
            group.addProperty("data", data.toString());
            groups.add(group);
        }
        return WebStandIn.Response.json(groups.toString());
    }

    /** The daily net worth and index of the asked span, ending at the file's last day. */
    private WebStandIn.Response trend(WebStandIn.Request request) throws IOException {
        JsonObject strategy = find(strategies(web), request.param("id", ""));
        if (strategy == null) {
            return WebStandIn.Response.json("{}");
        }
        List<JsonObject> daily = objects(strategy, "daily");
        int type = number(request.param("type", "0"));
        int days = type > 0 && type < TREND_DAYS.length ? TREND_DAYS[type] : 0;
        String last = daily.isEmpty() ? "" : text(daily.get(daily.size() - 1), "date");
        JsonArray dates = new JsonArray();
        JsonArray worths = new JsonArray();
        JsonArray index = new JsonArray();
        for (JsonObject day : daily) {
            if (days == 0 || java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(text(day, "date")),
                    java.time.LocalDate.parse(last)) < days) {
                dates.add(text(day, "date"));
                worths.add(decimal(text(day, "net_worth")));
                index.add(decimal(text(day, "index")));
            }
        }
        JsonObject map = new JsonObject();
        map.addProperty("istrategy", text(strategy, "strategy_name"));
        map.addProperty("index", text(strategy, "index_name"));
        JsonObject answer = new JsonObject();
        answer.add("date", dates);
        answer.add("map", map);
        answer.add("istrategy", worths);
        answer.add("index", index);
        return WebStandIn.Response.json(answer.toString());
    }

    /** A page of a strategy's questions, newest first: the file's, then those asked in this run. */
    private WebStandIn.Response questions(WebStandIn.Request request) throws IOException {
        String postId = request.param("postid", "");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject strategy : strategies(web)) {
            if (postId.equals(text(strategy, "postid"))) {
                all.addAll(objects(strategy, "comments"));
            }
        }
        List<JsonObject> posted = asked.getOrDefault(postId, new ArrayList<>());
        synchronized (posted) {
            all.addAll(posted);
        }
        int size = Math.max(1, number(request.param("pagesize", "10")));
        int from = (Math.max(1, number(request.param("page", "1"))) - 1) * size;
        JsonArray body = new JsonArray();
        for (int i = all.size() - 1 - from; i >= 0 && i > all.size() - 1 - from - size; i--) {
            body.add(question(postId, i + 1, all.get(i)));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("pages", String.valueOf((all.size() + size - 1) / size));
        answer.add("body", body);
        return WebStandIn.Response.json(answer.toString());
    }

    /** A question in the fans list's form: asker, time, content and its (here empty) replies. */
    private static JsonObject question(String postId, int number, JsonObject comment) {
        JsonObject user = new JsonObject();
        user.addProperty("id", text(comment, "name"));
        user.addProperty("name", text(comment, "name"));
        JsonObject name = new JsonObject();
        name.addProperty("v", text(comment, "name"));
        name.addProperty("at", "user");
        name.add("a", user);
        JsonObject content = new JsonObject();
        content.addProperty("v", text(comment, "content"));
        JsonObject replies = new JsonObject();
        replies.add("body", new JsonArray());
        JsonObject item = new JsonObject();
        item.add("pid", value(postId));
        item.add("cid", value(String.valueOf(number)));
        item.add("cuserid", value(text(comment, "name")));
        item.add("img", value(""));
        item.add("nickname", spans(name));
        item.add("time", value(text(comment, "time")));
        item.add("content", spans(content));
        JsonObject reply = new JsonObject();
        reply.add("v", replies);
        item.add("breply", reply);
        return item;
    }

    private static JsonObject spans(JsonObject span) {
        JsonArray list = new JsonArray();
        list.add(span);
        JsonObject spans = new JsonObject();
        spans.add("v", list);
        return spans;
    }

    /**
     * A strategy's related news, announcements and reports, one list each in the tab's order, newest first: each row
     * [time shown, title, source, url, MM-dd HH:mm, id], a relative url under this server.
     */
    private WebStandIn.Response news(WebStandIn.Request request) throws IOException {
        JsonObject strategy = find(strategies(web), request.param("strategy_id", ""));
        List<JsonObject> news = strategy == null ? new ArrayList<>() : objects(strategy, "news");
        news.sort(Comparator.comparing((JsonObject item) -> text(item, "time")).reversed());
        JsonArray answer = new JsonArray();
        for (String kind : NEWS_KINDS) {
            JsonArray body = new JsonArray();
            for (JsonObject item : news) {
                if (kind.equals(text(item, "kind"))) {
                    String time = text(item, "time");
                    String url = text(item, "url");
                    JsonArray row = new JsonArray();
                    row.add(time);
                    row.add(text(item, "title"));
                    row.add(text(item, "source"));
                    row.add(url.startsWith("/") ? ResearchRoutes.base(request) + url : url);
                    row.add(time.length() >= 16 ? time.substring(5, 16) : time);
                    row.add(text(strategy, "id") + "." + (news.indexOf(item) + 1));
                    body.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("body", body);
            JsonObject tab = new JsonObject();
            tab.addProperty("name", kind);
            tab.add("data", data);
            answer.add(tab);
        }
        return WebStandIn.Response.json(answer.toString());
    }

    /**
     * A page of a strategy's opinions (strategy_id), or of a person's (ifindid: those of all their strategies), newest
     * first: title, time, reads and the content as rich text.
     */
    private WebStandIn.Response opinions(WebStandIn.Request request) throws IOException {
        List<JsonObject[]> all = new ArrayList<>();
        for (JsonObject strategy : strategies(web)) {
            if (request.params.containsKey("strategy_id") ? text(strategy, "id").equals(request.param("strategy_id", ""))
                    : !text(strategy, "ifindid").isEmpty() && text(strategy, "ifindid").equals(request.param("ifindid", ""))) {
                for (JsonObject opinion : objects(strategy, "opinions")) {
                    all.add(new JsonObject[] {opinion, strategy});
                }
            }
        }
        all.sort(Comparator.comparing((JsonObject[] item) -> text(item[0], "time")).reversed());
        int size = Math.max(1, number(request.param("pagesize", "10")));
        JsonArray body = new JsonArray();
        for (JsonObject[] each : ResearchRoutes.page(all, number(request.param("page", "1")), size)) {
            JsonObject opinion = each[0];
            JsonObject strategy = each[1];
            JsonObject type = new JsonObject();
            type.addProperty("status", "1");
            type.addProperty("url", "");
            JsonObject item = new JsonObject();
            item.addProperty("id", text(strategy, "id") + "." + (objects(strategy, "opinions").indexOf(opinion) + 1));
            item.addProperty("ifindid", text(strategy, "ifindid"));
            item.add("type", type);
            item.add("title", value(text(opinion, "title")));
            item.add("time", value(text(opinion, "time")));
            item.add("readNum", value(text(opinion, "reads")));
            item.add("bx", spans(value(text(opinion, "content"))));
            body.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("pages", (all.size() + size - 1) / size);
        answer.add("body", body);
        return WebStandIn.Response.json(answer.toString());
    }

    /**
     * The signed-in user's own page information: the account of the asked user id (the quote server's sign-in) as
     * ifindid and name, with the post id of a strategy of theirs; errno 1 for a user id no account has.
     */
    private WebStandIn.Response myPage(WebStandIn.Request request) throws IOException {
        String account = quote.accountOfUserId(request.param("username", ""));
        JsonObject answer = new JsonObject();
        answer.addProperty("errno", account == null ? 1 : 0);
        if (account != null) {
            List<JsonObject> own = created(account);
            JsonObject data = new JsonObject();
            data.addProperty("ifindid", account);
            data.addProperty("name", own.isEmpty() ? account : text(own.get(0), "creator"));
            data.addProperty("postid", own.isEmpty() ? "" : text(own.get(0), "postid"));
            answer.add("data", data);
        }
        return WebStandIn.Response.json(answer.toString());
    }

    /**
     * A person's page: the base fields (each a {"v": value}: self, ifindid, name, settle 2, isfollow, postid, img,
     * fansnum) of the creator of the asked ifindid's strategies, and the tabs 观点 (view) and 研报 (report) in order;
     * nothing (so a 404) for an ifindid that created none.
     */
    private WebStandIn.Response person(WebStandIn.Request request) throws IOException {
        String ifindid = request.param("ifindid", "");
        List<JsonObject> own = created(ifindid);
        if (own.isEmpty()) {
            return null;
        }
        JsonObject first = own.get(0);
        int fans = 0;
        for (JsonObject strategy : own) {
            fans += number(text(strategy, "fansnumber"));
        }
        String asker = quote.accountOfUserId(SelfStockRoutes.cookie(request.headers.get("cookie"), "userid"));
        JsonObject base = new JsonObject();
        base.add("self", value(ifindid.equals(asker) ? "1" : "0"));
        base.add("ifindid", value(ifindid));
        base.add("name", value(text(first, "creator")));
        base.add("settle", value("2"));
        base.add("isfollow", value("0"));
        base.add("postid", value(text(first, "postid")));
        base.add("img", value(text(first, "img")));
        base.add("fansnum", value(String.valueOf(fans)));
        JsonObject tab = new JsonObject();
        tab.add("view", tab("观点", "1"));
        tab.add("report", tab("研报", "2"));
        JsonObject answer = new JsonObject();
        answer.add("base", base);
        answer.add("tab", tab);
        return WebStandIn.Response.json(answer.toString());
    }

    private static JsonObject tab(String name, String order) {
        JsonObject tab = value(name);
        tab.addProperty("o", order);
        return tab;
    }

    /** The strategies whose creator has this ifindid. */
    private List<JsonObject> created(String ifindid) throws IOException {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject strategy : strategies(web)) {
            if (!ifindid.isEmpty() && ifindid.equals(text(strategy, "ifindid"))) {
                own.add(strategy);
            }
        }
        return own;
    }

    /** Keeps a question (id: the postid; content, tags dropped) and answers it in the list's form. */
    private WebStandIn.Response ask(WebStandIn.Request request) throws IOException {
        String postId = request.param("id", "");
        String content = request.param("content", "").replaceAll("<[^>]*>", "").trim();
        JsonObject answer = new JsonObject();
        if (postId.isEmpty() || content.isEmpty()) {
            answer.addProperty("errno", 1);
            answer.addProperty("error", "提问内容为空");
            return WebStandIn.Response.json(answer.toString());
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("name", request.param("nickname", "我"));
        comment.addProperty("content", content);
        comment.addProperty("time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        List<JsonObject> list = asked.computeIfAbsent(postId, key -> new ArrayList<>());
        int number = 0;
        for (JsonObject strategy : strategies(web)) {
            if (postId.equals(text(strategy, "postid"))) {
                number += objects(strategy, "comments").size();
            }
        }
        synchronized (list) {
            list.add(comment);
            number += list.size();
        }
        answer.addProperty("errno", 0);
        answer.addProperty("data", question(postId, number, comment).toString());
        return WebStandIn.Response.json(answer.toString());
    }

    private WebStandIn.Response collect(WebStandIn.Request request, boolean add) throws IOException {
        String id = request.param("id", "");
        JsonObject answer = new JsonObject();
        synchronized (collected) {
            boolean done = true;
            for (String each : add ? new String[] {id} : id.split(",")) {
                done &= find(strategies(web), each) != null && (add ? collected.add(each) : collected.remove(each));
            }
            answer.addProperty("errno", done ? 0 : 1);
            if (!done) {
                answer.addProperty("error", add ? "已收藏或无此策略" : "未收藏此策略");
            }
        }
        return WebStandIn.Response.json(answer.toString());
    }

    private WebStandIn.Response collection(WebStandIn.Request request) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        synchronized (collected) {
            for (JsonObject strategy : strategies(web)) {
                if (collected.contains(text(strategy, "id"))) {
                    found.add(strategy);
                }
            }
        }
        return rows(found, request.param("sort", "totalrate"), request.param("order", "1"),
                number(request.param("page", "1")));
    }

    /** The collected strategies as the collection's edit page lists them: total, then each id and name. */
    private WebStandIn.Response collectionSetting() throws IOException {
        JsonArray items = new JsonArray();
        synchronized (collected) {
            for (JsonObject strategy : strategies(web)) {
                if (collected.contains(text(strategy, "id"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("strategy_id", text(strategy, "id"));
                    item.addProperty("name", text(strategy, "strategy_name"));
                    items.add(item);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", String.valueOf(items.size()));
        answer.add("items", items);
        return WebStandIn.Response.json(answer.toString());
    }

    private static List<JsonObject> strategies(WebStandIn web) throws IOException {
        return ResearchRoutes.list(web, FILE);
    }

    private static JsonObject find(List<JsonObject> strategies, String id) {
        return ResearchRoutes.find(strategies, "id", id);
    }

    private static List<JsonObject> objects(JsonObject object, String name) {
        List<JsonObject> items = new ArrayList<>();
        if (object.has(name) && object.get(name).isJsonArray()) {
            for (JsonElement element : object.getAsJsonArray(name)) {
                items.add(element.getAsJsonObject());
            }
        }
        return items;
    }

    private static String text(JsonObject object, String name) {
        return ResearchRoutes.text(object, name);
    }

    private static int number(String text) {
        return ResearchRoutes.number(text);
    }

    private static double decimal(String text) {
        try {
            return Double.parseDouble(text.replace("%", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
