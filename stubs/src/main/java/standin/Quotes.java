package standin;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the quote server's stand-in ({@link QuoteStandIn}): the run's quotes file (DATA/quotes.txt), which
 * the stand-in's answers are computed from. A plain text file, one record a line, fields split by blanks or
 * tabs, "#" starting a comment line:
 * <pre>
 * # stock code market name pinyin price preclose open high low volume amount [id=value ...]
 * stock 600000 17 浦发银行 PFYH 10.50 10.30 10.35 10.60 10.28 1234567 12900000
 * # time-share point: code time(HHmm) price volume
 * min 600000 0930 10.35 12000
 * # daily bar: code date(yyyyMMdd) open high low close volume
 * day 600000 20240102 10.20 10.40 10.10 10.30 1000000
 * # a user's watchlist as the server keeps it: account code [code ...]
 * watch demo01 600000
 * </pre>
 * A stock's "id=value" extras give the value of a data id the fields below don't compute.
 */
public final class Quotes {

    /** Data ids the stand-in computes from a stock's fields. */
    public static final int ID_CODE = 4;
    public static final int ID_PRE_CLOSE = 6;
    public static final int ID_OPEN = 7;
    public static final int ID_HIGH = 8;
    public static final int ID_LOW = 9;
    public static final int ID_PRICE = 10;
    public static final int ID_VOLUME = 13;
    public static final int ID_AMOUNT = 19;
    /** The day's range in percent of the previous close (振幅, the stock detail's price head). */
    public static final int ID_AMPLITUDE = 50;
    public static final int ID_NAME = 55;
    public static final int ID_RISE_PERCENT = 34818;
    public static final int ID_CHANGE = 264648;
    /** The change as the index bars and lists read it (beside 264648). */
    public static final int ID_RISE = 34821;
    /** The change and the change in percent as the stock detail's price head reads them. */
    public static final int ID_HEAD_CHANGE = 34318;
    public static final int ID_HEAD_RISE_PERCENT = 34315;
    public static final int ID_HEXIN_CODE = 36018;
    public static final int ID_MARKET = 36103;
    /** The market as the A/H pairs' quote table reads it (GangGuAhBanKuaiLayout). */
    public static final int ID_MARKET_CODE = 34338;

    /** One time-share point: time as HHmm, the price, the volume of that minute. */
    public static final class Point {
        public final int time;
        public final double price;
        public final long volume;

        Point(int time, double price, long volume) {
            this.time = time;
            this.price = price;
            this.volume = volume;
        }
    }

    /** One daily bar: date as yyyyMMdd. */
    public static final class Bar {
        public final int date;
        public final double open;
        public final double high;
        public final double low;
        public final double close;
        public final long volume;

        public Bar(int date, double open, double high, double low, double close, long volume) {
            this.date = date;
            this.open = open;
            this.high = high;
            this.low = low;
            this.close = close;
            this.volume = volume;
        }
    }

    /** One stock of the file. */
    public static final class Stock {
        public final String code;
        public final String market;
        public final String name;
        public final String pinyin;
        public final double price;
        public final double preClose;
        public final double open;
        public final double high;
        public final double low;
        public final long volume;
        public final double amount;
        /** Values of other data ids, from the file's "id=value" extras. */
        public final Map<Integer, String> extras = new LinkedHashMap<>();
        /** Time-share points in time order. */
        public final List<Point> minutes = new ArrayList<>();
        /** Daily bars in date order. */
        public final List<Bar> days = new ArrayList<>();

        Stock(String code, String market, String name, String pinyin, double price, double preClose, double open,
              double high, double low, long volume, double amount) {
            this.code = code;
            this.market = market;
            this.name = name;
            this.pinyin = pinyin;
            this.price = price;
            this.preClose = preClose;
            this.open = open;
            this.high = high;
            this.low = low;
            this.volume = volume;
            this.amount = amount;
        }

        public double change() {
            return price - preClose;
        }

        /** The change in percent of the previous close; 0 without one. */
        public double changePercent() {
            return preClose == 0 ? 0 : change() * 100 / preClose;
        }

        /** The day's range (high less low) in percent of the previous close; 0 without one. */
        public double amplitude() {
            return preClose == 0 ? 0 : (high - low) * 100 / preClose;
        }

        /** The value of a data id as the app shows it, or null when the stock has none. */
        public String value(int dataId) {
            switch (dataId) {
                case ID_CODE:
                case ID_HEXIN_CODE:
                    return code;
                case ID_NAME:
                    return name;
                case ID_MARKET:
                case ID_MARKET_CODE:
                    return market;
                case ID_PRICE:
                    return price(price);
                case ID_PRE_CLOSE:
                    return price(preClose);
                case ID_OPEN:
                    return price(open);
                case ID_HIGH:
                    return price(high);
                case ID_LOW:
                    return price(low);
                case ID_VOLUME:
                    return String.valueOf(volume);
                case ID_AMOUNT:
                    // the app's tables show at most ten characters of a figure and keep the unit a longer one ends
                    // with (HangQingInfoTableView.formatNumData): an amount of more than ten digits goes in 亿
                    return amount >= 1e10 ? number(amount / 1e8, 2) + "亿" : number(amount, 0);
                case ID_CHANGE:
                case ID_RISE:
                case ID_HEAD_CHANGE:
                    return signed(change(), 2);
                case ID_RISE_PERCENT:
                case ID_HEAD_RISE_PERCENT:
                    return signed(changePercent(), 2) + "%";
                case ID_AMPLITUDE:
                    return number(amplitude(), 2) + "%";
                default:
                    return extras.get(dataId);
            }
        }
    }

    private final List<Stock> stocks = new ArrayList<>();
    private final Map<String, Stock> byCode = new LinkedHashMap<>();
    /** The watchlists the file gives: account to codes, in file order. */
    final Map<String, List<String>> watchlists = new LinkedHashMap<>();

    /** The quotes file of the data folder (DATA/quotes.txt); no stocks when the folder or file is absent. */
    public static Quotes read(File dataFolder) throws IOException {
        File file = dataFolder == null ? null : new File(dataFolder, "quotes.txt");
        if (file == null || !file.isFile()) {
            return new Quotes(Collections.emptyList());
        }
        return new Quotes(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
    }

    public Quotes(List<String> lines) {
        int number = 0;
        for (String line : lines) {
            number++;
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                continue;
            }
            String[] f = trimmed.split("\\s+");
            try {
                switch (f[0]) {
                    case "stock":
                        Stock stock = new Stock(f[1], f[2], f[3], f[4], d(f[5]), d(f[6]), d(f[7]), d(f[8]), d(f[9]),
                                Long.parseLong(f[10]), d(f[11]));
                        for (int i = 12; i < f.length; i++) {
                            int eq = f[i].indexOf('=');
                            stock.extras.put(Integer.parseInt(f[i].substring(0, eq)), f[i].substring(eq + 1));
                        }
                        stocks.add(stock);
                        byCode.put(stock.code, stock);
                        break;
                    case "min":
                        owner(f[1], number).minutes.add(new Point(Integer.parseInt(f[2]), d(f[3]), Long.parseLong(f[4])));
                        break;
                    case "day":
                        owner(f[1], number).days.add(new Bar(Integer.parseInt(f[2]), d(f[3]), d(f[4]), d(f[5]), d(f[6]),
                                Long.parseLong(f[7])));
                        break;
                    case "watch":
                        List<String> codes = watchlists.computeIfAbsent(f[1], account -> new ArrayList<>());
                        for (int i = 2; i < f.length; i++) {
                            codes.add(owner(f[i], number).code);
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("unknown record " + f[0]);
                }
            } catch (RuntimeException e) {
                throw new IllegalArgumentException("quotes file line " + number + ": " + line, e);
            }
        }
    }

    private Stock owner(String code, int number) {
        Stock stock = byCode.get(code);
        if (stock == null) {
            throw new IllegalArgumentException("line " + number + ": no stock " + code + " above");
        }
        return stock;
    }

    /** All stocks in file order. */
    public List<Stock> stocks() {
        return Collections.unmodifiableList(stocks);
    }

    /** The stock of a code, or null. */
    public Stock stock(String code) {
        return code == null ? null : byCode.get(code.trim());
    }

    /** The stocks of the given markets, in file order. */
    public List<Stock> inMarkets(List<String> markets) {
        List<Stock> found = new ArrayList<>();
        for (Stock stock : stocks) {
            if (markets.contains(stock.market)) {
                found.add(stock);
            }
        }
        return found;
    }

    /**
     * The stocks whose code or pinyin begins with the text (pinyin in any case) or whose name holds it, in file
     * order.
     */
    public List<Stock> search(String text) {
        List<Stock> found = new ArrayList<>();
        String key = text == null ? "" : text.trim().toUpperCase(Locale.ROOT);
        if (key.isEmpty()) {
            return found;
        }
        for (Stock stock : stocks) {
            if (stock.code.toUpperCase(Locale.ROOT).startsWith(key)
                    || stock.pinyin.toUpperCase(Locale.ROOT).startsWith(key) || stock.name.contains(text.trim())) {
                found.add(stock);
            }
        }
        return found;
    }

    /** A price as the app shows it: two decimals. */
    public static String price(double value) {
        return number(value, 2);
    }

    public static String number(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /** A value with its sign ("+0.20", "-1.05", "0.00"). */
    public static String signed(double value, int decimals) {
        String text = number(value, decimals);
        return value > 0 && !text.matches("[0.]+") ? "+" + text : text;
    }

    private static double d(String text) {
        return Double.parseDouble(text);
    }
}
