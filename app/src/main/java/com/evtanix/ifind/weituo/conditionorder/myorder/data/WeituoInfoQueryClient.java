/*
 * Fetches one condition order's entrust details over the middleware queue and reports the outcome
 * to a single listener. request starts the timeout timer and sends the params under this client's
 * queue instance id. receiveData unregisters the client, decodes the GBK buffer and reads its
 * JSON. A "result" object is parsed into ConditionWeituoInfo and passed to onInfoLoaded. Most
 * other outcomes end in onError, with an empty message unless the server sent one. Set the
 * listener before calling request, or results are dropped.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.data;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.conditionorder.myorder.interfaces.IQuickCounterWeituoInfoDataListener;
import com.evtanix.ifind.weituo.conditionorder.utils.MyOrderUtil;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 委托信息查询接口
 */

public class WeituoInfoQueryClient extends WeituoBaseNetworkClient {

    private static final String TAG = "WeituoInfoQueryClient";

    /**
     * Top-level keys checked in the reply: "result" holds the order info, and "error" holds an
     * object whose "message" is passed on to onError.
     */
    private static final String RESULT_SUCCESS = "result";
    private static final String RESULT_ERROR = "error";
    private static final String RESULT_MESSAGE = "message";

    /**
     * May be null; every callback checks it, so a reply with no listener is ignored.
     */
    private IQuickCounterWeituoInfoDataListener mListener;


    /**
     * Runs the base timeout handling first, then notifies the listener.
     */
    @Override
    public void onTimeOut() {

        super.onTimeOut();

        if (mListener != null) {
            mListener.onTimeOut();
        }

    }

    @Override
    public void receiveData(StuffBaseStruct stuff) {

        Log.debug(TAG, "receiveData");

        // Unregisters before any parsing so it happens on every path, including the early returns
        // below.
        QueueManagement.removeClient(this);
        // Stays empty unless the server returned an error message
        String errorMessage = "";
        if (stuff instanceof StuffResourceStruct) {
            StuffResourceStruct stuffResourceStruct = (StuffResourceStruct) stuff;
            if (stuffResourceStruct.getBuffer() != null) {
                try {
                    // The buffer is decoded as GBK; an unsupported charset is caught below and
                    // ends in onError("").
                    String jsonStr = new String(stuffResourceStruct.getBuffer(), "GBK");
                    if (!TextUtils.isEmpty(jsonStr.trim())) {
                        Log.debug(TAG, "receiveData:" + jsonStr);
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // This branch always returns. An empty result string, or a parse that
                        // yields null, notifies nobody: neither onInfoLoaded nor onError runs.
                        if (jsonObject.has(RESULT_SUCCESS)) {
                            jsonStr = jsonObject.optString(RESULT_SUCCESS);
                            if (!TextUtils.isEmpty(jsonStr)) {
                                ConditionWeituoInfo info = GsonUtil.fromJson(jsonStr.trim(), ConditionWeituoInfo.class);
                                if (info != null && mListener != null) {
                                    mListener.onInfoLoaded(info);
                                }
                            }
                            return;
                        } else if (jsonObject.has(RESULT_ERROR)) {
                            JSONObject error = jsonObject.optJSONObject(RESULT_ERROR);
                            if (error == null) {
                                return;
                            }
                            errorMessage = error.optString(RESULT_MESSAGE, "");
                        }
                    }
                } catch (UnsupportedEncodingException | JSONException e) {
                    // A malformed payload lands here and then reaches onError with an empty
                    // message.
                    Log.printStackTrace(e);
                }
            }
        }

        // Reached for a non-resource struct, a null or blank buffer, a reply with neither key, a
        // caught exception, or an error object. Only the error object case passes a non-empty
        // message.
        if (mListener != null) {
            mListener.onError(errorMessage);
        }
    }

    /**
     * The timeout task starts before the send, so the timer covers the whole round trip.
     */
    public void request(ConditionParams params) {
        Log.debug(TAG, "request");
        startOverTimeTask();
        MyOrderUtil.sendConditionRequest(QueueManagement.getInstanceId(this), params, false);
    }

    public void setWeituoInfoDataListener(IQuickCounterWeituoInfoDataListener listener) {
        mListener = listener;
    }
}
