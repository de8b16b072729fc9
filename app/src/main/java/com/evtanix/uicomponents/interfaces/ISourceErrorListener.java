package com.evtanix.uicomponents.interfaces;

/**
 * 异常回调
 */
public interface ISourceErrorListener {

    /**
     * 异常埋点，错误类型及错误码
     * @param type 错误类型
     * @param code 错误码
     */
    void onSourceError(int type, int code);

    /**
     * 异常文本错误
     * @param message 异常信息
     */
    void onErrorMessage(String message);
}
