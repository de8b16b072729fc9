/*
 * Stores behaviour records as text files in the app's internal files directory. saveUserOperation
 * reads the file's current content, adds the new info and writes the file back whole. When old
 * plus new content would pass the size limit, the old text is dropped and the file restarts with
 * "userName=" followed by the new info. readFile returns the content as a string, or null.
 * deleteFile empties the file but leaves it in place.
 */
package com.evtanix.ifind.android.burypoint.datadeal;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class CBASFileOperationUtil {
    private static final String LOG_TAG = "CBASFileOperationUtil";
    private static final String EMPTY = "";
    private static final String USER_NAME_HEADER = "userName=";
    /**
     * The limit is 2 × 1024 × 1024 and is compared with String lengths, so it counts characters,
     * not bytes.
     */
    private static final int MAX_FILE_SIZE = 2097152;
    public static ChangeQuickRedirect changeQuickRedirect;

    CBASFileOperationUtil() {
    }

    static String readFile(String file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, (Object) null, changeQuickRedirect, true, 60811, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Bytes are decoded with the platform default charset; null is returned when readBytes
            // returns null.
            byte[] bytes = FileUtils.readBytes(getFile(file));
            return bytes != null ? new String(bytes) : null;
        }
    }

    static void deleteFile(String file) {
        if (PatchProxy.proxy(new Object[]{file}, (Object) null, changeQuickRedirect, true, 60812, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes zero bytes, so the file ends up empty but still exists.
        FileUtils.writeBytesOrAppend(getFile(file), "".getBytes(), false);
    }

    static void saveUserOperation(String fileName, String info) {
        if (PatchProxy.proxy(new Object[]{fileName, info}, (Object) null, changeQuickRedirect, true, 60809, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("AM_CBAS", "CBASFileOperationUtilsaveUserOperationToFile content:" + info + ";filename:" + fileName);
        // The content is logged before this check; a null or empty name or info then writes
        // nothing.
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(info)) {
            byte[] buffer = buildFileBytes(fileName, info);
            // buildFileBytes already holds the old content plus info, so the whole file is written
            // in one call.
            FileUtils.writeBytesOrAppend(getFile(fileName), buffer, false);
        }
    }

    private static byte[] buildFileBytes(String fileName, String info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName, info}, (Object) null, changeQuickRedirect, true, 60810, new Class[]{String.class, String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        StringBuffer operationBuffer = new StringBuffer();
        // The whole file is read on every save, so each save costs more as the file grows.
        byte[] sourceBytes = FileUtils.readBytes(getFile(fileName));
        if (sourceBytes != null && sourceBytes.length > 0) {
            operationBuffer.append(new String(sourceBytes));
        }

        // Example: 2,097,000 stored characters plus 200 new ones gives 2,097,200, which is over
        // 2,097,152, so the file is reset to "userName=" followed by those 200 characters.
        if (operationBuffer.length() + info.length() > MAX_FILE_SIZE) {
            operationBuffer = new StringBuffer(USER_NAME_HEADER);
            operationBuffer.append(info);
        } else {
            operationBuffer.append(info);
        }

        // Encoded with the platform default charset, the same one readFile decodes with.
        return operationBuffer.toString().getBytes();
    }

    private static File getFile(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, (Object) null, changeQuickRedirect, true, 60813, new Class[]{String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // The name is joined to Context.getFilesDir() as a relative path.
        return new File(HXCommonContext.getAppContext().getFilesDir() + File.separator + name);
    }

}
