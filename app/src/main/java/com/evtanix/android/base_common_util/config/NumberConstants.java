/*
 * Gathers numeric literals as named public static final fields that other classes read; the class
 * has no methods and no mutable state. Each field is a compile-time constant, so javac copies its
 * value into every class that reads it, and a change here takes effect there only after that class
 * is recompiled. HUNDRED_MILLION fits in an int, but multiplying it by 22 gives 2200000000, beyond
 * Integer.MAX_VALUE (2147483647), so products need long arithmetic.
 */
package com.evtanix.android.base_common_util.config;

/**
 * 数字常量定义类
 */
public class NumberConstants {
    /** 数字 0 */
    public static final double ZERO_DOUBLE = 0;
    
    /** 数字 100 */
    public static final int PERCENT_BASE = 100;
    
    /** 数字 0 */
    public static final int ZERO = 0;
    
    /** 数字 2 */
    public static final int TWO = 2;
    
    /** 数字 3 */
    public static final int THREE = 3;
    
    /** 数字 4 */
    public static final int FOUR = 4;
    
    /** 数字 5 */
    public static final int FIVE = 5;
    
    /** 数字 6 */
    public static final int SIX = 6;
    
    /** 数字 7 */
    public static final int SEVEN = 7;
    
    /** 数字 8 */
    public static final int EIGHT = 8;
    
    /** 数字 9 */
    public static final int NINE = 9;
    
    /** 数字 25 */
    public static final int QUARTER_SCALE = 25;
    
    /** 数字 70 */
    public static final int SEVENTY = 70;
    
    /** 数字 1000 */
    public static final int THOUSAND = 1000;
    
    /** 数字 60 */
    public static final int SIXTY = 60;
    
    /** 数字 240 */
    public static final int TWO_HUNDRED_FORTY = 240;
    
    /** 数字 10000 */
    public static final int TEN_THOUSAND = 10000;

    /** 数字 100000000 */
    public static final int HUNDRED_MILLION = 100000000;
    
    /** 浮点数 4.5f */
    public static final float FLOAT_4_5 = 4.5f;
    
    /** 浮点数 5.5f */
    public static final float FLOAT_5_5 = 5.5f;

    /**十八 */
    public static final int EIGHTEEN = 18;
    /** 整数 3 */
    public static final int INT_3_B = 3;
    
    /** 整数 4 */
    public static final int INT_4_B = 4;

    /**
     * Holds the same value as SIX. Either name works in arithmetic, but a switch cannot carry both
     * as separate case labels.
     */
    public static final int SIX_B = 6;
    /**
     * 一半
     */
    public static final float HALF = 0.5f;
}
