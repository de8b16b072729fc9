/*
 * Result codes and messages sent to IAuthLoginCallback, plus the user data returned by a
 * successful login. The constants here are all zero or negative: 0 success, -1 bad parameter, -2
 * cancel, -3 missing jwt and -5 no app found. Codes received from the other app are passed through
 * unchanged, so a callback can also see numbers not listed here.
 */
package com.zenvivo.android.b2c.hxauthsdk;

public class AuthLoginResult {

    // 授权成功
    public static final int RESULT_SUCCESS = 0;

    // 参数不合法
    public static final int RESULT_FAILURE = -1;
    public static final String MSG_INVALID_APP_KEY = "appKey is invalid";

    // 用户取消
    public static final int RESULT_CANCEL = -2;
    public static final String MSG_CANCEL = "cancel";

    // onActivity中，没拿到jwt返回值
    public static final int RESULT_EMPTY_JWT = -3;
    public static final String MSG_EMPTY_JWT = "auth fail: jwt is empty";

    // 没有找到可用的App
    public static final int RESULT_APP_NOT_FOUND = -5;
    public static final String MSG_APP_NOT_FOUND = "can not find app";

    // 用户id
    public String userId;

    // jwt
    public String jwt;

    // 昵称
    public String nick;

    // 头像
    public String avatarUrl;

    public AuthLoginResult(String userId, String jwt, String nick, String avatarUrl) {
        this.userId = userId;
        this.jwt = jwt;
        this.nick = nick;
        this.avatarUrl = avatarUrl;
    }
}
