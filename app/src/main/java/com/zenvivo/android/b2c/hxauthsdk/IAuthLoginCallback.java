/*
 * Receives the login outcome from AuthLoginHandler; the code passed to onSuccess is always
 * RESULT_SUCCESS.
 */
package com.zenvivo.android.b2c.hxauthsdk;

public interface IAuthLoginCallback {
    // 请求失败，参数：错误码，错误描述
    void onFail(int code, String msg);

    // 请求成功，参数：错误码，错误描述，授权成功返回的信息
    void onSuccess(int code, String msg, AuthLoginResult result);
}
