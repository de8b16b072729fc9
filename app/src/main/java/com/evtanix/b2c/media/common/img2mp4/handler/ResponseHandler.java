/*
 * Callback contract for a background job; BaseExecuteAsyncTask calls onStart, onProgress updates,
 * then onSuccess or onFailure, then onFinish.
 */
package com.evtanix.b2c.media.common.img2mp4.handler;

public interface ResponseHandler<Param> {
    /**
     * 请求开始
     * */
    void onStart();

    /**
     * 请求成功
     * */
    void onSuccess(Param result);

    /**
     * 请求失败
     * */
    void onFailure(Param result);

    /**
     * 请求结束
     * */
    void onFinish();

    /**
     * 进度
     */
    void onProgress(int percent);
}
