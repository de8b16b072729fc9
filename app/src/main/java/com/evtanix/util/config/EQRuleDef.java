/*
 * Bit masks and values for rule fields packed into one int. Each value lies inside its set's mask,
 * so a field is tested as (rule & MASK) == VALUE. For example, rule 0x2105 & 61440 (0xF000) gives
 * 8192, RULE_SET1_VALUE2, and 0x2105 & 3840 (0xF00) gives 256, RULE_SET2_VALUE1. Several sets
 * share one mask value, so the mask alone does not tell which set a field belongs to.
 */
package com.evtanix.util.config;

/**
 * 规则集定义
 */

public final class EQRuleDef {
    /**
     * The private constructor stops instantiation; only the constants are used.
     */
    private EQRuleDef() {

    }

    /**
     * 0xF000 covers bits 12-15, and the values are 0x1000 to 0x6000.
     */
    public static final int RULE_SET1_MASK = 61440;
    public static final int RULE_SET1_VALUE1 = 4096;
    public static final int RULE_SET1_VALUE2 = 8192;
    public static final int RULE_SET1_VALUE3 = 12288;
    public static final int RULE_SET1_VALUE4 = 16384;
    public static final int RULE_SET1_VALUE5 = 20480;
    public static final int RULE_SET1_VALUE6 = 24576;

    /**
     * 0xF00 covers bits 8-11, with values 0x100 to 0x700. Sets 3, 9 and 15 use the same mask.
     */
    public static final int RULE_SET2_MASK = 3840;
    public static final int RULE_SET2_VALUE1 = 256;
    public static final int RULE_SET2_VALUE2 = 512;
    public static final int RULE_SET2_VALUE3 = 768;
    public static final int RULE_SET2_VALUE4 = 1024;
    public static final int RULE_SET2_VALUE5 = 1280;
    public static final int RULE_SET2_VALUE6 = 1536;
    public static final int RULE_SET2_VALUE7 = 1792;

    public static final int RULE_SET3_MASK = 3840;
    public static final int RULE_SET3_VALUE1 = 256;
    public static final int RULE_SET3_VALUE2 = 512;
    public static final int RULE_SET3_VALUE3 = 768;

    /**
     * 0xF0 covers bits 4-7. Sets 4, 5 and 6 share this mask and the same two values.
     */
    public static final int RULE_SET4_MASK = 240;
    public static final int RULE_SET4_VALUE1 = 16;
    public static final int RULE_SET4_VALUE2 = 32;

    public static final int RULE_SET5_MASK = 240;
    public static final int RULE_SET5_VALUE1 = 16;
    public static final int RULE_SET5_VALUE2 = 32;

    public static final int RULE_SET6_MASK = 240;
    public static final int RULE_SET6_VALUE1 = 16;
    public static final int RULE_SET6_VALUE2 = 32;

    /**
     * 0xFF covers the low byte, holding plain numbers 1-20 directly rather than shifted.
     */
    public static final int RULE_SET7_MASK = 255;
    public static final int RULE_SET7_VALUE1 = 1;
    public static final int RULE_SET7_VALUE2 = 2;
    public static final int RULE_SET7_VALUE3 = 3;
    public static final int RULE_SET7_VALUE4 = 4;
    public static final int RULE_SET7_VALUE5 = 5;
    public static final int RULE_SET7_VALUE6 = 6;
    public static final int RULE_SET7_VALUE7 = 7;
    public static final int RULE_SET7_VALUE8 = 8;
    public static final int RULE_SET7_VALUE9 = 9;
    public static final int RULE_SET7_VALUE10 = 10;
    public static final int RULE_SET7_VALUE11 = 11;
    public static final int RULE_SET7_VALUE12 = 12;
    public static final int RULE_SET7_VALUE14 = 14;
    public static final int RULE_SET7_VALUE15 = 15;
    public static final int RULE_SET7_VALUE16 = 16;
    public static final int RULE_SET7_VALUE17 = 17;
    public static final int RULE_SET7_VALUE18 = 18;
    public static final int RULE_SET7_VALUE19 = 19;
    public static final int RULE_SET7_VALUE20 = 20;

    /**
     * 0x3F covers the low six bits, with values 1-5.
     */
    public static final int RULE_SET8_MASK = 63;
    public static final int RULE_SET8_VALUE1 = 1;
    public static final int RULE_SET8_VALUE2 = 2;
    public static final int RULE_SET8_VALUE3 = 3;
    public static final int RULE_SET8_VALUE4 = 4;
    public static final int RULE_SET8_VALUE5 = 5;

    public static final int RULE_SET9_MASK = 3840;
    public static final int RULE_SET9_VALUE1 = 256;
    public static final int RULE_SET9_VALUE2 = 512;
    public static final int RULE_SET9_VALUE3 = 768;
    public static final int RULE_SET9_VALUE4 = 1024;
    public static final int RULE_SET9_VALUE5 = 1280;

    /**
     * Unlike set 1, this set defines a zero value, meaning none of bits 12-15 is set.
     */
    public static final int RULE_SET10_MASK = 61440;
    public static final int RULE_SET10_VALUE0 = 0;
    public static final int RULE_SET10_VALUE1 = 4096;
    public static final int RULE_SET10_VALUE2 = 8192;
    public static final int RULE_SET10_VALUE3 = 12288;

    /**
     * The flag is bit 11 (0x800), just above the mask's bits 8-10 (0x700), so the flag and the
     * value can be tested independently in one int.
     */
    public static final int RULE_SET11_FLAG = 2048;
    public static final int RULE_SET11_MASK = 1792;
    public static final int RULE_SET11_VALUE0 = 0;
    public static final int RULE_SET11_VALUE1 = 256;
    public static final int RULE_SET11_VALUE2 = 512;

    /**
     * Single-bit flags for bit 7 (0x80) and bit 6 (0x40).
     */
    public static final int RULE_FLAG_BIT7 = 128;
    public static final int RULE_FLAG_BIT6 = 64;

    /**
     * 0xF covers the low four bits, with values 0-4.
     */
    public static final int RULE_SET13_MASK = 15;
    public static final int RULE_SET13_VALUE0 = 0;
    public static final int RULE_SET13_VALUE1 = 1;
    public static final int RULE_SET13_VALUE2 = 2;
    public static final int RULE_SET13_VALUE3 = 3;
    public static final int RULE_SET13_VALUE4 = 4;

    /**
     * Has no mask. -1 has every bit set, so it is told apart from 0 only by direct comparison, not
     * by masking.
     */
    public static final int RULE_SET14_NONE = -1;
    public static final int RULE_SET14_VALUE0 = 0;

    public static final int RULE_SET15_MASK = 3840;
    public static final int RULE_SET15_VALUE1 = 256;
    public static final int RULE_SET15_VALUE2 = 512;

    /**
     * Values run from 0 to 0x9000 within bits 12-15.
     */
    public static final int RULE_SET16_MASK = 61440;
    public static final int RULE_SET16_VALUE0 = 0;
    public static final int RULE_SET16_VALUE1 = 4096;
    public static final int RULE_SET16_VALUE2 = 8192;
    public static final int RULE_SET16_VALUE3 = 12288;
    public static final int RULE_SET16_VALUE4 = 16384;
    public static final int RULE_SET16_VALUE5 = 20480;
    public static final int RULE_SET16_VALUE6 = 24576;
    public static final int RULE_SET16_VALUE7 = 28672;
    public static final int RULE_SET16_VALUE8 = 32768;
    public static final int RULE_SET16_VALUE9 = 36864;

    /**
     * The high mask is bits 12-15 and the low mask bits 0-3; no values are listed, so both ends
     * are read as raw numbers.
     */
    public static final int RULE_SET17_HIGH_MASK = 61440;
    public static final int RULE_SET17_LOW_MASK = 15;

    /**
     * Like set 14, this set has no mask, and -1 marks the absence of a value.
     */
    public static final int RULE_SET18_NONE = -1;
    public static final int RULE_SET18_VALUE0 = 0;
    public static final int RULE_SET18_VALUE1 = 1;
    public static final int RULE_SET18_VALUE2 = 2;
    public static final int RULE_SET18_VALUE3 = 3;
    public static final int RULE_SET18_VALUE4 = 4;
    public static final int RULE_SET18_VALUE5 = 5;
    public static final int RULE_SET18_VALUE6 = 6;
    public static final int RULE_SET18_VALUE7 = 7;
    public static final int RULE_SET18_VALUE8 = 8;
    public static final int RULE_SET18_VALUE14 = 14;
}
