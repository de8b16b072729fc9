package com.zenvivo.recognize.library;

import android.content.Context;

import com.zenvivo.recognize.library.util.Logger2;

/**
 * 语音识别 SDK 入口。
 */
public class RecognizeSdk {

    /**
     * 初始化语音识别SDK
     *
     * @param context      上下文
     * @param appId        appId
     * @param apiKey       apiKey
     */
    public static void init(Context context, String appId, String apiKey) {
        if (context == null) {
            // Fails fast here because AsrClient.init dereferences the context for the crash
            // handler, preferences and service start.
            throw new IllegalArgumentException("Context 参数不可以为空");
        }

        // An empty appId or apiKey makes this return after only logging an error, so init can
        // succeed silently without starting anything.
        AsrClient.init(context, appId, apiKey);
    }

    /**
     * debug 模式
     *
     * @param enable true -- 开启
     *               false -- 关闭
     */
    public static void setDebugMode(boolean enable) {
        Logger2.setEnabled(enable);
    }

    /**
     * 获取 SDK 版本号
     *
     * @return 版本号
     */
    public static String getVersion() {
        // Also sent to the server as sdkVersion in the auth request JSON, so changing it changes
        // what the backend sees.
        return "2.6.0";
    }

}
