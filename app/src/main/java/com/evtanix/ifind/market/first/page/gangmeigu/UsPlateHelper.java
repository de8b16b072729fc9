/*
 * Static helpers that use an index to read or write plate lists and arrays safely. Bad indexes or
 * null containers are ignored or give null. It also colors a change string: red when positive,
 * green when negative, white otherwise.
 */
package com.evtanix.ifind.market.first.page.gangmeigu;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.market.first.page.gangmeigu.plate.UsPlateBean;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public final class UsPlateHelper {

    private static final String logTag = "UsPlateHelper";

    private UsPlateHelper() {
    }

    /**
     * 获取位置位置处的板块
     *
     * @param plateList  可使用板块
     * @param plateIndex 板块索引
     * @return 如果没有，则返回null
     */
    @Nullable
    public static UsPlateBean getPlateAt(@Nullable ArrayList<UsPlateBean> plateList, int plateIndex) {
        // Null list, negative or too-large indexes all return null and never throw.
        if (plateList == null || plateIndex < 0 || plateIndex >= plateList.size()) {
            return null;
        }
        return plateList.get(plateIndex);
    }

    @Nullable
    public static String getStringAt(@Nullable String[] strings, int index) {
        if (strings == null || index < 0 || index >= strings.length) {
            return null;
        }
        return strings[index];
    }

    /**
     * Writes are skipped silently under the same bounds rules as the getters.
     */
    public static void setStringAt(@Nullable String[] strings, @NonNull String value, int index) {
        if (strings == null || index < 0 || index >= strings.length) {
            return;
        }
        strings[index] = value;
    }

    public static void setAdvanceRiseColor(@Nullable int[] colors, String advanceRise, int index) {
        if (colors == null || index < 0 || index >= colors.length) {
            return;
        }
        int color;

        try {
            // Example: "+1.25%" parses to 1.25 and gives RED; "-0.30%" gives GREEN. "0.00%" and
            // "-0.00%" both give WHITE, since -0.0 < 0 is false. A null advanceRise throws
            // NullPointerException, which this catch does not handle.
            double rise = Double.parseDouble(advanceRise.replace("%", ""));
            if (rise > 0.0) {
                color = Color.RED;
            } else if (rise < 0) {
                color = Color.GREEN;
            } else {
                color = Color.WHITE;
            }
        } catch (NumberFormatException e) {
            // Text that cannot be parsed, such as "--", is logged and colored WHITE.
            HXLog.hkHangqingLogger().d(logTag, "parse advance rise color failure. {} ", advanceRise);
            color = Color.WHITE;
        }
        colors[index] = color;
    }
}
