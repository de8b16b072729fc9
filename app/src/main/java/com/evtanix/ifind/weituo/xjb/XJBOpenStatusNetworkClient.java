/*
 * Asks the trade server for the open status of broker 331 accounts and extracts the fund code that
 * WeituoXJBManager appends to its yield request. sendOpenStatusRequest arms the base timeout and
 * sends; the reply arrives in receiveData, is parsed as JSON and passed to handleOpenStatus. The
 * listener is called with a code, or with a failure when retbody is missing or the timeout fires,
 * and is then cleared.
 */
package com.evtanix.ifind.weituo.xjb;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import org.json.JSONException;
import org.json.JSONObject;

public class XJBOpenStatusNetworkClient extends WeituoBaseNetworkClient {

    private static final String KEY_RET_BODY = "retbody";
    private static final String KEY_FUND_CODE = "jjdm";
    /**
     * Used when retbody has no jjdm value or it is empty.
     */
    private static final String DEFAULT_FUND_CODE = "001621";

    private XJBOpenStatusRequestListener requestListener;

    @Override
    public void receiveData(StuffBaseStruct data) {
        if (data instanceof StuffResourceStruct) {
            StuffResourceStruct resourceStruct = (StuffResourceStruct) data;
            try {
                // The buffer is decoded with the platform default charset and trimmed before
                // parsing; a parse error is logged and the listener is not called here.
                JSONObject jsonObject = new JSONObject(new String(resourceStruct.getBuffer()).trim());
                handleOpenStatus(jsonObject);
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        } else {
            Log.info(WeituoXJBManager.TAG, "open status request fail");
        }
    }

    private void handleOpenStatus(JSONObject responseObject) {
        Log.info(WeituoXJBManager.TAG, "openstatus raw data is " + responseObject.toString());
        JSONObject bodyObject = responseObject.optJSONObject(KEY_RET_BODY);
        if (bodyObject == null) {
            notifyFailure();
        } else {
            // 获取产品代码
            String xjbCode = bodyObject.optString(KEY_FUND_CODE);
            if (TextUtils.isEmpty(xjbCode)) {
                xjbCode = DEFAULT_FUND_CODE;
            }
            Log.info(WeituoXJBManager.TAG, "open status data xjb code is " + xjbCode);

            if (requestListener != null) {
                requestListener.onXjbCodeReceived(xjbCode);
                // Cleared so a later timeout or repeated reply cannot notify a second time, since
                // notifyFailure also checks for null.
                requestListener = null;
            }
        }
    }

    public void sendOpenStatusRequest() {
        Log.info(WeituoXJBManager.TAG, "request open status");

        // Started before sending so the timeout covers the whole request.
        startOverTimeTask();
        TradeRequestBuilder.createLegacy(true)
                .setNetWorkTarget(2679, 20200, this, "")
                .send();
    }

    public void setRequestListener(XJBOpenStatusRequestListener listener) {
        requestListener = listener;
    }

    @Override
    public void onTimeOut() {
        notifyFailure();
    }

    private void notifyFailure() {
        if (requestListener != null) {
            requestListener.onRequestFailed();
            requestListener = null;
        }
    }
}
