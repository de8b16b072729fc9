/*
 * Converts dates between Date values and strings and counts the days between two dates.
 * parseDate() picks one of three SimpleDateFormat patterns from the shape of its input, and
 * normalizeDateString() passes that result to formatDate(). As a result, every accepted shape
 * comes out as yyyyMMdd, and unparsable input comes out as null.
 */
package com.evtanix.ifind.weituo.rzrq;

import com.evtanix.ifind.tool.log.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能说明:融资融券 信用交易相关 日期
 */
public class RZRQDateUtil {

    /**
     * The product, 86,400,000, fits in an int, so the constant stays exact when daysBetween()
     * divides a long by it.
     */
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    private RZRQDateUtil() {
    }

    /**
     * @description 时间格式化
     * @param date 需要格式化的时间
     * @return yyyyMMdd格式的时间，date为null时返回null
     */
    public static String formatDate(Date date) {
        if (date == null) {
            return null;
        }
        DateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }

    /**
     * @description 计算日期间天数
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @return 相差天数，开始时间晚于结束时间时返回-1
     */
    public static int daysBetween(Date startDate, Date endDate) {
        if (startDate.after(endDate)) {
            return -1;
        } else {
            long startMillis = startDate.getTime();
            long endMillis = endDate.getTime();
            // Integer division truncates. Endpoints 36 hours apart give 129,600,000 / 86,400,000 =
            // 1, and equal dates give 0.
            long result = (endMillis - startMillis) / ONE_DAY_MILLIS;
            return (int) result;
        }

    }

    /**
     * 判断字符串是否由数字组成
     * 
     * @param str
     * @return 如果是，则返回true，否则返回false
     */
    public static boolean isNumeric(String str) {
        if (str != null) {
            // matches() needs the whole string to be digits, at least one of them, so a sign, dot
            // or space anywhere gives false.
            Pattern pattern = Pattern.compile("[0-9]+");
            Matcher isNum = pattern.matcher(str);
            if (!isNum.matches()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * @description 解析时间
     * @param dateString 需要解析的时间字符串
     * @return 解析得到的时间，无法解析时返回null
     */
    public static Date parseDate(String dateString) {
        Date date = null;
        if (dateString != null && !"".equals(dateString)) {
            String formatString = "yyyy-MM-dd";
            if (dateString.contains("/")) {
                formatString = "yyyy/MM/dd";
            }
            // A digits-only string cannot contain a slash, so this test never competes with the
            // slash test and selects the compact yyyyMMdd pattern.
            if (isNumeric(dateString)) {
                formatString = "yyyyMMdd";
            }
            DateFormat format = new SimpleDateFormat(formatString, Locale.getDefault());
            try {
                date = format.parse(dateString);
            } catch (ParseException e) {
                Log.printStackTrace(e);
            }
        }
        return date;
    }

    /**
     * @description 标准化时间格式
     * @param dateString 原始的时间格式
     * @return 转换后yyyyMMdd的时间格式
     */
    public static String normalizeDateString(String dateString) {
        // Null, empty or unparsable input makes parseDate() return null, which formatDate() hands
        // back unchanged.
        String normalizedDateString = formatDate(parseDate(dateString));
        return normalizedDateString;
    }
}
