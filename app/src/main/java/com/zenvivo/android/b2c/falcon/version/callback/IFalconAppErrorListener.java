package com.zenvivo.android.b2c.falcon.version.callback;

/**
 * 资源包错误监听
 *
 */
public interface IFalconAppErrorListener {

    /**
     * 资源包错误监听结果回调
     * @param errCode 错误码
     * @param errMessage 错误信息
     */
    void onFalconAppError(int errCode, String errMessage);

}
