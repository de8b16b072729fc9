/*
 * Builds the fixed per-app file layout under the app's internal files directory. A temp folder
 * holds the downloaded package and its config, and a package folder holds the installed config.
 * All paths are computed once in the constructor and only read through the getters afterwards.
 */
package com.zenvivo.android.b2c.falcon.version.manager;

import android.content.Context;

import com.zenvivo.android.b2c.falcon.util.LocalFalconLogger;

import java.io.File;

/**
 * 按照Falcon版本目录结构规定，生成所有文件路径相关内容
 */
class FalconAppFilePathManager {

    private String appId;

    private String tempDir;
    private String tempPkgFile;
    private String tempConfigFile;
    private String appPkgDir;
    private String appConfigFile;

    FalconAppFilePathManager(Context context, String appId) {
        this.appId = appId;
        initPaths(context);
    }

    private void initPaths(Context context) {
        // Without a context every path stays null and all getters return null.
        if (context == null) {
            LocalFalconLogger.logError("FalconOfflinePackage", "init -> context==null");
            return;
        }

        // For a files dir of /files and appId a1 this gives /files/a1/, so the temp package
        // becomes /files/a1/falcon_app_pkg_temp/falcon_app_tmp.pkg.
        String baseDir = context.getFilesDir().getPath() + File.separator
                + appId + File.separator;

        //临时路径
        tempDir = baseDir + "falcon_app_pkg_temp";
        tempPkgFile = tempDir + File.separator + "falcon_app_tmp.pkg";
        tempConfigFile = tempDir + File.separator + "falconAppTmpConfig.dat";


        //正式路径
        appPkgDir = baseDir + "falcon_app_pkg" + File.separator;
        appConfigFile = appPkgDir + "FalconAppConfig.dat";
    }

    String getAppConfigFile() {
        return appConfigFile;
    }

    String getAppPkgDir() {
        return appPkgDir;
    }

    String getTmpConfigFile() {
        return tempConfigFile;
    }

    String getTmpDir() {
        return tempDir;
    }

    String getTmpPkgFile() {
        return tempPkgFile;
    }
}
