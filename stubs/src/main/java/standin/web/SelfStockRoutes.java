package standin.web;

import standin.Quotes;

import java.util.List;

/**
 * Part of the web stand-in ({@link WebStandIn}): the stock search of the app's URL list ("new_search_net",
 * path {@value #SEARCH}, {@code q=} the text typed), answered from the run's quotes file ({@link Quotes}): the
 * stocks whose code or pinyin begins with the text, as the JSON array HexinUtils.parseStockInfoList reads
 * (name, code, hxcode, marketid, bankuai); no stock gives an empty array, the app's no-result state.
 */
public final class SelfStockRoutes {

    static final String SEARCH = "/stock/search";

    private SelfStockRoutes() {
    }

    public static void add(WebStandIn web, Quotes quotes) {
        web.route(SEARCH, request -> WebStandIn.Response.json(search(quotes.search(request.param("q", "")))));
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
