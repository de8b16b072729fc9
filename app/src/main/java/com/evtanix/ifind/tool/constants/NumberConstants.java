/*
 * Named numeric literals shared as compile-time constants, each name spelling its value.
 * THREE_ALT, FOUR_ALT and SIX_ALT repeat THREE, FOUR and SIX.
 */
package com.evtanix.ifind.tool.constants;

/**
 * 数字
 *
 */
public class NumberConstants {
    /**
     * Declared as a double, so int arithmetic that uses it widens to double.
     */
    public static final double ZERO_DOUBLE = 0;
    public static final int HUNDRED = 100;
    public static final int ZERO = 0;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int SEVEN = 7;
    public static final int EIGHT = 8;
    public static final int NINE = 9;
    public static final int TWENTY_FIVE = 25;
    public static final int SEVENTY = 70;
    public static final int THOUSAND = 1000;
    public static final int SIXTY = 60;
    public static final int TWO_FORTY = 240;
    public static final int TEN_THOUSAND = 10000;
    /**
     * Equals 10^8, and int tops out at 2,147,483,647. Multiplying it as an int by 22 or more
     * overflows unless one operand is widened to long first.
     */
    public static final int HUNDRED_MILLION = 100000000;

    public static final float FLOAT_4_5 = 4.5f;
    public static final float FLOAT_5_5 = 5.5f;
    public static final int THREE_ALT = 3;
    public static final int FOUR_ALT = 4;
    public static final int EIGHTEEN = 18;
    public static final int SIX_ALT = 6;
    public static final float FLOAT_0_5 = 0.5f;

}
