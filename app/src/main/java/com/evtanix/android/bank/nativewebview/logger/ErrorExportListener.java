package com.evtanix.android.bank.nativewebview.logger;

/**
 * 异常信息上报接口
 *
 */
public interface ErrorExportListener {

    /**
     * 回调异常信息
     * @param code 异常code
     * @param msg 异常信息
     */
    void notifyWebError(int code, String msg);

}
