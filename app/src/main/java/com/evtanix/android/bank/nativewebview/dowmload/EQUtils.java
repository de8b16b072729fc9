/*
 * Builds the File for a download's temporary copy in parentFilePath. The name gets its last
 * extension swapped for .rbd, or becomes hexin.rbd when the name is null or empty. No file is
 * created on disk.
 */
package com.evtanix.android.bank.nativewebview.dowmload;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public final class EQUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private EQUtils() {
    }

    private static final String TEMP_FILE_HEXIN = "hexin";
    private static final String TMP_FILE_SUFFIX = ".rbd";

    public static File createDownLoadTmpFile(String parentFilePath, String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parentFilePath, fileName}, null, changeQuickRedirect, true, 2585, new Class[]{String.class, String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        if (!TextUtils.isEmpty(fileName)) {
            int index = fileName.lastIndexOf('.');
            // Only the last dot counts, so a.b.apk becomes a.b.rbd, and a name with no dot stays
            // whole, e.g. data gives data.rbd.
            if (index != -1) {
                fileName = fileName.substring(0, index);
            }
            return new File(parentFilePath + File.separator + fileName + TMP_FILE_SUFFIX);
        }
        return new File(parentFilePath + File.separator + TEMP_FILE_HEXIN + TMP_FILE_SUFFIX);
    }
}
