package com.zenvivo.android.b2c.falcon.version.callback;

/**
 * 更新结果监听
 */
public interface IUpdateStatusListener {

    /**
     * 下载进度回调
     * @param progressCode 下载进度
     * @param url 下载链接
     */
    void onDownLoadProgress(int progressCode, String url);

    /**
     * 下载完成回调
     * @param url 下载链接
     */
    void onDownLoadFinish(String url);

    /**
     * 下载取消回调
     * @param url 下载链接
     */
    void onDownLoadCancel(String url);

    /**
     * 下载出错回调
     * @param errorCode 错误码
     * @param url 下载链接
     */
    void onDownLoadError(String errorCode, String url);

}
