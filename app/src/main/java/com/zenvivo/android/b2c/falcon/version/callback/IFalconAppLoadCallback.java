package com.zenvivo.android.b2c.falcon.version.callback;

import com.zenvivo.android.b2c.falcon.version.bean.FalconAPP;

/**
 * 资源加载结果回调
 *
 */
public interface IFalconAppLoadCallback {

    /**
     * 某个应用资源包加载失败
     *
     * @param appName  应用名
     * @param errCode  错误码
     * @param errorMsg 错误信息
     */
    void onAppLoadError(String appName, int errCode, String errorMsg);

    /**
     * 某个应用所有版本加载完成
     *
     * @param appName  应用名
     * @param packageType 包类型
     * @param errCode  错误码
     * @param errorMsg 错误信息
     */
    void onAppLoadFinish(String appName, String packageType, int errCode, String errorMsg);

    /**
     * 某个应用资源包进度
     *
     * @param appName 应用名
     * @param progress 进度
     */
    void onAppLoadProgress(String appName, int progress);
    /**
     * 某个应用资源包加载完成
     *
     * @param falconAPP  APP
     * @param errorMsg 错误信息
     */
    void onAppLoaded(FalconAPP falconAPP, String errorMsg);
}
