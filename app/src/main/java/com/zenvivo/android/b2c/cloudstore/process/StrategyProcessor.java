/*
 * Forwards download and upload requests to whichever ICloudStoreStrategy the caller passes in, and
 * adds only a null check on that strategy.
 */
package com.zenvivo.android.b2c.cloudstore.process;

import com.zenvivo.android.b2c.cloudstore.service.CloudStoreCallback;
import com.zenvivo.android.b2c.cloudstore.service.HxCloudStoreContext;
import com.zenvivo.android.b2c.cloudstore.service.ICloudStoreStrategy;
import com.zenvivo.android.b2c.cloudstore.service.RequestParams;

/**
 * @Description 策略处理器
 */
public class StrategyProcessor {

    /**
     * With a null strategy the call returns quietly and the callback is never invoked. Any
     * exception the strategy throws reaches the caller.
     */
    public void executeDownload(HxCloudStoreContext cloudStoreContext,
                                ICloudStoreStrategy strategy,
                                RequestParams requestParams,
                                CloudStoreCallback callback) throws Exception {
        if (strategy != null)
            strategy.download(cloudStoreContext, requestParams, callback);
    }

    /**
     * Same null handling as executeDownload, delegating to the strategy's upload.
     */
    public void executeUpload(HxCloudStoreContext cloudStoreContext,
                              ICloudStoreStrategy strategy,
                              RequestParams requestParams,
                              CloudStoreCallback callback) throws Exception {
        if (strategy != null)
            strategy.upload(cloudStoreContext, requestParams, callback);
    }
}
