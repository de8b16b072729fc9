/*
 * Holds the key used to encrypt and decrypt the trade module's Lua scripts, as sent by the server
 * for this phone. requestSecretKey gets an instance id for the listener from QueueManagement and
 * sends the request in the background. receive() then unregisters the listener, parses the JSON
 * buffer and stores a non-empty key. After that it asks WTModuleManager to extract resources and
 * to notify init.
 */
package com.evtanix.ifind.weituo.wtmodule;

import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易模块里lua 脚本加密 解密 需要一个手机对应服务器下发的key
 */
public class WTLuaSecretKeyManager {


    private static final String KEY_JSON_KEY = "key";

    /**
     * 加密key
     */
    private String secretKey = "";

    private NetWorkClinet networkClient = new NetWorkClinet() {

        @Override
        public void receive(StuffBaseStruct stuffDataStruct) {
            // The listener is removed on its first reply, so each requestSecretKey call yields at
            // most one handled response.
            QueueManagement.removeClient(networkClient);//将该NetWorkClinet从队列中删除
            if (stuffDataStruct instanceof StuffResourceStruct) {
                StuffResourceStruct ss = (StuffResourceStruct) stuffDataStruct;
                if (ss.getType() == 5 && ss.getBuffer() != null) {
                    String result = new String(ss.getBuffer());
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String key = jsonObject.optString(KEY_JSON_KEY);
                        // An empty key keeps the old secretKey and skips extraction and init
                        // notification.
                        if (!TextUtils.isEmpty(key)) {
                            secretKey = key;
                            WTModuleManager.getInstance().extractResourcesAsync();
                            WTModuleManager.getInstance().notifyInit(null);
                        }
                    } catch (JSONException e) {
                        Log.printStackTrace(e);
                    }
                }
            }
        }

        @Override
        public void request() {

        }
    };

    public static class SingtonHolder {
        private static final WTLuaSecretKeyManager INSTANCE = new WTLuaSecretKeyManager();

        private SingtonHolder() {
        }
    }

    public static WTLuaSecretKeyManager getInstance() {
        return WTLuaSecretKeyManager.SingtonHolder.INSTANCE;
    }

    private WTLuaSecretKeyManager() {

    }


    public String getSecretKey() {
        return secretKey;
    }

    public void requestSecretKey() {
        // The instance id lets the reply be routed back to this listener's receive().
        int modelID = QueueManagement.getInstanceId(networkClient);//实现从类到类数值唯一映射
        TradeProxy.sendRequestInBackground(3851, 3851, modelID, "", true, true);//发起请求
    }
}
