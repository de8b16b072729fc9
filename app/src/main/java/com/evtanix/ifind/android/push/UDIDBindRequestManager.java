/*
 * Asks the server for the unregister-user list of this device's push channel and notifies a
 * listener when the reply carries a time. The singleton is held by a nested holder class and
 * created when getInstance first reads it. requestUnregisterList builds the request from the user
 * id, a channel prefix chosen by ROM type and the device UDID, and tags it with this object's
 * queue instance id. receive decodes a GBK resource reply as JSON into UDIDResp and calls
 * onPushServerRegistered only when the time is non-empty. A listener must be set before the reply
 * arrives for the callback to fire.
 */
package com.evtanix.ifind.android.push;

import android.text.TextUtils;
import android.util.Log;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;

public class UDIDBindRequestManager implements NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String logTag = "UDIDBindRequestManager";

    /**
     * Single listener slot: a later setRegPushServerListener call replaces the earlier listener,
     * and null turns the callback off.
     */
    private OnRegPushServerListener listener;
    public final String hwChannelId = "hwapi89";
    public final String xiaomiChannelId = "mi89";
    public final String meizuChannelId = "mz89";
    public final String defaultChannelId = "89";
    /**
     * ROM types huawei_emui, xiaomi_miui and meizu_flyme map to hwapi89, mi89 and mz89. Any other
     * type, including null, falls back to 89.
     */
    private String getChannelPrefix() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61291, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String type = com.evtanix.util.HexinUtils.getRomType();
        if (TextUtils.equals(type, "huawei_emui")) {
            return this.hwChannelId;
        }
        if (TextUtils.equals(type, "xiaomi_miui")) {
            return this.xiaomiChannelId;
        }
        if (TextUtils.equals(type, "meizu_flyme")) {
            return this.meizuChannelId;
        }
        return this.defaultChannelId;
    }

    public static class UDIDBindRequestManagerInstance {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final UDIDBindRequestManager instance = new UDIDBindRequestManager();

        private UDIDBindRequestManagerInstance() {
        }
    }

    private UDIDBindRequestManager() {
    }

    public static UDIDBindRequestManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61288, new Class[0], UDIDBindRequestManager.class);
        if (result.isSupported) {
            return (UDIDBindRequestManager) result.result;
        }
        return UDIDBindRequestManagerInstance.instance;
    }

    @Override
    public void request() {
    }

    public void requestUnregisterList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lines are separated by CRLF. The param value is "unRegisterUserList " followed by
        // prefix_udid, for example mi89_abc on a xiaomi_miui ROM with UDID abc.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("method=hget");
        stringBuffer.append("\r\n");
        stringBuffer.append("userid=").append(MiddlewareProxy.getUserId());
        stringBuffer.append("\r\n");
        stringBuffer.append("param=unRegisterUserList ").append(String.format("%s_%s", getChannelPrefix(), com.evtanix.util.HexinUtils.getUdid()));
        // QueueManagement.getInstanceId(this) ties the request to this NetWorkClinet instance. The
        // request text is logged after sending.
        MiddlewareProxy.sendRequestWithType(6004, 1006, QueueManagement.getInstanceId(this), stringBuffer.toString(), true, false, false, 262144);
        android.util.Log.d(logTag, stringBuffer.toString());
    }

    public void setRegPushServerListener(OnRegPushServerListener listener) {
        this.listener = listener;
    }

    @Override
    public void receive(StuffBaseStruct stuff) {
        if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 61290, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuff instanceof StuffResourceStruct) {
            // Only StuffResourceStruct replies with a non-null buffer are considered; every other
            // reply is ignored without logging.
            byte[] buffer = ((StuffResourceStruct) stuff).getBuffer();
            if (buffer != null) {
                String jsonStr = null;
                try {
                    // If GBK is unsupported, the exception is printed and jsonStr stays null,
                    // which leads to the empty-reply log below.
                    jsonStr = new String(buffer, "GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (jsonStr != null) {
                    jsonStr = jsonStr.trim();
                }

                if (!TextUtils.isEmpty(jsonStr)) {
                    Log.i("AM_PUSH", String.format("UDIDBindRequestManager--receive():  jsonStr = %s", jsonStr));

                    UDIDResp uDIDResp = GsonUtil.fromJson(jsonStr, UDIDResp.class);
                    // A reply that parses but has a missing or empty time is ignored; only a
                    // non-empty time counts as registered.
                    if (uDIDResp != null && !TextUtils.isEmpty(uDIDResp.getTime())) {
                        // The field is read once into a local, so the null check and the call see
                        // the same listener.
                        OnRegPushServerListener listener = this.listener;
                        if (listener != null) {
                            listener.onPushServerRegistered();
                        }
                    }
                } else {
                    Log.i("AM_PUSH", String.format("UDIDBindRequestManager--receive(): should not register push again"));
                }
            }
        }
    }

    public interface OnRegPushServerListener {
        void onPushServerRegistered();
    }
}
