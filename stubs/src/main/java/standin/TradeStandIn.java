package standin;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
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
 * </pre>
 *
 * <p>What it answers: the trade account sign-in (WeituoLoginClient: frame 2602, or 2627 for margin, page
 * 1803). Its data is the message type 19, a byte 2, then fields of a tag byte, a little-endian short length
 * and the bytes (0 branch, 1 account type, 2 account, 3 trade password, 7 the instance id). An account of
 * the file whose trade password matches gets the success resource (type 1, sixteen 1 bytes); any other
 * gets a tip text the client takes as a refusal.
 */
public class TradeStandIn implements QuoteStandIn.FrameHandler {

    private static final int PAGE_SIGN_IN = 1803;
    private static final int FRAME_SIGN_IN = 2602;
    private static final int FRAME_SIGN_IN_MARGIN = 2627;
    private static final int MSG_TYPE_LOGIN = 19;
    private static final int TAG_ACCOUNT = 2;
    private static final int TAG_PASSWORD = 3;
    private static final int TAG_INSTANCE = 7;
    private static final int TEXT_REFUSED = 3004;

    /** One account of the file. */
    public static final class Account {
        public final String id;
        public final String broker;
        final String password;
        public double cash;

        Account(String id, String broker, String password, double cash) {
            this.id = id;
            this.broker = broker;
            this.password = password;
            this.cash = cash;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();

    /** Reads DATA/accounts.txt; with no folder or no file it knows no account. */
    public TradeStandIn(File data) throws IOException {
        File file = data == null ? null : new File(data, "accounts.txt");
        if (file == null || !file.isFile()) {
            return;
        }
        for (String line : Files.readAllLines(file.toPath())) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length < 4 || fields[0].startsWith("#")) {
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
        if (request.pageId == PAGE_SIGN_IN
                && (request.frameId == FRAME_SIGN_IN || request.frameId == FRAME_SIGN_IN_MARGIN)) {
            return signIn(request);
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
            return Structs.packet(request, request.frameId, Structs.resource(instanceId, 1, success));
        }
        return Structs.packet(request, request.frameId,
                Structs.text(instanceId, TEXT_REFUSED, Structs.TEXT_DIALOG, "提示", "账号或交易密码错误"));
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
