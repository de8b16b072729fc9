package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the quote server's stand-in ({@link QuoteStandIn}): answers the quote requests from the run's
 * quotes file ({@link Quotes}), each answer computed from the request:
 * <ul>
 * <li>a curve frame (the frames curve.xml names: 2205 time-share, 5352 five-day time-share, 5353 K-line; an index's
 * 2210 time-share and 5356 K-line)
 * with {@code stockcode=}: a curve struct of the stock's time-share points from the asked start (on the date
 * of its last daily bar, else today), or of its daily bars put together into the asked period, the last
 * {@code count} of them;</li>
 * <li>pages 1229 and 1234 (an index's time-share and K-line as the fund hot-topic card and pages ask them, on frames of
 * their own) with {@code stockcode=}: the same curves, the K-line with the close before its first bar (ext data 6),
 * against which they draw its change;</li>
 * <li>a quote table page ({@link #TABLE_PAGES}) with {@code stockcode=} or {@code stocklist=}: a table struct, one row a stock asked
 * for (in the order asked), a column for each data id asked ({@code columnorder=}, else every id the stock
 * has a value for); one stock's table is an extended package naming the stock (ext data 4 code, 55 name);</li>
 * <li>a quote table page with {@code marketid=} (or a list id {@link HkUsMarkets} names): a table struct of the
 * file's stocks of those markets, sorted on
 * {@code sortid} ({@code sortorder=0} descending, 1 ascending), from {@code startrow}, at most
 * {@code rowcount} rows, an extended package with the list's length (ext data 34056) and the first row (34055);</li>
 * <li>the fund hot topics' table ({@link #FRAME_HOT_TOPICS} page 1725, HotTopicPageFragment's first tab, which names
 * no stocks): the topic indexes of the data folder's topic file ({@code web/fund/hot_topics.json}), sorted on
 * {@code sortid}.</li>
 * </ul>
 * Every table carries the stocks' market ids (36103) and colours (red up, green down, white flat) as the
 * app's table readers take them. A request it does not know gets no answer from it (the next handler's
 * turn).
 */
public class QuoteData implements QuoteStandIn.FrameHandler {

    /** The frames of curve.xml's curves. */
    static final int FRAME_FENSHI = 2205;
    static final int FRAME_FIVE_DAY = 5352;
    static final int FRAME_KLINE = 5353;
    static final int FRAME_INDEX_FENSHI = 2210;
    static final int FRAME_INDEX_KLINE = 5356;
    /** The pages of an index's time-share and K-line that the fund hot topics ask (HotTopicViewItem, 11087). */
    static final String PAGE_INDEX_FENSHI = "1229";
    static final String PAGE_INDEX_KLINE = "1234";
    /** The fund hot topics' table (page 1725). */
    static final int FRAME_HOT_TOPICS = 5309;

    /** Colours as the app's tables carry them (HxThemeManager.getNormalThemeColor). */
    static final int RED = 0xFFFF0000;
    static final int GREEN = 0xFF00FF00;
    static final int WHITE = 0xFFFFFFFF;

    /**
     * The table pages it answers: 1206 the market page's lists (fileupdate/json/*.json), 1236 and 1709 the
     * stock detail's price head (FenShiHeadLineComponent, PanKouHangQingComponent); 1675 the 港股 page's A/H quotes
     * (frame 5304, stocklist=), 1676 the 美股 page's index bar, 21208 and 4026 the HK and US featured lists
     * ({@link HkUsMarkets}).
     */
    static final Set<String> TABLE_PAGES = new java.util.HashSet<>(Arrays.asList("1206", "1236", "1709", "1675", "1676",
            "21208", "4026"));

    /** A list window's ext data: the list's length and the window's first row. */
    static final int ID_TOTAL_ROWS = 34056;
    static final int ID_START_ROW = 34055;

    /** The ids a table gets when the request names none. */
    static final int[] TABLE_IDS = {
            Quotes.ID_CODE, Quotes.ID_NAME, Quotes.ID_PRICE, Quotes.ID_PRE_CLOSE, Quotes.ID_OPEN, Quotes.ID_HIGH,
            Quotes.ID_LOW, Quotes.ID_VOLUME, Quotes.ID_AMOUNT, Quotes.ID_RISE_PERCENT, Quotes.ID_RISE,
            Quotes.ID_CHANGE, Quotes.ID_HEAD_CHANGE, Quotes.ID_HEAD_RISE_PERCENT, Quotes.ID_AMPLITUDE,
            Quotes.ID_HEXIN_CODE, Quotes.ID_MARKET
    };

    /** K-line periods the request names (klineperiod=, in either of the app's codes, CurveUtil.mapPeriodCode). */
    static final int PERIOD_DAY = 5;
    static final int PERIOD_WEEK = 6;
    static final int PERIOD_MONTH = 7;

    private final Quotes quotes;
    /** The topic indexes' codes (the hot topics' table). */
    private final List<String> topicIndexes;

    public QuoteData(Quotes quotes) {
        this(quotes, new ArrayList<>());
    }

    public QuoteData(Quotes quotes, List<String> topicIndexes) {
        this.quotes = quotes;
        this.topicIndexes = topicIndexes;
    }

    @Override
    public byte[] answer(QuoteStandIn.Request request) throws IOException {
        Map<String, String> section = section(request.text);
        if (section == null) {
            return null;
        }
        int instance = Integer.parseInt(section.get("[instance]"));
        int frame = request.frameId;
        String code = section.get("stockcode");
        String page = section.get("id");
        if ((frame == FRAME_FENSHI || frame == FRAME_FIVE_DAY || frame == FRAME_INDEX_FENSHI
                || PAGE_INDEX_FENSHI.equals(page)) && code != null) {
            Quotes.Stock stock = quotes.stock(code);
            if (stock == null) {
                return null;
            }
            // the time-share line is drawn against the previous close and within the day's high and low, which
            // the curve carries in its ext data (CurveObj.calculateMaxMinForFenshi)
            Map<Integer, String> ext = new LinkedHashMap<>();
            ext.put(Quotes.ID_PRE_CLOSE, Quotes.price(stock.preClose));
            ext.put(Quotes.ID_HIGH, Quotes.price(stock.high));
            ext.put(Quotes.ID_LOW, Quotes.price(stock.low));
            return Structs.extendedPacket(request, frame, fenshi(instance, stock, section), ext);
        }
        if ((frame == FRAME_KLINE || frame == FRAME_INDEX_KLINE) && code != null) {
            Quotes.Stock stock = quotes.stock(code);
            return stock == null ? null : Structs.packet(request, frame, kline(instance, stock, section));
        }
        if (PAGE_INDEX_KLINE.equals(page) && code != null) {
            Quotes.Stock stock = quotes.stock(code);
            return stock == null ? null : Structs.extendedPacket(request, frame, kline(instance, stock, section),
                    java.util.Collections.singletonMap(Quotes.ID_PRE_CLOSE, Quotes.price(klineBase(stock, section))));
        }
        List<Quotes.Stock> rows = null;
        if (frame == FRAME_HOT_TOPICS && "1725".equals(page)) {
            return table(request, section, sorted(stocks(String.join(",", topicIndexes)), section));
        }
        if (!TABLE_PAGES.contains(section.get("id"))) {
            return null;
        }
        if (section.containsKey("stocklist")) {
            rows = stocks(section.get("stocklist"));
        } else if (code != null) {
            rows = stocks(code);
        } else if (section.containsKey("marketid") || HkUsMarkets.markets(section) != null) {
            // a list's window: the rows asked, with the list's length and the window's first row, which the paged
            // lists (GangMeiGuAdapter through HQDataModel) count their rows by
            List<Quotes.Stock> listed = ranking(section);
            rows = rowsAsked(listed, section);
            return Structs.extendedPacket(request, frame, table(instance, rows, ids(section, rows)),
                    window(listed, section));
        }
        if (rows == null) {
            return null;
        }
        return table(request, section, rows);
    }

    /** A quote table of the given stocks with the ids the request's page section asks for. */
    byte[] table(QuoteStandIn.Request request, Map<String, String> section, List<Quotes.Stock> rows) throws IOException {
        int instance = Integer.parseInt(section.get("[instance]"));
        int frame = request.frameId;
        String code = section.get("stockcode");
        byte[] table = table(instance, rows, ids(section, rows));
        if (code != null && rows.size() == 1) {
            // one stock's table names its stock in the ext data (the price head checks it is its own)
            Map<Integer, String> ext = new LinkedHashMap<>();
            ext.put(Quotes.ID_CODE, rows.get(0).code);
            ext.put(Quotes.ID_NAME, rows.get(0).name);
            return Structs.extendedPacket(request, frame, table, ext);
        }
        return Structs.packet(request, frame, table);
    }

    /**
     * The time-share curve: time, price, volume and amount of each point from the asked start; the volume as the
     * day's total up to the point, from which the app's time-share takes each minute's volume.
     */
    private static byte[] fenshi(int instance, Quotes.Stock stock, Map<String, String> section) {
        int start = intOf(section.get("start"), 0);
        int from = Math.max(0, Math.min(start, stock.minutes.size()));
        int n = stock.minutes.size() - from;
        double[][] columns = new double[4][n];
        int date = stock.days.isEmpty() ? today() : stock.days.get(stock.days.size() - 1).date;
        double volume = stock.minutes.subList(0, from).stream().mapToDouble(point -> point.volume).sum();
        for (int i = 0; i < n; i++) {
            Quotes.Point point = stock.minutes.get(from + i);
            columns[0][i] = packedTime(date, point.time);
            columns[1][i] = point.price;
            columns[2][i] = volume += point.volume;
            columns[3][i] = point.price * point.volume;
        }
        return Structs.curve(instance, from, new int[]{1, 10, 13, 19}, columns);
    }

    /**
     * A time-share point's time as the app unpacks it (CurveDataBase.unpackTime): minute in bits 0-5, hour
     * 6-10, day 11-15, month 16-19, year less 1900 in 20-27.
     */
    static long packedTime(int date, int hhmm) {
        return ((long) (date / 10000 - 1900) << 20) | ((long) (date / 100 % 100) << 16) | ((long) (date % 100) << 11)
                | ((long) (hhmm / 100) << 6) | (hhmm % 100);
    }

    private static int today() {
        java.time.LocalDate day = java.time.LocalDate.now();
        return day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth();
    }

    /**
     * The K-line: the daily bars put together into the asked period (klineperiod=), the last klinecount of
     * them (sent as a negative count), as a whole curve (first index 0: the app's curve takes the points before the
     * answer's first index as kept from before); a minute period has no bars in the file.
     */
    private static byte[] kline(int instance, Quotes.Stock stock, Map<String, String> section) {
        int period = periodOf(intOf(section.get("klineperiod"), PERIOD_DAY));
        List<Quotes.Bar> bars = period >= PERIOD_DAY && period <= 9 ? period(stock.days, period) : new ArrayList<>();
        int count = Math.abs(intOf(section.get("klinecount"), bars.size()));
        int from = Math.max(0, bars.size() - count);
        int n = bars.size() - from;
        double[][] columns = new double[6][n];
        for (int i = 0; i < n; i++) {
            Quotes.Bar bar = bars.get(from + i);
            columns[0][i] = bar.date;
            columns[1][i] = bar.open;
            columns[2][i] = bar.high;
            columns[3][i] = bar.low;
            columns[4][i] = bar.close;
            columns[5][i] = bar.volume;
        }
        return Structs.curve(instance, 0, new int[]{1, 7, 8, 9, 11, 13}, columns);
    }

    /**
     * The close before the first bar that {@link #kline} sends (the first bar's open when the file holds no bar before
     * it; the previous close when it holds none).
     */
    private static double klineBase(Quotes.Stock stock, Map<String, String> section) {
        int period = periodOf(intOf(section.get("klineperiod"), PERIOD_DAY));
        List<Quotes.Bar> bars = period >= PERIOD_DAY && period <= 9 ? period(stock.days, period) : new ArrayList<>();
        int from = Math.max(0, bars.size() - Math.abs(intOf(section.get("klinecount"), bars.size())));
        return from > 0 ? bars.get(from - 1).close : bars.isEmpty() ? stock.preClose : bars.get(0).open;
    }

    /** A period code as CurveUtil.mapPeriodCode maps it (16384 day 5, 20480 week 6, 24576 month 7...). */
    static int periodOf(int code) {
        switch (code) {
            case 16384:
                return PERIOD_DAY;
            case 20480:
                return PERIOD_WEEK;
            case 24576:
                return PERIOD_MONTH;
            case 24579:
                return 8;
            case 28672:
                return 9;
            default:
                return code;
        }
    }

    /** Daily bars put together by week (Monday to Sunday), month, quarter (8) or year (9); days as they are. */
    static List<Quotes.Bar> period(List<Quotes.Bar> days, int period) {
        if (period <= PERIOD_DAY || period > 9) {
            return days;
        }
        List<Quotes.Bar> bars = new ArrayList<>();
        Quotes.Bar open = null;
        long key = 0;
        for (Quotes.Bar day : days) {
            long dayKey = period == PERIOD_WEEK ? weekOf(day.date) : period == PERIOD_MONTH ? day.date / 100
                    : period == 8 ? day.date / 10000 * 10 + (day.date / 100 % 100 - 1) / 3 : day.date / 10000;
            if (open == null || dayKey != key) {
                if (open != null) {
                    bars.add(open);
                }
                open = day;
                key = dayKey;
            } else {
                open = new Quotes.Bar(day.date, open.open, Math.max(open.high, day.high), Math.min(open.low, day.low),
                        day.close, open.volume + day.volume);
            }
        }
        if (open != null) {
            bars.add(open);
        }
        return bars;
    }

    private static long weekOf(int date) {
        java.time.LocalDate day = java.time.LocalDate.of(date / 10000, date / 100 % 100, date % 100);
        return day.toEpochDay() - day.getDayOfWeek().getValue() + 1;
    }

    private List<Quotes.Stock> stocks(String codes) {
        List<Quotes.Stock> rows = new ArrayList<>();
        for (String code : codes.split("[,|]")) {
            Quotes.Stock stock = quotes.stock(code);
            if (stock != null) {
                rows.add(stock);
            }
        }
        return rows;
    }

    /** The stocks of the asked markets, sorted on sortid. */
    private List<Quotes.Stock> ranking(Map<String, String> section) {
        List<String> markets = HkUsMarkets.markets(section);
        markets = markets != null ? markets : Arrays.asList(section.get("marketid").split("[,|]"));
        return sorted(new ArrayList<>(quotes.inMarkets(markets)), section);
    }

    /** The rows sorted on the request's sortid ({@code sortorder=0} descending, 1 ascending). */
    static List<Quotes.Stock> sorted(List<Quotes.Stock> rows, Map<String, String> section) {
        int sortId = intOf(section.get("sortid"), -1);
        if (sortId != -1) {
            Comparator<Quotes.Stock> order = Comparator.comparingDouble(stock -> sortValue(stock, sortId));
            rows.sort(intOf(section.get("sortorder"), 0) == 0 ? order.reversed() : order);
        }
        return rows;
    }

    /** The rows a table request asks of the given ones: from {@code startrow}, at most {@code rowcount}. */
    static List<Quotes.Stock> rowsAsked(List<Quotes.Stock> rows, Map<String, String> section) {
        int start = Math.max(0, Math.min(intOf(section.get("startrow"), 0), rows.size()));
        int count = intOf(section.get("rowcount"), rows.size());
        return new ArrayList<>(rows.subList(start, Math.min(rows.size(), start + Math.max(0, count))));
    }

    /** A list's window as the paged lists count their rows: the list's length and the window's first row. */
    static Map<Integer, String> window(List<Quotes.Stock> listed, Map<String, String> section) {
        Map<Integer, String> window = new LinkedHashMap<>();
        window.put(ID_TOTAL_ROWS, String.valueOf(listed.size()));
        window.put(ID_START_ROW, String.valueOf(Math.max(0, Math.min(intOf(section.get("startrow"), 0), listed.size()))));
        return window;
    }

    private static double sortValue(Quotes.Stock stock, int id) {
        String value = id == Quotes.ID_AMOUNT ? Quotes.number(stock.amount, 0) : stock.value(id);
        try {
            return value == null ? Double.NEGATIVE_INFINITY : Double.parseDouble(value.replace("%", ""));
        } catch (NumberFormatException e) {
            return Double.NEGATIVE_INFINITY;
        }
    }

    /** The ids asked for (columnorder=), else every id a row has a value for; the market id always. */
    static int[] ids(Map<String, String> section, List<Quotes.Stock> rows) {
        Set<Integer> ids = new LinkedHashSet<>();
        String asked = section.get("columnorder");
        if (asked != null && !asked.isEmpty()) {
            for (String id : asked.split("[,|]")) {
                ids.add(Integer.parseInt(id.trim()));
            }
        } else {
            for (int id : TABLE_IDS) {
                ids.add(id);
            }
            for (Quotes.Stock stock : rows) {
                ids.addAll(stock.extras.keySet());
            }
        }
        ids.add(Quotes.ID_MARKET);
        return ids.stream().mapToInt(Integer::intValue).toArray();
    }

    private static byte[] table(int instance, List<Quotes.Stock> rows, int[] ids) {
        Structs.Table table = new Structs.Table(null);
        for (int id : ids) {
            String[] values = new String[rows.size()];
            int[] colors = new int[rows.size()];
            for (int r = 0; r < rows.size(); r++) {
                Quotes.Stock stock = rows.get(r);
                values[r] = stock.value(id);
                colors[r] = color(stock, id);
            }
            table.column(id, 0, null, values, colors);
        }
        return table.data(instance);
    }

    /** Red above the previous close, green below, white level, for the price-like ids; white for the rest. */
    static int color(Quotes.Stock stock, int id) {
        double value;
        switch (id) {
            case Quotes.ID_PRICE:
            case Quotes.ID_RISE_PERCENT:
            case Quotes.ID_RISE:
            case Quotes.ID_CHANGE:
            case Quotes.ID_HEAD_CHANGE:
            case Quotes.ID_HEAD_RISE_PERCENT:
                value = stock.price;
                break;
            case Quotes.ID_OPEN:
                value = stock.open;
                break;
            case Quotes.ID_HIGH:
                value = stock.high;
                break;
            case Quotes.ID_LOW:
                value = stock.low;
                break;
            default:
                return WHITE;
        }
        return value > stock.preClose ? RED : value < stock.preClose ? GREEN : WHITE;
    }

    /**
     * The page section of a request ("[instance]" section after the "[frame]" one) as key=value lines, the
     * instance under "[instance]"; the app ends its lines with "\r\n" or "\n". Null when it has none.
     */
    static Map<String, String> section(String text) {
        Map<String, String> section = null;
        for (String line : text.split("[\r\n]+")) {
            if (line.startsWith("[") && line.endsWith("]")) {
                String name = line.substring(1, line.length() - 1);
                section = name.matches("-?\\d+") ? new LinkedHashMap<>() : null;
                if (section != null) {
                    section.put("[instance]", name);
                }
                continue;
            }
            int eq = line.indexOf('=');
            if (section != null && eq > 0) {
                section.put(line.substring(0, eq).trim().toLowerCase(java.util.Locale.ROOT), line.substring(eq + 1).trim());
            }
        }
        return section;
    }

    private static int intOf(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
