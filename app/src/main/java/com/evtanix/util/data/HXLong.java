package com.evtanix.util.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * An HXData representing long value.
 */

public class HXLong {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bits 28-30 hold the decimal exponent, bit 27 the sign, bits 0-26 the mantissa. Bit 31
     * becomes format.
     */
    private static final int EXPONENT_MASK = 0x70000000;

    private static final int SIGN_BIT = 0x08000000;

    private static final int MANTISSA_MASK = 0x7FFFFFF;

    private static final long MINUS_ONE = -1;

    private static final double MIN_INT_VALUE = Integer.MIN_VALUE;

    private static final int INT_MIN_HEX = 0x80000000;

    /**
     * Parsed as long, so the raw values 0x80000000 and 0xFFFFFFFF are compared without sign
     * extension.
     */
    private static final long INT_MIN = Long.parseLong("80000000", 16);

    private static final long UINT_MAX = Long.parseLong("FFFFFFFF", 16);

    private long rawValue;

    private int mantissa;

    private int sign;

    private int exponent;

    private int format;

    /**
     * constructs a double value with value 0.
     */
    public HXLong() {
        reset();
    }

    private void reset() {
        rawValue = 0;
        mantissa = 0;
        sign = 0;
        exponent = 0;
        format = 0;
    }

    private boolean isZero() {
        return (sign == 0) && (exponent == 0) && (mantissa == 0) && (format == 0);
    }

    /**
     * get the raw data of this double from HXData.
     *
     * @return the raw data of this double from HXData.
     */
    public long getRawValue() {
        return rawValue;
    }

    /**
     * get the scale of this double.
     *
     * @return the scale of this double.
     */
    public int getExponent() {
        // The exponent counts only when format is non-zero.
        if (0 != format) {
            return exponent;
        }
        return 0;
    }

    /**
     * get the double value of this double.
     *
     * @return the double value of this double.
     */
    public double toDouble() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 111327, new Class[] {}, double.class);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }

        if (isSpecial()) {
            // Marker raw values decode to Integer.MIN_VALUE as a double, not to a number.
            return MIN_INT_VALUE;
        }
        if (isZero()) {
            return 0;
        }
        // format 1 divides by 10^exponent, otherwise it multiplies. For a raw value of 0x90000019,
        // format is 1, exponent 1 and mantissa 25, giving 2.5.
        double scale = Math.pow(10, exponent);
        double d = 0;
        if (format == 1)
            d = mantissa / scale;
        else
            d = mantissa * scale;


        return (sign != 0) ? (-d) : (d);
    }

    /**
     * judge whether this double value is a special value or not.
     *
     * @return true if it's a special value.
     */
    public boolean isSpecial() {
        return (rawValue == INT_MIN_HEX || rawValue == MINUS_ONE || rawValue == INT_MIN || rawValue == UINT_MAX);
    }

    /**
     * set the raw value of this double.
     *
     * @param data the raw data of this double.
     */
    public void setRawValue(long data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {data}, this, changeQuickRedirect, false, 111326,
                new Class[] {long.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        if (0 == data) {
            reset();
        } else {
            rawValue = data;
            mantissa = (int) (MANTISSA_MASK & data);
            sign = (int) ((data & SIGN_BIT) >> 27);
            exponent = (int) ((data & EXPONENT_MASK) >> 28);
            // For data below 2^32, the shifted value is bit 31, so format is 0 or 1.
            format = (int) ((data & 0xF8000000) >> 31);
        }
    }
}
