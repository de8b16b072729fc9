package standin;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Trade part of the quote server's stand-in (the broker's trade server can't be had): handed the trade frames
 * by {@link QuoteStandIn} (a {@link QuoteStandIn.FrameHandler}), it answers from the accounts file
 * {@code accounts.txt} of the run's data folder, one account a line:
 * <pre>
 * # account broker password cash [area]
 * 880001 华泰证券 123456 100000.00 上海
 * # hold account code amount cost
 * hold 880001 600000 1000 10.50
 * </pre>
 *
 * <p>What it answers: the trade account sign-in (WeituoLoginClient: frame 2602, or 2627 for margin, page
 * 1803). Its data is the message type 19, a byte 2, then fields of a tag byte, a little-endian short length
 * and the bytes (0 branch, 1 account type, 2 account, 3 trade password, 7 the instance id). An account of
 * the file whose trade password matches gets the success resource (type 1, sixteen 1 bytes); any other
 * gets a tip text the client takes as a refusal.
 *
 * <p>The account last signed in is the one the other trade requests ask about: its capital (frame 2605 page
 * 1807: a one-row table of total assets 36628, holding profit 36629, fund balance 36625 and market value 36626,
 * as TradeCapitalManager and WeiTuoChiCangPersonalCapitalItemView read them) and its positions (page 1891, as
 * frame 2624, or 2620 from the holdings page's list: the holdings table BaseChicangDataProcesser reads, with the
 * capital in its ext data), valued at
 * the current prices of the quotes file (DATA/quotes.txt, {@link Quotes}).
 *
 * <p>Orders of that account (Transaction: buy frame 2682 pages 1804/1820, sell frame 2604 pages 1805/1821): the stock
 * query (reqctrl 4491 buy, 4514 sell) gets the stock's name, price, limits (preclose ±10%) and the amount the
 * account can buy (available cash at that price, in lots of 100) or sell (its available holding); the order (4507,
 * 4530) gets the confirm text 3016, or the refusal text when the account can't cover it (cash for a buy, holding for
 * a sell); the confirm (2001, 4626) checks again and keeps the order under a contract number (text 3004), dealt at
 * once at the file's price where the order's price meets it (a buy at or above it, a sell at or below it; the cash
 * and holdings change), else left open (its cash or shares held back). Today's orders (frame 2610, or the cancel
 * list 2683 with only the open ones, page 1811), today's deals (2609 page 1810; or 2611 page 1824 for a date range,
 * which holds them when it takes in today) list the orders of the run. Cancel:
 * the order query (frame 2683 page 1841, htbh=contract) gets the order's fields, and the revoke (2619 page 1822,
 * reqctrl=4630) ends that order as cancelled and frees what it held (text 3008); an order no longer open gets 3009.
 *
 * <p>Before any sign-in: the broker list (frame 2012 page 1019) of the brokers the file names, and their branch
 * details (frame 2019), so the trade sign-in can be reached from the app's pages. A broker's areas are the areas of
 * its accounts (the optional last field), in file order; an account without one is in the area named by the broker.
 * A broker has one branch an area ({@code wtid} its area's place, from 1). The area choice (ChooseSaleArea: frame
 * 2013 page 1020, {@code qs_name}) gets the areas of the named broker; the branch choice (ChooseSaleYYB: frame 2018,
 * {@code qs_name}, {@code area_name}) the branch of that area.
 */
public class TradeStandIn implements QuoteStandIn.FrameHandler {

    private static final int FRAME_SIGN_IN = 2602;
    private static final int FRAME_SIGN_IN_MARGIN = 2627;
    private static final int MSG_TYPE_LOGIN = 19;
    private static final int TAG_ACCOUNT = 2;
    private static final int TAG_PASSWORD = 3;
    private static final int TAG_INSTANCE = 7;
    private static final int TEXT_REFUSED = 3004;
    private static final int FRAME_CAPITAL = 2605;
    private static final int PAGE_CAPITAL = 1807;
    private static final int FRAME_POSITIONS = 2624;
    private static final int PAGE_POSITIONS = 1891;
    private static final int TOTAL_ASSETS = 36628;
    private static final int HOLDING_PROFIT = 36629;
    private static final int FUND_BALANCE = 36625;
    private static final int MARKET_VALUE = 36626;
    private static final int AVAILABLE = 36623;

    /** One account of the file. */
    public static final class Account {
        public final String id;
        public final String broker;
        /** The account's area, the broker's name where the file gives none. */
        public final String area;
        final String password;
        public double cash;
        /** Stock code to its holding, in file order. */
        public final Map<String, Holding> holdings = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        /** The order the last cancel query asked about. */
        Order cancelling;

        Account(String id, String broker, String password, double cash, String area) {
            this.id = id;
            this.broker = broker;
            this.area = area;
            this.password = password;
            this.cash = cash;
        }
    }

    /** An order of the run. */
    static final class Order {
        final String contract;
        final String code;
        final boolean buy;
        final double price;
        final long amount;
        final String time;
        String state = "未成交";
        double dealPrice;
        String dealTime = "";

        Order(String contract, String code, boolean buy, double price, long amount, String time) {
            this.contract = contract;
            this.code = code;
            this.buy = buy;
            this.price = price;
            this.amount = amount;
            this.time = time;
        }

        boolean open() {
            return "未成交".equals(state);
        }
    }

    /** A holding: amount of shares and their cost price. */
    public static final class Holding {
        public long amount;
        public double cost;

        Holding(long amount, double cost) {
            this.amount = amount;
            this.cost = cost;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Quotes quotes;
    private volatile Account signedIn;

    /** Reads DATA/accounts.txt; with no folder or no file it knows no account. Prices come from the run's quotes. */
    public TradeStandIn(File data, Quotes quotes) throws IOException {
        this.quotes = quotes;
        File file = data == null ? null : new File(data, "accounts.txt");
        if (file == null || !file.isFile()) {
            return;
        }
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length < 4 || fields[0].startsWith("#")) {
                continue;
            }
            if ("hold".equals(fields[0]) && fields.length >= 5 && accounts.containsKey(fields[1])) {
                accounts.get(fields[1]).holdings.put(fields[2],
                        new Holding(Long.parseLong(fields[3]), Double.parseDouble(fields[4])));
                continue;
            }
            accounts.put(fields[0], new Account(fields[0], fields[1], fields[2], Double.parseDouble(fields[3]),
                    fields.length > 4 ? fields[4] : fields[1]));
        }
    }

    public Map<String, Account> accounts() {
        return accounts;
    }

    @Override
    public byte[] answer(QuoteStandIn.Request request) throws IOException {
        // the sign-in goes out as data only (its page, 1803, is not in the request's head)
        if (request.frameId == FRAME_SIGN_IN || request.frameId == FRAME_SIGN_IN_MARGIN) {
            return signIn(request);
        }
        // the page as the request's page section names it (some requests carry a placeholder page in the head)
        String section = request.section == null ? null : request.section.get("id");
        int page = section != null && section.matches("\\d+") ? Integer.parseInt(section) : request.pageId;
        if (request.frameId == 2012 && page == 1019) {
            return brokers(request);
        }
        if (request.frameId == 2019 && page == 2019) {
            return branches(request);
        }
        if (request.frameId == 2013 && page == 1020) {
            return areas(request);
        }
        if (request.frameId == 2018 && page == 2018) {
            return areaBranches(request);
        }
        Account account = signedIn;
        if (account == null) {
            return null;
        }
        synchronized (account) {
            if (request.frameId == FRAME_CAPITAL && page == PAGE_CAPITAL) {
                return capital(request, account);
            }
            if (page == PAGE_POSITIONS) {
                return positions(request, account);
            }
            return orders(request, page, account);
        }
    }

    private byte[] orders(QuoteStandIn.Request request, int page, Account account) {
        Map<String, String> fields = pageFields(request.text);
        String reqctrl = fields.getOrDefault("reqctrl", "");
        int instance = instanceOf(request);
        if ((page == 1804 || page == 1805) && ("4491".equals(reqctrl) || "4514".equals(reqctrl))) {
            return stockQuery(request, account, fields.get("2102"), "4491".equals(reqctrl));
        }
        boolean order = (page == 1804 || page == 1805) && ("4507".equals(reqctrl) || "4530".equals(reqctrl));
        boolean confirm = (page == 1820 || page == 1821) && ("2001".equals(reqctrl) || "4626".equals(reqctrl));
        if (order || confirm) {
            boolean buy = "4507".equals(reqctrl) || "2001".equals(reqctrl);
            String code = fields.getOrDefault("2102", "");
            Quotes.Stock stock = quotes.stock(code);
            double price = parse(fields.get("2127"));
            long amount = (long) parse(fields.get(buy ? "36615" : "36621"));
            String refusal = stock == null ? "证券代码" + code + "不存在"
                    : price <= 0 || amount <= 0 ? "委托价格或数量无效"
                    : buy && price * amount > available(account) + 1e-6 ? "可用资金不足"
                    : !buy && amount > availableShares(account, code) ? "可用股份不足" : null;
            if (refusal != null) {
                return Structs.packet(request, request.frameId, Structs.text(instance, 3005, Structs.TEXT_DIALOG, "提示", refusal));
            }
            if (order) {
                String content = "操作: " + (buy ? "买入" : "卖出") + "\n证券代码: " + code + "\n证券名称: " + stock.name
                        + "\n委托价格: " + Quotes.price(price) + "\n委托数量: " + amount;
                return Structs.packet(request, request.frameId, Structs.text(instance, 3016, Structs.TEXT_DIALOG, "委托确认", content));
            }
            Order placed = new Order(String.valueOf(account.orders.size() + 1), code, buy, price, amount, now());
            account.orders.add(placed);
            if (buy ? price >= stock.price : price <= stock.price) {
                deal(account, placed, stock.price);
            }
            return Structs.packet(request, request.frameId, Structs.text(instance, 3004, Structs.TEXT_DIALOG, "提示",
                    "委托已提交，合同号: " + placed.contract));
        }
        if (page == 1811 && (request.frameId == 2610 || request.frameId == 2683)) {
            return orderTable(request, account, request.frameId == 2683);
        }
        if (request.frameId == 2609 && page == 1810) {
            return dealTable(request, account, true);
        }
        if (request.frameId == 2611 && page == 1824 && "4223".equals(reqctrl)) {
            // the deals of a date range (ctrlvalue_0 to ctrlvalue_1, yyyyMMdd): the run's deals are all of today
            String today = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
            return dealTable(request, account, today.compareTo(fields.getOrDefault("ctrlvalue_0", "")) >= 0
                    && today.compareTo(fields.getOrDefault("ctrlvalue_1", "")) <= 0);
        }
        if (request.frameId == 2683 && page == 1841) {
            account.cancelling = null;
            for (Order o : account.orders) {
                if (o.contract.equals(fields.get("htbh"))) {
                    account.cancelling = o;
                }
            }
            Order o = account.cancelling;
            if (o == null) {
                return Structs.packet(request, request.frameId, Structs.text(instance, 3009, Structs.TEXT_DIALOG, "提示", "无此委托"));
            }
            int[] ids = {2109, 2103, 2102, 2111, 2122, 2217};
            String[] contents = {o.buy ? "买入" : "卖出", name(o.code), o.code, String.valueOf(o.amount), Quotes.price(o.price),
                    "确认撤销该委托？"};
            return Structs.packet(request, request.frameId, Structs.ctrl(instance, 0, ids, new int[ids.length], new int[ids.length], contents));
        }
        if (request.frameId == 2619 && page == 1822 && "4630".equals(reqctrl)) {
            Order o = account.cancelling;
            account.cancelling = null;
            if (o == null || !o.open()) {
                return Structs.packet(request, request.frameId, Structs.text(instance, 3009, Structs.TEXT_DIALOG, "提示",
                        o == null ? "无此委托" : "该委托" + o.state + "，不能撤单"));
            }
            o.state = "已撤单";
            return Structs.packet(request, request.frameId, Structs.text(instance, 3008, Structs.TEXT_DIALOG, "提示",
                    "撤单已提交，合同号: " + o.contract));
        }
        return null;
    }

    /** The brokers of the accounts file, in file order (a broker's id is its place in that order, from 1). */
    private List<String> brokerNames() {
        List<String> names = new ArrayList<>();
        for (Account account : accounts.values()) {
            if (!names.contains(account.broker)) {
                names.add(account.broker);
            }
        }
        return names;
    }

    /**
     * The broker list (AddSales: frame 2012 page 1019): id 34340, name 34328, initials 34329 (none known), tag 34339,
     * support type 34342; AddSales reads each column under the data type its id has, so that type is the id.
     */
    private byte[] brokers(QuoteStandIn.Request request) {
        List<String> names = brokerNames();
        String[][] columns = new String[5][names.size()];
        for (int r = 0; r < names.size(); r++) {
            String[] row = {String.valueOf(r + 1), names.get(r), "", "0", "0"};
            for (int c = 0; c < row.length; c++) {
                columns[c][r] = row[c];
            }
        }
        int[] ids = {34340, 34328, 34329, 34339, 34342};
        Structs.Table table = new Structs.Table("券商");
        for (int c = 0; c < ids.length; c++) {
            table.column(ids[c], ids[c], "", columns[c], null);
        }
        return Structs.packet(request, request.frameId, table.data(instanceOf(request)));
    }

    /**
     * The branch details (YYBDetailClient: frame 2019, yyblist=WTID#QSID#!#...): for each asked broker of the file
     * its branch WTID (its first where WTID is empty), as the GBK JSON resource (type 4) the client parses.
     */
    private byte[] branches(QuoteStandIn.Request request) {
        List<String> names = brokerNames();
        StringBuilder data = new StringBuilder();
        for (String asked : pageFields(request.text).getOrDefault("yyblist", "").split("#!#")) {
            String wtId = asked.indexOf('#') < 0 ? "" : asked.substring(0, asked.indexOf('#'));
            String qsId = asked.substring(asked.indexOf('#') + 1);
            if (!qsId.matches("\\d+") || Integer.parseInt(qsId) < 1 || Integer.parseInt(qsId) > names.size()) {
                continue;
            }
            List<String> areas = areasOf(names.get(Integer.parseInt(qsId) - 1));
            int branch = wtId.isEmpty() ? 1 : wtId.matches("\\d+") ? Integer.parseInt(wtId) : 0;
            if (branch >= 1 && branch <= areas.size()) {
                data.append(data.length() == 0 ? "" : ",").append(branch(names.get(Integer.parseInt(qsId) - 1),
                        areas.get(branch - 1)));
            }
        }
        return yybReply(request, data);
    }

    /** The areas of the broker's accounts, in file order (an account without one: the broker's name). */
    private List<String> areasOf(String broker) {
        List<String> areas = new ArrayList<>();
        for (Account account : accounts.values()) {
            if (account.broker.equals(broker) && !areas.contains(account.area)) {
                areas.add(account.area);
            }
        }
        return areas;
    }

    /** The branch of the broker in the area as a record of the GBK JSON reply (qsid, wtid, names, area). */
    private String branch(String broker, String area) {
        String name = area.equals(broker) ? broker : broker + area + "营业部";
        return "{\"qsid\":\"" + (brokerNames().indexOf(broker) + 1) + "\",\"wtid\":\"" + (areasOf(broker).indexOf(area) + 1)
                + "\",\"qsname\":\"" + broker + "\",\"yybname\":\"" + name + "\",\"area\":\"" + area
                + "\",\"accounttype\":\"1\"}";
    }

    private static byte[] yybReply(QuoteStandIn.Request request, CharSequence records) {
        byte[] json = ("{\"code\":\"0\",\"type\":\"wlh_query_yyb\",\"data\":[" + records + "]}").getBytes(Charset.forName("GBK"));
        return Structs.packet(request, request.frameId, Structs.resource(instanceOf(request), 4, json));
    }

    /**
     * The area choice (ChooseSaleArea: frame 2013 page 1020, qs_name=BROKER): the broker's areas, a table of the area
     * name 34336 (read under the data type its id has, as the broker list).
     */
    private byte[] areas(QuoteStandIn.Request request) {
        List<String> areas = areasOf(pageFields(request.text).getOrDefault("qs_name", ""));
        Structs.Table table = new Structs.Table("地区");
        table.column(34336, 34336, "", areas.toArray(new String[0]), null);
        return Structs.packet(request, request.frameId, table.data(instanceOf(request)));
    }

    /**
     * The branch choice (ChooseSaleYYB: frame 2018, qs_name=BROKER, area_name=AREA): the broker's branch in that
     * area, as the branch details' reply (type wlh_query_yyb); none for an area the broker lacks.
     */
    private byte[] areaBranches(QuoteStandIn.Request request) {
        Map<String, String> fields = pageFields(request.text);
        String broker = fields.getOrDefault("qs_name", "");
        String area = fields.getOrDefault("area_name", "");
        return yybReply(request, areasOf(broker).contains(area) ? branch(broker, area) : "");
    }

    /** The stock query's controls: name, price, limits and the amount the account can buy or sell. */
    private byte[] stockQuery(QuoteStandIn.Request request, Account account, String code, boolean buy) {
        Quotes.Stock stock = code == null ? null : quotes.stock(code);
        if (stock == null) {
            return Structs.packet(request, request.frameId, Structs.text(instanceOf(request), 3005, Structs.TEXT_DIALOG, "提示",
                    "证券代码" + code + "不存在"));
        }
        long can = buy ? (long) (available(account) / stock.price) / 100 * 100 : availableShares(account, code);
        int[] ids = {2103, 2127, 36616, 36617, 36620};
        String[] contents = {"名称\n" + stock.name, "价格\n" + Quotes.price(stock.price),
                "涨停\n" + Quotes.price(stock.preClose * 1.1), "跌停\n" + Quotes.price(stock.preClose * 0.9),
                (buy ? "可买" : "可卖") + "\n" + can + "\n股"};
        return Structs.packet(request, request.frameId,
                Structs.ctrl(instanceOf(request), 0, ids, new int[ids.length], new int[ids.length], contents));
    }

    /** The order dealt at the price: the cash and holding change. */
    private static void deal(Account account, Order order, double price) {
        order.state = "已成交";
        order.dealPrice = price;
        order.dealTime = now();
        Holding holding = account.holdings.get(order.code);
        if (order.buy) {
            account.cash -= price * order.amount;
            if (holding == null) {
                account.holdings.put(order.code, new Holding(order.amount, price));
            } else {
                holding.cost = (holding.cost * holding.amount + price * order.amount) / (holding.amount + order.amount);
                holding.amount += order.amount;
            }
        } else {
            account.cash += price * order.amount;
            holding.amount -= order.amount;
            if (holding.amount == 0) {
                account.holdings.remove(order.code);
            }
        }
    }

    /** Cash less what the open buys hold back. */
    private static double available(Account account) {
        double held = 0;
        for (Order o : account.orders) {
            held += o.open() && o.buy ? o.price * o.amount : 0;
        }
        return account.cash - held;
    }

    /** The holding less what the open sells hold back. */
    private static long availableShares(Account account, String code) {
        Holding holding = account.holdings.get(code);
        long held = 0;
        for (Order o : account.orders) {
            held += o.open() && !o.buy && o.code.equals(code) ? o.amount : 0;
        }
        return holding == null ? 0 : holding.amount - held;
    }

    /** Today's orders (only the open ones for the cancel list), in the columns TodayOrder and WithDrawals read. */
    private byte[] orderTable(QuoteStandIn.Request request, Account account, boolean openOnly) {
        List<Order> rows = new ArrayList<>();
        for (Order o : account.orders) {
            if (!openOnly || o.open()) {
                rows.add(o);
            }
        }
        int[] ids = {2103, 2140, 2127, 2129, 2126, 2128, 2109, 2105, 2102, 2135, 4001, 2130};
        String[] heads = {"名称", "委托时间", "委托价格", "成交均价", "委托数量", "成交数量", "操作", "状态", "代码", "合同编号", "状态码", "市场"};
        String[][] columns = new String[ids.length][rows.size()];
        for (int r = 0; r < rows.size(); r++) {
            Order o = rows.get(r);
            boolean dealt = "已成交".equals(o.state);
            String[] row = {name(o.code), o.time, Quotes.price(o.price), dealt ? Quotes.price(o.dealPrice) : "0.00",
                    String.valueOf(o.amount), dealt ? String.valueOf(o.amount) : "0", o.buy ? "买入" : "卖出", o.state, o.code,
                    o.contract, o.open() ? "1" : dealt ? "3" : "4", market(o.code)};
            for (int c = 0; c < ids.length; c++) {
                columns[c][r] = row[c];
            }
        }
        Structs.Table table = new Structs.Table("当日委托");
        for (int c = 0; c < ids.length; c++) {
            table.column(ids[c], 0, heads[c], columns[c], textColors(rows.size()));
        }
        return Structs.packet(request, request.frameId, table.data(instanceOf(request)));
    }

    /** Today's deals, in the columns TodayDeal reads (name, time, price, amount, operation, deal money, code). */
    private byte[] dealTable(QuoteStandIn.Request request, Account account, boolean today) {
        List<Order> rows = new ArrayList<>();
        for (Order o : account.orders) {
            if (today && "已成交".equals(o.state)) {
                rows.add(o);
            }
        }
        int[] ids = {2103, 2142, 2129, 2128, 2109, 2131, 2102, 2135};
        String[] heads = {"名称", "成交时间", "成交价格", "成交数量", "操作", "成交金额", "代码", "合同编号"};
        String[][] columns = new String[ids.length][rows.size()];
        for (int r = 0; r < rows.size(); r++) {
            Order o = rows.get(r);
            String[] row = {name(o.code), o.dealTime, Quotes.price(o.dealPrice), String.valueOf(o.amount),
                    o.buy ? "买入" : "卖出", Quotes.number(o.dealPrice * o.amount, 2), o.code, o.contract};
            for (int c = 0; c < ids.length; c++) {
                columns[c][r] = row[c];
            }
        }
        Structs.Table table = new Structs.Table("当日成交");
        for (int c = 0; c < ids.length; c++) {
            table.column(ids[c], 0, heads[c], columns[c], textColors(rows.size()));
        }
        return Structs.packet(request, request.frameId, table.data(instanceOf(request)));
    }

    /** The cells' colours: white, which the pages show in the theme's text colour (the list clients need colours). */
    private static int[] textColors(int rows) {
        int[] colors = new int[rows];
        Arrays.fill(colors, 0xFFFFFFFF);
        return colors;
    }

    private String name(String code) {
        Quotes.Stock stock = quotes.stock(code);
        return stock == null ? code : stock.name;
    }

    private String market(String code) {
        Quotes.Stock stock = quotes.stock(code);
        return stock == null ? "" : stock.market;
    }

    private static String now() {
        return new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static double parse(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The page section's fields: its "key=value" lines (split by CR LF or LF, as the trade pages write them), with each
     * ctrlid_N=ID / ctrlvalue_N=VALUE pair also under ID.
     */
    private static Map<String, String> pageFields(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        boolean inPage = false;
        for (String line : text.split("\r?\n")) {
            if (line.startsWith("[") && line.endsWith("]")) {
                inPage = !"[frame]".equals(line);
                continue;
            }
            int eq = line.indexOf('=');
            if (inPage && eq > 0) {
                fields.put(line.substring(0, eq), line.substring(eq + 1));
            }
        }
        for (Map.Entry<String, String> field : new ArrayList<>(fields.entrySet())) {
            if (field.getKey().startsWith("ctrlid_")) {
                fields.put(field.getValue(), fields.get("ctrlvalue_" + field.getKey().substring(7)));
            }
        }
        return fields;
    }

    private byte[] signIn(QuoteStandIn.Request request) {
        Map<Integer, String> fields = loginFields(request.data);
        if (fields == null) {
            return null;
        }
        int instanceId = Integer.parseInt(fields.getOrDefault(TAG_INSTANCE, "0").trim());
        Account account = accounts.get(fields.get(TAG_ACCOUNT));
        if (account != null && account.password.equals(fields.get(TAG_PASSWORD))) {
            byte[] success = new byte[16];
            Arrays.fill(success, (byte) 1);
            signedIn = account;
            return Structs.packet(request, request.frameId, Structs.resource(instanceId, 1, success));
        }
        return Structs.packet(request, request.frameId,
                Structs.text(instanceId, TEXT_REFUSED, Structs.TEXT_DIALOG, "提示", "账号或交易密码错误"));
    }

    /** The instance a page request's reply goes to. */
    private static int instanceOf(QuoteStandIn.Request request) {
        return request.section == null ? 0 : request.instanceId();
    }

    /** The stock's current price from the quotes file, or its cost when the file has no such stock. */
    private double price(String code, Holding holding) {
        Quotes.Stock stock = quotes.stock(code);
        return stock == null ? holding.cost : stock.price;
    }

    /** The account's capital by field id: total assets, holding profit, fund balance, available, market value. */
    private Map<Integer, String> capitalValues(Account account) {
        double marketValue = 0;
        double profit = 0;
        for (Map.Entry<String, Holding> entry : account.holdings.entrySet()) {
            Holding holding = entry.getValue();
            double price = price(entry.getKey(), holding);
            marketValue += price * holding.amount;
            profit += (price - holding.cost) * holding.amount;
        }
        Map<Integer, String> values = new LinkedHashMap<>();
        values.put(TOTAL_ASSETS, Quotes.number(account.cash + marketValue, 2));
        values.put(HOLDING_PROFIT, Quotes.number(profit, 2));
        values.put(FUND_BALANCE, Quotes.number(account.cash, 2));
        values.put(AVAILABLE, Quotes.number(available(account), 2));
        values.put(MARKET_VALUE, Quotes.number(marketValue, 2));
        return values;
    }

    private byte[] capital(QuoteStandIn.Request request, Account account) {
        Structs.Table table = new Structs.Table("资金");
        for (Map.Entry<Integer, String> value : capitalValues(account).entrySet()) {
            table.column(value.getKey(), "", new String[] {value.getValue()});
        }
        return Structs.packet(request, request.frameId, table.data(instanceOf(request)));
    }

    /**
     * The holdings table: name 2103, profit 2147, profit ratio 3616, price 2124, cost 2122, amount 2117, market
     * value 2125, code 2102, available 2121; the capital in the ext data.
     */
    private byte[] positions(QuoteStandIn.Request request, Account account) {
        int rows = account.holdings.size();
        String[][] columns = new String[9][rows];
        int row = 0;
        for (Map.Entry<String, Holding> entry : account.holdings.entrySet()) {
            String code = entry.getKey();
            Holding holding = entry.getValue();
            Quotes.Stock stock = quotes.stock(code);
            double price = price(code, holding);
            double profit = (price - holding.cost) * holding.amount;
            columns[0][row] = stock == null ? code : stock.name;
            columns[1][row] = Quotes.number(profit, 2);
            columns[2][row] = holding.cost == 0 ? "0.00"
                    : Quotes.number((price - holding.cost) / holding.cost * 100, 2);
            columns[3][row] = Quotes.price(price);
            columns[4][row] = Quotes.number(holding.cost, 3);
            columns[5][row] = String.valueOf(holding.amount);
            columns[6][row] = Quotes.number(price * holding.amount, 2);
            columns[7][row] = code;
            columns[8][row] = String.valueOf(availableShares(account, code));
            row++;
        }
        int[] ids = {2103, 2147, 3616, 2124, 2122, 2117, 2125, 2102, 2121};
        String[] heads = {"名称", "盈亏", "盈亏比例", "现价", "成本价", "持仓", "市值", "代码", "可用"};
        Structs.Table table = new Structs.Table("持仓");
        for (int c = 0; c < ids.length; c++) {
            table.column(ids[c], heads[c], columns[c]);
        }
        return Structs.extendedPacket(request, request.frameId, table.data(instanceOf(request)),
                capitalValues(account));
    }

    /** The sign-in fields by tag (the client writes them in the platform charset), or null for another message. */
    private static Map<Integer, String> loginFields(byte[] data) {
        if (data == null || data.length < 2 || data[0] != MSG_TYPE_LOGIN) {
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(data, 2, data.length - 2).order(ByteOrder.LITTLE_ENDIAN);
        Map<Integer, String> fields = new LinkedHashMap<>();
        while (in.remaining() >= 3) {
            int tag = in.get() & 0xFF;
            int length = in.getShort() & 0xFFFF;
            if (length > in.remaining()) {
                break;
            }
            byte[] value = new byte[length];
            in.get(value);
            fields.put(tag, new String(value, Charset.defaultCharset()));
        }
        return fields;
    }
}
