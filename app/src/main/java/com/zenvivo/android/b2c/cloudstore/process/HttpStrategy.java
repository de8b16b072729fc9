/*
 * Talks to the cloud-store HTTP API through OkHttp and reports each result through
 * CloudStoreCallback. download sends the app name and a "name:version|..." list of locally cached
 * versions as GET query parameters and turns the JSON reply into a CloudStoreBean of entries that
 * have content. upload posts the first item's content and its cached version as JSON to a URL
 * built from the app name and file name. Both block the calling thread, close the response before
 * invoking the callback, and turn HTTP failures and non-zero business codes into ErrorInfo.
 */
package com.zenvivo.android.b2c.cloudstore.process;

import static com.zenvivo.android.b2c.cloudstore.process.CloudStoreConstant.HTTP_OK;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.zenvivo.android.b2c.cloudstore.basic.CsLog;
import com.zenvivo.android.b2c.cloudstore.basic.CsUtil;
import com.zenvivo.android.b2c.cloudstore.service.CloudStoreBean;
import com.zenvivo.android.b2c.cloudstore.service.CloudStoreCallback;
import com.zenvivo.android.b2c.cloudstore.service.ErrorInfo;
import com.zenvivo.android.b2c.cloudstore.service.HxCloudStoreContext;
import com.zenvivo.android.b2c.cloudstore.service.HxStoreData;
import com.zenvivo.android.b2c.cloudstore.service.ICloudStoreStrategy;
import com.zenvivo.android.b2c.cloudstore.service.RequestParams;
import com.zenvivo.android.b2c.cloudstore.service.StoreDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * <h1>HTTP\u7b56\u7565</h1>
 */
public class HttpStrategy implements ICloudStoreStrategy {

	private static final String TAG = "HttpStrategy";
    private static final String QUERY_LIST_URL = "https://ugc.cloudstore.example/optdata/common_config/open/api/v1/sub_query_list";
	private static final String EDIT_URL = "https://ugc.cloudstore.example/optdata/common_config/open/api/v1/sub_edit/";
    /**
     * Applied through callTimeout, which bounds the whole call, from connecting to reading the
     * body, to 4 seconds.
     */
    private static final int TIMEOUT_SECONDS = 4;

    @Override
    public void download(@NonNull HxCloudStoreContext cloudStoreContext, @NonNull RequestParams requestParams, CloudStoreCallback cloudStoreCallback) throws Exception {
        List<String> fileNames = requestParams.getFileNames();
        StringBuilder sb = new StringBuilder();
        if (fileNames != null && fileNames.size() > 0) {
            for (String fileName : fileNames) {
                long localVersion = CsUtil.getCachedVersion(cloudStoreContext, fileName);
                // Files a and b cached at versions 3 and 7 build "a:3|b:7|" here.
                sb.append(fileName).append(":").append(localVersion).append("|");
            }
            // Drops the trailing pipe, leaving "a:3|b:7"; with a null or empty file list the
            // parameter is sent as an empty string.
            sb.deleteCharAt(sb.length() - 1);
        }

        // newBuilder shares the common client's connection pool and dispatcher while overriding
        // only the timeout.
        OkHttpClient okHttpClient = OkHttpUtils.getInstance().getClient().newBuilder().callTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).build();

        String businessName = cloudStoreContext.getCloudAppName();
        String subBusinessNames = sb.toString();
        // appendQueryParameter percent-encodes the values, so the colons and pipes in the list are
        // escaped; the context's sub path is sent as the cookie header.
        Request request = new Request.Builder().get().url(Uri.parse(QUERY_LIST_URL).buildUpon()
                .appendQueryParameter("business_name", businessName)
                .appendQueryParameter("sub_business_names", subBusinessNames)
                .build().toString())
                .addHeader("cookie", cloudStoreContext.getSubPath())
                .build();
        CsLog.getLogger().d(TAG, "doDownload business_name " + businessName + " sub_business_names " + subBusinessNames);
        Call call = okHttpClient.newCall(request);
        // Blocking call; network errors propagate as exceptions and the callback is then not
        // invoked.
        Response response = call.execute();
        CloudStoreBean storeDataBeanList;
        try {
            storeDataBeanList = parseQueryResponse(response);
        } finally {
            // Closing in finally releases the connection even when parsing throws.
            response.close();
        }
        cloudStoreCallback.onResult(storeDataBeanList);
    }

    /**
     * HTTP 200 with business code 0 yields the entries and the list-level version with ErrorInfo
     * 200; any other business code keeps its code and message with no data; any other HTTP status
     * reports that status and its reason phrase.
     */
    private CloudStoreBean parseQueryResponse(Response response) throws Exception {
        CloudStoreBean queryResult = null;
        if (response.code() == HTTP_OK) {
            String result = response.body().string();
            CsLog.getLogger().d(TAG, "requestData result" + result);
            StoreBean storeBean = GsonUtils.fromJson(result, StoreBean.class);
            if (storeBean.code == 0) {
                ArrayList<StoreDataBean> storeDataBeanList = new ArrayList<>();
                for (StoreBean.StoreData.QueryResult r : storeBean.data.results) {
                    // Results with null content are left out of the list.
                    if (r.content != null) {
                        storeDataBeanList.add(new StoreDataBean(r.key, r.content, r.version));
                    }
                }

                queryResult = new CloudStoreBean(storeDataBeanList, storeBean.data.version, new ErrorInfo(200, ""));
            } else {
                queryResult = new CloudStoreBean(null, new ErrorInfo(storeBean.code, storeBean.message));
            }

        }else {
            queryResult = new CloudStoreBean(null, new ErrorInfo(response.code(), response.message()));
        }
        return queryResult;
    }

    @Override
    public void upload(@NonNull HxCloudStoreContext cloudStoreContext, @NonNull RequestParams requestParams, CloudStoreCallback cloudStoreCallback) throws Exception {
        // Only the first item of the data list is uploaded, and it must be an HxStoreData.
        HxStoreData hxStoreData = (HxStoreData) requestParams.getDataList().get(0);
        JSONObject body = new JSONObject();
        // Sends the locally cached version of this file together with its content.
        body.put("version", CsUtil.getCachedVersion(cloudStoreContext, hxStoreData.getFileName()));
        body.put("content", hxStoreData.getFileData());
        CsLog.getLogger().d(TAG, "postData content" + body);

        OkHttpClient okHttpClient = OkHttpUtils.getInstance().getClient().newBuilder().callTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).build();
        String businessName = cloudStoreContext.getCloudAppName();
        String fileName = hxStoreData.getFileName();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        // App name "app" and file name "list" give EDIT_URL followed by "app/list".
        Request httpRequest = new Request.Builder().url(EDIT_URL + businessName + "/" + fileName).addHeader("cookie", cloudStoreContext.getSubPath())
                .addHeader("Content-Type", "application/json").post(requestBody).build();
        Call call = okHttpClient.newCall(httpRequest);
        Response response = call.execute();
        CloudStoreBean pcsTransferBean;
        try {
            pcsTransferBean = parsePostResponse(response);
        } finally {
            response.close();
        }
        cloudStoreCallback.onResult(pcsTransferBean);
    }

    /**
     * Business code 0 returns the server's new version with ErrorInfo 200; code 1 becomes
     * ErrorInfo -10002 with version 0; any other code is passed through with version 0. A non-200
     * status reports the HTTP status and reason phrase.
     */
    private CloudStoreBean parsePostResponse(Response response) throws Exception {
        CloudStoreBean pcsTransferBean = null;
        if (response.code() == HTTP_OK) {
            String result = response.body().string();
            CsLog.getLogger().d(TAG, "postData result" + result);
            StoreBean storeBean = GsonUtils.fromJson(result, StoreBean.class);
            if (storeBean.code == 0) {
                pcsTransferBean = new CloudStoreBean(null, storeBean.data.version,
                        new ErrorInfo(200, storeBean.message));
            } else if (storeBean.code == 1) {
                pcsTransferBean = new CloudStoreBean(null, 0,
                        new ErrorInfo(-10002, storeBean.message));
            } else {
                pcsTransferBean = new CloudStoreBean(null, 0,
                        new ErrorInfo(storeBean.code, storeBean.message));
            }
        }else {
            pcsTransferBean = new CloudStoreBean(null, new ErrorInfo(response.code(), response.message()));
        }

        return pcsTransferBean;
    }

    /**
     * Bean\u7c7b\u7684\u5c01\u88c5
     */
    private static class StoreBean {

        private static final int CODE_UNAUTHORIZED = 401;
        private static final int CODE_CONFLICT = 1;
        private static final int CODE_UNKNOWN = -1;
        private static final int CODE_SUCCESS = 0;

        /**
         * Gson fills these fields by name from the JSON reply: code, message, and data holding the
         * results list and a version.
         */
        int code;
        String message;
        StoreData data;

        /**
         * \u6570\u636e\u7684\u4fe1\u606f\u7c7bBean\u7c7b
         */
        private static class StoreData {
            List<QueryResult> results;
            int version;

            /**
             * Each entry with content becomes one StoreDataBean built from its key, content and
             * version.
             */
            private static class QueryResult {
                String key;
                String content;
                int version;
            }
        }
    }
}
