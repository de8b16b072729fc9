package standin.web;

import standin.QuoteStandIn;
import standin.Quotes;
import standin.SelfStockStandIn;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the web stand-in ({@link WebStandIn}): the stock search of the app's URL list ("new_search_net",
 * path {@value #SEARCH}, {@code q=} the text typed), answered from the run's quotes file ({@link Quotes}): the
 * stocks whose code or pinyin begins with the text or whose name holds it, as the JSON array HexinUtils.parseStockInfoList reads
 * (name, code, hxcode, marketid, bankuai); no stock gives an empty array, the app's no-result state.
 * <p>
 * And the watchlist's custom-group API (SelfCodeCustomGroupManager, paths under {@value #GROUP}): the user named
 * by the request's cookie ({@code userid=}, the quote server's sign-in) has one group, the default one (id 33),
 * which is that user's list as the quote server's {@link SelfStockStandIn} keeps it. {@code content_add} puts the
 * stocks of {@code thscode} (or {@code stockCode} "MARKET:CODE", comma-separated) first, {@code content_del} takes
 * them out ({@code mtype=tops}: pins / unpins them instead), {@code content} reads the list, {@code order} puts it
 * in the order of {@code thscodetops} then {@code thscode}, {@code pin} moves a stock to the top or the bottom
 * ({@code pintype}), {@code move} keeps the stock in the group only when {@code id} names it. Each answers
 * {@code errno}, {@code error}, {@code data[]} (thscode, name, hqcode, market, tops) and the group {@code tree};
 * a code of no stock in the file gets errno -1 and a tip. {@code edit} (delete, sort, rename of groups) answers
 * the tree under {@code data}.
 */
public final class SelfStockRoutes {

    static final String SEARCH = "/stock/search";
    static final String GROUP = "/selfcode/group/";
    static final String DEFAULT_GROUP = "33";

    private SelfStockRoutes() {
    }

    public static void add(WebStandIn web, Quotes quotes) {
        web.route(SEARCH, request -> WebStandIn.Response.json(search(quotes.search(request.param("q", "")))));
    }

    public static void addGroups(WebStandIn web, Quotes quotes, SelfStockStandIn selfStock, QuoteStandIn quote) {
        // each user's pinned codes
        Map<String, Set<String>> pinned = new ConcurrentHashMap<>();
        web.route(GROUP, request -> {
            String account = quote.accountOfUserId(cookie(request.headers.get("cookie"), "userid"));
            LinkedHashMap<String, String> list = selfStock.list(account);
            Set<String> tops = pinned.computeIfAbsent(account == null ? "" : account, key -> new LinkedHashSet<>());
            String action = request.path.substring(GROUP.length());
            String inGroup = request.param("id", DEFAULT_GROUP);
            synchronized (list) {
                if ("edit".equals(action)) {
                    return WebStandIn.Response.json("{\"errno\":\"0\",\"error\":\"\",\"data\":{\"tree\":"
                            + tree(list) + "}}");
                }
                List<String> codes = codes(request.param("thscode", request.param("stockCode", "")));
                for (String code : codes) {
                    if (quotes.stock(code) == null) {
                        return WebStandIn.Response.json("{\"errno\":\"-1\",\"error\":\"" + code
                                + " 不是可加入自选的股票\",\"data\":" + data(list, tops, quotes) + ",\"tree\":" + tree(list) + "}");
                    }
                }
                boolean pins = "tops".equals(request.param("mtype", ""));
                switch (action) {
                    case "content_add":
                        if (pins) {
                            tops.addAll(codes);
                        } else {
                            LinkedHashMap<String, String> added = new LinkedHashMap<>();
                            codes.forEach(code -> added.put(code, quotes.stock(code).market));
                            list.keySet().removeAll(codes);
                            added.putAll(list);
                            list.clear();
                            list.putAll(added);
                        }
                        break;
                    case "content_del":
                        tops.removeAll(codes);
                        if (!pins) {
                            list.keySet().removeAll(codes);
                        }
                        break;
                    case "order":
                        List<String> topCodes = codes(request.param("thscodetops", ""));
                        tops.clear();
                        tops.addAll(topCodes);
                        topCodes.addAll(codes);
                        reorder(list, topCodes);
                        break;
                    case "pin":
                        for (String code : codes) {
                            if (list.containsKey(code)) {
                                List<String> order = new ArrayList<>(list.keySet());
                                order.remove(code);
                                order.add("bottom".equals(request.param("pintype", "top")) ? order.size() : 0, code);
                                reorder(list, order);
                            }
                        }
                        break;
                    case "move":
                        if (codes(inGroup).contains(DEFAULT_GROUP)) {
                            codes.forEach(code -> list.putIfAbsent(code, quotes.stock(code).market));
                        } else {
                            list.keySet().removeAll(codes);
                        }
                        break;
                    case "content":
                        break;
                    default:
                        return null;
                }
                return WebStandIn.Response.json("{\"errno\":\"0\",\"error\":\"\",\"data\":" + data(list, tops, quotes)
                        + ",\"tree\":" + tree(list) + "}");
            }
        });
    }

    /** The codes of a comma-separated list; "MARKET:CODE" gives CODE. */
    private static List<String> codes(String text) {
        List<String> codes = new ArrayList<>();
        for (String part : text.split(",")) {
            String code = part.substring(part.indexOf(':') + 1).trim();
            if (!code.isEmpty()) {
                codes.add(code);
            }
        }
        return codes;
    }

    /** Puts the list in the given order; codes it doesn't name keep their order after them. */
    private static void reorder(LinkedHashMap<String, String> list, List<String> order) {
        LinkedHashMap<String, String> ordered = new LinkedHashMap<>();
        order.stream().filter(list::containsKey).forEach(code -> ordered.put(code, list.get(code)));
        ordered.putAll(list);
        list.clear();
        list.putAll(ordered);
    }

    private static String data(LinkedHashMap<String, String> list, Set<String> tops, Quotes quotes) {
        StringBuilder json = new StringBuilder("[");
        list.forEach((code, market) -> {
            Quotes.Stock stock = quotes.stock(code);
            json.append(json.length() > 1 ? "," : "").append("{\"thscode\":\"").append(code).append("\",\"name\":\"")
                    .append(stock == null ? code : stock.name.replace("\"", "\\\"")).append("\",\"hqcode\":\"")
                    .append(code).append("\",\"market\":\"").append(market).append("\",\"tops\":\"")
                    .append(tops.contains(code) ? 1 : 0).append("\"}");
        });
        return json.append(']').toString();
    }

    private static String tree(LinkedHashMap<String, String> list) {
        return "[{\"id\":\"" + DEFAULT_GROUP + "\",\"name\":\"全部\",\"count\":\"" + list.size() + "\"}]";
    }

    /** A cookie's value ("a=1;userid=100001;..."), or null. */
    static String cookie(String cookie, String name) {
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                    return part.substring(eq + 1).trim();
                }
            }
        }
        return null;
    }

    private static String search(List<Quotes.Stock> stocks) {
        StringBuilder json = new StringBuilder("[");
        for (Quotes.Stock stock : stocks) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append("{\"name\":\"").append(stock.name.replace("\"", "\\\"")).append("\",\"code\":\"")
                    .append(stock.code).append("\",\"hxcode\":\"").append(stock.code).append("\",\"marketid\":\"")
                    .append(stock.market).append("\",\"bankuai\":\"\"}");
        }
        return json.append(']').toString();
    }
}
