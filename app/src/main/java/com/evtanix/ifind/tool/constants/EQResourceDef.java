/*
 * Defines int masks, and the values expected inside them, for bit fields of a 32-bit int. The
 * usual test ANDs a word with a mask and compares the result with a value declared under it, for
 * example (x & BITS8_MASK) == BITS8_VALUE_1. Values are stored already shifted into place, so that
 * test needs no shift. Many masks and values are repeated under different names, and several
 * fields cover the same bits, so one bit can satisfy tests in more than one group.
 */
package com.evtanix.ifind.tool.constants;

public class EQResourceDef {

    // 资源定义：按位拆分的掩码及其取值

    // 序号
    public static final int ID_0 = 0;
    public static final int ID_1 = 1;
    public static final int ID_2 = 2;
    public static final int ID_3 = 3;
    public static final int ID_4 = 4;
    public static final int ID_5 = 5;
    public static final int ID_6 = 6;
    public static final int ID_7 = 7;
    public static final int ID_8 = 8;
    public static final int ID_9 = 9;
    public static final int ID_10 = 10;
    public static final int ID_11 = 11;
    public static final int ID_12 = 12;
    public static final int ID_13 = 13;
    public static final int ID_14 = 14;
    public static final int ID_15 = 15;

    // 标志位
    public static final int FLAG_BIT31 = 0x80000000;
    public static final int FLAG_BIT29 = 0x20000000;
    public static final int FLAG_BIT28 = 0x10000000;
    public static final int FLAG_BIT27 = 0x08000000;
    /**
     * Same value as FLAG_BIT27, BITS24_VALUE_8, TWO_BITS26_VALUE_2 and BIT27. Equal constants
     * cannot both be case labels in one switch.
     */
    public static final int FLAG_BIT27_ALIAS = 0x08000000;
    public static final int FLAG_NONE = 0;
    public static final int FLAG_BIT26 = 0x04000000;
    public static final int FLAG_BIT19 = 0x00080000;
    public static final int FLAG_BIT18 = 0x00040000;
    public static final int FLAG_BIT17 = 0x00020000;

    /**
     * AND with 0xFF keeps bits 0 to 7, giving 0 to 255. Applied to a byte, it also drops sign
     * extension, so (byte) -1 becomes 255.
     */
    public static final int BYTE_MASK = 0xFF;

    // 第20~25位及其取值
    public static final int BITS20_MASK = 0x03F00000;
    public static final int BITS20_VALUE_0 = 0;
    public static final int BITS20_VALUE_8 = 0x00800000;
    /**
     * Equals BIT24 and BITS24_VALUE_1, because this field overlaps bits 24 and 25 of the high-byte
     * fields.
     */
    public static final int BITS20_VALUE_16 = 0x01000000;
    public static final int BITS20_VALUE_24 = 0x01800000;
    public static final int BITS20_VALUE_32 = 0x02000000;
    public static final int BITS20_VALUE_40 = 0x02800000;
    public static final int BITS20_VALUE_30 = 0x01E00000;
    public static final int BITS20_VALUE_31 = 0x01F00000;
    public static final int BITS20_VALUE_7 = 0x00700000;
    public static final int BITS20_VALUE_25 = 0x01900000;
    public static final int BITS20_VALUE_26 = 0x01A00000;
    public static final int BITS20_VALUE_27 = 0x01B00000;
    public static final int BITS20_VALUE_28 = 0x01C00000;
    public static final int BITS20_VALUE_29 = 0x01D00000;

    // 第8~11位
    public static final int BITS8_MASK = 0x0F00;
    public static final int BITS8_VALUE_0 = 0;
    public static final int BITS8_VALUE_1 = 0x0100;

    // 第4~7位
    public static final int BITS4_MASK = 0x00F0;
    public static final int BITS4_VALUE_0 = 0;
    public static final int BITS4_VALUE_1 = 0x0010;
    public static final int BITS4_VALUE_2 = 0x0020;

    public static final int BIT16_FLAG = 0x00010000;
    /**
     * Keeps bits 0 to 15. Together with HIGH_WORD_MASK it splits a word, since (x &
     * HIGH_WORD_MASK) | (x & LOW_WORD_MASK) == x for any x.
     */
    public static final int LOW_WORD_MASK = 0xFFFF;
    public static final int BIT15_FLAG = 0x8000;

    // 第12~13位
    public static final int BITS12_MASK = 0x3000;
    public static final int BITS12_VALUE_1 = 0x1000;
    public static final int BITS12_VALUE_2 = 0x2000;

    public static final int EXTRA_BIT18 = 0x00040000;
    public static final int EXTRA_BIT16 = 0x00010000;
    public static final int EXTRA_BIT8 = 0x0100;
    public static final int EXTRA_BIT6 = 0x0040;
    /**
     * Keeps bits 0 to 5, giving 0 to 63. EXTRA_BIT6 at 0x40 is the first bit above it.
     */
    public static final int LOW_SIX_BITS_MASK = 0x003F;

    public static final int ORDER_0 = 0;
    public static final int ORDER_1 = 1;
    public static final int ORDER_2 = 2;
    public static final int ORDER_3 = 3;
    public static final int ORDER_4 = 4;
    public static final int ORDER_5 = 5;
    public static final int ORDER_6 = 6;
    public static final int ORDER_7 = 7;
    public static final int ORDER_8 = 8;
    public static final int ORDER_9 = 9;

    /**
     * Single bits 0 to 3 that combine by OR: BIT_VALUE_1 | BIT_VALUE_4 = 5, and (5 & BIT_VALUE_4)
     * != 0 tests whether the second is set.
     */
    public static final int BIT_VALUE_1 = 1;
    public static final int BIT_VALUE_2 = 2;
    public static final int BIT_VALUE_4 = 4;
    public static final int BIT_VALUE_8 = 8;

    /**
     * OPTION_16 to OPTION_128 are bits 4 to 7, so OPTION_16 equals BITS4_VALUE_1, and every OPTION
     * value lies within BYTE_MASK.
     */
    public static final int OPTION_1 = 1;
    public static final int OPTION_16 = 16;
    public static final int OPTION_32 = 32;
    public static final int OPTION_64 = 64;
    public static final int OPTION_128 = 128;

    // 高8位掩码与高4位取值
    public static final int HIGH_BYTE_MASK = 0xFF000000;
    public static final int HIGH_NIBBLE_0 = 0;
    public static final int HIGH_NIBBLE_1 = 0x10000000;
    public static final int HIGH_NIBBLE_2 = 0x20000000;
    public static final int HIGH_NIBBLE_3 = 0x30000000;
    public static final int HIGH_NIBBLE_4 = 0x40000000;
    public static final int HIGH_NIBBLE_5 = 0x50000000;
    public static final int HIGH_NIBBLE_6 = 0x60000000;
    public static final int HIGH_NIBBLE_7 = 0x70000000;
    /**
     * From 8 upward the top bit is set, so these are negative ints, and HIGH_NIBBLE_8 equals
     * FLAG_BIT31. Compare them with ==, since < and > follow signed order.
     */
    public static final int HIGH_NIBBLE_8 = 0x80000000;
    public static final int HIGH_NIBBLE_9 = 0x90000000;
    public static final int HIGH_NIBBLE_10 = 0xA0000000;
    public static final int HIGH_NIBBLE_11 = 0xB0000000;
    public static final int HIGH_NIBBLE_12 = 0xC0000000;
    public static final int HIGH_NIBBLE_13 = 0xD0000000;
    public static final int HIGH_NIBBLE_14 = 0xE0000000;

    // 第24~27位取值
    public static final int BITS24_VALUE_1 = 0x01000000;
    public static final int BITS24_VALUE_3 = 0x03000000;
    public static final int BITS24_VALUE_4 = 0x04000000;
    public static final int BITS24_VALUE_5 = 0x05000000;
    public static final int BITS24_VALUE_6 = 0x06000000;
    public static final int BITS24_VALUE_7 = 0x07000000;
    public static final int BITS24_VALUE_8 = 0x08000000;
    public static final int BITS24_VALUE_9 = 0x09000000;

    // 低12位
    public static final int LOW_12_BITS_MASK = 0x0FFF;
    public static final int LOW_12_BITS_VALUE_1 = 1;
    public static final int LOW_12_BITS_VALUE_2 = 2;

    public static final int SECOND_LOW_12_BITS_MASK = 0x0FFF;
    public static final int SECOND_LOW_12_BITS_VALUE_1 = 1;
    public static final int SECOND_LOW_12_BITS_VALUE_2 = 2;
    public static final int SECOND_LOW_12_BITS_VALUE_3 = 3;
    public static final int SECOND_LOW_12_BITS_VALUE_4 = 4;

    public static final int THIRD_LOW_12_BITS_MASK = 0x0FFF;
    /**
     * CODE_ names read as hex digits, not decimal: CODE_310 is 0x0310 = 784 and CODE_101 is 0x0101
     * = 257. Every CODE_ value is at most 0x0700, inside the 12-bit mask, so (x &
     * THIRD_LOW_12_BITS_MASK) == CODE_305 compares the low 12 bits. The leading digit sits in bits
     * 8 to 11, so CODE_305 & BITS8_MASK = 0x0300.
     */
    public static final int CODE_100 = 0x0100;
    public static final int CODE_101 = 0x0101;
    public static final int CODE_102 = 0x0102;
    public static final int CODE_103 = 0x0103;
    public static final int CODE_104 = 0x0104;
    public static final int CODE_105 = 0x0105;
    public static final int CODE_200 = 0x0200;
    public static final int CODE_300 = 0x0300;
    public static final int CODE_301 = 0x0301;
    public static final int CODE_302 = 0x0302;
    public static final int CODE_303 = 0x0303;
    public static final int CODE_304 = 0x0304;
    public static final int CODE_305 = 0x0305;
    public static final int CODE_306 = 0x0306;
    public static final int CODE_307 = 0x0307;
    public static final int CODE_308 = 0x0308;
    public static final int CODE_309 = 0x0309;
    public static final int CODE_310 = 0x0310;
    public static final int CODE_400 = 0x0400;
    public static final int CODE_500 = 0x0500;
    public static final int CODE_501 = 0x0501;
    public static final int CODE_600 = 0x0600;
    public static final int CODE_700 = 0x0700;
    public static final int CODE_311 = 0x0311;
    public static final int CODE_312 = 0x0312;
    public static final int CODE_313 = 0x0313;
    public static final int CODE_314 = 0x0314;
    public static final int CODE_315 = 0x0315;

    /**
     * Covers the same bits 12 and 13 as BITS12_MASK. SECOND_BITS12_VALUE_3 equals the mask, so it
     * matches only when both bits are set.
     */
    public static final int SECOND_BITS12_MASK = 0x3000;
    public static final int SECOND_BITS12_VALUE_1 = 0x1000;
    public static final int SECOND_BITS12_VALUE_2 = 0x2000;
    public static final int SECOND_BITS12_VALUE_3 = 0x3000;

    public static final int THIRD_BITS12_VALUE_0 = 0;
    public static final int THIRD_BITS12_VALUE_1 = 0x1000;
    public static final int THIRD_BITS12_VALUE_2 = 0x2000;

    public static final int FOURTH_LOW_12_BITS_MASK = 0x0FFF;
    public static final int FOURTH_LOW_12_BITS_VALUE_100 = 0x0100;

    /**
     * 0x0A000000 and 0x0B000000 both include bit 27, so these values also pass a FLAG_BIT27 test.
     */
    public static final int BITS24_VALUE_10 = 0x0A000000;
    public static final int BITS24_VALUE_11 = 0x0B000000;

    public static final int SECOND_BITS8_MASK = 0x0F00;
    public static final int SECOND_BITS8_VALUE_1 = 0x0100;
    public static final int SECOND_BITS8_VALUE_2 = 0x0200;

    /**
     * -1 has all 32 bits set, so x & ALL_BITS_MASK == x. SIGN_BIT is the same value as FLAG_BIT31.
     */
    public static final int ALL_BITS_MASK = -1;
    public static final int SIGN_BIT = 0x80000000;

    // 单个位
    public static final int BIT30 = 0x40000000;
    public static final int BIT29 = 0x20000000;
    public static final int BIT28 = 0x10000000;
    public static final int BIT27 = 0x08000000;
    public static final int BIT26 = 0x04000000;
    public static final int BIT25 = 0x02000000;
    public static final int BIT24 = 0x01000000;
    public static final int BIT23 = 0x00800000;
    public static final int BIT22 = 0x00400000;
    public static final int BIT21 = 0x00200000;
    public static final int BIT20 = 0x00100000;

    /**
     * The SECOND_ to FIFTH_ high-nibble masks are all 0xF0000000 and keep only bits 28 to 31.
     * Unlike with HIGH_BYTE_MASK, the n << 28 values therefore match whatever bits 24 to 27 hold.
     */
    public static final int SECOND_HIGH_NIBBLE_MASK = 0xF0000000;
    public static final int SECOND_HIGH_NIBBLE_0 = 0;
    public static final int SECOND_HIGH_NIBBLE_1 = 0x10000000;
    public static final int SECOND_HIGH_NIBBLE_2 = 0x20000000;
    public static final int SECOND_HIGH_NIBBLE_3 = 0x30000000;
    public static final int SECOND_HIGH_NIBBLE_4 = 0x40000000;
    public static final int SECOND_HIGH_NIBBLE_5 = 0x50000000;
    public static final int SECOND_HIGH_NIBBLE_6 = 0x60000000;

    // 第24~25位
    public static final int TWO_BITS24_MASK = 0x03000000;
    public static final int TWO_BITS24_VALUE_0 = 0;
    public static final int TWO_BITS24_VALUE_1 = 0x01000000;
    public static final int TWO_BITS24_VALUE_2 = 0x02000000;

    // 第26~27位
    public static final int TWO_BITS26_MASK = 0x0C000000;
    public static final int TWO_BITS26_VALUE_0 = 0;
    public static final int TWO_BITS26_VALUE_1 = 0x04000000;
    public static final int TWO_BITS26_VALUE_2 = 0x08000000;
    public static final int TWO_BITS26_VALUE_3 = 0x0C000000;

    public static final int BIT20_FLAG = 0x00100000;
    public static final int BIT20_FLAG_ALIAS = 0x00100000;
    public static final int SECOND_BYTE_MASK = 0xFF;

    public static final int THIRD_HIGH_NIBBLE_MASK = 0xF0000000;
    public static final int THIRD_HIGH_NIBBLE_1 = 0x10000000;
    public static final int THIRD_HIGH_NIBBLE_2 = 0x20000000;
    public static final int THIRD_HIGH_NIBBLE_3 = 0x30000000;
    public static final int THIRD_HIGH_NIBBLE_4 = 0x40000000;
    public static final int THIRD_HIGH_NIBBLE_5 = 0x50000000;

    /**
     * One-bit field, so the masked result is either BIT24_OFF (0) or BIT24_ON.
     */
    public static final int BIT24_MASK = 0x01000000;
    public static final int BIT24_OFF = 0;
    public static final int BIT24_ON = 0x01000000;

    // 第20~23位
    public static final int BITS20_23_MASK = 0x00F00000;
    public static final int BITS20_23_VALUE_1 = 0x00100000;
    public static final int BITS20_23_VALUE_2 = 0x00200000;
    public static final int BITS20_23_VALUE_3 = 0x00300000;

    public static final int SECOND_LOW_WORD_MASK = 0xFFFF;
    public static final int SECOND_BIT22 = 0x00400000;
    public static final int SECOND_BIT21 = 0x00200000;
    public static final int SECOND_BIT23 = 0x00800000;

    public static final int THIRD_BITS8_VALUE_1 = 0x0100;
    public static final int THIRD_BITS8_VALUE_3 = 0x0300;
    public static final int FOURTH_BITS8_VALUE_1 = 0x0100;
    public static final int FOURTH_BITS8_VALUE_0 = 0;

    /**
     * BIT11_FLAG is the top bit of the bits 8 to 11 field, so it is set for every value from
     * 0x0800 to 0x0F00 under BITS8_MASK.
     */
    public static final int BIT11_FLAG = 0x0800;
    public static final int THIRD_LOW_WORD_MASK = 0xFFFF;
    public static final int HIGH_WORD_MASK = 0xFFFF0000;

    public static final int FIFTH_BITS8_MASK = 0x0F00;
    public static final int FIFTH_BITS8_VALUE_1 = 0x0100;
    public static final int FIFTH_BITS8_VALUE_2 = 0x0200;
    public static final int FIFTH_BITS8_VALUE_3 = 0x0300;
    public static final int FIFTH_BITS8_VALUE_4 = 0x0400;
    public static final int FOURTH_LOW_WORD_MASK = 0xFFFF;
    public static final int FIFTH_BITS8_VALUE_5 = 0x0500;

    // 第16~19位
    public static final int BITS16_MASK = 0x000F0000;
    public static final int BITS16_VALUE_1 = 0x00010000;
    public static final int BITS16_VALUE_2 = 0x00020000;
    public static final int BITS16_VALUE_3 = 0x00030000;
    public static final int BITS16_VALUE_4 = 0x00040000;
    public static final int BITS16_VALUE_5 = 0x00050000;
    public static final int BITS16_VALUE_6 = 0x00060000;
    public static final int BITS16_VALUE_7 = 0x00070000;
    public static final int BITS16_VALUE_8 = 0x00080000;
    public static final int BITS16_VALUE_10 = 0x000A0000;
    public static final int BITS16_VALUE_11 = 0x000B0000;
    public static final int BITS16_VALUE_12 = 0x000C0000;
    public static final int BITS16_VALUE_13 = 0x000D0000;
    public static final int BITS16_VALUE_15 = 0x000F0000;

    // 第12~15位
    public static final int BITS12_15_MASK = 0xF000;
    public static final int BITS12_15_VALUE_0 = 0;
    public static final int BITS12_15_VALUE_1 = 0x1000;
    public static final int BITS12_15_VALUE_2 = 0x2000;

    public static final int SIXTH_BITS8_MASK = 0x0F00;
    public static final int FIFTH_LOW_WORD_MASK = 0xFFFF;

    public static final int FOURTH_HIGH_NIBBLE_MASK = 0xF0000000;
    public static final int FOURTH_HIGH_NIBBLE_1 = 0x10000000;
    public static final int FOURTH_HIGH_NIBBLE_2 = 0x20000000;
    public static final int FOURTH_HIGH_NIBBLE_3 = 0x30000000;
    public static final int FOURTH_HIGH_NIBBLE_4 = 0x40000000;
    public static final int FOURTH_HIGH_NIBBLE_5 = 0x50000000;
    public static final int FOURTH_HIGH_NIBBLE_6 = 0x60000000;
    public static final int FOURTH_HIGH_NIBBLE_7 = 0x70000000;
    public static final int FOURTH_HIGH_NIBBLE_8 = 0x80000000;
    public static final int FOURTH_HIGH_NIBBLE_9 = 0x90000000;
    public static final int FIFTH_HIGH_NIBBLE_MASK = 0xF0000000;

    /**
     * BITS16_23_MASK keeps eight bits and BITS16_20_MASK keeps five. Under the five-bit mask, x =
     * 0x001A0000 stays 0x001A0000 and equals no SECOND_BITS16_VALUE, because bit 20 remains set.
     */
    public static final int BITS16_23_MASK = 0x00FF0000;
    public static final int BITS16_20_MASK = 0x001F0000;
    public static final int SECOND_BITS16_VALUE_10 = 0x000A0000;
    public static final int SECOND_BITS16_VALUE_11 = 0x000B0000;
    public static final int SECOND_BITS16_VALUE_12 = 0x000C0000;
    public static final int SECOND_BITS16_VALUE_13 = 0x000D0000;
    public static final int SECOND_BITS16_VALUE_14 = 0x000E0000;
    public static final int SECOND_BITS16_VALUE_15 = 0x000F0000;
    public static final int SECOND_BITS16_VALUE_7 = 0x00070000;
    public static final int SECOND_BITS16_VALUE_0 = 0;
    public static final int SECOND_BITS16_VALUE_1 = 0x00010000;

    /**
     * Bits 12 to 14, holding 0 to 7 shifted left by 12. SECOND_BITS12_15_VALUE_1 = 0x1000 fits in
     * this mask and in BITS12_15_MASK alike.
     */
    public static final int BITS12_14_MASK = 0x7000;
    public static final int SECOND_BITS12_15_VALUE_0 = 0;
    public static final int SECOND_BITS12_15_VALUE_1 = 0x1000;

}
