package com.zenvivo.android.b2c.falcon.version.callback;

/**
 * 加载回调的默认空实现
 *
 */
public final class CallbackNotifier {

    /**
     * 默认处理，不做任何事
     * @param appLoadCallback 应用资源包加载回调
     * @param appName APP 包名
     * @param errorCode 错误码
     */
    public static void notifyLoadFailed(final IFalconAppLoadCallback appLoadCallback,
                                        final String appName, final int errorCode) {
    }

    /**
     * 默认处理，不做任何事
     * @param appLoadCallback 应用资源包加载回调
     * @param appName APP 包名
     * @param errorCode 错误码
     * @param errMsg 错误信息
     */
    public static void notifyLoadFinished(final IFalconAppLoadCallback appLoadCallback,
                                          final String appName, final int errorCode, final String errMsg) {
    }

}
