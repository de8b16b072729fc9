/*
 * Receives login authentication outcomes: success, error details, or a tip dialog message.
 */
package com.evtanix.evmelin;

/**
 * 登录认证的网络结果回调
 */
public interface LoginAuthNetWorkCallBack {
    void onAuthSuccess();
    void onAuthError(int msgId, int code, String s);
    void showTipDialogNew(String str);
}
