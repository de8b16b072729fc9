/*
 * Builds the text parameter blocks for the cloud-store request protocol by joining
 * CloudStoreConstant pieces: a "Url=" line of "&"-joined key=value pairs ended by CRLF, followed
 * by flag=post and Host=cloud_store lines. The download variants send version 0 and storetype
 * public. The upload variant sends the stored version and carries the request body Base64-encoded.
 */
package com.zenvivo.android.b2c.cloudstore.process;

import static com.zenvivo.android.b2c.cloudstore.process.CloudStoreConstant.*;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.evtanix.middleware.protocol.cloudstore.HXEntityFileFactory;
import com.zenvivo.android.b2c.cloudstore.basic.CsUtil;
import com.zenvivo.android.b2c.cloudstore.service.HxCloudStoreContext;
import com.zenvivo.android.b2c.cloudstore.store.VersionPersistManager;

/**
 * <h1>请求处理器</h1>
 */
public class HxCsRequestProcessor {

    /**
     * The result begins
     * "Url=reqtype=download&clienttype=mobileAndroid&storepath=<path>&version=0&token=<user id>&"
     * and ends with the flag and Host lines.
     */
    @NonNull
    public static String buildDownloadParams(HxCloudStoreContext context) {
        return URL_PARAM_PREFIX +
                REQ_TYPE_PARAM + REQ_TYPE_DOWNLOAD + PARAM_SEPARATOR +
                CLIENT_TYPE_PARAM + CLIENT_TYPE_ANDROID + PARAM_SEPARATOR +
                STORE_PATH_PARAM + context.getCloudStorePath() + PARAM_SEPARATOR +
                VERSION_PARAM + DEFAULT_VERSION + PARAM_SEPARATOR +
                TOKEN_PARAM + context.getUserId() + PARAM_SEPARATOR +
                STORE_TYPE_PARAM + STORE_TYPE_PUBLIC + PARAM_SEPARATOR +
                APP_NAME_PARAM + context.getCloudAppName() + CRLF +
                FLAG_PARAM + FLAG_POST + CRLF +
                HOST_PARAM + HOST_CLOUD_STORE + CRLF;
    }

    /**
     * Same as buildDownloadParams with method and col inserted after storepath; a null or empty
     * file name gives exactly the buildDownloadParams string.
     */
    @NonNull
    public static String buildSingleDownloadParams(HxCloudStoreContext context, String fileName) {
        return URL_PARAM_PREFIX +
                REQ_TYPE_PARAM + REQ_TYPE_DOWNLOAD + PARAM_SEPARATOR +
                CLIENT_TYPE_PARAM + CLIENT_TYPE_ANDROID + PARAM_SEPARATOR +
                STORE_PATH_PARAM + context.getCloudStorePath() + PARAM_SEPARATOR +
                buildMethodParams(fileName) +
                VERSION_PARAM + DEFAULT_VERSION + PARAM_SEPARATOR +
                TOKEN_PARAM + context.getUserId() + PARAM_SEPARATOR +
                STORE_TYPE_PARAM + STORE_TYPE_PUBLIC + PARAM_SEPARATOR +
                APP_NAME_PARAM + context.getCloudAppName() + CRLF +
                FLAG_PARAM + FLAG_POST + CRLF +
                HOST_PARAM + HOST_CLOUD_STORE + CRLF;
    }

    /**
     * The version is read from VersionPersistManager under the context's version key; a negative
     * stored value is sent as 0.
     */
    @NonNull
    public static String buildUploadParams(HxCloudStoreContext context, HXEntityFileFactory.UploadRequest uploadBody) {
        String key = CsUtil.getVersionKey(context, null);
        long version = VersionPersistManager.getInstance().getVersion(key);
        if (version < 0) {
            version = 0;
        }
        // Base64.DEFAULT inserts a line feed every 76 characters and one at the end; they are
        // removed next so the file value stays on the Url line.
        byte[] bodyData = Base64.encode(uploadBody.toByteArray(), Base64.DEFAULT);
        String data = new String(bodyData).replace(LF, "");
        StringBuffer sb = new StringBuffer();
        // Unlike the download strings, the Url line here ends with "&" before CRLF, and Host comes
        // before flag.
        sb.append(URL_PARAM_PREFIX)
                .append(REQ_TYPE_PARAM).append(REQ_TYPE_UPLOAD).append(PARAM_SEPARATOR)
                .append(STORE_PATH_PARAM).append(context.getCloudStorePath()).append(PARAM_SEPARATOR)
                .append(VERSION_PARAM).append(version).append(PARAM_SEPARATOR)
                .append(CLIENT_TYPE_PARAM).append(CLIENT_TYPE_ANDROID).append(PARAM_SEPARATOR)
                .append(TOKEN_PARAM).append(context.getUserId()).append(PARAM_SEPARATOR)
                .append(APP_NAME_PARAM).append(context.getCloudAppName()).append(PARAM_SEPARATOR)
                .append(FILE_PARAM).append(data).append(PARAM_SEPARATOR)
                .append(CRLF)
                .append(HOST_PARAM).append(HOST_CLOUD_STORE).append(CRLF)
                .append(FLAG_PARAM).append(FLAG_POST).append(CRLF);
        return sb.toString();
    }

    /**
     * For "a.txt" this returns "method=single&col=a.txt&"; for null or empty input it returns "",
     * so callers can concatenate it unconditionally.
     */
    @NonNull
    private static String buildMethodParams(String fileName) {
        String methodParam = "";
        if (!StringUtils.isEmpty(fileName)) {
            methodParam = METHOD_PARAM + "single" + PARAM_SEPARATOR
                    + COL_PARAM + fileName + PARAM_SEPARATOR;
        }
        return methodParam;
    }
}
