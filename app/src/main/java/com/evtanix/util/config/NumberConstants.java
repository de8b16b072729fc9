/*
 * Gives names to numeric literals that other classes share. Most are ints; the rest are one double
 * zero and a few floats. Because each is a static final primitive set from a literal, its value is
 * copied into every class that reads it. A changed value therefore only takes effect once those
 * callers are rebuilt.
 */
package com.evtanix.util.config;

public class NumberConstants {
	public static final int ZERO = 0;

	public static final int TWO = 2;

	public static final int THREE = 3;

	public static final int FOUR = 4;

	/**
	 * 5
	 *
	 * @category NumberConstants
	 */
	public static final int FIVE = 5;

	/**
	 * 6
	 *
	 * @category NumberConstants
	 */
	public static final int SIX = 6;

	/**
	 * 7
	 *
	 * @category NumberConstants
	 */
	public static final int SEVEN= 7;

	/**
	 * 8
	 *
	 * @category NumberConstants
	 */
	public static final int EIGHT = 8;

	/**
	 * 9
	 *
	 * @category NumberConstants
	 */
	public static final int NINE = 9;
	
	public static final int TWENTY_FIVE = 25;
	
	public static final int SEVENTY = 70;
	
    /**
     * 100 整形定义
     *
     * @category NumberConstants
     */
    public static final int HUNDRED = 100;
	/**
	 * 
	 * @category double 0
	 */
	public static final double ZERO_DOUBLE  = 0;
	
	/**
	 * 1000
	 *
	 * @category NumberConstants
	 */
	public static final int THOUSAND = 1000;

	/**
	 * 60
	 *
	 * @category NumberConstants
	 */
	public static final int SIXTY = 60;

	/**
	 * 240
	 */
	public static final int TWO_HUNDRED_FORTY = 240;
	
	/**
	 * 10000
	 */
	public static final int TEN_THOUSAND = 10000;
	
	/**
	 * 100000000
	 */
	public static final int HUNDRED_MILLION = 100000000;

	/**
	 * 4.5f, 5.5f and 0.5f are exactly representable as floats, so comparisons against these
	 * constants are exact.
	 */
	public static final float FOUR_POINT_FIVE = 4.5f;
	/**
	 * 5.5
	 *
	 * @category NumberConstants
	 */
	public static final float FIVE_POINT_FIVE = 5.5f;
	/**
	 * THREE_ALT, FOUR_ALT and SIX_ALT hold the same values as THREE, FOUR and SIX but are
	 * independent constants. Changing one pair member leaves the other unchanged.
	 */
	public static final int THREE_ALT = 3;
	public static final int FOUR_ALT = 4;
	public static final int EIGHTEEN = 18;
	
	public static final int SIX_ALT = 6;
	
	public static final float HALF = 0.5f;
}
