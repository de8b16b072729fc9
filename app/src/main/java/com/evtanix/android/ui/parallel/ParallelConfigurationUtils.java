/*
 * Keeps the last reported width in static state and classifies width changes against it.
 * updateWidth stores a new width and flags whether it moved by more than 200. isWidthChanged
 * compares a candidate width with the stored one using a tolerance of 2.
 */
package com.evtanix.android.ui.parallel;

import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ParallelConfigurationUtils {

    private static final String logTag = "ParallelConfigurationUtils";

    public static final int WIDTH_TOLERANCE = 2;
    public static final int STATE_CHANGE_THRESHOLD = 200;
    public static ChangeQuickRedirect changeQuickRedirect;

    private ParallelConfigurationUtils() {
    }

    /**
     * Starts at 0, which isWidthChanged treats as unknown.
     */
    private static int lastWidth;
    private static boolean stateChanged;

    public static int getLastWidth() {
        return lastWidth;
    }

    public static boolean isStateChanged() {
        return stateChanged;
    }

    private static boolean isLargeWidthChange(int width) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(width)}, null, changeQuickRedirect, true, 44575, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        HXLog.parallelLogger().d(logTag, "isStateChange : oldWidth= {}, newWidth= {}", lastWidth, width);
        return Math.abs(lastWidth - width) > STATE_CHANGE_THRESHOLD;
    }

    public static boolean isWidthChanged(int newWidth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(newWidth)}, null, changeQuickRedirect, true, 44576, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A zero on either side means no width is known yet, so no change is reported. Otherwise
        // 1080 against 1082 is false and 1080 against 1083 is true.
        if (newWidth == 0 || getLastWidth() == 0) {
            return false;
        }
        return Math.abs(getLastWidth() - newWidth) > WIDTH_TOLERANCE;
    }

    public static void updateWidth(int width) {
        if (PatchProxy.proxy(new Object[]{new Integer(width)}, null, changeQuickRedirect, true, 44574, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Computed before lastWidth is overwritten, since isLargeWidthChange compares against the
        // old value. The first call after start compares with 0, so a width of 1080 sets
        // stateChanged to true.
        stateChanged = isLargeWidthChange(width);
        lastWidth = width;
    }

}
