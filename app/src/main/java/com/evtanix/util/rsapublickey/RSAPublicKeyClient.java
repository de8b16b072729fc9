/*
 * Requests the RSA public key from the server and stores it for RSAPublicKey. request sends a TCP
 * request with an empty request string on frame and page 2026. receive reads a type-5 resource
 * response as text, trims trailing bytes with trimJson and maps the result to RSAPublicKey. It
 * then strips the PEM markers, makes that key current and writes the key and version to the
 * SPConfig entries that RSAPublicKey.getCurPublicKey reads.
 */
package com.evtanix.util.rsapublickey;

import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 获取RSA公钥的请求客户端
 */
public class RSAPublicKeyClient implements NetWorkClinet {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int FRAME_ID = 2026;
    private static final int PAGE_ID = 2026;
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 111774, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuffBaseStruct == null) {
            return;
        }

        if (stuffBaseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct stuffResourceStruct = (StuffResourceStruct) stuffBaseStruct;
            if (stuffResourceStruct.getType() == 5) {
                String contentJson = new String(stuffResourceStruct.getBuffer());
                RSAPublicKey rsaPublicKey = GsonUtil.fromJsonClass(trimJson(contentJson), RSAPublicKey.class);
                // On a null parse result the method only logs and returns, so the current key and
                // stored values stay as they were.
                if (rsaPublicKey == null) {
                    Log.d("RSAPublicKeyClient", "rsaPublicKey == null");
                    return;
                }
                rsaPublicKey.formatRSAKey();
                // The in-memory key is replaced before storage is written, so getCurPublicKey
                // returns the new key right away.
                RSAPublicKey.setCurPublicKey(rsaPublicKey);
                SPConfig.writeString(HXCommonContext.getAppContext(), "sp_name_rsa_publickey", "sp_key_rsa_publickey", rsaPublicKey.getAuthPubRSAKey());
                SPConfig.writeString(HXCommonContext.getAppContext(), "sp_name_rsa_publickey", "sp_key_rsa_publickey_version", rsaPublicKey.getAuthPubRSAVer());
            }
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RequestCtrl request = new RequestCtrl();
        TCPRequestModel tcpRequestModel = new TCPRequestModel();
        tcpRequestModel.setFrameId(FRAME_ID);
        tcpRequestModel.setPageId(PAGE_ID);
        tcpRequestModel.setInstanceId(QueueManagement.getInstanceId(this));
        // Unlike the client inside RSAKeyManager, this request sets neither the background flag
        // nor the auto-request flag.
        tcpRequestModel.setReqStr("");
        request.startRequest("RSAPublicKeyClient", tcpRequestModel, new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String functionName, Object tag, int errorCode) {

            }
        });
    }
    /**
     * 去除结尾多余的文本。
     */
    private String trimJson(String src) {
        final PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{src}, this, changeQuickRedirect, false, 111775, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        } 
        if (!TextUtils.isEmpty(src)) {
            // Text after the last '}' is cut only when the string does not already end with '}'.
            // For example, '{"AuthPubRSAVer":"3"}' followed by two newlines becomes
            // '{"AuthPubRSAVer":"3"}'. Empty input, and text with no '}' at all, come back
            // unchanged.
            if (!src.endsWith("}") && src.lastIndexOf('}') > -1) {
                src = src.substring(0, src.lastIndexOf('}') + 1);
            }
        }
        return src;
    }
}
