/*
 * Formats a byte count as a size label, picking B, K, M or GB by 1024-based thresholds and
 * rounding half-up to more decimals for larger units.
 */
package com.evtanix.android.component.imagepickermodule.picker.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;

public class PickerUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatSize(long size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(size)}, null, changeQuickRedirect, true, 26345, new Class[]{Long.TYPE}, String.class);
        // A supported Robust patch result replaces the method's own logic.
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (size <= 0) {
            return "0B";
        }
        if (size < 1024) {
            return size + "B";
        } else if (size >= 1024 && size < 1048576) {
            // Rounding mode 4 is half-up: 1536 bytes gives 1.5, returned as "2K".
            return BigDecimal.valueOf((((double) size) * 1.0d) / 1024.0d).setScale(0, 4).intValue() + "K";
        } else if (size >= 1048576 && size < 1073741824) {
            // 1310720 bytes gives 1.25, rounded to "1.3M".
            return BigDecimal.valueOf((((double) size) * 1.0d) / 1048576.0d).setScale(1, 4).doubleValue() + "M";
        } else {
            return BigDecimal.valueOf((((double) size) * 1.0d) / 1.073741824E9d).setScale(2, 4).doubleValue() + "GB";
        }
    }
}
