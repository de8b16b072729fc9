/*
 * Formats a double as fixed-point text with 0 to 9 decimal places into a caller's StringBuffer,
 * optionally rounding half away from zero. The buffer is cleared first, so afterwards it holds
 * only the new text, or nothing when the place count is out of range.
 */
package com.evtanix.lib.utils.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Hx数学计算类
 */
public class HXMath {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The index is the decimal place count, and the array's length caps numDigitPower at 9.
     */
    public static final int[] POWERS_OF_TEN = {
            1,
            10,
            100,
            1000,
            10000,
            100000,
            1000000,
            10000000,
            100000000,
            1000000000
    };

    private HXMath() {
    }

    /**
     * 格式化数值到指定位数
     *
     * @param value         value数值
     * @param numDigitPower 指定位数
     * @param rounding      是否四舍五入
     * @param outValue      用来存放数值
     */
    public static final void formatToBuffer(double value, int numDigitPower, boolean rounding, StringBuffer outValue) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value), new Integer(numDigitPower), new Byte(rounding ? (byte) 1 : (byte) 0), outValue}, null, changeQuickRedirect, true, 104770, new Class[]{Double.TYPE, Integer.TYPE, Boolean.TYPE, StringBuffer.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        outValue.setLength(0);
        if (numDigitPower < 0 || numDigitPower >= POWERS_OF_TEN.length) {//小数点限制位数指定合法性判断
            return;
        }
        if (value == 0 || value == Double.NaN) {//特殊值判断
            // Zero prints as 0 followed by the requested zeros, for example 0.00 for two places.
            outValue.append('0');// 整数部分为0
            if (numDigitPower > 0) {//小数点后不为零,拼凑字符串0.00
                outValue.append('.');
                for (int i = 0; i < numDigitPower; i++) {
                    outValue.append('0');
                }
            }
            return;
        }
        if (numDigitPower == 0) {//整数部分
            // Adding ±0.5 before the truncating long cast rounds half away from zero: 2.5 gives 3
            // and -2.5 gives -3. Without rounding, 2.7 gives 2.
            if (rounding) {
                if (value > 0) {
                    value += 0.5;
                } else {
                    value -= 0.5;
                }
            }
            outValue.append((long) value);
        } else if (numDigitPower > 0) {
            // Digits are built from the magnitude so rounding behaves the same for both signs; the
            // minus sign is put back at the end.
            boolean isPos = (value < 0) ? false : true;//精度指定符号默认为正
            if (!isPos) {//正数为真，负数为假
                value = -value;
            }
            // Scales to an integer count of the smallest place. For example, 3.14159 at 2 places
            // with rounding gives 314, and the point is then inserted before the last 2 digits,
            // giving 3.14.
            long dblToLong = (long) (value * POWERS_OF_TEN[numDigitPower] + (rounding ? 0.5 : 0));//数值乘以精度系数 四舍五入判断 浮点类型转Long类型
            outValue.append(dblToLong);//存入buffer
            double dtmp = ((double) dblToLong) / POWERS_OF_TEN[numDigitPower];//还原后的数值
            //根据还原后的数值判断
            if (dtmp < 1) {
                if (dtmp < 0.1) {//该数小于0.1
                    // Pads with leading zeros up to numDigitPower digits: 0.005 at 3 places gives
                    // 5, padded to 005 and then prefixed to 0.005.
                    int count = numDigitPower - outValue.length();//字符串前面补零
                    for (int i = 0; i < count; i++) {
                        outValue.insert(0, '0');
                    }
                }
                outValue.insert(0, "0.");
            } else if (outValue.length() - numDigitPower >= 0) {
                //精度位数中间添加小数点
                outValue.insert(outValue.length() - numDigitPower, '.');
            }
            if (!isPos) {//负数时添加负号
                outValue.insert(0, '-');
            }
        }
    }
}
