/*
 * Requests yield figures for a qsid over the trade network and passes each parsed result to
 * WeituoXJBManager. requestYieldData stamps the request with server time, starts the base class's
 * overtime task and sends a request text. The reply arrives through receiveData, or onTimeOut
 * fires instead. Both paths clear the requesting flag, and requestYieldData refuses to send while
 * it is set, so one request is in flight at a time. A resource reply is parsed as JSON into
 * XJBYieldModel objects, while a text reply, a timeout or a bad payload reports onYieldFailed.
 */
package com.evtanix.ifind.weituo.firstpage;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.ifind.weituo.xjb.WeituoXJBManager;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 现金宝收益网络请求
 * <p>
 */
public class XJBYieldNetworkClient extends WeituoBaseNetworkClient {

    /**
     * Set when a request is sent and cleared by receiveData or onTimeOut; while it is set,
     * requestYieldData ignores further calls.
     */
    private boolean requesting = false;
    /**
     * Server time taken when the last request was sent. Every XJBYieldModel built from that reply
     * carries this value, not the time the reply arrived.
     */
    private long requestTime;
    private static final long TIMEOUT_MS = 6000;

    /**
     * %1$s is replaced by the qsid, so qsid "12" produces the Url line ending in qsid=12.
     */
    private static final String YIELD_REQUEST_FORMAT = "Host=eq\n" +
            "Url=bondData/index.php?con=data&act=getLastData&qsid=%1$s\n" +
            "flag=get";
    private static final String ERROR_CODE_KEY = "errorCode";
    private static final String DATA_KEY = "data";
    private static final int DEFAULT_ERROR_CODE = -1;
    private static final int SUCCESS_CODE = 0;
    private static final String DECIMAL_PATTERN = ".00";


    /**
     * Normalises a percent string to two decimals, rounding half up: " 3.456% " is trimmed and
     * becomes "3.46%". Returns null for empty input, for input without a trailing %, for a lone
     * "%" (the length check fails) and for a non-numeric body, because the NumberFormatException
     * is caught.
     */
    private String formatPercent(String percent) {
        if (TextUtils.isEmpty(percent)) {
            return null;
        }
        //去掉空格
        percent = percent.trim();
        try {
            if (percent.length() >= 2 && percent.endsWith("%")) {
                double digit = Double.valueOf(percent.trim().substring(0, percent.length() - 1));
                // The pattern keeps one integer digit, so values below one keep the leading zero:
                // "0.5%" becomes "0.50%".
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                return decimalFormat.format(digit) + "%";
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return null;
    }

    /**
     * A resource struct carries the JSON reply as bytes, decoded with the platform default
     * charset. A text struct carries an error message and reports failure. Any other struct type
     * is ignored, and because receiveData has already cleared requesting, nothing is reported to
     * the manager for it.
     */
    private void handleStruct(StuffBaseStruct struct) {
        if (struct instanceof StuffResourceStruct) {
            StuffResourceStruct resourceStruct = (StuffResourceStruct) struct;
            try {
                byte[] buffer = resourceStruct.getBuffer();
                String json = new String(buffer);
                Log.i("Xianjinbao", "receive yield data is " + json);
                // Parsing here makes malformed JSON reach the catch below and report
                // onYieldFailed; parseYieldData itself reports nothing for a JSON error.
                JSONObject jsonObject = new JSONObject(json.trim());
                // The parsed object is serialised again and passed on as text, so parseYieldData
                // always receives trimmed, well-formed JSON.
                String dataString = jsonObject.toString();
                parseYieldData(dataString);
            } catch (Exception e) {
                Log.printStackTrace(e);
                WeituoXJBManager.getInstance().onYieldFailed();
            }

        } else if (struct instanceof StuffTextStruct) {
            StuffTextStruct textStruct = (StuffTextStruct) struct;
            Log.i("Xianjinbao",
                    "receive yield data error info: " + textStruct.getContent());
            WeituoXJBManager.getInstance().onYieldFailed();
        }
    }

    /**
     * Expects {"errorCode":0,"data":{<qsid>:{<structName>:{"qiRiNianHua":"x%"}}}}. A non-zero or
     * missing errorCode or missing data reports onYieldFailed to the manager; a JSON error only
     * logs.
     */
    private void parseYieldData(String dataString) {
        try {
            JSONObject jsonObject = new JSONObject(dataString);
            int errorCode = jsonObject.optInt(ERROR_CODE_KEY, DEFAULT_ERROR_CODE);
            if (errorCode != SUCCESS_CODE) {
                Log.i("Xianjinbao", "parseYieldData: error " + dataString);
                WeituoXJBManager.getInstance().onYieldFailed();
                return;
            }
            JSONObject dataObject = jsonObject.optJSONObject(DATA_KEY);
            if (dataObject == null) {
                WeituoXJBManager.getInstance().onYieldFailed();
                return;
            }
            // A reply can hold several qsids, each with several named structs. One response can
            // therefore call onYieldReceived several times, once for each entry whose yield
            // formats.
            Iterator<String> qsIdIterator = dataObject.keys();
            while (qsIdIterator.hasNext()) {
                String qsid = qsIdIterator.next();
                JSONObject structObject = dataObject.optJSONObject(qsid);
                // Skips only a non-object entry; qsids iterated after it are still parsed.
                if (structObject == null) {
                    continue;
                }
                Iterator<String> structIterator = structObject.keys();
                while (structIterator.hasNext()) {

                    String structName = structIterator.next();
                    JSONObject infoObject = structObject.optJSONObject(structName);
                    String yield = infoObject.optString("qiRiNianHua");
                    yield = formatPercent(yield);
                    // An entry with an empty name, or with a yield that formatPercent rejects, is
                    // dropped without reporting failure.
                    if (WeiTuoUtil.allNotEmpty(structName, yield)) {
                        XJBYieldModel yieldModel = new XJBYieldModel(structName, yield, requestTime);
                        WeituoXJBManager.getInstance().onYieldReceived(yieldModel);
                    }
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Does nothing when qsid is empty or a request is still in flight. The overtime task starts
     * before the send, so a reply that never comes still ends in onTimeOut.
     */
    public void requestYieldData(String qsid) {
        if (!TextUtils.isEmpty(qsid) && !requesting) {
            requestTime = WeituoDateTimeManager.getInstance().getServerTimeMillis();
            requesting = true;
            Log.i("Xianjinbao", "request yield data : " + qsid);
            startOverTimeTask();
            String request = String.format(YIELD_REQUEST_FORMAT, qsid);
            TradeRequestBuilder.createDefault()
                    .setNetWorkTarget(4229,
                            1101,
                            this, request).send();
        }
    }

    @Override
    public void onTimeOut() {
        Log.i("Xianjinbao", "xjb yield request time out");
        // Clearing the flag lets the next requestYieldData go through after a timeout.
        requesting = false;
        WeituoXJBManager.getInstance().onYieldFailed();
    }

    @Override
    public void receiveData(StuffBaseStruct stuffBaseStruct) {
        // The flag is cleared before the reply is handled, so the next requestYieldData is
        // accepted however this reply turns out.
        requesting = false;
        handleStruct(stuffBaseStruct);
    }

    /**
     * Reports six seconds as this client's timeout.
     */
    @Override
    public long getOutTime() {
        return TIMEOUT_MS;
    }
}
