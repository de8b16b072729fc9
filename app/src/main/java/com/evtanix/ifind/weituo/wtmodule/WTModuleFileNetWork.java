/*
 * Sends one background request for a set of keys and turns the reply into a key/value map for an
 * IWTModuleFileDataReceiveListener. requestKeys starts the overtime task, stores the keys, joins
 * them into a "key=" parameter and sends the request. receiveData decodes the returned buffer as
 * GBK, and parseResponse copies each requested key found in the JSON into the map. An empty reply
 * or an unexpected data type becomes onFail. A timeout becomes onTimeOut. A JSON parse error still
 * delivers the map, possibly empty, as data.
 */
package com.evtanix.ifind.weituo.wtmodule;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WTModuleFileNetWork extends WeituoBaseNetworkClient {
    /**
     * In milliseconds, returned from getOutTime to the base client's overtime handling.
     */
    private final static int TIMEOUT_MS = 8000;
    
    /**
     * Set in requestKeys and read again in parseResponse to choose which reply members are copied.
     */
    private String[] keys;
    private IWTModuleFileDataReceiveListener listener;
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * 构建请求参数
     *
     * @return 请求参数
     */
    private String buildKeyParam() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98909, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Keys {"A","B"} give "key=A|B"; with no keys the parameter is an empty string.
        if (WeiTuoUtil.arrayLength(keys) > 0) {
            StringBuilder stringBuilder = new StringBuilder("key=");
            boolean isFirst = true;
            for (String key : keys) {
                if (!isFirst) {
                    stringBuilder.append("|");
                }
                stringBuilder.append(key);
                isFirst = false;
            }
            return stringBuilder.toString();
        }
        return "";
    }
    
    /**
     * 解析服务器返回的json
     *
     * @param json 服务器返回
     * @return 解析是否成功
     */
    private boolean parseResponse(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 98906, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (!TextUtils.isEmpty(json)) {
            Map<String, String> map = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Only requested keys present in the reply are copied; optString turns a nested
                // object into its JSON text, which is the form the manager parses.
                for (String key : keys) {
                    if (jsonObject.has(key)) {
                        String value = jsonObject.optString(key);
                        map.put(key, value);
                    }
                }
                if (listener != null) {
                    listener.onDataReceived(map);
                }
                return true;
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
            if (listener != null) {
                listener.onDataReceived(map);
            }
            return true;
        }
        // Only an empty or null reply string reaches here, which makes receiveData call onFail.
        return false;
    }
    
    /**
     * 获取在队列中的位置
     *
     * @return 队列位置
     */
    public int getQueuePosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98905, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Delegates to QueueManagement, which identifies this client by instance.
        return QueueManagement.getInstanceId(this);
    }
    
    /**
     * 发网络请求
     */
    public void requestKeys(String[] strKeys) {
        if (PatchProxy.proxy(new Object[]{strKeys}, this, changeQuickRedirect, false, 98908, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Started before sending, so the getOutTime window covers the whole round trip.
        startOverTimeTask();
        // keys must be stored before buildKeyParam and before any reply is parsed.
        this.keys = strKeys;
        String keyParam = buildKeyParam();
        TradeRequestBuilder.createLegacy(false).setNetWorkTarget(3853, 1101, this, keyParam)
                .setAutoRequest(true)
                .sendInBackground();
    }
    
    /**
     * 设置读取数据的监听
     *
     * @param listener 数据接收监听
     */
    public void setListener(IWTModuleFileDataReceiveListener listener) {
        this.listener = listener;
    }
    
    /**
     * 设置超时时间
     *
     * @return 超时时间
     */
    @Override
    public long getOutTime() {
        return TIMEOUT_MS;
    }
    
    @Override
    public void onTimeOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base class handles its timeout first, then the listener is told.
        super.onTimeOut();
        if (listener != null) {
            listener.onTimeOut();
        }
    }
    
    @Override
    public void receiveData(StuffBaseStruct data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 98907, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isSuccess = false;
        // Any other data type leaves isSuccess false and ends in onFail.
        if (data instanceof StuffResourceStruct) {
            StuffResourceStruct struct = (StuffResourceStruct) data;
            byte[] buff = struct.getBuffer();
            try {
                String json = new String(buff, "GBK");
                isSuccess = parseResponse(json);
            } catch (UnsupportedEncodingException e) {
                Log.printStackTrace(e);
            }
        }
        // With no listener set, a failed reply is dropped silently.
        if (!isSuccess && listener != null) {
            listener.onFail();
        }
    }
}
