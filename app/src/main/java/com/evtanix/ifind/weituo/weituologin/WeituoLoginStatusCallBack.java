/*
 * Hooks through which a trade login attempt reports its status: received data, dialog dismissal,
 * failure and success messages, each with a TransLoginInfo; BindingLoginProxyCallBack extends it.
 */
package com.evtanix.ifind.weituo.weituologin;

import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.middleware.data.StuffBaseStruct;

/**
 * 登陆过程状态回调
 */

public interface WeituoLoginStatusCallBack {
    void handleReceiveData(StuffBaseStruct stuffBaseStruct, TransLoginInfo transLoginInfo);

    void onWeituoDialogDismiss();

    void onWeituoLoginFaild(String errorMsg, String dialogTipMsg, TransLoginInfo transLoginInfo);

    void onWeituoLoginSuccess(String str, String backMsg, TransLoginInfo transLoginInfo);
}
