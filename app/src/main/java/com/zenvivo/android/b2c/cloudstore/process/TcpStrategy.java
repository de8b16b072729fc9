/*
 * ICloudStoreStrategy whose download and upload bodies are empty, so neither sends anything nor
 * calls back.
 */
package com.zenvivo.android.b2c.cloudstore.process;

import com.zenvivo.android.b2c.cloudstore.service.CloudStoreCallback;
import com.zenvivo.android.b2c.cloudstore.service.HxCloudStoreContext;
import com.zenvivo.android.b2c.cloudstore.service.ICloudStoreStrategy;
import com.zenvivo.android.b2c.cloudstore.service.RequestParams;

public class TcpStrategy implements ICloudStoreStrategy {
    /**
     * Returns at once without calling onResult, so a caller waiting on the callback gets nothing.
     */
    @Override
    public void download(HxCloudStoreContext cloudStoreContext,
                         RequestParams requestParams,
                         CloudStoreCallback callback) {

    }

    /**
     * Same as download: returns immediately and the callback is not invoked.
     */
    @Override
    public void upload(HxCloudStoreContext cloudStoreContext,
                       RequestParams requestParams,
                       CloudStoreCallback callback) {

    }
}
