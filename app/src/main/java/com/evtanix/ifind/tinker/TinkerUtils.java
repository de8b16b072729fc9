/*
 * Static helpers used around Tinker patching. checkInstallEnvironment screens a patch install
 * against memory and free space on /data and reports the outcome as an ERR_ code or 0.
 * stackTraceToString and hasXposedInStack inspect a Throwable; stackTraceToString renders only the
 * root cause, cut to ASCII. A static flag records the background state. ScreenState registers a
 * receiver that invokes a callback on the next screen-off broadcast and then unregisters itself.
 */
package com.evtanix.ifind.tinker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.StatFs;

import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.tinker.lib.util.TinkerLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class TinkerUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String PLATFORM_KEY = "platform";
    private static final String LOG_TAG = "Tinker.TinkerUtils";
    /**
     * Written by setBackground and read by isBackground; starts false.
     */
    private static boolean background = false;

    /**
     * checkInstallEnvironment returns the literals -20, -21 and -22, which equal these first three
     * constants; ERR_INTERNAL and ERR_INVALID_STATE are not produced in this class.
     */
    public static final int ERR_UNSUPPORTED_PLATFORM = -20;
    public static final int ERR_LOW_DISK = -21;
    public static final int ERR_LOW_MEMORY = -22;
    public static final int ERR_INTERNAL = -23;
    public static final int ERR_INVALID_STATE = -24;

    /**
     * Unit is megabytes; it is compared against availableMemMB.
     */
    public static final int MIN_MEMORY_MB = 45;

    /**
     * 判断当前是否是不支持的平台
     *
     * @return 始终返回false
     */
    public static boolean isUnsupportedPlatform() {
        // Constant false, so checkInstallEnvironment never returns -20 through this branch.
        return false;
    }

    public static int checkInstallEnvironment(long patchFileSize, int availableMemMB) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(patchFileSize), new Integer(availableMemMB)}, null, changeQuickRedirect, true, 84510, new Class[]{Long.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (isUnsupportedPlatform()) {
            return -20;
        } else {
            if (availableMemMB < MIN_MEMORY_MB) {
                return -22;
            }
            // The patch size in bytes is the minimum free space, so /data must have strictly more
            // free bytes than the patch file's size.
            return !hasEnoughSpace(patchFileSize) ? -21 : 0;
        }
    }

    /**
     * 判断/data是否有足够的空间用于patch
     *
     * @param minDiskSpace 最小磁盘空间
     * @return 大于最小的磁盘空间
     */
    @Deprecated
    public static boolean hasEnoughSpace(long minDiskSpace) {
        // Free space is block size times available blocks, computed as long: 4096-byte blocks with
        // 1,000,000 available give 4,096,000,000 bytes. If StatFs throws, both values stay 0 and
        // the result is false.
        long dateAvaiblespace = 0;
        long dateTotalspace = 0;
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            dateAvaiblespace = blockSize * statFs.getAvailableBlocks();
            dateTotalspace = blockSize * statFs.getBlockCount();
        } catch (Exception e) {
            dateTotalspace = 0;
            dateAvaiblespace = 0;
        }
        // Requires a nonzero total and strictly more free bytes than minDiskSpace; equal amounts
        // fail.
        return dateTotalspace != 0 && dateAvaiblespace > minDiskSpace;

    }

    public static String stackTraceToString(Throwable thr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{thr}, null, changeQuickRedirect, true, 84512, new Class[]{Throwable.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        PrintStream printer = new PrintStream(output);
        try {
            // thr must be non-null. The loop follows getCause to the innermost throwable, and only
            // that one is printed, so outer wrappers do not appear in the text.
            Throwable cause = thr;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            cause.printStackTrace(printer);
            // The printed trace is cut at its first character above 127.
            return truncateAtNonAscii(output.toString());
        } finally {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isBackground() {
        return background;
    }

    public static boolean hasXposedInStack(Throwable thr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{thr}, null, changeQuickRedirect, true, 84511, new Class[]{Throwable.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the frames of thr itself are scanned, not those of its causes; any frame whose
        // class name contains the XposedBridge class name makes the result true.
        StackTraceElement[] originStackTrace = thr.getStackTrace();
        for (StackTraceElement stackTraceElement : originStackTrace) {
            String classname = stackTraceElement.getClassName();
            if (classname != null && classname.contains("de.robv.android.xposed.XposedBridge")) {
                return true;
            }
        }
        return false;
    }

    public static void setBackground(boolean isBackground) {
        background = isBackground;
    }

    private static String truncateAtNonAscii(String string) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 84513, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (string == null) {
            return null;
        } else {
            // Returns the prefix before the first char above 127, or the string itself when every
            // char is ASCII; for example, "abcé" becomes "abc" because é is 233.
            char[] ch = string.toCharArray();
            if (ch == null) {
                return null;
            }
            boolean isTruncate = false;
            int i = 0;
            while (true) {
                if (i >= ch.length) {
                    break;
                } else if (ch[i] > 127) {
                    isTruncate = true;
                    ch[i] = 0;
                    break;
                } else {
                    i++;
                }
            }
            if (isTruncate) {
                return new String(ch, 0, i);
            }
            return string;
        }
    }

    /**
     * All registration happens in the constructor, and the object keeps no reference to the
     * receiver, so the receiver is removed only when a broadcast reaches it.
     */
    public static class ScreenState {

        public interface IOnScreenOff {
            void onScreenOff();
        }

        public ScreenState(final Context context, final IOnScreenOff onScreenOffInterface) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(new BroadcastReceiver() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action;
                    if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 84514, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null intent gives an empty action, so no callback runs, but the receiver
                    // still unregisters below.
                    if (intent == null) {
                        action = "";
                    } else {
                        action = SecurityIntentUtils.getAction(intent);
                    }
                    TinkerLog.d(TinkerUtils.LOG_TAG, "ScreenReceiver action [%s] ", action);
                    // The callback runs only for ACTION_SCREEN_OFF and a non-null listener.
                    if (Intent.ACTION_SCREEN_OFF.equals(action) && onScreenOffInterface != null) {
                        onScreenOffInterface.onScreenOff();
                    }
                    // Unregistering on the first delivery makes the receiver one-shot, so a later
                    // screen-off needs a new ScreenState.
                    context.unregisterReceiver(this);
                }
            }, filter);

        }

    }

}
