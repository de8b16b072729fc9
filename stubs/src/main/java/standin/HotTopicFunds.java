package standin;

import standin.web.HotTopicRoutes;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
    private final File dataFolder;

    public HotTopicFunds(Quotes quotes, File dataFolder) {
        this.quotes = quotes;
        this.dataFolder = dataFolder;
    }

    @Override
    public byte[] answer(QuoteStandIn.Request request) throws IOException {
        Map<String, String> section = QuoteData.section(request.text);
        if (request.frameId != FRAME || section == null || !PAGE.equals(section.get("id"))
                || !"fundtopic".equals(section.get("type")) || section.get("stockcode") == null) {
            return null;
        }
        List<Quotes.Stock> funds = new ArrayList<>();
        for (String code : HotTopicRoutes.fundCodes(dataFolder, section.get("stockcode"))) {
            Quotes.Stock fund = quotes.stock(code);
            if (fund != null) {
                funds.add(fund);
            }
        }
        QuoteData.sorted(funds, section);
        List<Quotes.Stock> rows = QuoteData.rowsAsked(funds, section);
        Structs.Table table = new Structs.Table(null);
        for (int id : QuoteData.ids(section, rows)) {
            String[] values = new String[rows.size()];
            int[] colors = new int[rows.size()];
            for (int r = 0; r < rows.size(); r++) {
                values[r] = rows.get(r).value(id);
                colors[r] = color(rows.get(r), id, values[r]);
            }
            table.column(id, 0, null, values, colors);
        }
        return Structs.extendedPacket(request, request.frameId,
                table.data(Integer.parseInt(section.get("[instance]"))), QuoteData.window(funds, section));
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
}
