/*
 * Turns one table reply into four fund-flow amounts, one for each day count in VALUE_UNITS, and
 * formats them for display. The amounts are parsed once in the constructor from column 34391.
 * getUnit picks a display unit from their smallest magnitude, and getFormattedValues and getMaxAbs
 * read the same array. getUpdateTime formats the reply's timestamp extra separately from the
 * amounts, and clear resets the object to the same empty state as the no-argument constructor.
 */
package com.evtanix.android.biz_quote.tab.bussiness.fund.twentyday.multiday;

import android.text.TextUtils;

import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.Log;
import com.evtanix.util.data.HXMath;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MultiDayFundFlowData {

    /**
     * Sent as the multiday request parameter; its four entries match the four slots parseValues
     * fills.
     */
    public static final String VALUE_UNITS = "3,5,10,20";

    public static final String TAG = "MultiDayFundFlowData";

    /**
     * 万元单位
     */
    public static final int TEN_THOUSAND = 10000;
    /**
     * 亿元单位
     */
    public static final int HUNDRED_MILLION = 100000000;

    private static final String DATE_FORMAT = "yyyy/MM/dd";

    private static final String TIME_FORMAT = "HH:mm";

    /**
     * 数据时间
     */
    private static final int EXT_TIME_KEY = 32770;

    private static final int[] FIELD_IDS = {
            1,
            34391,// 对应VALUE_UNITS各天数的值, 不足时用最后一个值填充
    };

    /**
     * Used as the length of the parsed array, one slot per day count.
     */
    public static final int DECIMAL_PLACES = 4;

    private StuffTableStruct tableStruct;

    private double[] values;

    public MultiDayFundFlowData() {
        this.values = parseValues();
    }

    public MultiDayFundFlowData(StuffTableStruct tableStruct) {
        this.tableStruct = tableStruct;
        this.values = parseValues();
    }

    /**
     * Returns the largest magnitude, or 0 for null or empty input; for example, {-3e8, 2e8} gives
     * 3e8.
     */
    private double maxAbs(double... values) {
        double max = 0;
        if (values != null && values.length > 0) {
            for (double value : values) {
                max = Math.max(Math.abs(max), Math.abs(value));
            }
        }
        return max;
    }

    /**
     * Seeds with the first element, then keeps the smallest magnitude; for example, {-3e8, 2e8,
     * 5e8, 1e9} gives 2e8. Null or empty input gives 0.
     */
    private double minAbs(double... values) {
        double min = 0;
        if (values != null && values.length > 0) {
            min = values[0];
            for (double value : values) {
                min = Math.min(Math.abs(min), Math.abs(value));
            }
        }
        return min;
    }

    private String formatDate(Date date, String format) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * Formats with two decimals via HXMath and writes the result into formattedValues[index],
     * dropping a trailing .00, so 12.00 becomes 12 while 12.50 stays.
     */
    private void formatValue(String[] formattedValues, int index, double value) {
        StringBuffer sb = new StringBuffer();
        HXMath.formatDecimal(value, 2, true, sb);
        String formattedValue = sb.toString();
        if (formattedValue.endsWith(".00")) {
            formattedValues[index] = formattedValue.substring(0, formattedValue.length() - 3);
        } else {
            formattedValues[index] = formattedValue;
        }
        sb.setLength(0);
    }

    public String[] getFormattedValues() {
        String[] formattedValues = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // Every value is divided by the same unit; for example, 250000000 with unit 100000000
            // becomes 2.5 before formatting.
            if (getUnit() == HUNDRED_MILLION) {
                formatValue(formattedValues, i, values[i] / HUNDRED_MILLION);
            } else {
                formatValue(formattedValues, i, values[i] / TEN_THOUSAND);
            }
        }
        return formattedValues;
    }

    public double[] parseValues() {
        // No table or no 34391 column gives four zeros.
        if (tableStruct == null || tableStruct.getData(FIELD_IDS[1]) == null) {
            return new double[]{0, 0, 0, 0};
        }
        double[] values = new double[DECIMAL_PLACES];
        String[] datum = tableStruct.getData(FIELD_IDS[1]);
        int i = 0;
        for (; i < datum.length; i++) {
            // Null entries leave their slot at 0; unparseable ones are logged and set to 0.
            if (datum[i] == null) {
                continue;
            }
            try {
                values[i] = Double.parseDouble(datum[i]);
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
                values[i] = 0.0;
            }
        }
        // Pads a short column with its last entry, as the field comment says, so {"100","200"}
        // gives {100, 200, 200, 200}. If that last entry is null, the padded slots stay 0.
        for (; i < DECIMAL_PLACES; i++) {
            if (datum.length > 0 && datum[datum.length - 1] != null) {
                try {
                    values[i] = Double.parseDouble(datum[datum.length - 1]);
                } catch (NumberFormatException e) {
                    Log.printStackTrace(e);
                    values[i] = 0.0;
                }
            }
        }
        return values;
    }

    public double getMaxAbs() {
        return maxAbs(values);
    }

    public int getUnit() {
        // Any slot below 100000000 in magnitude, including a 0 left by a null entry or empty data,
        // keeps the unit at 10000.
        if (minAbs(values) >= HUNDRED_MILLION) {
            return HUNDRED_MILLION;
        }
        return TEN_THOUSAND;
    }

    public String getUpdateTime() {
        if (tableStruct == null || values == null) {
            return null;
        }
        try {
            // Timestamps shorter than 13 digits are treated as seconds: appending 000 multiplies a
            // 10-digit value by 1000.
            String millisecondsStr = String.valueOf(tableStruct.getExtData(EXT_TIME_KEY));
            // 秒级时间戳补齐为毫秒
            long milliseconds = Long.parseLong(millisecondsStr.length() < 13 ? millisecondsStr + "000" : millisecondsStr);
            Date date = new Date(milliseconds);
            String format;
            // Both dates are formatted in the default time zone, so "same day" means the same
            // calendar date on this device.
            if (TextUtils.equals(formatDate(date, DATE_FORMAT), formatDate(new Date(), DATE_FORMAT))) {
                format = TIME_FORMAT;
            } else {
                format = DATE_FORMAT;
            }
            return formatDate(date, format);
        } catch (NumberFormatException e) {
            Log.printStackTrace(e);
        }
        return null;
    }

    /**
     * Afterwards getUpdateTime returns null and getUnit returns 10000, since minAbs of four zeros
     * is 0.
     */
    public void clear() {
        tableStruct = null;
        values = new double[]{0, 0, 0, 0};
    }
}
