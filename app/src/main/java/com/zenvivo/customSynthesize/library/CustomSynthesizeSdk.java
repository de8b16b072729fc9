/*
 * Public static entry points of the SDK. Both init methods reject a null context, store the app's
 * external files directory as the log path in SynthesizeConfig, and then pass the credentials to
 * SdkBootstrap.initSdk. The remaining methods switch remote reporting and local logging and report
 * the version string.
 */
package com.zenvivo.customSynthesize.library;

import android.content.Context;

import com.zenvivo.customSynthesize.library.data.DebugLog2;

/**
 * 定制化合成 sdk工具类
 */
public class CustomSynthesizeSdk {

    /**
     * 初始化 sdk，强制参数且不可为空
     * @param context 上下文，强制参数且不可为空
     */
    public static void init(Context context,String appId, String appKey) {
        if (context == null) {
            throw new IllegalArgumentException("Context 参数不可以为空");
        }
        // The log path is stored before SdkBootstrap runs, so it is set even when initSdk returns
        // early on an empty appId or appKey.
        SynthesizeConfig.getInstance().setLogPath(context.getExternalFilesDir(null).toString());
        // Fixed strings fill the userId and deviceId slots that initWithSdkInfo lets the caller
        // choose.
        SdkBootstrap.initSdk(context,appId,appKey,"sys-custom-tts-android","sys-custom-tts-android");
    }


    public static void initWithSdkInfo(Context context,String appId, String appKey,String userId, String deviceId) {
        if (context == null) {
            throw new IllegalArgumentException("Context 参数不可以为空");
        }
        SynthesizeConfig.getInstance().setLogPath(context.getExternalFilesDir(null).toString());
        SdkBootstrap.initSdk(context,appId,appKey,userId,deviceId);
    }
    /**
     * 设置是否上报日志
     * @param enable 是否上报日志
     */
    public static void setDebugMode(boolean enable) {
        SdkBootstrap.setDebugEnabled(enable);
    }


    /**
     * 日志开关
     * @param isEnable 打开日志
     */
    public static void setLogEnabled(boolean isEnable) {
        DebugLog2.setEnabled(isEnable);
    }

    /**
     * 获取SDK版本信息
     * @return 当前SDK版本号
     */
    public static String getVersion() {
        return "1.5.4";
    }

}
