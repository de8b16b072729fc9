package com.zenvivo.android.b2c.appinfoprovider;

/**
 * 进程名获取来源回调
 */
public interface MainProcessCallback {

    /**
     * @param source 获取来源，见 MainProcessUtil.SOURCE_*
     */
    void onSourceResolved(int source);
}
