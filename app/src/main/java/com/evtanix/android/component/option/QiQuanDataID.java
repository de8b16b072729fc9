/*
 * Holds only compile-time constants for the option component: integer data IDs, two single-letter
 * option type codes, one string code and a format template for a two-control request. Several IDs
 * are written as hex literals whose decimal value matches the number in their name. Some constants
 * share one value, so a switch cannot list both members of such a pair as separate case labels;
 * Java rejects duplicate case values at compile time.
 */
package com.evtanix.android.component.option;

public class QiQuanDataID {

	/** 期权tag ID*/
	public static final int DATA_ID_143 = 143;
	public static final int DATA_ID_10 = 10;
	public static final int DATA_ID_34818 = 34818;
	public static final int DATA_ID_34821 = 34821;
	/**
	 * Hex literals here and below equal the decimal in the name: 0x18 is 24, 0x19 is 25, 0x1e is
	 * 30 and 0x1f is 31.
	 */
	public static final int DATA_ID_24 = 0x18;
	public static final int DATA_ID_25 = 0x19;
	public static final int DATA_ID_30 = 0x1e;
	public static final int DATA_ID_31 = 0x1f;
	public static final int DATA_ID_8 = 8;
	public static final int DATA_ID_9 = 9;
	public static final int DATA_ID_4 = 4;
	public static final int DATA_ID_36008 = 36008;
	/**
	 * 0x11c is 284 and 0x118 on the line after next is 280.
	 */
	public static final int DATA_ID_284 = 0x11c;
	public static final int DATA_ID_36012 = 36012;
	public static final int DATA_ID_280 = 0x118;
	public static final int DATA_ID_148 = 148;
	public static final int DATA_ID_34318 = 34318;
	public static final int DATA_ID_6 = 6;
	public static final int DATA_ID_49 = 49;
	public static final int DATA_ID_72 = 72;
	public static final int DATA_ID_66 = 66;
	public static final int DATA_ID_283 = 283;
	public static final int DATA_ID_55 = 55;
	public static final int DATA_ID_4001 = 4001;
	public static final int DATA_ID_4002 = 4002;
	public static final int DATA_ID_4005 = 4005;
	public static final int DATA_ID_4003 = 4003;
	public static final int DATA_ID_4004 = 4004;
	public static final int DATA_ID_4008 = 4008;
	public static final int DATA_ID_4007 = 4007;
	// 与上面同值的另一组ID
	public static final int ALT_DATA_ID_4001 = 0xfa1;
	public static final int ALT_DATA_ID_4002 = 0xfa2;
	public static final int ALT_DATA_ID_4003 = 0xfa3;
	public static final int ALT_DATA_ID_4004 = 0xfa4;
	public static final int ALT_DATA_ID_4005 = 0xfa5;
	/**
	 * The option type codes are one-character Strings, so callers should compare them with equals
	 * rather than ==.
	 */
	public static final String OPTION_TYPE_PUT = "P";
	public static final String OPTION_TYPE_CALL = "C";
	public static final int DATA_ID_1 = 1;
	public static final int DATA_ID_2 = 2;
	/**
	 * Unlike the neighbouring IDs this code is a String, not an int, so it cannot be compared
	 * directly against the integer IDs.
	 */
	public static final String DATA_CODE_233 = "233";
	/**
	 * 0xe10 is 3600, 0xe11 is 3601 and 0xe20 is 3616.
	 */
	public static final int DATA_ID_3600 = 0xe10;
	public static final int DATA_ID_3601 = 0xe11;
	public static final int DATA_ID_3616 = 0xe20;
	/**
	 * 0x5622 is 22050; the hex constants in this block rise to 0x5648, which is 22088, while
	 * DATA_ID_22076 is written in decimal.
	 */
	public static final int DATA_ID_22050 = 0x5622;
	public static final int DATA_ID_22052 = 0x5624;
	public static final int DATA_ID_22053 = 0x5625;
	public static final int DATA_ID_22056 = 0x5628;
	public static final int DATA_ID_22057 = 0x5629;
	public static final int DATA_ID_22058 = 0x562a;
	public static final int DATA_ID_22059 = 0x562b;
	public static final int DATA_ID_22066 = 0x5632;
	public static final int DATA_ID_22073 = 0x5639;
	public static final int DATA_ID_22076 = 22076;
	public static final int DATA_ID_22080 = 0x5640;
	public static final int DATA_ID_22081 = 0x5641;
	public static final int DATA_ID_22082 = 0x5642;
	public static final int DATA_ID_22083 = 0x5643;
	public static final int DATA_ID_22084 = 0x5644;
	public static final int DATA_ID_22085 = 0x5645;
	public static final int DATA_ID_22086 = 0x5646;
	public static final int DATA_ID_22087 = 0x5647;
	public static final int DATA_ID_22088 = 0x5648;
	/**
	 * 0x0c31 is 3121 and 0x0c32 is 3122.
	 */
	public static final int DATA_ID_3121 = 0x0c31;
	public static final int DATA_ID_3122 = 0x0c32;
	/**
	 * Same value as DATA_ID_3121, so the two match each other in any comparison.
	 */
	public static final int ALT_DATA_ID_3121 = 3121;
	public static final int DATA_ID_3000 = 3000;
	// 两个控件ID及其取值的请求参数格式
	public static final String CTRL_PARAM_FORMAT = "ctrlcount=2\nctrlid_0=34305\nctrlvalue_0=%1$s\nctrlid_1=34306\nctrlvalue_1=%2$s";
	public static final int DATA_ID_3032 = 3032;
	public static final int DATA_ID_36850 = 36850;
	public static final int DATA_ID_3660 = 3660;
	public static final int DATA_ID_36851 = 36851;
	public static final int DATA_ID_3881 = 3881;
	public static final int DATA_ID_36853 = 36853;
	public static final int DATA_ID_36701 = 36701;
	public static final int DATA_ID_36702 = 36702;
	public static final int DATA_ID_36703 = 36703;
	public static final int DATA_ID_36704 = 36704;
	public static final int DATA_ID_36705 = 36705;
	public static final int DATA_ID_36706 = 36706;
	public static final int DATA_ID_36707 = 36707;
}
