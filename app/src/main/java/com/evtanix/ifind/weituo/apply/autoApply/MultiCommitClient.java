/*
 * Sends a batch commit request through TradeRequestBuilder and turns the reply into MultiResponse
 * items for an IMultiRequestListener. sendRequest arms the timeout and posts the text with fixed
 * frame and page ids plus this client's queue instance id. receiveData unregisters the client,
 * decodes the GBK buffer as a JSON array, and reports either success or failure. setListener must
 * be called before the reply arrives, because results are dropped while listener is null.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiCommitClient extends WeituoBaseNetworkClient {
    private final static String TAG = "MultiCommitClient";

    /**
     * JSON keys read from each element of the reply array.
     */
    private final static String stockCodeKey = "stockCode";
    private final static String stockNameKey = "stockName";
    private final static String codeKey = "code";
    private final static String messageKey = "message";

    private IMultiRequestListener listener;

    MultiCommitClient() {

    }

    /**
     * The timeout task is started before the empty check, so an empty requestText arms the timeout
     * but sends nothing.
     */
    public void sendRequest(String requestText) {
        startOverTimeTask();
        Log.debug(TAG, "request");
        if (TextUtils.isEmpty(requestText)) {
            Log.debug(TAG, "requestText empty");
            return;
        }

        TradeRequestBuilder.create(true)
                .putExtParam("wt_account", WeituoAccountUtils.getLatestAccount(119))
                .setFrameId(2633)
                .setPageId(22528)
                .setInstanceId(QueueManagement.getInstanceId(this))
                .setRequestText(requestText)
                .send();
    }

    void setListener(IMultiRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTimeOut() {
        super.onTimeOut();
    }

    @Override
    public void receiveData(StuffBaseStruct dataElement) {
        // The client is removed from QueueManagement as soon as any reply arrives, whatever its
        // type or content.
        QueueManagement.removeClient(this);
        // Replies of any other type are ignored, and the listener is not called.
        if (dataElement instanceof StuffResourceStruct) {
            try {
                String result = new String(((StuffResourceStruct) dataElement).getBuffer(), "GBK");
                result = result.trim();
                if (TextUtils.isEmpty(result)) {
                    // A blank reply is reported through onError when a context is available.
                    notifySubmitFailed();
                    return;
                }

                Log.debug(TAG, "receiveData result: " + result);
                JSONArray rootArray = new JSONArray(result);
                List<MultiResponse> dataList = new ArrayList<>();
                int size = rootArray.length();
                // Elements that are not objects are skipped, and optString turns missing keys into
                // empty strings. A reply of [] therefore still reaches onSuccess with an empty
                // list.
                for (int i = 0; i < size; i++) {
                    JSONObject object = rootArray.optJSONObject(i);
                    if (object != null) {
                        MultiResponse item = new MultiResponse();
                        item.setStockCode(object.optString(stockCodeKey));
                        item.setStockName(object.optString(stockNameKey));
                        item.setCode(object.optString(codeKey));
                        item.setMessage(object.optString(messageKey));

                        dataList.add(item);
                    }
                }

                if (listener != null) {
                    listener.onSuccess(dataList);
                }
            } catch (JSONException | UnsupportedEncodingException e) {
                Log.printStackTrace(e);
                notifySubmitFailed();
            }
        }
    }

    /**
     * Reports the localized submit-failed text; nothing is reported when there is no context or no
     * listener.
     */
    private void notifySubmitFailed() {
        Context context = TradeProxy.getContext();
        if (context != null) {
            String msg = context.getResources().getString(R.string.new_order_confirm_submit_failed);
            if (listener != null) {
                listener.onError(msg);
            }
        }
    }
}
