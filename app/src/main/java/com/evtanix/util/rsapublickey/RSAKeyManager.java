/*
 * Keeps one process-wide RSA public key and its version, loaded from a JSON cache file and
 * refreshed over the request layer. The holder class builds the instance on the first getInstance
 * call, and its constructor runs load, which reads the cache file and passes it to parseKeyJson.
 * checkVersion calls fetchPublicKey when the version differs. The inner client's receive parses
 * the response and rewrites the cache file only when parsing succeeds. getKey returns the key with
 * PEM markers, newlines and spaces removed.
 */
package com.evtanix.util.rsapublickey;

import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证场景的获取RSA公钥的管理类
 */
public class RSAKeyManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These JSON field names match the names that RSAPublicKey maps through its Gson and Moshi
     * annotations.
     */
    public static final String AUTH_PUB_RSA_VER_KEY = "AuthPubRSAVer";
    private static final String AUTH_PUB_RSA_KEY_KEY = "AuthPubRSAKey";

    private static final String KEY_FILE_NAME = "public_rsa_key_file.txt"; // 缓存文件名称

    private static final String BEGIN_KEY_FLAG = "-----BEGIN PUBLIC KEY-----";
    private static final String END_KEY_FLAG = "-----END PUBLIC KEY-----";
    public static final String EMPTY = "";
    public static final String CRLF = "\r\n";
    public static final String LF = "\n";
    public static final String SPACE = " ";

    private String version; // key 的版本号，用于 key 刷新

    private String key; // AuthPubRSAKey

    /**
     * 单例内部类
     */
    public static class Initialize {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final RSAKeyManager INSTANCE = new RSAKeyManager();

        private Initialize() {
        }
    }

    /**
     * 获取实例
     */
    public static RSAKeyManager getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 111763, new Class[0], RSAKeyManager.class);
        if (patchProxyResult.isSupported) {
            return (RSAKeyManager) patchProxyResult.result;
        }
        return Initialize.INSTANCE;
    }


    /**
     * 加载文件操作
     */
    private void load() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both fields start as empty strings, not null, so getKey and checkVersion work even when
        // the cache file is absent or unparsable.
        version = EMPTY;
        key = EMPTY;
        String default_json = FileUtils.readCacheString(KEY_FILE_NAME, HXCommonContext.getAppContext());
        parseKeyJson(default_json);
    }

    /**
     * 解析 json字符串
     */
    private boolean parseKeyJson(String rsaKeyStr) {
        final PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rsaKeyStr}, this, changeQuickRedirect, false, 111765, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Returns false and leaves both fields untouched for empty input, non-JSON text, or a
        // missing or empty key. A missing version is still accepted, because optString yields an
        // empty string for it.
        if (!TextUtils.isEmpty(rsaKeyStr)) {
            try {
                JSONObject jsonObject = new JSONObject(rsaKeyStr);
                String ver = jsonObject.optString(AUTH_PUB_RSA_VER_KEY);
                String tempkey = jsonObject.optString(AUTH_PUB_RSA_KEY_KEY);
                if (TextUtils.isEmpty(tempkey)) {
                    return false;
                }
                // Both fields are assigned only after the key passes the check, so a response
                // without a key never blanks the current one.
                version = ver;
                key = tempkey;
                return true;
            } catch (JSONException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 获取key
     */
    public String getKey() {
        final PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111768, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Each stripped form is written back into key, so later calls work on already-stripped
        // text. Example: the lines '-----BEGIN PUBLIC KEY-----', 'MIIB', 'AQAB' and '-----END
        // PUBLIC KEY-----', joined by newlines, lose the begin marker, then the end marker (found
        // past index 0), then the newlines, which gives 'MIIBAQAB'.
        if (key.startsWith(BEGIN_KEY_FLAG)) {
            key = key.replace(BEGIN_KEY_FLAG, EMPTY);
        }
        if (key.indexOf(END_KEY_FLAG) > 0) {
            key = key.replace(END_KEY_FLAG, EMPTY);
        }
        if (!TextUtils.isEmpty(key)) {
            key = key.replaceAll(LF, EMPTY);
            key = key.replaceAll(SPACE, EMPTY);
        }
        return key;
    }

    /**
     * 获取版本号
     */
    public String getVersion() {
        return version;
    }

    /**
     * RSA KEY
     * 获取公钥请求 key
     */
    public void fetchPublicKey() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The client is an inner class, so its receive writes straight into this manager's version
        // and key.
        PubRSAKeyNetWorkClient client = new PubRSAKeyNetWorkClient();
        client.request();
    }

    /**
     * 公钥 返回网络回调
     */
    public class PubRSAKeyNetWorkClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 111769, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            // The client removes itself from QueueManagement before it checks the response, so it
            // is dropped whatever type arrives.
            QueueManagement.removeClient(this);
            if (stuffBaseStruct instanceof StuffResourceStruct) {
                StuffResourceStruct resourceStruct = (StuffResourceStruct) stuffBaseStruct;
                // Only resource responses of type 5 are read, and their buffer is decoded with the
                // platform default charset.
                if (resourceStruct.getType() == 5) {
                    String keyJson = new String(resourceStruct.getBuffer());
                    // A malformed response leaves both the in-memory key and the cache file
                    // unchanged.
                    if (parseKeyJson(keyJson)) {
                        FileUtils.writeCacheString(HXCommonContext.getAppContext(), KEY_FILE_NAME, keyJson);
                    }
                }
            }
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111770, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            RequestCtrl requestCtrl = new RequestCtrl();
            TCPRequestModel tcpRequestModel = new TCPRequestModel();
            // This request uses the same ids, empty request string and request name as
            // RSAPublicKeyClient.request, and also sets the background and auto-request flags.
            tcpRequestModel.setFrameId(2026);
            tcpRequestModel.setPageId(2026);
            tcpRequestModel.setInstanceId(QueueManagement.getInstanceId(this));
            tcpRequestModel.setReqStr(EMPTY);
            tcpRequestModel.setRequestInBackground(true);
            tcpRequestModel.setAutoRequest(true);
            requestCtrl.startRequest("RSAPublicKeyClient", tcpRequestModel, new OnRequestFinishListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestFinish(String requestId, Object result, int errorCode) {
                }
            });
        }
    }

    /**
     * key 版本校验
     */
    public void checkVersion(String newVersion) {
        if (PatchProxy.proxy(new Object[]{newVersion}, this, changeQuickRedirect, false, 111766, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.equals counts two nulls as equal and otherwise compares contents. After load
        // leaves the version empty, a null or any non-empty newVersion triggers a fetch.
        if (!TextUtils.equals(newVersion, version)) { // 版本不一致，需要更新公钥
            fetchPublicKey();
        }
    }

    /**
     * The constructor is private, so Initialize.INSTANCE is the only instance, and getKey has
     * cached data as soon as getInstance returns.
     */
    private RSAKeyManager() {
        load();
    }
}
