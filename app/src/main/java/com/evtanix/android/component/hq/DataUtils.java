/*
 * Static helpers that turn numeric text and doubles into display strings and colours for quote
 * screens: a percentage with two decimals and an optional plus sign, a colour chosen by the sign
 * of the value, and an amount scaled to 万 or 亿 units. Each method first asks PatchProxy whether a
 * patch supplies the result, and returns that result when it does.
 */
package com.evtanix.android.component.hq;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;

public class DataUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the value with two decimals and a trailing percent sign. With isAppendPre true,
     * "2.5" or "2.5%" gives "+2.50%", while "-0.3%" gives "-0.30%" because the sign comes from the
     * number itself.
     */
    public static String formatChangePercent(String changeText, boolean isAppendPre) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{changeText, new Byte(isAppendPre ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 26050, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // A trailing percent sign is cut off before parsing. Null, non-numeric text or a bare
            // "%" throws here and ends in the catch, which returns "--".
            double parseDouble = Double.parseDouble(changeText.endsWith("%") ? changeText.split("%")[0] : changeText);
            StringBuffer stringBuffer = new StringBuffer();
            // Zero never gets a plus sign, so "0" gives "0.00%".
            if (isAppendPre && parseDouble > 0.0d) {
                stringBuffer.append("+");
            }
            stringBuffer.append(new com.landevex.utils.DecimalFormat("#0.00").format(parseDouble)).append("%");
            return stringBuffer.toString();
        } catch (Exception e) {
            return "--";
        }
    }

    /**
     * Reads the number the same way as formatChangePercent. A positive value gets the red colour,
     * a negative one the green price colour, and zero or text that cannot be parsed the gray
     * colour.
     */
    public static int getChangeColor(String changeText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{changeText}, null, changeQuickRedirect, true, 26051, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            double parseDouble = Double.parseDouble(changeText.endsWith("%") ? changeText.split("%")[0] : changeText);
            if (parseDouble > 0.0d) {
                return CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.fenshi_tab_redline);
            }
            if (parseDouble < 0.0d) {
                return CommonThemeManager.getColor(HexinApplication.getApplication(), com.evtanix.form.R.color.qs_set_price_green);
            }
            return CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.gray_323232);
        } catch (Exception e) {
            return CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.gray_323232);
        }
    }

    /**
     * Chooses the scale by absolute value, so negatives scale like positives. With unit "元",
     * 250000000 gives "2.50亿元", -15000 gives "-1.50万元" and 9999 stays "9999.00元". NaN returns
     * defaultText unchanged.
     */
    public static String formatAmountWithUnit(double value, String unit, String defaultText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(value), unit, defaultText}, null, changeQuickRedirect, true, 26052, new Class[]{Double.TYPE, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (Double.isNaN(value)) {
            return defaultText;
        } else {
            DecimalFormat decimalFormat = new com.landevex.utils.DecimalFormat("#0.00");
            if (Math.abs(value) >= 1.0E8d) {
                return decimalFormat.format(value / 1.0E8d) + "亿" + unit;
            } else if (Math.abs(value) >= 10000.0d) {
                return decimalFormat.format(value / 10000.0d) + "万" + unit;
            } else {
                return decimalFormat.format(value) + unit;
            }
        }
    }
}
