/*
 * Gives Hummer JavaScript static methods to read and write cloud-stored text. Each call is
 * answered through a JSCallback handed to GlobalHandler.post, with a JSON status from
 * HummerCallBackMsg. A read is served from a static cache unless it is forced or the key is
 * absent; in that case a JsBridgeDownClient fetches the file. A write goes through a
 * JsBridgeUploadClient, which starts from the version last recorded for the key. Both clients
 * update the shared cache and version maps only on code 200 and send an ELK log otherwise.
 */
package com.evtanix.android.dsl.hummer.export.component.business;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.util.HMGsonUtil;
import com.google.gson.reflect.TypeToken;
import com.evtanix.android.HXNetworkManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.market.detail.cloudstorage.client.SimpleCloudDownClient;
import com.evtanix.ifind.market.detail.cloudstorage.client.SimpleCloudUploadClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 基于Hummer实现的JsBridge云空间服务
 *
 */
@Component("HXJsBridgeCloudStoreService")
public class HXJsBridgeCloudStoreService {

    public static final String TAG = "HXJsBridgeCloudStoreService";

    /**
     * Upload result code that JsBridgeUploadClient treats as a version conflict and answers by
     * retrying with the version the server returned.
     */
    public static final int CLOUD_ERROR_VER = -10002;
    /**
     * Sent as request_type in ELK logs to tell upload failures from download failures.
     */
    private static final int UPLOAD_TYPE = 0;
    private static final int DOWNLOAD_TYPE = 1;
    /**
     * key-云空间存储内容；缓存查询直接查询此map即可
     */
    @NonNull
    private static Map<String, String> mCacheMap = new HashMap<>();
    /**
     * key-云空间文件当前版本；更新时使用
     */
    @NonNull
    private static Map<String, String> mVersionMap = new HashMap<>();


    /**
     * Separator inside map keys, also passed as the path to both clients.
     */
    private static final String CLOUD_PATH = "/";

    /**
     * js调用云空间服务获取存储的json内容
     *
     * @param appName 云空间标识，用于标识是不是根据app创建目录。
     * @param fileId  云空间文件id，表示这个app目录下面的存储的数据
     * @param force   是否强制更新，true标识不走缓存，请求接口；false会走缓存
     * @param jsBack  hummer回调
     */
    @JsMethod("getCloudStoreInfo")
    public static void getCloudStoreInfo(@Nullable String appName, @Nullable String fileId, boolean force, @Nullable JSCallback jsBack) {
        // A null or empty appName or fileId is answered with code 1014 and empty data before the
        // network is checked.
        if (isParamsInValid(appName, fileId)) {
            jsCallback(jsBack, "", HummerCallBackMsg.generateParamsErrorJson());
            return;
        }
        // With no network the call answers 1013 and does not fall back to the cache, even when a
        // cached value exists.
        if (!HXNetworkManager.isNetworkAvailable()) {
            jsCallback(jsBack, "", HummerCallBackMsg.generateNetworkErrorJson());
            return;
        }
        String mapKey = generateMapKey(appName, fileId);
        // For appName "a" and fileId "b" the key is "a/b"; a cache hit is used only when force is
        // false, and the download path answers later from JsBridgeDownClient.receive.
        if (force || !mCacheMap.containsKey(mapKey)) {
            JsBridgeDownClient request = new JsBridgeDownClient(appName);
            request.setJsCallback(jsBack);
            request.setFileId(fileId);
            request.request();
        } else {
            String value = mCacheMap.get(mapKey);
            jsCallback(jsBack, value, HummerCallBackMsg.generateSuccessJson());
        }
    }

    /**
     * js调用云空间服务上传内容
     *
     * @param appName 云空间标识，用于标识是不是根据app创建目录。
     * @param fileId  云空间文件id，表示这个app目录下面的存储的数据
     * @param value   上传的内容
     * @param jsBack  hummer回调
     */
    @JsMethod("updateCloudStoreInfo")
    public static void upload(@Nullable String appName, @Nullable String fileId, @Nullable String value, @Nullable JSCallback jsBack) {
        if (isParamsInValid(appName, fileId)) {
            jsCallback(jsBack, "", HummerCallBackMsg.generateParamsErrorJson());
            return;
        }
        if (!HXNetworkManager.isNetworkAvailable()) {
            jsCallback(jsBack, "", HummerCallBackMsg.generateNetworkErrorJson());
            return;
        }
        // The upload sends the key's last recorded version, or "0" when none has been recorded
        // yet, and a conflict is then resolved in notifyResult.
        JsBridgeUploadClient request = new JsBridgeUploadClient(appName);
        request.initUploadBuilder(fileId, value);
        request.setJSCallback(jsBack);
        String mapKey = generateMapKey(appName, fileId);
        String version = "0";
        if (mVersionMap.containsKey(mapKey)) {
            version = mVersionMap.get(mapKey);
        }
        // Could only throw if the map held null, but cacheFile, the sole writer, always stores
        // String.valueOf of a long.
        Objects.requireNonNull(version);
        // setVersion seeds mVersion, which notifyResult compares with the server's version; it
        // must be set before upload starts.
        request.setVersion(version);
        request.upload(version);
    }

    private static boolean isParamsInValid(String appName, String fileId) {
        // TextUtils.isEmpty treats null and "" alike, so either value missing makes the request
        // invalid.
        if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(fileId)) {
            return true;
        }
        return false;
    }

    private static void jsCallback(@Nullable JSCallback jsCallback, @Nullable String data, @NonNull String msg) {
        // Delivery is handed to GlobalHandler.post rather than called directly; with a null
        // callback the posted task does nothing.
        GlobalHandler.post(() -> {
            if (null != jsCallback) {
                jsCallback.call(data, msg);
            }
        });
    }

    private static String generateMapKey(String cloudName, String fileId) {
        return cloudName + CLOUD_PATH + fileId;
    }

    /**
     * Caches the content of a file the server accepted or returned; the stored version becomes
     * the base version for the next upload of this key.
     */
    private static void cacheFile(String cloudName, String fileId, String data, long version) {
        String mapKey = generateMapKey(cloudName, fileId);
        mCacheMap.put(mapKey, data);
        mVersionMap.put(mapKey, String.valueOf(version));
    }

    /**
     * Builds request_type and request_result, adding data_summary only when it is non-empty. If a
     * put throws, the exception is logged and the partly filled object is still sent under type
     * "hummer". Both callers pass the fileId as appId.
     */
    private static void sendElkLog(int requestType, int requestResult, @Nullable String dataSummary, @Nullable String appId) {
        JSONObject object = new JSONObject();
        try {
            object.put("request_type", requestType);
            object.put("request_result", requestResult);
            if (!TextUtils.isEmpty(dataSummary)) {
                object.put("data_summary", dataSummary);
            }
        } catch (Exception e) {
            HXLog.hummerLogger().d(TAG, "ELK parse exception = {}", e);
        }
        ElkLogUploadManager.logWithType("hummer", appId, object.toString());
    }

    public static class HummerCallBackMsg {
        private String msg;
        private int code;

        public HummerCallBackMsg(int code, String msg) {
            this.msg = msg;
            this.code = code;
        }

        public static String generateSuccessJson() {
            // Gson serializes the code and msg fields, so the script receives an object carrying
            // code 200 and this message.
            return generateRespJson(200, "成功");
        }

        public static String generateNetworkErrorJson() {
            return generateRespJson(1013, "无网络");
        }

        public static String generateParamsErrorJson() {
            return generateRespJson(1014, "参数错误");
        }

        /**
         * Used by the clients to forward a server or download code with an empty msg.
         */
        public static String generateRespJson(int code) {
            return generateRespJson(code, "");
        }

        private static String generateRespJson(int code, @NonNull String msg) {
            return HMGsonUtil.toJson(new HummerCallBackMsg(code, msg));
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * Parses the same shape that generateRespJson produces back into an object.
         */
        public static HummerCallBackMsg fromJson(String json) {
            return HMGsonUtil.fromJson(json, new TypeToken<HummerCallBackMsg>(){}.getType());
        }
    }

    /**
     * One instance serves one request; this client updates the cache and version maps only after a
     * download reports code 200.
     */
    public static class JsBridgeDownClient extends SimpleCloudDownClient {
        @Nullable
        private String mFileId;
        @Nullable
        private JSCallback mJSCallback;
        private int mDownloadCode;
        @Nullable
        private String mCloudAppName;

        public JsBridgeDownClient(@NonNull String cloudAppName) {
            super(CLOUD_PATH, cloudAppName);
            mCloudAppName = cloudAppName;
        }

        public void setJsCallback(@NonNull JSCallback jsCallback) {
            mJSCallback = jsCallback;
        }

        public void setFileId(@NonNull String fileId) {
            mFileId = fileId;
        }

        @Override
        public boolean isFileValid(String fileId) {
            // Accepts only the file whose id equals the one given to setFileId; before that call
            // it returns false for every non-null id.
            return fileId.equals(mFileId);
        }

        @Override
        public void notifyCodeReceive(int code) {
            // receive reports the code stored here; if no code arrives first, it stays 0 and is
            // treated as a failure.
            mDownloadCode = code;
        }

        @Override
        public void receive(String result, long version, boolean onlyCloud) {
            // super.receive runs first. The script is then answered with the result and the
            // recorded code whatever that code is, so a failed download still passes its result to
            // the callback.
            super.receive(result, version, onlyCloud);
            if (null != mJSCallback) {
                jsCallback(mJSCallback, result, HummerCallBackMsg.generateRespJson(mDownloadCode));
            }
            // Only code 200 refreshes the cache and version. Any other code leaves an earlier
            // cached entry in place and logs with an empty summary, so no data_summary field is
            // sent.
            if (200 == mDownloadCode) {
                cacheFile(mCloudAppName, mFileId, result, version);
            } else {
                sendElkLog(DOWNLOAD_TYPE, mDownloadCode, "", mFileId);
            }
        }
    }

    public static class JsBridgeUploadClient extends SimpleCloudUploadClient {
        @Nullable
        private String mFileId;
        @Nullable
        private JSCallback mJSCallback;
        @Nullable
        private String mUploadData;
        /**
         * Version sent on the latest attempt; comparing it with the server's reply tells a new
         * conflict from a repeated one.
         */
        @NonNull
        private String mVersion = "0";
        @Nullable
        private String mCloudAppName;

        public JsBridgeUploadClient(String cloudAppName) {
            super(CLOUD_PATH, cloudAppName);
            mCloudAppName = cloudAppName;
        }

        @Override
        public void initUploadBuilder(String fileId, String data) {
            // The super call goes first so the base client gets the file and data; the copies kept
            // here feed the callback, the failure log and the cache.
            super.initUploadBuilder(fileId, data);
            mFileId = fileId;
            mUploadData = data;
        }


        @Override
        public void notifyResult(long version, boolean result, int code) {
            super.notifyResult(version, result, code);
            // 版本冲突时用服务端返回的版本重新上传
            if (String.valueOf(version).equals(mVersion) || code != CLOUD_ERROR_VER) {
                jsCallback(mJSCallback, mUploadData, HummerCallBackMsg.generateRespJson(code));
                // A failure logs the uploaded data as data_summary; success caches that data under
                // the version the server returned.
                if (200 != code) {
                    sendElkLog(UPLOAD_TYPE, code, mUploadData, mFileId);
                } else {
                    cacheFile(mCloudAppName, mFileId, mUploadData, version);
                }
            } else {
                // mVersion takes the server version, so a later conflict is checked against the
                // version used for this retry.
                mVersion = String.valueOf(version);
                upload(String.valueOf(version));
            }
        }

        public void setVersion(@NonNull String version) {
            mVersion = version;
        }

        public void setJSCallback(@Nullable JSCallback jsCallback) {
            mJSCallback = jsCallback;
        }
    }
}
