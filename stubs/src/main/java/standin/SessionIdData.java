package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Part of the quote server's stand-in ({@link QuoteStandIn}): the session id of the signed-in user (frame 4301 page
 * 1101, {@code url=verify?reqtype=get_sessionid&userid=ID}, SessionIdNetWorkClient), which the IM service's broker
 * ({@link ImBroker}) then takes as that user's password and the super-call API as the user's session. The id goes
 * only to the user signed in on the request's connection: another user id, or a guest, gets code 1 and no id.
 */
public class SessionIdData implements QuoteStandIn.FrameHandler {
    static final int FRAME_SESSION_ID = 4301;

    private final QuoteStandIn quote;
    private final ImBroker im;

    public SessionIdData(QuoteStandIn quote, ImBroker im) {
        this.quote = quote;
        this.im = im;
    }

    @Override
    public byte[] answer(QuoteStandIn.Request request) throws IOException {
        String url = request.section == null ? null : request.section.get("url");
        if (request.frameId != FRAME_SESSION_ID || url == null || !url.startsWith("verify?reqtype=get_sessionid")) {
            return null;
        }
        String userId = url.replaceAll(".*[?&]userid=([^&]*).*", "$1");
        boolean signedIn = request.account != null && quote.userIdOf(request.account).equals(userId);
        try {
            JSONObject answer = new JSONObject().put("type", "get_sessionid").put("code", signedIn ? "0" : "1");
            if (signedIn) {
                answer.put("data", new JSONArray().put(new JSONObject().put("sessionid", im.issueToken(userId))));
            }
            return QuoteStandIn.reply(request.requestId, request.pageId, request.frameId, request.instanceId(),
                    SignInTasksData.RESOURCE_TEXT, answer.toString().getBytes("GBK"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
