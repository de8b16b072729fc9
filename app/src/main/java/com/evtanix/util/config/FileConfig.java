/*
 * Builds the net-file directory under the application root directory and opens named files from
 * it. Both methods return null when the root directory is unavailable, and openNetFile also
 * returns null for a null name, a missing file or a failed open.
 */
package com.evtanix.util.config;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 文件工具类
 */

public class FileConfig extends com.evtanix.ifind.biz.common_utils.FileConfig {
    /**
     * Static hook passed to PatchProxy.proxy in both methods; when it reports isSupported, the
     * proxied result is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passing this name to openNetFile looks for root/hexin/netFile/netmodel.xml.
     */
    public static final String NET_MODEL_FILE_NAME = "netmodel.xml";

    /**
     * 获取公路文件目录
     */
    public static String getNetFileDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 111276, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The result ends with "/", so callers append a bare name; null means there is no root
        // directory.
        if (FileUtils.getAppRootDir(HexinApplication.getApplication()) != null) {
            return FileUtils.getAppRootDir(HexinApplication.getApplication()).getAbsolutePath() + "/hexin/netFile/";
        }
        return null;
    }

    public static InputStream openNetFile(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 111275, new Class[]{String.class}, InputStream.class);
        if (result.isSupported) {
            return (InputStream) result.result;
        }

        File rootFile = FileUtils.getAppRootDir(HexinApplication.getApplication());
        // Returns null when either rootFile or fileName is null.
        if (rootFile == null || fileName == null) {
            return null;
        } else {
            FileInputStream inStream = null;
            // getNetFileDir already ends with "/", so this gives "…/netFile//name"; java.io.File
            // collapses the doubled separator.
            String filepath = getNetFileDir() + File.separator + fileName;
            File file = new File(filepath);
            // A missing file returns null before any stream is opened, so only other open failures
            // reach the catch.
            if (!file.exists()) {
                return null;
            }
            try {
                inStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                // Opening can still fail, for example when the path is a directory. The failure is
                // only logged, and null is returned. A returned stream belongs to the caller, who
                // must close it.
                Log.printStackTrace(e);
            }
            return inStream;
        }

    }
}
