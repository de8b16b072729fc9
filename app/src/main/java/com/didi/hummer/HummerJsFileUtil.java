/*
 * Works out where a business's JS bundle lives and reads its text. It looks either in the packaged
 * assets under the hummer directory or in the resource directory that a native web engine reports
 * for that business. Both path lookups return null when no file or business is found. getJsContent
 * picks one lookup by render type and passes its path to the matching reader.
 */
package com.didi.hummer;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.didi.hummer.core.util.HMLog;
import com.didi.hummer.utils.AssetsUtil;
import com.didi.hummer.utils.FileUtil;
import com.evtanix.android.dsl.hummer.core.apm.apm.HummerInfoEnum;
import com.evtanix.android.bank.nativewebview.api.Business;
import com.evtanix.android.bank.nativewebview.api.HxNativeWebEngine;

import java.io.File;
import java.io.IOException;

/**
 * 读取js资源文件
 */
class HummerJsFileUtil {

    private static final String RESOURCE_DIR = "hummer";
    private static final String LOG_TAG = "HummerJsFileUtil";

    @Nullable
    public static String getAssetsJsPath(@NonNull String businessName) {
        String jsFileName = businessName + ".js";
        try {
            AssetManager assetManager = HummerSDK.b.getAssets();
            // Only the direct listing of the hummer asset directory is searched, and the match is
            // exact. For business "home", only "home.js" at that level matches, and the result is
            // "hummer" + File.separator + "home.js".
            for (String fileName : assetManager.list(RESOURCE_DIR)) {
                if (jsFileName.equals(fileName)) {
                    return RESOURCE_DIR + File.separator + jsFileName;
                }
            }
        } catch (IOException e) {
            HMLog.b(LOG_TAG, "getAssetsJsPath IOException,e=" + e);
        }
        return null;
    }

    @Nullable
    public static String getBusinessJsPath(@NonNull String businessName, @Nullable HxNativeWebEngine engine) {
        if (engine == null) {
            return null;
        }

        Business business = engine.getBusinessInfo(businessName);
        if (business == null) {
            return null;
        }

        // The path is built without checking that the file exists. A resource path "/r" and
        // business "home" give "/r/home.js".
        return business.getResourcePath() + File.separator + businessName + ".js";
    }


    /**
     * 同步获取js内容，请勿在主线程调用
     *
     * @param businessName 业务名
     * @param renderType   类型
     */
    @WorkerThread
    @Nullable
    public static String getJsContent(@NonNull String businessName,
                                      @NonNull @HummerInfoEnum.RenderType String renderType,
                                      @Nullable HxNativeWebEngine engine) {
        // Render types other than "assets" and "file" give null. A null path from either lookup is
        // still passed to the reader.
        switch (renderType) {
            case "assets":
                return AssetsUtil.c(getAssetsJsPath(businessName));
            case "file":
                return FileUtil.b(getBusinessJsPath(businessName, engine));
        }
        return null;
    }
}
