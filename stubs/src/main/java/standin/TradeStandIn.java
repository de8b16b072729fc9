package standin;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Trade part of the quote server's stand-in (the broker's trade server can't be had): handed the trade frames
 * by {@link QuoteStandIn} (a {@link QuoteStandIn.FrameHandler}), it answers from the accounts file
 * {@code accounts.txt} of the run's data folder, one account a line:
 * <pre>
 * # account broker password cash
 * 880001 华泰证券 123456 100000.00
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
 * as TradeCapitalManager and WeiTuoChiCangPersonalCapitalItemView read them) and its positions (frame 2624
 * page 1891: the holdings table BaseChicangDataProcesser reads, with the capital in its ext data), valued at
 * the current prices of the quotes file (DATA/quotes.txt, {@link Quotes}).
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
        final String password;
        public double cash;
        /** Stock code to its holding, in file order. */
        public final Map<String, Holding> holdings = new LinkedHashMap<>();

        Account(String id, String broker, String password, double cash) {
            this.id = id;
            this.broker = broker;
            this.password = password;
            this.cash = cash;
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
            accounts.put(fields[0], new Account(fields[0], fields[1], fields[2], Double.parseDouble(fields[3])));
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
        Account account = signedIn;
        if (account == null) {
            return null;
        }
        if (request.frameId == FRAME_CAPITAL && request.pageId == PAGE_CAPITAL) {
            return capital(request, account);
        }
        if (request.frameId == FRAME_POSITIONS && request.pageId == PAGE_POSITIONS) {
            return positions(request, account);
        }
        return null;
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
        values.put(AVAILABLE, Quotes.number(account.cash, 2));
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
            columns[8][row] = String.valueOf(holding.amount);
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
