/*
 * Public entry point for SDK setup: it rejects a null context and then hands the credentials to
 * SdkInitializer. It also reports a fixed version string, which AuthParams2 sends in its token,
 * and switches logging on or off.
 */
package com.zenvivo.recognize.library.longSpeech;

import android.content.Context;

import com.zenvivo.recognize.library.longSpeech.util.Logger2;

public class RecognizeSdk {
    public static void init(Context context, String appId, String appKey) {
        if (context == null) {
            throw new IllegalArgumentException("Context 参数不可以为空");
        }
        SdkInitializer.init(context, appId, appKey);
    }

    public static String getVersion() {
        return "1.1.3";
    }


    public static void setDebugMode(boolean enable) {
        Logger2.setEnabled(enable);
    }
}
