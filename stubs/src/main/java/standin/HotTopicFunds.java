package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the quote server's stand-in ({@link QuoteStandIn}): a fund hot topic's funds, the fund table of the topic
 * page (HotFundDetailPageFragment's FundTableVertical: frame 5308 page 1739, {@code type=fundtopic},
 * {@code stockcode=} the topic's index). The funds are the topic's {@code funds} in the data folder's
 * {@code web/fund/hot_topics.json} (their codes, stocks of the quotes file), sorted on {@code sortid}
 * ({@code sortorder=0} descending, 1 ascending), from {@code startrow}, at most {@code rowcount} rows, each with every
 * id it has a value for (the fund columns from its quotes-file extras), an extended package with the list's length
 * (ext data 34056) and the window's first row (34055), as the paged table counts its rows.
 */
public class HotTopicFunds implements QuoteStandIn.FrameHandler {
    static final int FRAME = 5308;
    static final String PAGE = "1739";

    private final Quotes quotes;
    private final File topicFile;

    public HotTopicFunds(Quotes quotes, File dataFolder) {
        this.quotes = quotes;
        this.topicFile = dataFolder == null ? null : new File(dataFolder, "web/fund/hot_topics.json");
    }

    @Override
    public byte[] answer(QuoteStandIn.Request request) throws IOException {
        Map<String, String> section = QuoteData.section(request.text);
        if (request.frameId != FRAME || section == null || !PAGE.equals(section.get("id"))
                || !"fundtopic".equals(section.get("type")) || section.get("stockcode") == null) {
            return null;
        }
        List<Quotes.Stock> funds = sorted(funds(section.get("stockcode")), section);
        List<Quotes.Stock> rows = QuoteData.rowsAsked(funds, section);
        Structs.Table table = new Structs.Table(null);
        for (int id : ids(rows)) {
            String[] values = new String[rows.size()];
            int[] colors = new int[rows.size()];
            for (int r = 0; r < rows.size(); r++) {
                values[r] = rows.get(r).value(id);
                colors[r] = color(rows.get(r), id, values[r]);
            }
            table.column(id, 0, null, values, colors);
        }
        Map<Integer, String> window = new LinkedHashMap<>();
        window.put(QuoteData.ID_TOTAL_ROWS, String.valueOf(funds.size()));
        window.put(QuoteData.ID_START_ROW, String.valueOf(funds.isEmpty() ? 0
                : Math.min(intOf(section.get("startrow"), 0), funds.size())));
        return Structs.extendedPacket(request, request.frameId,
                table.data(Integer.parseInt(section.get("[instance]"))), window);
    }

    /** The funds of the topic whose index has the code, as the topic file lists them; none for another code. */
    private List<Quotes.Stock> funds(String indexCode) throws IOException {
        List<Quotes.Stock> funds = new ArrayList<>();
        if (topicFile == null || !topicFile.isFile()) {
            return funds;
        }
        String json = new String(Files.readAllBytes(topicFile.toPath()), StandardCharsets.UTF_8);
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject topic = element.getAsJsonObject();
            if (topic.has("indexCode") && indexCode.equals(topic.get("indexCode").getAsString()) && topic.has("funds")) {
                for (JsonElement code : topic.getAsJsonArray("funds")) {
                    Quotes.Stock fund = quotes.stock(code.getAsString());
                    if (fund != null) {
                        funds.add(fund);
                    }
                }
            }
        }
        return funds;
    }

    private static List<Quotes.Stock> sorted(List<Quotes.Stock> funds, Map<String, String> section) {
        int sortId = intOf(section.get("sortid"), -1);
        if (sortId != -1) {
            Comparator<Quotes.Stock> order = Comparator.comparingDouble(fund -> number(fund.value(sortId)));
            funds.sort(intOf(section.get("sortorder"), 0) == 0 ? order.reversed() : order);
        }
        return funds;
    }

    /** The quote table's ids, each id the funds have a value for, and the market id. */
    private static int[] ids(List<Quotes.Stock> rows) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (int id : QuoteData.TABLE_IDS) {
            ids.add(id);
        }
        for (Quotes.Stock fund : rows) {
            ids.addAll(fund.extras.keySet());
        }
        ids.add(Quotes.ID_MARKET);
        return ids.stream().mapToInt(Integer::intValue).toArray();
    }

    /** A price's colour as the quote tables give it; a rate in percent red above 0, green below. */
    private static int color(Quotes.Stock fund, int id, String value) {
        if (fund.extras.containsKey(id) && value.endsWith("%")) {
            double rate = number(value);
            return rate > 0 ? QuoteData.RED : rate < 0 ? QuoteData.GREEN : QuoteData.WHITE;
        }
        return QuoteData.color(fund, id);
    }

    private static double number(String value) {
        try {
            return value == null ? Double.NEGATIVE_INFINITY : Double.parseDouble(value.replace("%", ""));
        } catch (NumberFormatException e) {
            return Double.NEGATIVE_INFINITY;
        }
    }

    private static int intOf(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
