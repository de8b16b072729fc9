package com.evtanix.ifind.tool.callback;

import android.os.Bundle;

/**
 * Login callback: on success the bundle carries the request parameters for the business screen to
 * open.
 */
public interface SuperCallLoginListener {

    /**
     * 登录成功回调，拉起业务界面
     * @param params  业务界面请求参数
     */
    void onSuccess(Bundle params);

    /**
     * 登录失败
     */
    void onFailure();

}
