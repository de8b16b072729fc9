/*
 * Formats a double as fixed-point decimal text into a caller's StringBuffer. It scales the value
 * by powersOfTen into a long, then inserts the point, any leading zeros and the sign as text.
 */
package com.evtanix.util.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 提供一些常用的数值格式化函数
 */
public class HXMath {

	/**
	 * 预定义的几个10的次方
	 */
	public static final  int powersOfTen[] = { 1, 10, 100, 1000, 10000, 100000,
			1000000, 10000000, 100000000, 1000000000 };

	/**
	 * 私有化构造函数
	 */
	private HXMath() {

	}

	/**
	 * 该方法用于给定double值，decimal 取小数位数，返回值会放入input_buffer中。
	 * 
	 * @param value
	 *            要取值的小数
	 * @param decimal
	 *            保留几位小数
	 * @param round
	 *            是否进行四舍五入
	 * @param input_buffer
	 *            结果存放处
	 */
	public static final void formatDecimal(double value, int decimal,
			boolean round, StringBuffer input_buffer) {
		// If an installed Robust patch reports support for this call, the patch produces the
		// result and this body is skipped.
		if (PatchProxy
				.proxy(new Object[] { new Double(value), new Integer(decimal),
						new Byte(round ? (byte) 1 : (byte) 0), input_buffer },
						null,
						changeQuickRedirect,
						true,
						111328,
						new Class[] { Double.TYPE, Integer.TYPE, Boolean.TYPE,
								StringBuffer.class }, Void.TYPE).isSupported) {
			return;
		}
		input_buffer.setLength(0);
		// Only 0 to 9 decimals can index powersOfTen; any other count leaves the buffer empty,
		// because it was cleared just above.
		if (decimal < 0 || decimal >= powersOfTen.length) {
			return;
		}
		if (value == 0 || value == Double.NaN) {
			input_buffer.append('0');
			if (decimal > 0) {
				input_buffer.append('.');
				for (int i = 0; i < decimal; i++) {
					input_buffer.append('0');
				}
			}
			return;
		}
		// Rounds half away from zero and then truncates, so -2.5 becomes -3.0 and then -3.
		if (decimal == 0) {
			if (round) {
				if (value > 0) {
					value += 0.5;
				} else {
					value -= 0.5;
				}
			}
			input_buffer.append((long) value);
			return;
		}
		// 1、取符号
		boolean isNegative = false;
		if (value < 0) {
			isNegative = true;
			value = -value;
		}
		// 2、判断并进行四舍五入
		double darg = 0;
		if (round) {
			darg = 0.5;
		}
		// Moves the kept decimals into the integer part: 3.14159 with 2 decimals and rounding
		// gives 314.159 + 0.5, which truncates to 314.
		long t = (long) ((value * powersOfTen[decimal]) + darg);
		// 3、加入小数位
		input_buffer.append(t);
		// 4、加入0.
		double dt = (double) t / (double) powersOfTen[decimal];
		if (dt < 1) {
			// 补0
			if (dt < 0.1) {
				// Pads the missing fraction digits: 0.05 with 2 decimals gives t = 5, so one zero
				// makes "05" and the prefix then makes "0.05".
				int no = decimal - input_buffer.length();
				for (int i = 0; i < no; i++) {
					input_buffer.insert(0, '0');
				}
			}
			input_buffer.insert(0, "0.");
		} else {
			// 5、加入小数点
			if (input_buffer.length() - decimal >= 0) {
				// Puts the point before the last decimal digits, so "314" becomes "3.14".
				input_buffer.insert(input_buffer.length() - decimal, '.');
			}
		}
		// 6、加入负号
		if (isNegative) {
			input_buffer.insert(0, '-');
		}
	}

	public static ChangeQuickRedirect changeQuickRedirect;

}
