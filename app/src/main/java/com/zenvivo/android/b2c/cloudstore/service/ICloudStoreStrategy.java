/*
 * Caller-supplied download and upload operations, each given a context, request parameters and a
 * callback; both may throw any Exception.
 */
package com.zenvivo.android.b2c.cloudstore.service;

/**
 * CloudStore 用户自定义策略接口
 */

public interface ICloudStoreStrategy {
    void download(HxCloudStoreContext hxCloudStoreContext, RequestParams requestParams, CloudStoreCallback callback) throws Exception;

    void upload(HxCloudStoreContext hxCloudStoreContext, RequestParams requestParams, CloudStoreCallback callback) throws Exception;
}
