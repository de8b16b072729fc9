package standin.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The web stand-in's routes for the news tab, the radio and the AI assistant (the real web API can't be had):
 * each answer is computed from the request and the run's files in the web folder.
 * <ul>
 * <li>{@code news/items.json}: the news, a list of {@code {seq, node, title, source, time, url}}; {@code /news/newsgroup}
 * answers the items of the request's {@code nodeid}, page {@code page} (ten a page, an empty page after the last)
 * in the form the news tab's lists read ({@code {code: 1, data: [...]}}); an item's {@code url} on this server
 * (starting with "/") is given with this server's address, so a tapped item opens the folder's page.</li>
 * <li>{@code news/items.json} again for the stock page's 新闻 tab: {@code /news/stock_news} answers the items whose
 * {@code stocks} (a list of codes) hold the request's stock {@code thscode}, page {@code page} (ten a page), in the form
 * the tab's parser reads ({@code {list: {items: [{title, timeTmp, source, uid, url}], nextpage}}}, the next page's number
 * while more items follow); a stock no item names gets an empty list.</li>
 * <li>{@code news/radio.json}: the radio's items, {@code {seq, contentType, title, source, timeStamp, content}};
 * {@code /news/radio_list} answers those of the posted {@code contentType} (without their text),
 * {@code /news/radio_detail} the title and text of the item {@code seq} in the voice player's form
 * ({@code {status_code: 0, data: {title, content}}}, the text Base64-encoded UTF-8).</li>
 * <li>{@code aime/questions.json}: the AI assistant's suggested questions, a list of strings;
 * {@code /aime/recommend} answers them in the form {@code {code: 1, data: {list: [{query}]}}}.</li>
 * <li>{@code /aime/answer}: the voice assistant's answer to the question {@code question} (its page, the URL name
 * {@code va_robot_url}, asks it through the app's native request): the titles of the news whose title shares a
 * two-character word with the question, in the form {@code {code: 1, data: {question, answer}}}.</li>
 * </ul>
 */
public final class NewsRoutes {
    private static final int PAGE_SIZE = 10;

    private NewsRoutes() {
    }

    public static void addTo(WebStandIn web) {
        web.route("/news/newsgroup", request -> newsGroup(web, request));
        web.route("/news/stock_news", request -> stockNews(web, request));
        web.route("/news/radio_list", request -> radioList(web, request));
        web.route("/news/radio_detail", request -> radioDetail(web, request));
        web.route("/aime/recommend", request -> recommend(web));
        web.route("/aime/answer", request -> answer(web, request));
    }

    private static WebStandIn.Response newsGroup(WebStandIn web, WebStandIn.Request request) throws IOException {
        String node = request.param("nodeid", "");
        int page = Math.max(1, Integer.parseInt(request.param("page", "1")));
        JsonArray matching = new JsonArray();
        for (JsonElement item : list(web, "news/items.json")) {
            if (node.equals(string(item, "node"))) {
                matching.add(item);
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
            JsonObject item = matching.get(i).getAsJsonObject().deepCopy();
            String url = string(item, "url");
            if (url.startsWith("/")) {
                item.addProperty("url", "http://" + request.headers.get("host") + url);
            }
            data.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.add("data", data);
        return WebStandIn.Response.json(answer.toString());
    }

    private static WebStandIn.Response stockNews(WebStandIn web, WebStandIn.Request request) throws IOException {
        String stock = request.param("thscode", "");
        int page = Math.max(1, Integer.parseInt(request.param("page", "1")));
        JsonArray matching = new JsonArray();
        for (JsonElement item : list(web, "news/items.json")) {
            JsonElement stocks = item.getAsJsonObject().get("stocks");
            if (!stock.isEmpty() && stocks != null && stocks.isJsonArray() && stocks.getAsJsonArray().contains(new JsonPrimitive(stock))) {
                matching.add(item);
            }
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
            JsonObject item = matching.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("title", string(item, "title"));
            row.addProperty("source", string(item, "source"));
            row.addProperty("uid", string(item, "seq"));
            row.addProperty("timeTmp", string(item, "timeTmp").isEmpty() ? 0L : Long.parseLong(string(item, "timeTmp")));
            String url = string(item, "url");
            row.addProperty("url", url.startsWith("/") ? ResearchRoutes.base(request) + url : url);
            items.add(row);
        }
        JsonObject list = new JsonObject();
        list.add("items", items);
        if (matching.size() > page * PAGE_SIZE) {
            list.addProperty("nextpage", String.valueOf(page + 1));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return WebStandIn.Response.json(answer.toString());
    }

    private static WebStandIn.Response radioList(WebStandIn web, WebStandIn.Request request) throws IOException {
        String type = request.param("contentType", "");
        JsonArray data = new JsonArray();
        for (JsonElement item : list(web, "news/radio.json")) {
            if (type.equals(string(item, "contentType"))) {
                JsonObject listed = item.getAsJsonObject().deepCopy();
                listed.remove("content");
                data.add(listed);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return WebStandIn.Response.json(answer.toString());
    }

    private static WebStandIn.Response radioDetail(WebStandIn web, WebStandIn.Request request) throws IOException {
        String seq = request.param("seq", "");
        for (JsonElement item : list(web, "news/radio.json")) {
            if (seq.equals(string(item, "seq"))) {
                JsonObject data = new JsonObject();
                data.addProperty("title", string(item, "title"));
                data.addProperty("content", Base64.getEncoder().encodeToString(
                        string(item, "content").getBytes(StandardCharsets.UTF_8)));
                JsonObject answer = new JsonObject();
                answer.addProperty("status_code", 0);
                answer.add("data", data);
                return WebStandIn.Response.json(answer.toString());
            }
        }
        return new WebStandIn.Response(404, "text/plain", new byte[0]);
    }

    private static WebStandIn.Response recommend(WebStandIn web) throws IOException {
        JsonArray queries = new JsonArray();
        for (JsonElement question : list(web, "aime/questions.json")) {
            JsonObject query = new JsonObject();
            query.addProperty("query", question.getAsString());
            queries.add(query);
        }
        JsonObject data = new JsonObject();
        data.add("list", queries);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.add("data", data);
        return WebStandIn.Response.json(answer.toString());
    }

    private static WebStandIn.Response answer(WebStandIn web, WebStandIn.Request request) throws IOException {
        String question = request.param("question", "");
        StringBuilder answer = new StringBuilder();
        for (JsonElement item : list(web, "news/items.json")) {
            String title = string(item, "title");
            for (int i = 0; i + 2 <= question.length(); i++) {
                if (title.contains(question.substring(i, i + 2))) {
                    answer.append(answer.length() == 0 ? "" : "；").append(title);
                    break;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("question", question);
        data.addProperty("answer", answer.length() == 0 ? "没有找到与“" + question + "”相关的资讯" : answer.toString());
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.add("data", data);
        return WebStandIn.Response.json(reply.toString());
    }

    /** A list file of the web folder, or an empty list when the folder has none. */
    private static JsonArray list(WebStandIn web, String name) throws IOException {
        String text = web.read(name);
        return text == null ? new JsonArray() : new JsonParser().parse(text).getAsJsonArray();
    }

    private static String string(JsonElement item, String name) {
        JsonElement value = item.getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
