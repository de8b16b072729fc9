/*
 * Uploads one file and reports either its resulting path or an error through UploadFileCallback.
 * uploadFile packs the file into a single-entry map and picks a route from the configured SDK
 * version: an empty version selects the old route, and anything else selects the new one. The new
 * route relies on ModuleBusinessOnHttpListener and expects a String payload. The old route
 * receives the raw response bytes and reads the url field from the JSON itself. Both routes map
 * the failures they see onto onError, using -1 when no other code is known.
 */
package com.evtanix.imsdk.http.module;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.imsdk.config.HXIMConfigure;
import com.evtanix.imsdk.http.HttpError;
import com.evtanix.imsdk.http.HttpFile;
import com.evtanix.imsdk.http.OnHttpListener;
import com.evtanix.imsdk.http.business.BusinessRequest;
import com.evtanix.imsdk.http.module.callback.BaseRequestCallback;
import com.evtanix.imsdk.http.module.callback.ModuleBusinessOnHttpListener;
import com.evtanix.imsdk.http.module.callback.UploadFileCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 文件上传Module
 */
public class FileUploadModule {

    /**
     * 上传文件
     */
    public static void uploadFile(Context context, String fileName, String filePath, UploadFileCallback callback) {
        Map<String, HttpFile> map = new HashMap<>();
        // The file travels under the key data, and both routes send this same map.
        map.put("data", new HttpFile(fileName, filePath));

        if (TextUtils.isEmpty(HXIMConfigure.get().getSdkVersion())) {
            uploadFileOld(context, map, callback);
        } else {
            uploadFileNew(context, map, callback);
        }
    }

    private static void uploadFileNew(Context context, Map<String, HttpFile> map, final UploadFileCallback uploadFileCallback) {
        BusinessRequest.uploadFiles(context, map, new ModuleBusinessOnHttpListener(new BaseRequestCallback() {
            @Override
            public void onNetError(int errorCode, Exception exception) {
                if (uploadFileCallback != null) {
                    uploadFileCallback.onError(errorCode, exception);
                }
            }

            @Override
            public void onServerError(int errorCode, String errorInfo) {
                if (uploadFileCallback != null) {
                    // The server's error text is wrapped in a plain Exception so that both error
                    // kinds share one onError signature.
                    uploadFileCallback.onError(errorCode, new Exception(errorInfo));
                }
            }
        }) {
            @Override
            public void onPayloadSuccess(Object payload) {
                // Anything but a String, null included, is reported as error -1 with the message
                // data error!.
                if (payload != null && (payload instanceof String)) {
                    if (uploadFileCallback != null) {
                        uploadFileCallback.onUploadSuccess((String) payload);
                    }
                } else {
                    if (uploadFileCallback != null) {
                        uploadFileCallback.onError(-1, new Exception("data error!"));
                    }
                }

            }
        });
    }

    private static void uploadFileOld(Context context, Map<String, HttpFile> fileMap, final UploadFileCallback uploadFileCallback) {
        BusinessRequest.uploadFilesOld(context, fileMap, new OnHttpListener() {
            @Override
            public void success(byte[] response, String type, String serializeType) {
                String obj = null;
                try {
                    // The response is decoded as UTF-8 and must be a JSON object with a url field;
                    // a missing key, bad JSON or a null response all land in the catch.
                    obj = new String(response,"utf-8");
                    JSONObject jsonObject = new JSONObject(obj);
                    String path = jsonObject.getString("url");

                    if (uploadFileCallback != null) {
                        // This call sits inside the try, so an exception thrown by onUploadSuccess
                        // is also caught and followed by onError(-1).
                        uploadFileCallback.onUploadSuccess(path);
                    }
                } catch (Exception e) {
                    if (uploadFileCallback != null) {
                        uploadFileCallback.onError(-1, new Exception("data error!"));
                    }
                }
            }

            @Override
            public void error(HttpError error) {
                if (uploadFileCallback != null) {
                    // A null HttpError still produces a callback, with code -1 and an empty
                    // message.
                    uploadFileCallback.onError(error != null ? error.getErrorCode() : -1, new Exception(error != null ? error.getErrorMessage() : "") );
                }
            }

        });
    }

}
