/*
 * Fetches the leaderboard for a given yybid through the trade request queue and hands two parsed
 * entries to a listener. requestRank stores the listener and sends a formatted request text in the
 * background under this client's QueueManagement instance id. receive then unregisters the client
 * and reads the response buffer as JSON. On errorcode "0" it passes the result string to
 * parseResult, which turns the "rank" and "week" objects into NiuRenInfo values and calls
 * onRankLoaded. request() has an empty body.
 */
package com.evtanix.ifind.weituo.moni.niuren;

import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class NiuRenRankNetWorkClient implements NetWorkClinet {

    /**
     * Either argument is null when its object is absent from the result.
     */
    public interface INiuRenRankDataListener {
        void onRankLoaded(NiuRenInfo rank, NiuRenInfo week);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "NiuRenRankNetWorkClient";
    /**
     * Two lines separated by \n; %1$s is the yybid, so "123" yields "...yybid=123".
     */
    private static final String REQUEST_TEMPLATE = "Host=trade\nUrl=verify?reqtype=nrlist&yybid=%1$s";
    private static final String ERROR_CODE_KEY = "errorcode";
    public static final String SUCCESS_CODE = "0";
    private static final String RESULT_KEY = "result";
    private static final String RANK_KEY = "rank";
    private static final String WEEK_KEY = "week";
    private static final String USRID_KEY = "usrid";
    private static final String SYL_KEY = "syl";
    private static final String SYL_NO_KEY = "syl_no";
    private static final String SYL1_KEY = "syl1";
    private static final String SYL1_NO_KEY = "syl1_no";
    private static final String USERID_KEY = "userid";
    private static final String NICK_KEY = "nick";
    /**
     * Set by requestRank and called in parseResult without a null check, so requestRank must run
     * before a response is parsed.
     */
    private INiuRenRankDataListener rankListener;

    @Override
    public void request() {

    }

    private void parseResult(String result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 96136, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        try {
            // An empty result, or one that throws JSONException, only logs and never reaches the
            // listener.
            if (!TextUtils.isEmpty(result)) {
                JSONObject jObj = new JSONObject(result);

                // optJSONObject returns null when the key is missing or is not an object, and the
                // matching entry then stays null.
                JSONObject rankObj = jObj.optJSONObject(RANK_KEY);
                NiuRenInfo rankInfo = null;
                if (rankObj != null) {
                    rankInfo = parseNiuRenInfo(rankObj);
                }
                JSONObject weekObj = jObj.optJSONObject(WEEK_KEY);
                NiuRenInfo weekInfo = null;
                if (weekObj != null) {
                    weekInfo = parseNiuRenInfo(weekObj);
                }
                // Called even when both entries are null, as long as the result parsed as a JSON
                // object.
                rankListener.onRankLoaded(rankInfo, weekInfo);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    private NiuRenInfo parseNiuRenInfo(JSONObject niuRenObj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{niuRenObj}, this, changeQuickRedirect, false, 96137, new Class[]{JSONObject.class}, NiuRenInfo.class);
        if (proxy.isSupported) {
            return (NiuRenInfo) proxy.result;
        }
        // Missing string keys become "" and missing numbers become NaN through org.json's opt
        // methods. usrid and userid are read from separate keys.
        String usrid = niuRenObj.optString(USRID_KEY);
        double syl = niuRenObj.optDouble(SYL_KEY);
        String sylNo = niuRenObj.optString(SYL_NO_KEY);
        double syl1 = niuRenObj.optDouble(SYL1_KEY);
        String syl1No = niuRenObj.optString(SYL1_NO_KEY);
        String userid = niuRenObj.optString(USERID_KEY);
        String nick = niuRenObj.optString(NICK_KEY);
        return new NiuRenInfo(usrid, syl, sylNo, syl1, syl1No, userid, nick);
    }

    public void requestRank(INiuRenRankDataListener listener, String yybid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener, yybid}, this, changeQuickRedirect, false, 96138, new Class[]{INiuRenRankDataListener.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Each call replaces the listener, so only the most recent caller is notified.
        rankListener = listener;
        String requestText = String.format(REQUEST_TEMPLATE, yybid);
        Log.info(TAG, "NiuRenRank requestText=" + requestText);
        // Frame, page and instance id travel with the request, and the response arrives at
        // receive.
        int instanceId = QueueManagement.getInstanceId(this);
        TradeRequestBuilder.createDefault()
                .setFrameId(2110)
                .setPageId(1101)
                .setInstanceId(instanceId)
                .setRequestText(requestText)
                .setRequestInBackground(true)
                .send();
    }

    @Override
    public void receive(StuffBaseStruct baseStruct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseStruct}, this, changeQuickRedirect, false, 96135, new Class[]{StuffBaseStruct.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The client is removed first, whatever type or content the struct has.
        QueueManagement.removeClient(this);
        if (baseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct resourceStruct = (StuffResourceStruct) baseStruct;
            byte[] buffer = resourceStruct.getBuffer();
            if (buffer == null) {
                return;
            }
            try {
                // Decoded with the platform default charset, and surrounding whitespace is trimmed
                // before the empty check.
                String resourceString = new String(buffer).trim();
                if (!TextUtils.isEmpty(resourceString)) {
                    Log.info(TAG, "NiuRenRank receive resourceString=" + resourceString);
                    JSONObject jObj = new JSONObject(resourceString);
                    String errorCode = jObj.optString(ERROR_CODE_KEY);
                    // Only an exact "0" proceeds; a missing errorcode reads as "" and fails.
                    if (TextUtils.equals(errorCode, SUCCESS_CODE)) {
                        // optString returns a nested object as its JSON text, which parseResult
                        // then parses again.
                        String result = jObj.optString(RESULT_KEY);
                        parseResult(result);
                    }
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
    }
}
