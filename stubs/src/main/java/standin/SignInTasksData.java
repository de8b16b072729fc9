package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the quote server's stand-in ({@link QuoteStandIn}): answers the requests of the app's tasks after the
 * sign-in, each answer computed from the request and the run's quotes file ({@link Quotes}):
 * <ul>
 * <li>frame 1002 page 1245184, the user control (UserCtrlUtils.sendRequest, a JSON text with {@code requestID},
 * {@code userID} and the asked switches {@code reqSwitch}): to the instance {@code requestID} a JSON resource
 * {@code {"code":0,"ttl":...,"data":{...}}} whose data carries none of the asked switches (this server sets no
 * switch for any user, so each keeps the app's own default); a request without a user gets code 1;</li>
 * <li>frame 6000, the controls (GroupManager, {@code ctrlid_N=} and {@code ctrlid_all_N=} keys, {@code ctrlreturn=}
 * the member the answer goes under): a GBK JSON object with that member, carrying none of the asked controls (this
 * server sets none);</li>
 * <li>frame 5233, the stock mappings (StockMappingDataManager.requestMapping; page 4056 A/H shares, 1734 bonds,
 * 4125 BSE/NEEQ): a JSON array, one row for each pair of the file's stocks of one name in two markets (the one
 * listed first on the left), under the keys the app reads for the page.</li>
 * </ul>
 */
public class SignInTasksData implements QuoteStandIn.FrameHandler {

    static final int FRAME_USER_CONTROL = 1002;
    static final int PAGE_USER_CONTROL = 1245184;
    static final int FRAME_GROUP_CONTROL = 6000;
    static final int FRAME_MAPPING = 5233;
    /** The reply's resource type for a text resource. */
    static final int RESOURCE_TEXT = 0;
    /** How long the app may keep a user control answer, in seconds. */
    static final long USER_CONTROL_TTL = 3600;
    /** Per mapping page: the keys of left code, left market, right code, right market. */
    static final String[][] MAPPING_KEYS = {
            {"4056", "A_STOCKCODE", "A_MARKETID", "HK_STOCKCODE", "HK_MARKETID"},
            {"1734", "STOCKCODE", "MARKETCODE", "CONCODE", "BONDMARKET"},
            {"4125", "bjs_code", "bjs_market", "xsb_code", "xsb_market"}};

    private final Quotes quotes;

    public SignInTasksData(Quotes quotes) {
        this.quotes = quotes;
    }

    @Override
    public byte[] answer(QuoteStandIn.Request request) throws IOException {
        String page = request.section == null ? null : request.section.get("id");
        try {
            if (request.frameId == FRAME_USER_CONTROL && String.valueOf(PAGE_USER_CONTROL).equals(page)) {
                return userControl(request);
            }
            if (request.frameId == FRAME_GROUP_CONTROL && request.section.containsKey("ctrlreturn")) {
                return groupControl(request);
            }
            if (request.frameId == FRAME_MAPPING) {
                return mapping(request, page);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return null;
    }

    private byte[] userControl(QuoteStandIn.Request request) throws JSONException, IOException {
        JSONObject asked = new JSONObject(request.text.substring(request.text.indexOf('{')));
        JSONObject answer = new JSONObject();
        if (asked.optString("userID").isEmpty()) {
            answer.put("code", 1);
        } else {
            answer.put("code", 0);
            answer.put("ttl", USER_CONTROL_TTL);
            answer.put("data", new JSONObject());
        }
        return reply(request, asked.getInt("requestID"), answer.toString());
    }

    private byte[] groupControl(QuoteStandIn.Request request) throws JSONException, IOException {
        String answer = new JSONObject().put(request.section.get("ctrlreturn"), new JSONObject()).toString();
        return QuoteStandIn.reply(request.requestId, request.pageId, request.frameId, request.instanceId(), RESOURCE_TEXT,
                answer.getBytes("GBK"));
    }

    private byte[] mapping(QuoteStandIn.Request request, String pageId) throws JSONException, IOException {
        String[] keys = null;
        for (String[] page : MAPPING_KEYS) {
            if (page[0].equals(pageId)) {
                keys = page;
            }
        }
        if (keys == null) {
            return null;
        }
        JSONArray rows = new JSONArray();
        List<Quotes.Stock> stocks = quotes.stocks();
        for (int i = 0; i < stocks.size(); i++) {
            for (int j = i + 1; j < stocks.size(); j++) {
                Quotes.Stock left = stocks.get(i);
                Quotes.Stock right = stocks.get(j);
                if (left.name.equals(right.name) && !left.market.equals(right.market)) {
                    rows.put(new JSONObject().put(keys[1], left.code).put(keys[2], left.market)
                            .put(keys[3], right.code).put(keys[4], right.market));
                }
            }
        }
        return reply(request, request.instanceId(), rows.toString());
    }

    private static byte[] reply(QuoteStandIn.Request request, int instance, String text) throws IOException {
        return QuoteStandIn.reply(request.requestId, request.pageId, request.frameId, instance, RESOURCE_TEXT,
                text.getBytes(StandardCharsets.UTF_8));
    }
}
