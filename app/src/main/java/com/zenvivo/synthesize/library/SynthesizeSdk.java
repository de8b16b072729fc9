package com.zenvivo.synthesize.library;

import android.content.Context;

import com.zenvivo.synthesize.library.util.SynthesizeLog;

public class SynthesizeSdk {

    /**
     * 初始化
     *
     * @param context 用于开启 service，必须传入
     * @param appId  赋予 app 访问权限的 id，必须传入
     * @param appKey  赋予 app 访问权限的 key，必须传入
     */
    public static void init(Context context, String appId, String appKey) {
        // Only the context is checked here. Empty appId or appKey are checked inside
        // SdkInitializer.init, which logs and returns without throwing.
        if (context == null) {
            throw new IllegalArgumentException("Context 参数不可以为空");
        }
        SdkInitializer.init(context, appId, appKey);
    }

    /**
     * 设置是否打印 log
     *
     * @param isDebug 是否打印
     */
    public static void setDebugMode(boolean isDebug) {
        SynthesizeLog.setDebugEnabled(isDebug);
    }

    public static String getVersion() {
        // This value is sent as sdkVersion in the login request.
        return "2.5.3";
    }
}
