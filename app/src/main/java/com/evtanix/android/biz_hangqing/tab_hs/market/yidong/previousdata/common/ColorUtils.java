/*
 * Picks a theme text color for a change value given as a string: positive numbers get red,
 * negative numbers get green, and zero, empty, "--" or any non-numeric text gets gray. Every color
 * is resolved through CommonThemeManager, so it follows the current theme.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.common;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.utils.StringUtils;
import com.fennevex.R;

public class ColorUtils {

    private static int getThemeColor(Context context, int color) {
        return CommonThemeManager.getColor(context, color);
    }

    public static int getChangeColor(Context context, String value) {
        if (TextUtils.isEmpty(value) || TextUtils.equals("--", value)) {
            return getThemeColor(context, R.color.gray_323232);

        } else if (StringUtils.isNumeric(value)) {
            // The value is parsed only after StringUtils.isNumeric accepts it. For example, "1.25"
            // gives red, "-0.3" gives green, and "0" falls through to gray.
            if (Double.parseDouble(value) > 0) {
                return getThemeColor(context, R.color.red_E93030_FD4332);
            } else if (Double.parseDouble(value) < 0) {
                return getThemeColor(context, R.color.green_009900);

            } else {
                return getThemeColor(context, R.color.gray_323232);
            }
        } else {
            return getThemeColor(context, R.color.gray_323232);
        }
    }
}
