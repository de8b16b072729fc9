package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the quote server's stand-in ({@link QuoteStandIn}): the watchlist (自选) that the server keeps for
 * each user while it runs (the account signed in on the request's connection; guests share one list), starting
 * from the quotes file's {@code watch} lines, with the names from the run's quotes file ({@link Quotes}). It
 * answers:
 * <ul>
 * <li>frame 5212 page 1254, the watchlist sync (SelfListSyncManager): {@code onlycode=1} asks for the list,
 * {@code reqctrl=4555} with {@code ctrlvalue_0=CODE|CODE|,MARKET|MARKET|} puts the list the app holds in its
 * place; the answer is the list as a table struct of code (4), name (55), hexin code (36018) and market
 * (36103), newest first;</li>
 * <li>{@code reqctrl=1401} / {@code reqctrl=1402} with {@code stockcode=} and {@code marketid=} (the add and the
 * delete of SelfStockManager): the stock is put first in the user's list / taken out of it; the answer is the
 * text struct 1000 / 1001 that SimplePackageDeliverer hands to the watchlist, with a tip naming the stock.
 * A code of no stock in the file is not added: a tip text says so.</li>
 * <li>the custom-group web API's add, delete, order, pin and move (web.SelfStockRoutes) change the same list;</li>
 * <li>page 1675, the watchlist's quote table (HangQingSelfcodeTableLandscape, frame 5203), which names no stocks:
 * a quote table ({@link QuoteData}) of the user's list, from {@code startrow}, at most {@code rowcount} rows,
 * with the columns asked for.</li>
 * </ul>
 */
public class SelfStockStandIn implements QuoteStandIn.FrameHandler {

    static final int FRAME_SYNC = 5212;
    static final int PAGE_SYNC = 1254;
    static final int TEXT_ADDED = 1000;
    static final int TEXT_DELETED = 1001;
    static final String PAGE_TABLE = "1675";

    private final Quotes quotes;
    /** Each user's list: code to market, newest first. */
    private final Map<String, LinkedHashMap<String, String>> lists = new ConcurrentHashMap<>();

    private final QuoteData quoteData;

    public SelfStockStandIn(Quotes quotes) {
        this.quotes = quotes;
        this.quoteData = new QuoteData(quotes);
        quotes.watchlists.forEach((account, codes) -> {
            LinkedHashMap<String, String> list = new LinkedHashMap<>();
            codes.forEach(code -> list.put(code, quotes.stock(code).market));
            lists.put(account, list);
        });
    }

    /**
     * A user's list (null or "" the guests'), code to market, newest first; the web stand-in's watchlist routes
     * ({@link standin.web.SelfStockRoutes}) change it too, holding its lock.
     */
    public LinkedHashMap<String, String> list(String account) {
        return lists.computeIfAbsent(account == null ? "" : account, key -> new LinkedHashMap<>());
    }

    @Override
    public byte[] answer(QuoteStandIn.Request request) throws IOException {
        Map<String, String> values = values(request.text);
        String reqctrl = values.get("reqctrl");
        LinkedHashMap<String, String> list = list(request.account);
        int instance = request.section == null ? -1 : request.instanceId();
        if (request.frameId == FRAME_SYNC && request.pageId == PAGE_SYNC) {
            synchronized (list) {
                if ("4555".equals(reqctrl)) {
                    replace(list, values.getOrDefault("ctrlvalue_0", ""));
                }
                return Structs.packet(request, FRAME_SYNC, table(instance, list));
            }
        }
        Map<String, String> section = QuoteData.section(request.text);
        if (section != null && PAGE_TABLE.equals(section.get("id")) && !section.containsKey("stocklist")) {
            List<Quotes.Stock> rows = new ArrayList<>();
            synchronized (list) {
                for (String listed : list.keySet()) {
                    Quotes.Stock stock = quotes.stock(listed);
                    if (stock != null) {
                        rows.add(stock);
                    }
                }
            }
            return quoteData.table(request, section, QuoteData.rowsAsked(rows, section));
        }
        String code = values.get("stockcode");
        if (code == null || !("1401".equals(reqctrl) || "1402".equals(reqctrl))) {
            return null;
        }
        Quotes.Stock stock = quotes.stock(code);
        String name = stock == null ? code : stock.name;
        synchronized (list) {
            if ("1402".equals(reqctrl)) {
                list.remove(code);
                return Structs.packet(request, request.frameId,
                        Structs.text(instance, TEXT_DELETED, Structs.TEXT_TIP, null, name + " 已从自选股删除"));
            }
            if (stock == null) {
                return Structs.packet(request, request.frameId,
                        Structs.text(instance, 0, Structs.TEXT_TIP, null, code + " 不是可加入自选的股票"));
            }
            String market = values.getOrDefault("marketid", stock.market);
            LinkedHashMap<String, String> added = new LinkedHashMap<>();
            added.put(code, market.isEmpty() ? stock.market : market);
            list.remove(code);
            added.putAll(list);
            list.clear();
            list.putAll(added);
        }
        return Structs.packet(request, request.frameId,
                Structs.text(instance, TEXT_ADDED, Structs.TEXT_TIP, null, name + " 已加入自选股"));
    }

    /** The list the app uploads: "CODE|CODE|" with ",MARKET|MARKET|" after it when it sends markets. */
    private void replace(LinkedHashMap<String, String> list, String upload) {
        String[] parts = upload.split(",", 2);
        String[] codes = parts[0].split("\\|");
        String[] markets = parts.length > 1 ? parts[1].split("\\|") : new String[0];
        list.clear();
        for (int i = 0; i < codes.length; i++) {
            String code = codes[i].trim();
            if (!code.isEmpty()) {
                Quotes.Stock stock = quotes.stock(code);
                String market = i < markets.length && !markets[i].trim().isEmpty() ? markets[i].trim()
                        : stock == null ? "" : stock.market;
                list.put(code, market);
            }
        }
    }

    private byte[] table(int instance, LinkedHashMap<String, String> list) {
        List<String> codes = new ArrayList<>(list.keySet());
        String[] names = new String[codes.size()];
        String[] markets = new String[codes.size()];
        for (int i = 0; i < codes.size(); i++) {
            Quotes.Stock stock = quotes.stock(codes.get(i));
            names[i] = stock == null ? codes.get(i) : stock.name;
            markets[i] = list.get(codes.get(i));
        }
        String[] codeColumn = codes.toArray(new String[0]);
        return new Structs.Table(null)
                .column(Quotes.ID_CODE, null, codeColumn)
                .column(Quotes.ID_NAME, null, names)
                .column(Quotes.ID_HEXIN_CODE, null, codeColumn)
                .column(Quotes.ID_MARKET, null, markets)
                .data(instance);
    }

    /** The request's "key=value" lines (the app ends them with "\r\n" or "\n"); the last of a key counts. */
    private static Map<String, String> values(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String line : text.split("[\r\n]+")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                values.put(line.substring(0, eq).trim().toLowerCase(java.util.Locale.ROOT), line.substring(eq + 1).trim());
            }
        }
        return values;
    }
}
