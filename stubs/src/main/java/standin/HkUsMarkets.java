package standin;

import standin.web.WebStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Part of the quote server's and the web API's stand-ins: the Hong Kong and US stocks of the run's quotes file
 * ({@link Quotes}) as the market page's 港股 (GangGuPageNewFragment) and 美股 (MeiGuFragment) tabs ask for them.
 * <ul>
 * <li>The lists the pages name by a list id instead of a market ({@link #markets}): the HK featured list
 * "hkall" (marketid=76) is the file's HK stocks (markets 176-182), the US list 全部 (marketid=60, or
 * marketkey=USA) its US stocks (169, 170, 171, 185, 186, 189), the US index bar (classifyId=5) its global
 * indexes (88).</li>
 * <li>The web API's {@value #ADVANCERS} (url_hk_featured_advancer_url): the rise and fall counts of the HK
 * list, counted from the file's HK stocks' prices against their previous close.</li>
 * <li>The web API's {@value #AH_PAIRS} (url_hk_ah_bankuai): the A/H pairs, each HK stock of the file with an
 * A share (markets 17, 33) of the same name.</li>
 * </ul>
 */
public final class HkUsMarkets {

    static final List<String> HK = Arrays.asList("176", "177", "178", "179", "180", "181", "182");
    static final List<String> US = Arrays.asList("169", "170", "171", "185", "186", "189");
    static final List<String> A_SHARES = Arrays.asList("17", "33");

    static final String ADVANCERS = "/hk/featured_advancer";
    static final String AH_PAIRS = "/hk/ah_bankuai";

    private HkUsMarkets() {
    }

    /** The file's markets a request's list id names, or null where it names none of these lists. */
    static List<String> markets(Map<String, String> section) {
        String list = section.get("marketid");
        if ("76".equals(list)) {
            return HK;
        }
        if ("60".equals(list) || "USA".equals(section.get("marketkey"))) {
            return US;
        }
        if ("5".equals(section.get("classifyid"))) {
            return Arrays.asList("88");
        }
        return null;
    }

    public static void addTo(WebStandIn web, Quotes quotes) {
        web.route(ADVANCERS, request -> WebStandIn.Response.json(advancers(quotes.inMarkets(HK))));
        web.route(AH_PAIRS, request -> WebStandIn.Response.json(pairs(quotes)));
    }

    private static String advancers(List<Quotes.Stock> stocks) {
        int rise = 0;
        int fall = 0;
        for (Quotes.Stock stock : stocks) {
            rise += stock.price > stock.preClose ? 1 : 0;
            fall += stock.price < stock.preClose ? 1 : 0;
        }
        String list = stocks.isEmpty() ? "" : "{\"sector_code\":\"hkall\",\"sector_name\":\"全部港股\",\"lift_num\":\""
                + rise + "\",\"fall_num\":\"" + fall + "\"}";
        return "{\"status_code\":0,\"status_msg\":\"\",\"data\":{\"list\":[" + list + "]}}";
    }

    private static String pairs(Quotes quotes) {
        List<String> pairs = new ArrayList<>();
        List<Quotes.Stock> aShares = quotes.inMarkets(A_SHARES);
        for (Quotes.Stock hk : quotes.inMarkets(HK)) {
            for (Quotes.Stock a : aShares) {
                if (a.name.equals(hk.name)) {
                    pairs.add("{\"sector_name\":\"" + hk.name.replace("\"", "\\\"") + "\",\"a_sector_code\":\"" + a.code
                            + "\",\"a_market_code\":\"" + a.market + "\",\"h_sector_code\":\"" + hk.code
                            + "\",\"h_market_code\":\"" + hk.market + "\"}");
                }
            }
        }
        return "{\"status_code\":\"0\",\"status_msg\":\"\",\"data\":{\"list\":[" + String.join(",", pairs) + "]}}";
    }
}
