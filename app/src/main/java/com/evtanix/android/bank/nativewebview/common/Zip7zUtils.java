/*
 * Runs 7-Zip archive commands through the native p7zip library. A static initializer loads the
 * library once and records success in a flag; pack and unpack build 7zr command lines that
 * executeCommand hands to native code. Both throw ZipFailException when loading failed, a check
 * made before their argument checks, so even empty arguments throw then.
 */
package com.evtanix.android.bank.nativewebview.common;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Zip7zUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean isp7ZipLoadSuccess = false;

    static {
        // Throwable is caught because a missing library raises UnsatisfiedLinkError, an Error; the
        // flag then stays false instead of class loading failing.
        try {
            System.loadLibrary("p7zip");
            isp7ZipLoadSuccess = true;
        } catch (Throwable e) {
            LocalWebViewLogger.printStackTrace(e);
        }
    }

    private Zip7zUtils() {
    }

    /**
     * Executes a 7zr command line in the native p7zip library.
     *
     * @param command command
     */
    public static native int executeCommand(String command);


    public static void pack(String folder, String output) throws ZipFailException {
        if (PatchProxy.proxy(new Object[]{folder, output}, null, changeQuickRedirect, true, 2534, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isp7ZipLoadSuccess) {
            throw new ZipFailException("7zip so load failed");
        }
        if (TextUtils.isEmpty(folder) || TextUtils.isEmpty(output)) {
            return;
        }
        // Switch a adds folder to the archive output at compression level 9; the native return
        // code is dropped.
        String cmd = "7zr a " + output + " " + folder + " -mx=9";
        executeCommand(cmd);
    }

    public static int unpack(String input, String target) throws ZipFailException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input, target}, null, changeQuickRedirect, true, 2535, new Class[]{String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (!isp7ZipLoadSuccess) {
            throw new ZipFailException("7zip so load failed");
        }
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(target)) {
            return -1;
        }
        // x extracts into target with full paths, and -aoa overwrites existing files without
        // asking.
        String cmd = "7zr x " + input + " -o" + target + " -aoa";
        return executeCommand(cmd);
    }
}
