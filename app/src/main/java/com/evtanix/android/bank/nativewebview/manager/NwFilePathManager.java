/*
 * Builds the download and config paths under the app's internal files directory once, at
 * construction, and hands them out through package-private getters; if construction had no
 * Context, every getter returns null.
 */
package com.evtanix.android.bank.nativewebview.manager;

import android.content.Context;

import com.evtanix.android.bank.nativewebview.common.LocalWebViewLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

/**
 * 下载文件路径处理类
 *
 */
public class NwFilePathManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mTempFileDir;
    private String mTempConfigFilePath;
    private String mFileCachePath;
    private String mRootDir;
    //查询配置文件Path
    private String mConfigPath;

    NwFilePathManager(Context context, String rootDir) {
        mRootDir = rootDir;
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2600, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Leaves every path null rather than throwing.
        if (context == null) {
            LocalWebViewLogger.e("IFundNativeWebClient", "init -> context==null");
            return;
        }
        // Every path shares this prefix, e.g. filesDir /data/user/0/app/files and rootDir nw give
        // /data/user/0/app/files/nw/.
        final String prefixPath = context.getFilesDir().getPath() + File.separator + mRootDir + File.separator;
        mTempFileDir = prefixPath + "hx_native_pkg_temp";
        mTempConfigFilePath = mTempFileDir + File.separator + "hxpkg.dat";
        // Unlike the temp dir, this keeps a trailing separator, so file names can be appended
        // directly, as the next line does with business.dat.
        mFileCachePath = prefixPath + "hx_native_pkg" + File.separator;
        mConfigPath = mFileCachePath + "business.dat";
    }

    String getTempFileDir() {
        return mTempFileDir;
    }

    String getTempConfigFilePath() {
        return mTempConfigFilePath;
    }

    String getFileCachePath() {
        return mFileCachePath;
    }

    String getConfigPath() {
        return mConfigPath;
    }
}
