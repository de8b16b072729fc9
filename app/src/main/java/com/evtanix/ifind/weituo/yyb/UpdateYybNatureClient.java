/*
 * Sends the list of broker branches to the server as one text request and turns the JSON reply
 * into a string map of nature values. request builds the body, starts the overtime task and sends
 * it in the background. receiveData hands a resource reply to a new worker thread, where
 * parseResponse reads the data object, posts the map to the module manager through GlobalHandler
 * and gives it to the listener. The listener gets at most one onDataReceived, because the field is
 * cleared after that call; timeouts and non-resource replies reach it as onError.
 */
package com.evtanix.ifind.weituo.yyb;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.ifind.weituo.usercontrol.WTIPV6handler;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.wtmodule.YYBNatureHelper;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateYybNatureClient extends WeituoBaseNetworkClient {
    /**
     * Set to null after the first successful delivery, so later replies still update the module
     * manager but no longer reach the listener.
     */
    private UploadYybNatureListener listener;
    private static final String DATA_KEY = "data";
    private static final String TAG = "UpdateYybNatureClient";
    public interface UploadYybNatureListener {
        public void onDataReceived(Map<String, String> mapData);
        public void onError();
        public void onTimeOut();
    }
    public UpdateYybNatureClient(UploadYybNatureListener listener) {
        this.listener = listener;
    }

    /**
     * Reads every key/value pair of the "data" object in the response and
     * passes the resulting map to the module manager and the listener.
     */
    private void parseResponse(StuffResourceStruct data) {
        byte[] buffer = data.getBuffer();
        if (buffer == null) {
            return;
        }
        try {
            // The reply bytes are decoded as UTF-8 before JSON parsing; a malformed body ends in
            // the catch below with no callback at all.
            JSONObject json = new JSONObject(new String(buffer, "UTF-8"));
            JSONObject datas = json.optJSONObject(DATA_KEY);
            if (datas != null) {
                Iterator<String> keys = datas.keys();
                final Map<String,String> map = new HashMap<>();
                while(keys.hasNext()) {
                    String key = keys.next();
                    // optString turns every value into its string form, so numbers and nested
                    // objects arrive in the map as text.
                    map.put(key, datas.optString(key));
                }
                // The module manager update runs through GlobalHandler, while the listener below
                // is called directly on the parsing worker thread.
                GlobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WTModuleManager.getInstance().updateYybNature(map);
                    }
                });
                if (listener !=null) {
                    listener.onDataReceived(map);
                    listener = null;
                }
            }
        } catch (JSONException| UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeOut() {
        // A timeout is reported to the listener as onError, not through its onTimeOut method.
        WeituoYYBProxyBridgeManager.logInfo(TAG, "handleReceiveDataTimeOut:");
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public long getOutTime() {
        // Timeout of 5 seconds, counted from startOverTimeTask in request.
        return 5*1000;
    }

    @Override
    public void receiveData(final StuffBaseStruct data) {
        WeituoYYBProxyBridgeManager.logInfo(TAG, "receive:");
        if (data instanceof StuffResourceStruct) {
            // Parsing runs on its own thread so the JSON work stays off the thread that delivers
            // network data.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    parseResponse((StuffResourceStruct) data);
                }
            }).start();
        } else {
            if (listener != null) {
                listener.onError();
            }
        }
    }
    public void request(List<WeituoYYBInfo>  yybInfos) {
        int size = WeiTuoUtil.listSize(yybInfos);
        WeituoYYBProxyBridgeManager.logInfo(TAG, "request:size " +size);

        // An empty or null list sends nothing and starts no timeout, so no callback will follow.
        if ( size > 0) {
            StringBuilder yybUpdateInfo = new StringBuilder();
            yybUpdateInfo.append("yybinfo=");
            for (WeituoYYBInfo info: yybInfos) {
                // Each branch becomes wtId_qsId followed by a semicolon; two branches A/1 and B/2
                // give the body "yybinfo=A_1;B_2;".
                yybUpdateInfo.append(info.wtId).append("_").append(info.qsId);
                yybUpdateInfo.append(";");
            }
            if (WTIPV6handler.isIpv6Enabled()) {
                yybUpdateInfo.append("\n").append("supportipv6=").append(YYBNatureHelper.Companion.getIpv6StatusCode());
            }
            // The timer starts before sending so that a lost reply still ends in onTimeOut.
            startOverTimeTask();
                TradeRequestBuilder.createLegacy(false).setNetWorkTarget(3850, 3850, this, yybUpdateInfo.toString())
                        .sendInBackground();
        }

    }
}
