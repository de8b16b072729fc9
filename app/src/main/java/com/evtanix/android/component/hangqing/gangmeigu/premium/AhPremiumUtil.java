/*
 * Computes A/H share price comparisons with BigDecimal. One is a price gap, H price times exchange
 * rate minus A price; the other is a premium, that gap divided by the A price and multiplied by
 * 100. String inputs are parsed directly, while the Double overloads turn their arguments into
 * strings first and reuse the string versions. Each method returns null instead of throwing when
 * an input is null, empty or unparsable, or when the division fails, and logs the parse and
 * arithmetic cases.
 */
package com.evtanix.android.component.hangqing.gangmeigu.premium;

import android.text.TextUtils;

import com.evtanix.ifind.biz.hxlog.util.HXLog;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.annotation.Nullable;

public final class AhPremiumUtil {
    private static final String TAG = "AhPremiumUtil";

    /**
     * Decimal places kept in every returned value, rounded half up.
     */
    private static final int SCALE = 2;
    /**
     * Intermediate precision for the premium division, kept above SCALE so the later times-100
     * step still has enough digits before the final rounding.
     */
    private static final int DIVISION_SCALE = 8;
    private static final BigDecimal HUNDRED = new BigDecimal("100.0");

    /**
     * Suffix format meant to be passed as the format argument of calculatePriceDiffFormatted,
     * giving results such as 1.00RMB.
     */
    public static final String RMB_FORMAT = "%sRMB";

    private static final String PERCENT_FORMAT = "%s%%";

    private AhPremiumUtil() {
    }

    /**
     * 计算折价差，折价差 = H港币股价 x 汇率 - A股人民币股价
     *
     * @param hStockPrice 港股股价
     * @param aStockPrice a股股价
     * @param exchangeRate 汇率
     * @return 计算结果，精度为 {@link #SCALE}
     */
    @Nullable
    public static String calculatePriceDiff(@Nullable Double hStockPrice, @Nullable Double aStockPrice,
                                            @Nullable Double exchangeRate) {
        if (hStockPrice != null && aStockPrice != null && exchangeRate != null) {
            // String.valueOf of a Double may give NaN or Infinity, which BigDecimal rejects, so
            // such values end up as null through the NumberFormatException branch.
            return calculatePriceDiffFormatted(String.valueOf(hStockPrice), String.valueOf(aStockPrice),
                    String.valueOf(exchangeRate), null);
        }
        return null;
    }

    /**
     * 计算折价差，折价差 = H港币股价 x 汇率 - A股人民币股价
     *
     * @param hStockPrice 港股股价
     * @param aStockPrice a股股价
     * @param exchangeRate 汇率
     * @param format 返回的差价字符串格式
     * @return 计算结果，精度为 {@link #SCALE}
     */
    @Nullable
    public static String calculatePriceDiffFormatted(@Nullable String hStockPrice, @Nullable String aStockPrice,
                                                     @Nullable String exchangeRate, @Nullable String format) {
        // Empty or null strings are rejected before parsing, so only malformed text reaches the
        // NumberFormatException branch.
        if (TextUtils.isEmpty(hStockPrice) || TextUtils.isEmpty(aStockPrice) || TextUtils.isEmpty(exchangeRate)) {
            return null;
        }
        try {
            BigDecimal hStockPriceDecimal = new BigDecimal(hStockPrice);
            BigDecimal aStockPriceDecimal = new BigDecimal(aStockPrice);
            BigDecimal exchangeDecimal = new BigDecimal(exchangeRate);
            // Example: h 10, rate 0.9, a 8 gives 10 x 0.9 = 9.0, minus 8 = 1.0, rounded to 1.00.
            String diff = hStockPriceDecimal.multiply(exchangeDecimal)
                    .subtract(aStockPriceDecimal)
                    .setScale(SCALE, RoundingMode.HALF_UP)
                    .toString();
            if (TextUtils.isEmpty(format)) {
                return diff;
            } else {
                // The diff string fills the first %s of format, so RMB_FORMAT turns 1.00 into
                // 1.00RMB.
                return String.format(format, diff);
            }
        } catch (NumberFormatException ex) {
            HXLog.gangMeiguLogger().d(TAG, "calculate price diff format exception, hStockPrice={}, aStockPrice={}, " +
                    "exchangeRate={}", hStockPrice, aStockPrice, exchangeRate);
            return null;
        } catch (ArithmeticException ex) {
            HXLog.gangMeiguLogger().d(TAG, "calculate price diff arithmetic exception, hStockPrice={}, aStockPrice={}, " +
                    "exchangeRate={}", hStockPrice, aStockPrice, exchangeRate);
            return null;
        }
    }

    /**
     * 计算ah的溢价值
     *
     * @param hStockPrice  H股股价
     * @param aStockPrice  A股股价
     * @param exchangeRate 汇率中间价
     * @return 计算结果，精度为 {@link #SCALE}
     */
    @Nullable
    public static Double calculatePremiumValue(@Nullable Double hStockPrice, @Nullable Double aStockPrice,
                                               @Nullable Double exchangeRate) {
        if (hStockPrice == null || aStockPrice == null || exchangeRate == null) {
            return null;
        }
        BigDecimal result = calculatePremium(String.valueOf(hStockPrice), String.valueOf(aStockPrice),
                String.valueOf(exchangeRate));
        if (result != null) {
            // The two-decimal BigDecimal is converted to double, so callers get for example 12.5
            // rather than the string 12.50.
            return result.doubleValue();
        } else {
            return null;
        }
    }

    /**
     * 计算ah的溢价
     *
     * @param hStockPrice  H股股价
     * @param aStockPrice  A股股价
     * @param exchangeRate 汇率中间价
     * @return 计算结果，精度为 {@link #SCALE}
     */
    @Nullable
    public static BigDecimal calculatePremium(@Nullable String hStockPrice, @Nullable String aStockPrice,
                                              @Nullable String exchangeRate) {
        if (TextUtils.isEmpty(hStockPrice) || TextUtils.isEmpty(aStockPrice) || TextUtils.isEmpty(exchangeRate)) {
            return null;
        }
        try {
            BigDecimal hStockPriceDecimal = new BigDecimal(hStockPrice);
            BigDecimal aStockPriceDecimal = new BigDecimal(aStockPrice);
            BigDecimal exchangeDecimal = new BigDecimal(exchangeRate);
            // Example: h 10, rate 0.9, a 8 gives 9.0 - 8 = 1.0, divided by 8 at eight places =
            // 0.12500000, times 100 = 12.50 after rounding.
            BigDecimal result = hStockPriceDecimal.multiply(exchangeDecimal)
                    .subtract(aStockPriceDecimal) // hStockPrice * exchangeRate - aStockPrice
                    .divide(aStockPriceDecimal, DIVISION_SCALE, RoundingMode.HALF_UP) // / aStockPrice
                    .multiply(HUNDRED) // * 100
                    .setScale(SCALE, RoundingMode.HALF_UP);
            return result;
        } catch (NumberFormatException ex) {
            HXLog.gangMeiguLogger().d(TAG, "calculate premium format exception, hStockPrice={}, aStockPrice={}, " +
                    "exchangeRate={}", hStockPrice, aStockPrice, exchangeRate);
            return null;
        } catch (ArithmeticException ex) {
            HXLog.gangMeiguLogger().d(TAG, "calculate premium arithmetic exception, hStockPrice={}, aStockPrice={}, " +
                    "exchangeRate={}", hStockPrice, aStockPrice, exchangeRate);
            return null;
        }
    }

    /**
     * 计算ah的溢价百分比，参数给与null或者非数值将会返回null
     *
     * @param hStockPrice  H股股价
     * @param aStockPrice  A股股价
     * @param exchangeRate 汇率中间价
     * @return 溢价百分比，精度为 {@link #SCALE}
     */
    @Nullable
    public static String calculatePremiumPercent(@Nullable String hStockPrice, @Nullable String aStockPrice,
                                                 @Nullable String exchangeRate) {
        BigDecimal result = calculatePremium(hStockPrice, aStockPrice, exchangeRate);
        if (result != null) {
            // Appends a percent sign to the two-decimal premium, so 12.50 becomes 12.50%.
            return String.format(PERCENT_FORMAT, result.toString());
        } else {
            return null;
        }
    }
}
