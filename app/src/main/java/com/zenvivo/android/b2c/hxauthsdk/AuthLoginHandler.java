/*
 * Runs an app-to-app login. login launches the external auth activity through AppOperator, trying
 * the main variant first and the other variant second, and marks a request as pending. The host
 * Activity must forward its onActivityResult calls here. Only a pending request with matching
 * request and result codes is decoded into onSuccess or onFail. The pending flag is cleared first,
 * so each result is delivered at most once. cancel ends a pending request with the cancel code.
 * setCallback must come before login, because login does nothing without a callback.
 */
package com.zenvivo.android.b2c.hxauthsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

public class AuthLoginHandler {

    // onActivityResult中用他判断，是否是这个requestCode的返回
    public static final int REQUEST_CODE = 10;

    // 远程-本地的SDK间通讯字段
    private static final String jwtKey = "jwt";
    private static final String userIdKey = "userId";
    private static final String msgKey = "msg";
    private static final String codeKey = "code";
    private static final String nickKey = "nick";
    private static final String avatarUrlKey = "avatarUrl";

    private AppOperator appOperator;
    private IAuthLoginCallback callback;

    /**
     * True from a successful launch until a matching result or a cancel arrives, so stale or
     * repeated results are ignored.
     */
    private boolean pending = false;

    public AuthLoginHandler(Activity activity) {
        // With a null activity no operator exists, so login reports an empty key and otherwise
        // does nothing.
        if (activity != null) {
            appOperator = new AppOperator(activity);
        }
    }

    /**
     * Checks only that one of the two explicit components resolves; it does not launch anything.
     */
    public static boolean isAuthAvailable(Context context) {
        return isMainAppInstalled(context) || isSupremacyInstalled(context);
    }

    private static boolean isMainAppInstalled(Context context) {
        Intent i = new Intent();
        PackageManager pm = context.getPackageManager();
        i.setClassName(AppOperator.mainPackage,
                AppOperator.mainPackage + AppOperator.authActivitySuffix);
        ResolveInfo r = pm.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
        return r != null;
    }

    private static boolean isSupremacyInstalled(Context context) {
        Intent i = new Intent();
        PackageManager pm = context.getPackageManager();
        i.setClassName(AppOperator.supremacyPackage,
                AppOperator.mainPackage + AppOperator.authActivitySuffix);
        ResolveInfo r = pm.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
        return r != null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result code must also equal REQUEST_CODE, so RESULT_OK or RESULT_CANCELED from the
        // other side is ignored and leaves the request pending.
        if (pending && requestCode == REQUEST_CODE && resultCode == REQUEST_CODE) {
            pending = false;
            if (callback != null) {
                if (intent == null) {
                    callback.onFail(AuthLoginResult.RESULT_EMPTY_JWT, AuthLoginResult.MSG_EMPTY_JWT);
                    return;
                }

                String jwt = intent.getStringExtra(jwtKey);
                // A missing code defaults to -2, which equals RESULT_CANCEL. A reply with no code
                // is therefore reported as a cancel with MSG_CANCEL, and any msg it sent is
                // ignored.
                int code = intent.getIntExtra(codeKey, -2);
                String msg = (code == -2) ? AuthLoginResult.MSG_CANCEL : intent.getStringExtra(msgKey);

                if (code == AuthLoginResult.RESULT_SUCCESS) {
                    // Success without a jwt is reported as RESULT_EMPTY_JWT. On success, userId,
                    // nick and avatarUrl may still be null.
                    if (TextUtils.isEmpty(jwt)) {
                        callback.onFail(AuthLoginResult.RESULT_EMPTY_JWT, AuthLoginResult.MSG_EMPTY_JWT);
                    } else {
                        String userId = intent.getStringExtra(userIdKey);
                        String nick = intent.getStringExtra(nickKey);
                        String avatarUrl = intent.getStringExtra(avatarUrlKey);
                        AuthLoginResult result = new AuthLoginResult(userId, jwt, nick, avatarUrl);
                        callback.onSuccess(code, msg, result);
                    }
                } else {
                    callback.onFail(code, msg);
                }
            }
        }
    }

    public void cancel() {
        if (pending) {
            pending = false;
            if (callback != null) {
                callback.onFail(AuthLoginResult.RESULT_CANCEL, AuthLoginResult.MSG_CANCEL);
            }
        }
    }

    public void setCallback(IAuthLoginCallback callback) {
        this.callback = callback;
    }

    /**
     * 登录授权
     */
    public void login(String appKey, String appSecretKey) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(appKey)) {
            callback.onFail(AuthLoginResult.RESULT_FAILURE, AuthLoginResult.MSG_INVALID_APP_KEY);
            return;
        }

        if (appOperator != null) {
            // Cleared before launching, so a failed attempt leaves no earlier request pending.
            pending = false;
            if (appOperator.launchApp(appKey, appSecretKey)) {
                pending = true;
                return;
            }

            if (appOperator.launchSupremacyApp(appKey, appSecretKey)) {
                pending = true;
                return;
            }
            // Reached only when both launches threw.
            callback.onFail(AuthLoginResult.RESULT_APP_NOT_FOUND, AuthLoginResult.MSG_APP_NOT_FOUND);
        }
    }

}
