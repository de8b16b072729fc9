/*
 * Turns one index of a CurveDataBean into display strings and a colour for a multi-stock row.
 * createFromStandardCurve and createFromAltCurve pick the price, change, volume and time items by
 * dataId. formatItem then reads the item's data7 array at that index, with -1 meaning the last
 * entry, and formats the value to the given decimals. addSignAndPercent decorates the price and
 * change strings, formatTimeData reshapes time values, and resolveColor maps the item's colour
 * name to a theme colour. Every text field starts at "--" and keeps that placeholder whenever an
 * item, array or value is missing or invalid.
 */
package com.evtanix.android.component.hangqing.multistock.stocklist;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj.EQCurveItemData;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.util.data.HXMath;
import com.landevex.utils.StringUtils;

public class CurveDataModel {

    @NonNull
    private String name = "--";
    @NonNull
    private String code = "--";
    /**
     * textColor has no default, but both factories always assign it, using grey whenever
     * changeRate is "--".
     */
    private int textColor;
    @NonNull
    private String changeRate = "--";
    @NonNull
    private String change = "--";
    @NonNull
    private String volume = "--";
    @NonNull
    private String time    = "--";


    /**
     * 为正数添加正号，并按需添加百分号
     */
    private static String addSignAndPercent(@NonNull String srcString, boolean isAppendPercent) {
        // Input that fails StringUtils.isNumeric comes back unchanged, with no sign or percent
        // added, so the "--" placeholder survives. Otherwise, with the percent flag, "1.25"
        // becomes "+1.25%", "-0.40" becomes "-0.40%", and zero gets no plus sign.
        if (!StringUtils.isNumeric(srcString)) {
            return srcString;
        }
        if (Double.parseDouble(srcString) > 0) {
            srcString = "+" + srcString;
        }
        return isAppendPercent ? srcString + "%" : srcString;
    }

    /**
     * 转换时间数据
     */
    private static String formatTimeData(@NonNull StringBuffer sb, int currentDataId) {
        // 35000 is the value of TIME_ITEM. The string is left-padded with zeros to eight
        // characters and then split, so "1230930" becomes "01230930" and then "01-23 09:30". A
        // string longer than eight characters is returned without separators.
        if (currentDataId == 35000) {
            int length = 8 - sb.length();
            if (length > 0) {
                char[] zeros = new char[length];
                for (int i = 0; i < length; i++) {
                    zeros[i] = '0';
                }
                sb.insert(0, zeros, 0, length);
            }
            if (sb.length() == 8) {
                sb.insert(2, '-');
                sb.insert(5, ' ');
                sb.insert(8, ':');
            }
            return sb.toString();
        }
        // Any other id is parsed as a number and passed to DateUtil.formatDateNumber.
        return DateUtil.formatDateNumber(Double.parseDouble(sb.toString()));
    }


    @NonNull
    public static CurveDataModel createFromStandardCurve(@NonNull CurveDataBean curveDataBean, int pos) {
        CurveObj curveObj = curveDataBean.getCurveObj();
        // Price, change and volume each fall back to their second id only when the primary item is
        // null. The time item has no fallback, so a curve without TIME_ITEM shows "--" for time.
        EQCurveItemData rateItem = curveObj.getEqCurveItemData(CurveDataConstants.PRICE_ITEM);
        EQCurveItemData changeItem = curveObj.getEqCurveItemData(CurveDataConstants.CHANGE_ITEM);
        EQCurveItemData volumeItem = curveObj.getEqCurveItemData(CurveDataConstants.VOLUME_ITEM);
        EQCurveItemData timeItem = curveObj.getEqCurveItemData(CurveDataConstants.TIME_ITEM);
        if (rateItem == null) {
            rateItem = curveObj.getEqCurveItemData(CurveDataConstants.PRICE_FALLBACK_ITEM);
        }
        if (changeItem == null) {
            changeItem = curveObj.getEqCurveItemData(CurveDataConstants.CHANGE_FALLBACK_ITEM);
        }
        if (volumeItem == null) {
            volumeItem = curveObj.getEqCurveItemData(CurveDataConstants.VOLUME_FALLBACK_ITEM);
        }
        CurveDataModel currentValue = new CurveDataModel();
        String curveName = curveObj.getCurveName();
        if (TextUtils.isEmpty(curveName)) {
            curveName = "--";
        }
        currentValue.name = curveName;
        String stockCode = curveObj.getStockCode();
        if (TextUtils.isEmpty(stockCode)) {
            stockCode = "--";
        }
        currentValue.code = stockCode;
        currentValue.time = formatItem(timeItem, pos, true, 0);
        // The change rate always uses two decimals, while change and volume use the bean's own
        // decimal count.
        currentValue.changeRate = addSignAndPercent(formatValue(rateItem, pos, 2), true);
        int decimal = curveDataBean.getDecimal();
        currentValue.change = addSignAndPercent(formatValue(changeItem, pos, decimal), false);
        currentValue.volume = formatValue(volumeItem, pos, decimal);
        EQBasicStockInfo stockInfo = curveObj.getStockInfo();
        // The colour follows the change rate. When the rate is the placeholder the row is grey;
        // otherwise the price item's colour entry at the same index decides.
        if (TextUtils.equals("--", currentValue.changeRate)) {
            currentValue.textColor = ThemeManager.getCurveColor2("grey");
        } else {
            currentValue.textColor = resolveColor(rateItem, pos, stockInfo);
        }
        return currentValue;
    }

    private static int resolveColor(@Nullable EQCurveItemData curveItem, int pos, EQBasicStockInfo stockInfo) {
        int result = ThemeManager.getCurveColor2("grey");
        if (curveItem != null) {
            String[] color = curveItem.getColor();
            if (color != null) {
                // -1 selects the last colour entry, as formatItem does, so the colour and the
                // value come from the same index whenever both arrays have the same length.
                if (pos == -1) {
                    pos = color.length - 1;
                }
                if (color.length > pos) {
                    String colorValue = color[pos];
                    // Funds swap the mapping, so "red" takes the falling colour and "green" the
                    // rising one. Any other name, an empty entry or an out-of-range index leaves
                    // the colour grey.
                    boolean isFund = StockMarketUtils.isFundOrTbmStock(stockInfo);
                    if (!TextUtils.isEmpty(colorValue)) {
                        if (TextUtils.equals(colorValue, "red")) {
                            result = isFund ? ThemeManager.getCurveColor2(CurveDataConstants.DOWN_COLOR_KEY) : ThemeManager.getCurveColor2(CurveDataConstants.RISE_COLOR_KEY);
                        } else if (TextUtils.equals(colorValue, "green")) {
                            result = isFund ? ThemeManager.getCurveColor2(CurveDataConstants.RISE_COLOR_KEY) : ThemeManager.getCurveColor2(CurveDataConstants.DOWN_COLOR_KEY);
                        }
                    }
                }
            }
        }
        return result;
    }

    private static String formatValue(@Nullable EQCurveItemData curveItem, int pos, int decimal) {
        return formatItem(curveItem, pos, false, decimal);
    }

    @NonNull
    private static String formatItem(@Nullable EQCurveItemData curveItem, int pos, boolean isTimeItem, int decimal) {
        if (curveItem != null) {
            double[] data7 = curveItem.getData7();
            if (data7 != null) {
                // -1 selects the last entry; an empty array has no last entry, hence the early
                // "--".
                if (pos == -1) {
                    if (data7.length == 0) {
                        return "--";
                    }
                    pos = data7.length - 1;
                }
                // An index past the end yields "--" instead of throwing.
                if (data7.length > pos) {
                    double d = data7[pos];
                    // Values that CurveUtilTool flags as invalid show "--" instead of a number.
                    if (CurveUtilTool.isInvalidValue(d)) {
                        return "--";
                    }
                    StringBuffer stringBuffer = new StringBuffer();
                    if (isTimeItem) {
                        // Time values are formatted with zero decimals, and the item's own dataId
                        // then chooses how formatTimeData lays them out.
                        HXMath.formatDecimal(d, 0, true, stringBuffer);
                        return formatTimeData(stringBuffer, curveItem.getDataId());
                    }
                    HXMath.formatDecimal(d, decimal, true, stringBuffer);
                    return stringBuffer.toString();
                }
                return "--";
            }
        }
        return "--";
    }

    @NonNull
    public static CurveDataModel createFromAltCurve(@NonNull CurveDataBean curveDataBean, int pos) {
        CurveObj curveObj = curveDataBean.getCurveObj();
        // Uses fixed ids with no fallbacks: 36908 and 36944 equal the price and change fallback
        // ids, and 1 equals ALT_TIME_ITEM. Because the time id is not 35000, the time goes through
        // DateUtil.formatDateNumber.
        EQCurveItemData rateItem = curveObj.getEqCurveItemData(36908);
        EQCurveItemData changeItem = curveObj.getEqCurveItemData(36944);
        EQCurveItemData volumeItem = curveObj.getEqCurveItemData(11);
        EQCurveItemData timeItem = curveObj.getEqCurveItemData(1);
        CurveDataModel currentValue = new CurveDataModel();
        String curveName = curveObj.getCurveName();
        if (TextUtils.isEmpty(curveName)) {
            curveName = "--";
        }
        currentValue.name = curveName;
        String stockCode = curveObj.getStockCode();
        if (TextUtils.isEmpty(stockCode)) {
            stockCode = "--";
        }
        currentValue.code = stockCode;
        // Unlike createFromStandardCurve, a missing item here is not retried under another id, so
        // it simply shows "--".
        currentValue.changeRate = addSignAndPercent(formatValue(rateItem, pos, 2), true);
        int decimal = curveDataBean.getDecimal();
        currentValue.change = addSignAndPercent(formatValue(changeItem, pos, decimal), false);
        currentValue.volume = formatValue(volumeItem, pos, decimal);
        currentValue.time = formatItem(timeItem, pos, true, 0);
        EQBasicStockInfo stockInfo = curveObj.getStockInfo();
        if (TextUtils.equals("--", currentValue.changeRate)) {
            currentValue.textColor = ThemeManager.getCurveColor2("grey");
        } else {
            currentValue.textColor = resolveColor(rateItem, pos, stockInfo);
        }
        return currentValue;
    }


    @NonNull
    public String getCode() {
        return this.code;
    }

    public int getTextColor() {
        return this.textColor;
    }

    @NonNull
    public String getChangeRate() {
        return this.changeRate;
    }

    @NonNull
    public String getChange() {
        return this.change;
    }


    @NonNull
    public String getName() {
        return this.name == null ? "" : this.name;
    }


    @NonNull
    public String getVolume() {
        return this.volume;
    }

    @NonNull
    public String getTime() {
        return this.time;
    }

}
