/*
 * Public entry point: init throws IllegalArgumentException for a null Context and otherwise hands
 * off to SdkLauncher. setDebugMode switches Logger2 output on or off, and getVersion returns a
 * fixed string.
 */
package com.zenvivo.voiceCollection.mylibrary;

import android.content.Context;

import com.zenvivo.voiceCollection.mylibrary.util.Logger2;

public class VoiceCollectSdk {

    public static void init(Context context, String appId, String appKey) {
        if (context == null) {
            throw new IllegalArgumentException("Context 参数不可以为空");
        }
        SdkLauncher.launch(context, appId, appKey);
    }

    public static void setDebugMode(boolean isDebug) {
        Logger2.setEnabled(isDebug);
    }

    public static String getVersion() {
        return "1.0.1";
    }
}
