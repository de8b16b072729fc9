/*
 * Talks to cloud storage about the single file named KLINE_CLOUD_NAME under the root path for the
 * current user. syncIfNewer reads the file's version and calls download only when a pushed version
 * is greater. download and upload run through callbacks that only log the returned version or
 * error, so nothing is returned to the caller or kept here. upload sends the JSON built by
 * PeriodRepository.saveTabs as that one file.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.core.component.cloudapp.MixCloudStoreClient;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.MiddlewareProxy;
import com.zenvivo.android.b2c.cloudstore.service.DownloadFileCallback;
import com.zenvivo.android.b2c.cloudstore.service.ErrorInfo;
import com.zenvivo.android.b2c.cloudstore.service.HxCloudStoreContext;
import com.zenvivo.android.b2c.cloudstore.service.HxCloudStoreService;
import com.zenvivo.android.b2c.cloudstore.service.HxStoreData;
import com.zenvivo.android.b2c.cloudstore.service.UploadFileCallback;

import java.util.ArrayList;
import java.util.List;

public class PeriodsCloudDataSource {
    private static final String KLINE_CLOUD_NAME = "mobileKline";
    private static final String ROOT_PATH = "/";
    private static final String TAG = "PeriodsCloudDataSource";

    /**
     * Downloads only when the pushed version is strictly greater than the value getFileVersion
     * returns. For example, pushed 5 against 4 downloads, while pushed 4 against 4 does nothing.
     */
    void syncIfNewer(int pushedVersion) {
        HxCloudStoreContext hxStoreContext = HxCloudStoreContext.newBuilder()
                .setCloudAppName(KLINE_CLOUD_NAME)
                .setCloudStorePath("/")
                .setUserId(MiddlewareProxy.getUserId())
                .buildBasic();
        HxCloudStoreService service = new HxCloudStoreService();
        long version = service.getFileVersion(hxStoreContext, null);
        HXLog.fenshiLogger().e(TAG,"getFileVersion is "+ version);
        if (pushedVersion > version) {
            download();
        }
    }

    /**
     * The downloaded list and version reach only the log, and this method stores nothing. The
     * context is built with build(), whereas syncIfNewer uses buildBasic().
     */
    void download() {
        HxCloudStoreContext hxStoreContext = HxCloudStoreContext.newBuilder()
                .setCloudAppName(KLINE_CLOUD_NAME)
                .setCloudStorePath(ROOT_PATH)
                .setUserId(MiddlewareProxy.getUserId())
                .build();
        HxCloudStoreService service = new HxCloudStoreService();
        service.downloadFileWithVersion(hxStoreContext, KLINE_CLOUD_NAME, new DownloadFileCallback() {
            @Override
            public void onSuccess(@NonNull List<HxStoreData> list, long version) {
                HXLog.fenshiLogger().d(TAG,"version is "+version);
            }

            @Override
            public void onFailure(@NonNull ErrorInfo errorInfo) {
                HXLog.fenshiLogger().e(TAG,"errorInfo is "+errorInfo.toString());

            }
        }, new MixCloudStoreClient());
    }

    /**
     * The JSON is wrapped as one file named KLINE_CLOUD_NAME, the same name loadTabs checks for
     * when reading. Success and failure are both only logged at debug level.
     */
    void upload(String json) {
        HxCloudStoreService service = new HxCloudStoreService();
        HxCloudStoreContext hxStoreContext = HxCloudStoreContext.newBuilder()
                .setCloudAppName(KLINE_CLOUD_NAME)
                .setCloudStorePath(ROOT_PATH)
                .setUserId(MiddlewareProxy.getUserId())
                .buildWithAutoStrategy();
        HxStoreData hxStoreData = new HxStoreData(KLINE_CLOUD_NAME, json);
        ArrayList<HxStoreData> dataList = new ArrayList<>();
        dataList.add(hxStoreData);

        service.uploadFiles(hxStoreContext, dataList, new UploadFileCallback() {
            @Override
            public void onSuccess(long version) {
                HXLog.fenshiLogger().d(TAG,"version is "+ version);
            }

            @Override
            public void onError(@NonNull ErrorInfo errorInfo) {
                HXLog.fenshiLogger().d(TAG," errorInfo is "+ errorInfo.toString());
            }
        }, new MixCloudStoreClient());
    }
}
