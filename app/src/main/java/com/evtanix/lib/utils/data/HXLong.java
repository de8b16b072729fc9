package com.evtanix.lib.utils.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 长整型封装类
 */
public class HXLong {
    /**
     * Bit layout: bits 0-26 hold the mantissa, bit 27 the sign, bits 28-30 a decimal exponent of 0
     * to 7, and bit 31 the below-one flag.
     */
    private static final int SIGN_BIT_MASK = 0x8000000;//符号
    private static final int EXPONENT_MASK = 0x70000000;//指数
    private static final int MANTISSA_MASK = 0x7FFFFFF;//尾数
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MIN_INT = 0x80000000;//最小int
    /**
     * These are int MIN_VALUE and -1, each in sign-extended and unsigned 32-bit form, and they are
     * the raw values isSpecialValue treats as reserved.
     */
    private static final long MIN_INT_LONG = 0xFFFFFFFF80000000L;//最小int 的 long 值
    private static final long HEX_FFFFFFFF = Long.parseLong("FFFFFFFF", 16);//特殊值 0xFFFFFFFF
    private static final long NEG_ONE_LONG = 0xFFFFFFFFFFFFFFFFL;//-1
    private static final long HEX_80000000 = Long.parseLong("80000000", 16);//Integer.MAX_INT+1

    private long rawValue;
    private int mantissa; // 尾数
    private int negative; // 符号 0表示正 1表示负
    private int exponent; // 指数
    private int special; // 1表示小于1

    public HXLong() {
        reset();
    }

    /**
     * 重置
     */
    private void reset() {
        rawValue = 0;
        mantissa = 0;
        negative = 0;
        exponent = 0;
        special = 0;
    }

    private boolean isZero() {
        return !(negative != 0 || exponent != 0 || mantissa != 0 || special != 0);
    }

    public long getRawValue() {
        return rawValue;
    }

    /**
     * The exponent is reported only for below-one values, where it counts decimal places; for
     * example, raw 0xB000007B gives 3.
     */
    public int getExponentValue() {
        if (special == 0) {
            return 0;
        }
        return exponent;
    }

    /**
     * 转换为double
     */
    public double toDouble() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104769, new Class[0], Double.TYPE);
            if (proxyResult.isSupported) {
                return ((Double) proxyResult.result).doubleValue();
            }
        }
        double result;
        if (isSpecialValue()) {
            return Integer.MIN_VALUE;
        } else if (isZero()) {
            result = 0;
        } else {
            // For example, raw 0x3000007B gives mantissa 123 and exponent 3, so 123 * 10^3 =
            // 123000. With bit 31 also set (0xB000007B), it becomes 123 / 10^3 = 0.123.
            result = mantissa * Math.pow(10, exponent);
            if (special == 1) { // 小于1
                result = mantissa / Math.pow(10, exponent);
            }
        }
        // The sign is applied last, so raw 0x0800007B gives -123.
        if (negative != 0) {
            result = -result;
        }
        return result;
    }

    /**
     * 判断是否为特殊值
     */
    public boolean isSpecialValue() {
        if (rawValue == MIN_INT_LONG || rawValue == NEG_ONE_LONG || rawValue == HEX_80000000 || rawValue == HEX_FFFFFFFF) {
            return true;
        }
        return false;
    }

    /**
     * 成员赋值
     */
    public void setRawValue(long value) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(value)}, this, changeQuickRedirect, false, 104768, new Class[]{Long.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (value == 0) {
            reset();
            return;
        }
        rawValue = value;
        mantissa = (int) (MANTISSA_MASK & value);//尾数
        negative = (int) ((SIGN_BIT_MASK & value) >> 27);
        exponent = (int) ((EXPONENT_MASK & value) >> 28);
        // Keeps bit 31 and all higher bits, shifted down arithmetically. For a raw value within
        // 0..0xFFFFFFFF this is just bit 31, so 0 or 1.
        special = (int) ((value & ~(0x7FFFFFFF)) >> 31);//小于1/大于1 1表示小于1
    }

}
