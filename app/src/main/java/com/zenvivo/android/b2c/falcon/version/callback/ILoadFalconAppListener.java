package com.zenvivo.android.b2c.falcon.version.callback;

import com.zenvivo.android.b2c.falcon.version.bean.FalconAPP;

/**
 * 资源包加载结果回调
 *
 */
public interface ILoadFalconAppListener {


    /**
     * 某个应用资源包加载完成
     *
     * @param falconAPP 应用
     * @param filePath 文件地址
     */
    void onAppLoaded(FalconAPP falconAPP, String filePath);

    /**
     * 某个应用资源包加载失败
     *
     * @param packageType 包类型
     * @param appName  应用名
     * @param errCode  错误码
     * @param errorMsg 错误信息
     */
    void onAppLoadError(String packageType, String appName, int errCode, String errorMsg);

    /**
     * 某个应用资源包加载被取消
     *
     * @param appName 应用名
     */
    void onAppCancelled(String appName);

    /**
     * 所有的应用资源包加载完成
     */
    void onAllAppComplete();

}
