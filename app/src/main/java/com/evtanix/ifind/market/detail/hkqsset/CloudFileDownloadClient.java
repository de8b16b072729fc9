/*
 * Downloads one text file from cloud storage for a given store path and version and hands the
 * outcome to a listener. requestLabelData builds the URL from a server template and runs a
 * blocking GET on a HexinThreadPool worker. handleResponse then turns the HTTP reply into either
 * onSuccess, with the first file's UTF-8 text and the version in the response, or onFailed. Both
 * listener callbacks therefore run on that worker thread, not on the caller's.
 */
package com.evtanix.ifind.market.detail.hkqsset;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.protocol.cloudstore.HXEntityFileFactory;
import com.evtanix.net.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class CloudFileDownloadClient {

    /**
     * Added as an extra query parameter only when needAutoUpdate is set.
     */
    private static final String AUTO_UPDATE_PARAM = "type=auto_update";

    /**
     * Version sent when the caller gives none; the two shorter constructors fall back to it.
     */
    public static final String DEFAULT_VERSION = "0";

    private CloudFileDownloadListener listener;
    private String storePath;
    private String version = DEFAULT_VERSION;
    private boolean needAutoUpdate;

    public static final String TAG = "CloudFileDownloadClient";

    private CloudFileDownloadClient() {

    }

    /**
     * @param storePath 云端存储的路径
     * @param listener  回调
     */
    public CloudFileDownloadClient(String storePath, CloudFileDownloadListener listener) {
        this(storePath, DEFAULT_VERSION, listener);
    }

    /**
     * Delegates with needAutoUpdate false, so no type=auto_update parameter is added to the URL.
     */
    public CloudFileDownloadClient(String storePath, String version, CloudFileDownloadListener listener) {
        this(storePath, version, false, listener);
    }

    /**
     * @param storePath      云端存储的路径
     * @param version        当前策略的版本号
     * @param needAutoUpdate 是否在请求地址后附加 type=auto_update
     * @param listener       回调
     */
    public CloudFileDownloadClient(String storePath, String version, boolean needAutoUpdate, CloudFileDownloadListener listener) {
        this.storePath = storePath;
        this.version = version;
        this.needAutoUpdate = needAutoUpdate;
        this.listener = listener;
    }

    /**
     * The version passed to onSuccess is the one carried in the response, converted to a string,
     * not the version that was requested.
     */
    public interface CloudFileDownloadListener {
        void onSuccess(String result, String version);

        void onFailed();
    }

    /**
     * Every failure path falls through to onFailed: a null response, a non-200 status, a missing
     * body, a parse error, a non-200 payload code or zero files. Only the success branch returns
     * early.
     */
    private void handleResponse(Response response) {
        HXEntityFileFactory.DownloadResponse downloadResponse = null;

        ResponseBody responseBody = null;
        if (response == null) {
            Log.debug("HK_QS_SET", "CloudFileDownloadClient.onFailure : response == null");
        } else if (response.code() == 200) {
            responseBody = response.body();
        } else {
            Log.debug("HK_QS_SET", "CloudFileDownloadClient.onFailure : response code error.  code=" + response.code());
            // A non-200 reply is closed here and responseBody stays null, so the body check below
            // takes the failure branch.
            response.close();
        }

        if (responseBody == null) {
            Log.debug("HK_QS_SET", "CloudFileDownloadClient.onFailure : response body  == null.");
        } else {
            try {
                // The whole body is read into memory and parsed as a DownloadResponse message; an
                // IOException leaves downloadResponse null, which leads to onFailed.
                downloadResponse = HXEntityFileFactory.DownloadResponse.parseFrom(responseBody.bytes());
            } catch (IOException e) {
                Log.e("HK_QS_SET", "CloudFileDownloadClient.parse to DownloadResponse error. ", e);
            }
            if (downloadResponse != null && downloadResponse.getCode() == 200
                    && downloadResponse.getFileCount() > 0) {
                // Only the first file of the response is used, decoded as UTF-8; a 200 payload
                // with no files is reported as a failure.
                String result = downloadResponse.getFile(0).getValue().toStringUtf8();
                if (listener != null) {
                    Log.debug("HK_QS_SET", "CloudFileDownloadClient.onSuccess :result = " + result);
                    listener.onSuccess(result, String.valueOf(downloadResponse.getVersion()));
                }
                return;
            }
        }
        if (listener != null) {
            listener.onFailed();
        }
    }

    /**
     * The template's first two format arguments receive storePath and version in that order. For
     * example, "HKBrokerLists" and "0" fill them, and "&type=auto_update" is added only when
     * needAutoUpdate is true. The URL is built on the calling thread; only the network call and
     * parsing run on the pool.
     */
    public void requestLabelData() {
        android.util.Log.i("HkQsSet", "CloudClient.requestLabelData()\t");
        String param = needAutoUpdate ? "&" + AUTO_UPDATE_PARAM : "";
        String url = String.format(AppProvider.INSTANCE.getServer("cloud_download_storage_url"), storePath, version) + param;

        HexinThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // execute() blocks this worker until the reply arrives; a null result is treated
                // as a failure in handleResponse.
                Response response = OkHttpUtils.get()
                        .url(url)
                        .params(null)
                        .build().execute();
                handleResponse(response);
            }
        });
    }

}
