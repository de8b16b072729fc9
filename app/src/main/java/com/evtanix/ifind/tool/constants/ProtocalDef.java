/*
 * Holds a flat set of shared constants: ints, Strings, one double, String arrays of numeric codes
 * and one mutable boolean, all static, so callers read them through the class name and never need
 * an instance. Each INT_ or STR_ name spells out the value it holds, and a trailing _2, _3 and so
 * on marks a further field repeating a value already declared, as INT_1676 through INT_1676_7
 * show. The ints, Strings and double are compile-time constants that javac copies into every class
 * reading them, while the arrays are built once when the class initializes and then shared by
 * reference. Several array fields at the end are second names for arrays declared just above them
 * rather than copies.
 */
package com.evtanix.ifind.tool.constants;

/**
 * Only the implicit public no-argument constructor exists; since every member is static, an
 * instance carries no state of its own and every reader sees the same fields.
 */
public class ProtocalDef
{

    /**
     * A public static final int set from a literal is a compile-time constant, so javac copies the
     * value 1 into each class that reads it; editing a value here changes those classes only once
     * they are recompiled too. INT_1_2 through INT_1_11 repeat the same 1.
     */
    public static final int INT_1 = 1;
    /**
     * INT_7136, INT_7137, INT_7138 and INT_7139 hold four consecutive values but are declared far
     * apart; code matching one of them by == will not match its neighbour, since 7137 != 7138.
     */
    public static final int INT_7137 = 7137;
    public static final int INT_35351 = 35351;
    public static final int INT_25 = 25;
    public static final int INT_34311 = 34311;
    /**
     * Equals Integer.MAX_VALUE; adding 1 wraps silently to -2147483648 (INT_MINUS_2147483648) with
     * no exception, so 2147483647 + 1 < 0 is true in int arithmetic. INT_2147483647_2 and
     * INT_2147483647_3 repeat it.
     */
    public static final int INT_2147483647 = 2147483647;
    /**
     * Thirteen fields hold zero, INT_0 and INT_0_2 through INT_0_13. An int divided by any of them
     * throws ArithmeticException, while a double divided by one gives Infinity, or NaN for 0.0 /
     * 0.
     */
    public static final int INT_0 = 0;
    public static final int INT_2201 = 2201;
    /**
     * INT_1676 through INT_1676_7 all equal 1676, so no two of them can label cases of the same
     * switch: javac rejects a repeated case value. The same holds for every other value repeated
     * under suffixed names, such as INT_21208 and INT_21208_2.
     */
    public static final int INT_1676 = 1676;
    /**
     * Holds exactly the same 1676 as INT_1676, so INT_1676 == INT_1676_2 is true and either name
     * can stand for the other in comparisons, though not both as labels in one switch.
     */
    public static final int INT_1676_2 = 1676;
    public static final int INT_2105 = 2105;
    public static final int INT_2317 = 2317;
    public static final int INT_2256 = 2256;
    public static final int INT_5316 = 5316;
    public static final int INT_2790 = 2790;
    public static final int INT_5097 = 5097;
    public static final int INT_4093 = 4093;
    public static final int INT_44 = 44;
    public static final int INT_4210 = 4210;
    public static final int INT_3301 = 3301;
    public static final int INT_5403 = 5403;
    public static final int INT_10142 = 10142;
    public static final int INT_22924 = 22924;
    public static final int INT_3078 = 3078;
    public static final int INT_2668 = 2668;
    public static final int INT_1724 = 1724;
    public static final int INT_11121 = 11121;
    public static final int INT_36064 = 36064;
    public static final int INT_38881 = 38881;
    /**
     * Twelve fields hold 2, INT_2 and INT_2_2 through INT_2_12; x / 2 truncates toward zero while
     * x >> 1 floors, so -3 / 2 = -1 but -3 >> 1 = -2.
     */
    public static final int INT_2 = 2;
    public static final int INT_7138 = 7138;
    public static final int INT_35352 = 35352;
    public static final int INT_26 = 26;
    public static final int INT_34312 = 34312;
    /**
     * Equals -Integer.MAX_VALUE, one above Integer.MIN_VALUE; unlike MIN_VALUE its negation stays
     * in range, since -(-2147483647) = 2147483647.
     */
    public static final int INT_MINUS_2147483647 = -2147483647;
    /**
     * 16 = 0x10 = 2^4, repeated in INT_16_2 through INT_16_6. STR_16 holds the text "16":
     * String.valueOf(INT_16).equals(STR_16) is true, but Integer.valueOf(16).equals(STR_16) is
     * false because the types differ.
     */
    public static final int INT_16 = 16;
    public static final int INT_1001 = 1001;
    public static final int INT_1678 = 1678;
    /**
     * INT_21208, INT_21208_2, INT_21208_3 and INT_21208_4 all hold 21208, and INT_21210, INT_21211
     * and INT_21212 sit just above it as separate fields.
     */
    public static final int INT_21208 = 21208;
    public static final int INT_1719 = 1719;
    public static final int INT_2318 = 2318;
    public static final int INT_2257 = 2257;
    public static final int INT_5317 = 5317;
    public static final int INT_2791 = 2791;
    public static final int INT_5001 = 5001;
    public static final int INT_4992 = 4992;
    public static final int INT_45 = 45;
    public static final int INT_4213 = 4213;
    public static final int INT_6036 = 6036;
    public static final int INT_1282 = 1282;
    public static final int INT_10143 = 10143;
    public static final int INT_22925 = 22925;
    public static final int INT_1898 = 1898;
    /**
     * Equals 23 << 16 = 0x170000, so its low 16 bits are zero: 1507328 >>> 16 = 23 and 1507328 &
     * 0xFFFF = 0.
     */
    public static final int INT_1507328 = 1507328;
    public static final int INT_34321 = 34321;
    public static final int INT_11122 = 11122;
    public static final int INT_294 = 294;
    public static final int INT_38883 = 38883;
    /**
     * A String, so compare with equals: "81" == "81" is true only because literals are interned,
     * while a string built at run time, such as Integer.toString(81), is a different object and
     * fails ==.
     */
    public static final String STR_81 = "81";
    /**
     * Six fields hold -1, INT_MINUS_1 through INT_MINUS_1_6. In two's complement every bit of -1
     * is set, so x & -1 = x, and -1 >>> 28 = 15 while -1 >> 28 stays -1.
     */
    public static final int INT_MINUS_1 = -1;
    public static final int INT_7139 = 7139;
    public static final int INT_35353 = 35353;
    public static final int INT_27 = 27;
    public static final int INT_13 = 13;
    /**
     * Equals Integer.MIN_VALUE, which has no positive int counterpart: -(-2147483648) and
     * Math.abs(-2147483648) both yield -2147483648 again.
     */
    public static final int INT_MINUS_2147483648 = -2147483648;
    /**
     * 32 = 2^5. An int shift uses only the low five bits of its count, so 1 << 32 is 1, not 0;
     * INT_32_2 through INT_32_5 hold the same value.
     */
    public static final int INT_32 = 32;
    public static final int INT_1026 = 1026;
    public static final int INT_1683 = 1683;
    public static final int INT_21208_2 = 21208;
    public static final int INT_1720 = 1720;
    public static final int INT_2319 = 2319;
    public static final int INT_5261 = 5261;
    public static final int INT_2828 = 2828;
    public static final int INT_2799 = 2799;
    public static final int INT_5005 = 5005;
    /**
     * Equal to INT_0, INT_0_3 and the other zero fields; since the name carries the value,
     * changing the literal alone would leave the name naming a different number.
     */
    public static final int INT_0_2 = 0;
    public static final int INT_6000 = 6000;
    public static final int INT_4214 = 4214;
    public static final int INT_2628 = 2628;
    public static final int INT_6031 = 6031;
    public static final int INT_7341 = 7341;
    public static final int INT_3001 = 3001;
    public static final int INT_55 = 55;
    public static final int INT_4224 = 4224;
    public static final int INT_34320 = 34320;
    public static final int INT_8865 = 8865;
    public static final int INT_890 = 890;
    public static final int INT_38884 = 38884;
    public static final int INT_17 = 17;
    public static final int INT_7149 = 7149;
    public static final int INT_35354 = 35354;
    public static final int INT_28 = 28;
    public static final int INT_34304 = 34304;
    /**
     * 32769 = 0x8001 is above Short.MAX_VALUE, so (short) 32769 = -32767; the same narrowing turns
     * INT_32770, INT_32772, INT_32773, INT_32774, INT_32776 and INT_32784 through INT_32786
     * negative.
     */
    public static final int INT_32769 = 32769;
    public static final int INT_32_2 = 32;
    public static final int INT_1002 = 1002;
    public static final int INT_1715 = 1715;
    public static final int INT_1697 = 1697;
    public static final int INT_1721 = 1721;
    public static final int INT_2320 = 2320;
    public static final int INT_5301 = 5301;
    public static final int INT_2829 = 2829;
    public static final int INT_2800 = 2800;
    public static final int INT_5400 = 5400;
    public static final int INT_6616 = 6616;
    public static final int INT_5032 = 5032;
    public static final int INT_4215 = 4215;
    public static final int INT_2901 = 2901;
    /**
     * Equals 15 << 16 = 0xF0000; ANDing with it keeps only bits 16 to 19, e.g. 0x12345 & 0xF0000 =
     * 0x10000, and shifting that result right by 16 gives 1.
     */
    public static final int INT_983040 = 983040;
    public static final int INT_2723 = 2723;
    public static final int INT_3002 = 3002;
    /**
     * INT_10 through INT_10_7 hold 10. The % operator keeps the sign of the dividend, so -7 % 10 =
     * -7, whereas Math.floorMod(-7, 10) = 3.
     */
    public static final int INT_10 = 10;
    public static final int INT_11607 = 11607;
    public static final int INT_35064 = 35064;
    public static final int INT_8867 = 8867;
    public static final int INT_887 = 887;
    public static final int INT_3251 = 3251;
    public static final int INT_MINUS_1_2 = -1;
    public static final int INT_7199 = 7199;
    public static final int INT_36107 = 36107;
    public static final int INT_29 = 29;
    /**
     * INT_34305 and INT_34305_2 hold the same 34305 = 0x8601, one above INT_34304 = 0x8600; both
     * exceed 32767, so narrowing either to short gives a negative number.
     */
    public static final int INT_34305 = 34305;
    public static final int INT_32770 = 32770;
    /**
     * 128 = 2^7 = 0x80 does not fit a signed byte: (byte) 128 = -128, and ((byte) 128) & 0xFF
     * gives back 128.
     */
    public static final int INT_128 = 128;
    public static final int INT_1003 = 1003;
    public static final int INT_1269 = 1269;
    public static final int INT_1676_3 = 1676;
    public static final int INT_2300 = 2300;
    public static final int INT_2351 = 2351;
    public static final int INT_5310 = 5310;
    public static final int INT_2834 = 2834;
    public static final int INT_2802 = 2802;
    public static final int INT_5402 = 5402;
    public static final int INT_6617 = 6617;
    public static final int INT_10_2 = 10;
    public static final int INT_4221 = 4221;
    public static final int INT_2902 = 2902;
    /**
     * Equals 19 << 16 = 0x130000; 1245184 >>> 16 = 19 and its low 16 bits are zero.
     */
    public static final int INT_1245184 = 1245184;
    public static final int INT_1211 = 1211;
    public static final int INT_2211 = 2211;
    public static final int INT_197 = 197;
    public static final int INT_22306 = 22306;
    public static final int INT_11102 = 11102;
    public static final int INT_8866 = 8866;
    public static final int INT_875 = 875;
    public static final int INT_4115 = 4115;
    public static final int INT_0_3 = 0;
    /**
     * Integer division by 100 truncates toward zero, so 250 / 100 = 2 and -250 / 100 = -2, while
     * 250 % 100 = 50.
     */
    public static final int INT_100 = 100;
    public static final int INT_1606 = 1606;
    public static final int INT_30 = 30;
    public static final int INT_34305_2 = 34305;
    public static final int INT_32772 = 32772;
    public static final int INT_1_2 = 1;
    public static final int INT_1004 = 1004;
    public static final int INT_1227 = 1227;
    public static final int INT_1676_4 = 1676;
    public static final int INT_2748 = 2748;
    public static final int INT_2354 = 2354;
    public static final int INT_5314 = 5314;
    public static final int INT_2831 = 2831;
    public static final int INT_2740 = 2740;
    public static final int INT_5308 = 5308;
    public static final int INT_4083 = 4083;
    public static final int INT_55_2 = 55;
    public static final int INT_4231 = 4231;
    public static final int INT_2903 = 2903;
    public static final int INT_7001 = 7001;
    public static final int INT_4014 = 4014;
    public static final int INT_11050 = 11050;
    public static final int INT_130 = 130;
    public static final int INT_22304 = 22304;
    public static final int INT_11101 = 11101;
    public static final int INT_8874 = 8874;
    public static final int INT_876 = 876;
    public static final int INT_4098 = 4098;
    public static final int INT_1_3 = 1;
    public static final int INT_101 = 101;
    public static final int INT_2597 = 2597;
    public static final int INT_31 = 31;
    public static final int INT_3054 = 3054;
    public static final int INT_32773 = 32773;
    /**
     * 65536 = 2^16 = 0x10000, one more than INT_65535; for non-negative x, x % 65536 equals x &
     * 0xFFFF, e.g. 70000 % 65536 = 4464 = 70000 & 0xFFFF. INT_65536_2 repeats it.
     */
    public static final int INT_65536 = 65536;
    public static final int INT_1005 = 1005;
    public static final int INT_4051 = 4051;
    public static final int INT_21211 = 21211;
    public static final int INT_2752 = 2752;
    public static final int INT_2311 = 2311;
    public static final int INT_5211 = 5211;
    public static final int INT_5325 = 5325;
    public static final int INT_2901_2 = 2901;
    public static final int INT_5014 = 5014;
    public static final int INT_4084 = 4084;
    /**
     * Ten fields hold 4, INT_4 and INT_4_2 through INT_4_10; for non-negative x, x / 4 equals x >>
     * 2, e.g. 13 / 4 = 3 = 13 >> 2.
     */
    public static final int INT_4 = 4;
    public static final int INT_4232 = 4232;
    public static final int INT_2904 = 2904;
    public static final int INT_2200 = 2200;
    public static final int INT_4076 = 4076;
    public static final int INT_6000_2 = 6000;
    public static final int INT_36014 = 36014;
    public static final int INT_22303 = 22303;
    public static final int INT_9001 = 9001;
    public static final int INT_8860 = 8860;
    public static final int INT_36089 = 36089;
    public static final int INT_4099 = 4099;
    public static final int INT_2_2 = 2;
    public static final int INT_102 = 102;
    /**
     * Same 4051 as INT_4051 and INT_4051_3; INT_4052 through INT_4055 are separate fields holding
     * the next values.
     */
    public static final int INT_4051_2 = 4051;
    public static final int INT_32_3 = 32;
    public static final int INT_3055 = 3055;
    public static final int INT_32774 = 32774;
    /**
     * 16777216 = 2^24 = 0x1000000. Every int of at most this magnitude converts to float exactly,
     * but 16777217 becomes 16777216.0f, so ints above it can lose their low digits when passed
     * through float.
     */
    public static final int INT_16777216 = 16777216;
    public static final int INT_1006 = 1006;
    public static final int INT_34834 = 34834;
    public static final int INT_21210 = 21210;
    public static final int INT_2747 = 2747;
    public static final int INT_2210 = 2210;
    public static final int INT_5241 = 5241;
    public static final int INT_5332 = 5332;
    public static final int INT_2941 = 2941;
    public static final int INT_5016 = 5016;
    public static final int INT_4092 = 4092;
    public static final int INT_34821 = 34821;
    public static final int INT_4233 = 4233;
    public static final int INT_3716 = 3716;
    public static final int INT_2699 = 2699;
    public static final int INT_4100 = 4100;
    public static final int INT_1001_2 = 1001;
    public static final int INT_3103 = 3103;
    public static final int INT_22309 = 22309;
    public static final int INT_6001 = 6001;
    public static final int INT_2027 = 2027;
    public static final int INT_36146 = 36146;
    public static final int INT_5022 = 5022;
    /**
     * INT_3, INT_3_2 and INT_3_3 hold 3; (x % 3) for negative x is zero or negative, e.g. -4 % 3 =
     * -1.
     */
    public static final int INT_3 = 3;
    public static final int INT_7038 = 7038;
    public static final int INT_4052 = 4052;
    public static final int INT_33 = 33;
    public static final int INT_3056 = 3056;
    public static final int INT_33541 = 33541;
    public static final int INT_65536_2 = 65536;
    public static final int INT_1009 = 1009;
    public static final int INT_1275 = 1275;
    public static final int INT_1311 = 1311;
    /**
     * Second of three fields holding 2201, with INT_2201 and INT_2201_3; INT_2200 and INT_2200_2
     * hold the value just below.
     */
    public static final int INT_2201_2 = 2201;
    public static final int INT_2214 = 2214;
    public static final int INT_5213 = 5213;
    public static final int INT_5333 = 5333;
    public static final int INT_2902_2 = 2902;
    public static final int INT_5017 = 5017;
    public static final int INT_4052_2 = 4052;
    public static final int INT_24 = 24;
    public static final int INT_4235 = 4235;
    public static final int INT_2906 = 2906;
    public static final int INT_6037 = 6037;
    public static final int INT_7331 = 7331;
    public static final int INT_2667 = 2667;
    public static final int INT_2552 = 2552;
    public static final int INT_2250 = 2250;
    public static final int INT_1002_2 = 1002;
    public static final int INT_34343 = 34343;
    public static final int INT_879 = 879;
    public static final int INT_5023 = 5023;
    public static final int INT_4_2 = 4;
    public static final int INT_7004 = 7004;
    public static final int INT_35284 = 35284;
    public static final int INT_34 = 34;
    public static final int INT_3058 = 3058;
    public static final int INT_32784 = 32784;
    /**
     * 131072 = 2 << 16 = 2^17; 131072 >>> 16 = 2.
     */
    public static final int INT_131072 = 131072;
    public static final int INT_1019 = 1019;
    public static final int INT_1276 = 1276;
    public static final int INT_1311_2 = 1311;
    public static final int INT_2201_3 = 2201;
    public static final int INT_5234 = 5234;
    public static final int INT_2282 = 2282;
    public static final int INT_5215 = 5215;
    public static final int INT_2903_2 = 2903;
    public static final int INT_5321 = 5321;
    public static final int INT_4073 = 4073;
    public static final int INT_30_2 = 30;
    public static final int INT_4225 = 4225;
    public static final int INT_2907 = 2907;
    public static final int INT_6039 = 6039;
    public static final int INT_7332 = 7332;
    public static final int INT_3701 = 3701;
    public static final int INT_2554 = 2554;
    public static final int INT_22320 = 22320;
    public static final int INT_5228 = 5228;
    public static final int INT_34344 = 34344;
    public static final int INT_36090 = 36090;
    public static final int INT_5102 = 5102;
    public static final String STR_161 = "161";
    /**
     * INT_5 through INT_5_7 hold 5; 12 / 5 = 2 and 12 % 5 = 2, so (12 / 5) * 5 + 12 % 5 restores
     * 12, which holds for every non-zero divisor.
     */
    public static final int INT_5 = 5;
    public static final int INT_272 = 272;
    public static final int INT_35286 = 35286;
    public static final int INT_35 = 35;
    public static final int INT_3059 = 3059;
    public static final int INT_32785 = 32785;
    /**
     * 262144 = 4 << 16 = 2^18; its only set bit is bit 18.
     */
    public static final int INT_262144 = 262144;
    public static final int INT_1020 = 1020;
    public static final int INT_1277 = 1277;
    public static final int INT_1697_2 = 1697;
    public static final int INT_2833 = 2833;
    public static final int INT_2306 = 2306;
    public static final int INT_2303 = 2303;
    public static final int INT_1673 = 1673;
    public static final int INT_2913 = 2913;
    public static final int INT_5322 = 5322;
    public static final int INT_4074 = 4074;
    public static final int INT_13_2 = 13;
    public static final int INT_4226 = 4226;
    public static final int INT_2908 = 2908;
    public static final int INT_6038 = 6038;
    public static final int INT_7400 = 7400;
    public static final int INT_3702 = 3702;
    public static final int INT_2553 = 2553;
    public static final int INT_22321 = 22321;
    public static final int INT_11104 = 11104;
    public static final int INT_36054 = 36054;
    public static final int INT_888 = 888;
    public static final int INT_275 = 275;
    public static final String STR_162 = "162";
    /**
     * INT_6 and INT_6_2 through INT_6_5 hold 6; like every constant here it can appear in a
     * constant expression, so INT_6 * 2 is folded to 12 at compile time.
     */
    public static final int INT_6 = 6;
    public static final int INT_272_2 = 272;
    public static final int INT_34313 = 34313;
    public static final int INT_150 = 150;
    public static final int INT_1320 = 1320;
    public static final int INT_32786 = 32786;
    /**
     * 393216 = 6 << 16 = 0x60000; 393216 >>> 16 = 6.
     */
    public static final int INT_393216 = 393216;
    public static final int INT_1024 = 1024;
    public static final int INT_1282_2 = 1282;
    public static final int INT_4026 = 4026;
    public static final int INT_2202 = 2202;
    public static final int INT_2216 = 2216;
    public static final int INT_2289 = 2289;
    public static final int INT_1672 = 1672;
    public static final int INT_2914 = 2914;
    public static final int INT_5450 = 5450;
    public static final int INT_4075 = 4075;
    public static final int INT_36146_2 = 36146;
    public static final int INT_1101 = 1101;
    public static final int INT_2909 = 2909;
    public static final int INT_6004 = 6004;
    public static final int INT_7401 = 7401;
    public static final int INT_3703 = 3703;
    public static final int INT_22045 = 22045;
    public static final int INT_22301 = 22301;
    public static final int INT_16037 = 16037;
    public static final int INT_36071 = 36071;
    public static final int INT_36091 = 36091;
    public static final int INT_36258 = 36258;
    public static final String STR_233 = "233";
    /**
     * Seven fields hold 7, INT_7 and INT_7_2 through INT_7_7; 7 = 0b111, so x & 7 keeps the low
     * three bits and equals x % 8 for non-negative x, e.g. 13 & 7 = 5.
     */
    public static final int INT_7 = 7;
    public static final int INT_273 = 273;
    public static final int INT_34386 = 34386;
    public static final int INT_151 = 151;
    public static final int INT_1705 = 1705;
    public static final int INT_33282 = 33282;
    /**
     * 458752 = 7 << 16 = 0x70000; INT_458754 = (7 << 16) | 2 shares its upper bits, so both give 7
     * after >>> 16, and only INT_458754 & 0xFFFF is non-zero, namely 2.
     */
    public static final int INT_458752 = 458752;
    public static final int INT_1101_2 = 1101;
    public static final int INT_1284 = 1284;
    public static final int INT_4026_2 = 4026;
    public static final int INT_5303 = 5303;
    public static final int INT_2268 = 2268;
    public static final int INT_2294 = 2294;
    public static final int INT_5251 = 5251;
    public static final int INT_2915 = 2915;
    public static final int INT_3336 = 3336;
    public static final int INT_4060 = 4060;
    public static final int INT_3420 = 3420;
    public static final int INT_2381 = 2381;
    public static final int INT_2914_2 = 2914;
    public static final int INT_2722 = 2722;
    public static final int INT_7402 = 7402;
    public static final int INT_3704 = 3704;
    public static final int INT_22044 = 22044;
    public static final int INT_22316 = 22316;
    public static final int INT_0_4 = 0;
    public static final int INT_2561 = 2561;
    public static final int INT_36109 = 36109;
    public static final int INT_36124 = 36124;
    public static final int INT_16_2 = 16;
    /**
     * INT_8 through INT_8_6 hold 8; x << 3 equals x * 8 in int arithmetic, overflow included.
     */
    public static final int INT_8 = 8;
    public static final int INT_274 = 274;
    public static final int INT_35279 = 35279;
    public static final int INT_152 = 152;
    public static final int INT_34857 = 34857;
    public static final int INT_33285 = 33285;
    /**
     * 524288 = 8 << 16 = 2^19.
     */
    public static final int INT_524288 = 524288;
    public static final int INT_1201 = 1201;
    public static final int INT_1286 = 1286;
    public static final int INT_1282_3 = 1282;
    public static final int INT_5304 = 5304;
    public static final int INT_2217 = 2217;
    public static final int INT_2296 = 2296;
    public static final int INT_5252 = 5252;
    public static final int INT_2916 = 2916;
    public static final int INT_1559 = 1559;
    public static final int INT_4061 = 4061;
    public static final int INT_36018 = 36018;
    public static final int INT_2382 = 2382;
    public static final int INT_2915_2 = 2915;
    public static final int INT_2724 = 2724;
    public static final int INT_7403 = 7403;
    public static final int INT_3705 = 3705;
    public static final int INT_22046 = 22046;
    public static final int INT_22302 = 22302;
    public static final int INT_1_4 = 1;
    public static final int INT_646 = 646;
    public static final int INT_877 = 877;
    public static final int INT_36125 = 36125;
    public static final int INT_2_3 = 2;
    /**
     * INT_9 through INT_9_4 hold 9.
     */
    public static final int INT_9 = 9;
    /**
     * Integer.MIN_VALUE again, identical to INT_MINUS_2147483648; subtracting 1 wraps to
     * 2147483647.
     */
    public static final int INT_MINUS_2147483648_2 = -2147483648;
    public static final int INT_1355 = 1355;
    public static final int INT_153 = 153;
    public static final int INT_34860 = 34860;
    public static final int INT_34055 = 34055;
    /**
     * Same as INT_2147483647; widening before adding avoids the wrap, since (long) 2147483647 + 1
     * = 2147483648L.
     */
    public static final int INT_2147483647_2 = 2147483647;
    public static final int INT_1206 = 1206;
    public static final int INT_1287 = 1287;
    public static final int INT_33_2 = 33;
    public static final int INT_5226 = 5226;
    public static final int INT_2307 = 2307;
    public static final int INT_5299 = 5299;
    public static final int INT_2601 = 2601;
    public static final int INT_2920 = 2920;
    public static final int INT_2607 = 2607;
    public static final int INT_4062 = 4062;
    /**
     * Five fields hold 34818, INT_34818 through INT_34818_5, and INT_34819, INT_34821, INT_34821_2
     * and INT_34821_3 sit just above it.
     */
    public static final int INT_34818 = 34818;
    public static final int INT_4010 = 4010;
    public static final int INT_2917 = 2917;
    public static final int INT_2725 = 2725;
    public static final int INT_8010 = 8010;
    public static final int INT_11604 = 11604;
    public static final int INT_2360 = 2360;
    public static final int INT_22317 = 22317;
    public static final int INT_2_4 = 2;
    public static final int INT_85 = 85;
    public static final int INT_36108 = 36108;
    public static final int INT_254 = 254;
    public static final int INT_3_2 = 3;
    public static final int INT_3265 = 3265;
    public static final int INT_35292 = 35292;
    public static final int INT_4101 = 4101;
    public static final int INT_154 = 154;
    public static final int INT_34858 = 34858;
    public static final int INT_34056 = 34056;
    public static final int INT_65535 = 65535;
    public static final int INT_1208 = 1208;
    public static final int INT_1288 = 1288;
    public static final int INT_17_2 = 17;
    public static final int INT_5217 = 5217;
    public static final int INT_2218 = 2218;
    public static final int INT_3050 = 3050;
    public static final int INT_2699_2 = 2699;
    public static final int INT_2922 = 2922;
    public static final int INT_2214_2 = 2214;
    public static final int INT_4063 = 4063;
    public static final int INT_65 = 65;
    public static final int INT_2644 = 2644;
    public static final int INT_2918 = 2918;
    public static final int INT_10228 = 10228;
    public static final int INT_10102 = 10102;
    public static final int INT_11605 = 11605;
    public static final int INT_3707 = 3707;
    public static final int INT_2946 = 2946;
    public static final int INT_11076 = 11076;
    /**
     * INT_747474, INT_747474_2 and INT_747474_3 hold the same value, and INT_747475, INT_747476
     * and INT_747477 follow it as separate consecutive fields.
     */
    public static final int INT_747474 = 747474;
    public static final int INT_34318 = 34318;
    public static final int INT_36065 = 36065;
    public static final int INT_4_3 = 4;
    public static final int INT_3266 = 3266;
    public static final int INT_35273 = 35273;
    public static final int INT_34376 = 34376;
    public static final int INT_155 = 155;
    public static final int INT_34859 = 34859;
    public static final int INT_201 = 201;
    /**
     * Equals (18 << 16) | 2 = 0x120002, so 1179650 >>> 16 = 18 and 1179650 & 0xFFFF = 2.
     */
    public static final int INT_1179650 = 1179650;
    public static final int INT_1211_2 = 1211;
    public static final int INT_1291 = 1291;
    public static final int INT_4110 = 4110;
    public static final int INT_5217_2 = 5217;
    public static final int INT_2020 = 2020;
    public static final int INT_2299 = 2299;
    public static final int INT_2602 = 2602;
    public static final int INT_2923 = 2923;
    public static final int INT_2205 = 2205;
    public static final int INT_4064 = 4064;
    public static final int INT_25_2 = 25;
    public static final int INT_2647 = 2647;
    public static final int INT_3096 = 3096;
    public static final int INT_10229 = 10229;
    public static final int INT_10320 = 10320;
    public static final int INT_11606 = 11606;
    public static final int INT_3708 = 3708;
    public static final int INT_2947 = 2947;
    public static final int INT_4057 = 4057;
    public static final int INT_747474_2 = 747474;
    public static final int INT_1313235 = 1313235;
    public static final int INT_36066 = 36066;
    public static final int INT_5_2 = 5;
    public static final int INT_3267 = 3267;
    public static final int INT_35283 = 35283;
    public static final int INT_4105 = 4105;
    public static final int INT_156 = 156;
    public static final int INT_34861 = 34861;
    public static final int INT_300 = 300;
    /**
     * 65280 = 0xFF00; ANDing keeps bits 8 to 15, so 0x1234 & 0xFF00 = 0x1200 and (0x1234 & 0xFF00)
     * >> 8 = 0x12. INT_65280_2 holds the same value.
     */
    public static final int INT_65280 = 65280;
    public static final int INT_1213 = 1213;
    public static final int INT_1307 = 1307;
    public static final int INT_5335 = 5335;
    public static final int INT_2204 = 2204;
    public static final int INT_2030 = 2030;
    public static final int INT_2301 = 2301;
    public static final int INT_2604 = 2604;
    public static final int INT_2925 = 2925;
    public static final int INT_2811 = 2811;
    public static final int INT_4065 = 4065;
    public static final int INT_31_2 = 31;
    public static final int INT_2648 = 2648;
    public static final int INT_22011 = 22011;
    public static final int INT_2212 = 2212;
    public static final int INT_10302 = 10302;
    public static final int INT_11607_2 = 11607;
    public static final int INT_3709 = 3709;
    public static final int INT_4217 = 4217;
    public static final int INT_1735 = 1735;
    public static final int INT_747475 = 747475;
    public static final int INT_36138 = 36138;
    public static final int INT_34868 = 34868;
    public static final int INT_41 = 41;
    public static final int INT_3268 = 3268;
    public static final int INT_35277 = 35277;
    public static final int INT_2507 = 2507;
    public static final int INT_157 = 157;
    public static final int INT_970 = 970;
    public static final int INT_301 = 301;
    /**
     * 1114112 = 17 << 16 = 0x110000; 1114112 >>> 16 = 17.
     */
    public static final int INT_1114112 = 1114112;
    public static final int INT_1214 = 1214;
    public static final int INT_1313 = 1313;
    public static final int INT_4053 = 4053;
    public static final int INT_5233 = 5233;
    public static final int INT_2221 = 2221;
    public static final int INT_2302 = 2302;
    public static final int INT_2605 = 2605;
    public static final int INT_1564 = 1564;
    public static final int INT_2812 = 2812;
    public static final int INT_4066 = 4066;
    public static final int INT_36149 = 36149;
    public static final int INT_2649 = 2649;
    public static final int INT_2930 = 2930;
    public static final int INT_2646 = 2646;
    public static final int INT_10304 = 10304;
    public static final int INT_11608 = 11608;
    public static final int INT_3710 = 3710;
    public static final int INT_2264 = 2264;
    public static final int INT_1747 = 1747;
    public static final int INT_747476 = 747476;
    public static final int INT_36140 = 36140;
    public static final int INT_34869 = 34869;
    public static final int INT_7_2 = 7;
    /**
     * 15 = 0x0F, repeated in INT_15_2 through INT_15_6; with INT_240 = 0xF0 it splits a byte into
     * halves: 0xAB & 0x0F = 0xB and (0xAB & 0xF0) >> 4 = 0xA.
     */
    public static final int INT_15 = 15;
    public static final int INT_35295 = 35295;
    public static final int INT_34377 = 34377;
    public static final int INT_37 = 37;
    public static final int INT_971 = 971;
    public static final int INT_401 = 401;
    public static final int INT_15_2 = 15;
    public static final int INT_1229 = 1229;
    public static final int INT_1350 = 1350;
    public static final int INT_4054 = 4054;
    public static final int INT_2205_2 = 2205;
    public static final int INT_5207 = 5207;
    public static final int INT_7340 = 7340;
    public static final int INT_2609 = 2609;
    public static final int INT_1566 = 1566;
    public static final int INT_2813 = 2813;
    public static final int INT_4067 = 4067;
    public static final int INT_36047 = 36047;
    public static final int INT_2650 = 2650;
    public static final int INT_3300 = 3300;
    public static final int INT_12 = 12;
    public static final int INT_7500 = 7500;
    public static final int INT_11609 = 11609;
    public static final int INT_3711 = 3711;
    public static final int INT_1272 = 1272;
    public static final int INT_34818_2 = 34818;
    public static final int INT_747477 = 747477;
    public static final int INT_36142 = 36142;
    public static final int INT_278 = 278;
    public static final int INT_16_3 = 16;
    /**
     * 240 = 0xF0 keeps the upper four bits of a byte value, e.g. 0x9C & 0xF0 = 0x90; INT_240_2
     * holds the same value.
     */
    public static final int INT_240 = 240;
    public static final int INT_35281 = 35281;
    public static final int INT_34848 = 34848;
    public static final int INT_38 = 38;
    public static final int INT_93 = 93;
    public static final int INT_402 = 402;
    public static final int INT_0_5 = 0;
    public static final int INT_1232 = 1232;
    public static final int INT_1359 = 1359;
    public static final int INT_4055 = 4055;
    public static final int INT_5239 = 5239;
    public static final int INT_5214 = 5214;
    public static final int INT_1722 = 1722;
    public static final int INT_2610 = 2610;
    public static final int INT_1722_2 = 1722;
    public static final int INT_2690 = 2690;
    public static final int INT_4070 = 4070;
    public static final int INT_36048 = 36048;
    public static final int INT_2651 = 2651;
    public static final int INT_3096_2 = 3096;
    public static final int INT_14 = 14;
    public static final int INT_10307 = 10307;
    public static final int INT_11610 = 11610;
    public static final int INT_3712 = 3712;
    public static final int INT_11056 = 11056;
    public static final int INT_35083 = 35083;
    public static final int INT_34387 = 34387;
    public static final int INT_36145 = 36145;
    public static final int INT_34867 = 34867;
    public static final int INT_18 = 18;
    public static final int INT_0_6 = 0;
    public static final int INT_35274 = 35274;
    public static final int INT_34849 = 34849;
    public static final int INT_39 = 39;
    public static final int INT_130_2 = 130;
    public static final int INT_407 = 407;
    public static final int INT_1_5 = 1;
    public static final int INT_1234 = 1234;
    /**
     * Fifth of the seven 1676 fields; like the others it inlines at compile time, so readers of
     * INT_1676_5 hold the literal 1676, not a reference to this field.
     */
    public static final int INT_1676_5 = 1676;
    public static final int INT_747474_3 = 747474;
    public static final int INT_5311 = 5311;
    public static final int INT_5209 = 5209;
    public static final int INT_1997 = 1997;
    public static final int INT_2611 = 2611;
    public static final int INT_2100 = 2100;
    public static final int INT_4052_3 = 4052;
    public static final int INT_4071 = 4071;
    public static final int INT_35002 = 35002;
    public static final int INT_2652 = 2652;
    public static final int INT_3009 = 3009;
    public static final int INT_15_3 = 15;
    public static final int INT_8020 = 8020;
    public static final int INT_22315 = 22315;
    public static final int INT_3713 = 3713;
    public static final int INT_11060 = 11060;
    public static final int INT_36074 = 36074;
    public static final int INT_13_3 = 13;
    public static final int INT_36132 = 36132;
    public static final int INT_25_3 = 25;
    public static final int INT_8888 = 8888;
    public static final int INT_16_4 = 16;
    public static final int INT_35284_2 = 35284;
    public static final int INT_34850 = 34850;
    public static final int INT_45_2 = 45;
    public static final int INT_35000 = 35000;
    public static final int INT_454 = 454;
    public static final int INT_3_3 = 3;
    public static final int INT_1236 = 1236;
    public static final int INT_1719_2 = 1719;
    public static final int INT_74 = 74;
    public static final int INT_5312 = 5312;
    public static final int INT_5216 = 5216;
    public static final int INT_1724_2 = 1724;
    public static final int INT_2821 = 2821;
    public static final int INT_2209 = 2209;
    public static final int INT_4780 = 4780;
    public static final int INT_4072 = 4072;
    public static final int INT_35003 = 35003;
    public static final int INT_2931 = 2931;
    public static final int INT_22032 = 22032;
    public static final int INT_7003 = 7003;
    public static final int INT_10350 = 10350;
    public static final int INT_2616 = 2616;
    public static final int INT_3714 = 3714;
    public static final int INT_11065 = 11065;
    public static final int INT_34356 = 34356;
    public static final int INT_34500 = 34500;
    public static final int INT_36131 = 36131;
    public static final int INT_1748 = 1748;
    public static final int INT_8889 = 8889;
    public static final int INT_32_4 = 32;
    public static final int INT_35294 = 35294;
    public static final int INT_34851 = 34851;
    public static final int INT_48 = 48;
    public static final int INT_36133 = 36133;
    public static final int INT_455 = 455;
    public static final int INT_4_4 = 4;
    public static final int INT_1241 = 1241;
    public static final int INT_1803 = 1803;
    public static final int INT_10_3 = 10;
    public static final int INT_11073 = 11073;
    public static final int INT_5212 = 5212;
    public static final int INT_2793 = 2793;
    public static final int INT_2613 = 2613;
    public static final int INT_6209 = 6209;
    public static final int INT_4781 = 4781;
    public static final int INT_4091 = 4091;
    public static final int INT_35001 = 35001;
    public static final int INT_2932 = 2932;
    public static final int INT_2808 = 2808;
    public static final int INT_7006 = 7006;
    public static final int INT_10400 = 10400;
    public static final int INT_3707_2 = 3707;
    public static final int INT_3715 = 3715;
    public static final int INT_11070 = 11070;
    public static final int INT_34357 = 34357;
    public static final int INT_34501 = 34501;
    public static final int INT_11125 = 11125;
    public static final int INT_2202_2 = 2202;
    public static final int INT_8890 = 8890;
    public static final int INT_48_2 = 48;
    public static final int INT_35288 = 35288;
    public static final int INT_34852 = 34852;
    public static final int INT_49 = 49;
    public static final int INT_36135 = 36135;
    public static final int INT_456 = 456;
    public static final int INT_5_3 = 5;
    public static final int INT_1244 = 1244;
    public static final int INT_1804 = 1804;
    public static final int INT_1699 = 1699;
    public static final int INT_11080 = 11080;
    public static final int INT_5212_2 = 5212;
    public static final int INT_2794 = 2794;
    public static final int INT_2614 = 2614;
    public static final int INT_6210 = 6210;
    public static final int INT_4827 = 4827;
    public static final int INT_4097 = 4097;
    public static final int INT_35004 = 35004;
    public static final int INT_2933 = 2933;
    public static final int INT_2110 = 2110;
    public static final int INT_7007 = 7007;
    public static final int INT_3850 = 3850;
    public static final int INT_3721 = 3721;
    public static final int INT_22034 = 22034;
    public static final int INT_11080_2 = 11080;
    public static final int INT_36060 = 36060;
    public static final int INT_34502 = 34502;
    public static final int INT_2235 = 2235;
    public static final int INT_1282_4 = 1282;
    public static final int INT_8891 = 8891;
    /**
     * 64 = 2^6; for a long, a shift count uses its low six bits, so 1L << 64 is 1L, matching how 1
     * << 32 behaves for int.
     */
    public static final int INT_64 = 64;
    public static final int INT_35278 = 35278;
    public static final int INT_34853 = 34853;
    public static final int INT_50 = 50;
    public static final int INT_2049 = 2049;
    public static final int INT_463 = 463;
    public static final int INT_6_2 = 6;
    public static final int INT_1249 = 1249;
    public static final int INT_1805 = 1805;
    public static final int INT_1706 = 1706;
    public static final int INT_5324 = 5324;
    public static final int INT_2228 = 2228;
    public static final int INT_2796 = 2796;
    public static final int INT_2617 = 2617;
    public static final int INT_6220 = 6220;
    public static final int INT_4050 = 4050;
    public static final int INT_4059 = 4059;
    public static final int INT_35005 = 35005;
    public static final int INT_2935 = 2935;
    public static final int INT_2164 = 2164;
    public static final int INT_7008 = 7008;
    public static final int INT_5448 = 5448;
    public static final int INT_2254 = 2254;
    public static final int INT_22035 = 22035;
    public static final int INT_11081 = 11081;
    public static final int INT_36061 = 36061;
    public static final int INT_34503 = 34503;
    public static final int INT_4060_2 = 4060;
    public static final int INT_1959 = 1959;
    public static final int INT_1_6 = 1;
    public static final int INT_8892 = 8892;
    public static final int INT_7000 = 7000;
    public static final int INT_35285 = 35285;
    public static final int INT_34854 = 34854;
    public static final int INT_53 = 53;
    public static final int INT_36137 = 36137;
    public static final int INT_471 = 471;
    public static final int INT_7_3 = 7;
    public static final int INT_1253 = 1253;
    public static final int INT_1807 = 1807;
    public static final int INT_1676_6 = 1676;
    public static final int INT_2264_2 = 2264;
    public static final int INT_2557 = 2557;
    public static final int INT_2820 = 2820;
    public static final int INT_2618 = 2618;
    public static final int INT_5219 = 5219;
    public static final int INT_4053_2 = 4053;
    public static final int INT_5217_3 = 5217;
    public static final int INT_35006 = 35006;
    public static final int INT_2938 = 2938;
    public static final int INT_2370 = 2370;
    public static final int INT_7009 = 7009;
    public static final int INT_5344 = 5344;
    public static final int INT_3722 = 3722;
    public static final int INT_22036 = 22036;
    public static final int INT_11082 = 11082;
    public static final int INT_11143 = 11143;
    public static final int INT_34504 = 34504;
    public static final int INT_11126 = 11126;
    public static final int INT_1960 = 1960;
    public static final int INT_2_5 = 2;
    public static final int INT_2200_2 = 2200;
    public static final int INT_7003_2 = 7003;
    public static final int INT_10_4 = 10;
    public static final int INT_34855 = 34855;
    public static final int INT_54 = 54;
    public static final int INT_93_2 = 93;
    public static final int INT_801 = 801;
    public static final int INT_9_2 = 9;
    public static final int INT_1254 = 1254;
    public static final int INT_1891 = 1891;
    public static final int INT_1708 = 1708;
    public static final int INT_5235 = 5235;
    public static final int INT_2236 = 2236;
    public static final int INT_5245 = 5245;
    public static final int INT_2619 = 2619;
    public static final int INT_5223 = 5223;
    public static final int INT_4049 = 4049;
    public static final int INT_4086 = 4086;
    public static final int INT_35007 = 35007;
    public static final int INT_2939 = 2939;
    public static final int INT_2372 = 2372;
    public static final int INT_7010 = 7010;
    public static final int INT_2439 = 2439;
    public static final int INT_4401 = 4401;
    public static final int INT_22037 = 22037;
    public static final int INT_10083 = 10083;
    public static final int INT_5_4 = 5;
    public static final int INT_34505 = 34505;
    public static final int INT_6002 = 6002;
    public static final String STR_88 = "88";
    public static final int INT_9001_2 = 9001;
    public static final int INT_7005 = 7005;
    public static final int INT_9_3 = 9;
    public static final int INT_34856 = 34856;
    public static final int INT_55_3 = 55;
    public static final int INT_34871 = 34871;
    public static final int INT_801_2 = 801;
    public static final int INT_11 = 11;
    public static final int INT_1258 = 1258;
    public static final int INT_1810 = 1810;
    public static final int INT_4047 = 4047;
    public static final int INT_5236 = 5236;
    public static final int INT_5201 = 5201;
    public static final int INT_5246 = 5246;
    public static final int INT_2623 = 2623;
    public static final int INT_5224 = 5224;
    public static final int INT_4051_3 = 4051;
    public static final int INT_4087 = 4087;
    public static final int INT_3421 = 3421;
    public static final int INT_2940 = 2940;
    public static final int INT_2373 = 2373;
    public static final int INT_7011 = 7011;
    public static final int INT_2447 = 2447;
    public static final int INT_2502 = 2502;
    public static final int INT_22001 = 22001;
    public static final int INT_11082_2 = 11082;
    public static final int INT_1_7 = 1;
    public static final int INT_34506 = 34506;
    public static final int INT_11127 = 11127;
    public static final String STR_33 = "33";
    public static final String STR_216 = "216";
    public static final int INT_65280_2 = 65280;
    public static final int INT_7029 = 7029;
    public static final int INT_8_2 = 8;
    /**
     * 2097152 = 2^21 = 32 << 16.
     */
    public static final int INT_2097152 = 2097152;
    /**
     * Negative, so division and remainder truncate toward zero: -55 / 10 = -5 and -55 % 10 = -5,
     * while Math.floorMod(-55, 10) = 5.
     */
    public static final int INT_MINUS_55 = -55;
    public static final int INT_36141 = 36141;
    public static final int INT_802 = 802;
    public static final int INT_10_5 = 10;
    public static final int INT_1266 = 1266;
    public static final int INT_1811 = 1811;
    public static final int INT_4047_2 = 4047;
    public static final int INT_5237 = 5237;
    public static final int INT_5203 = 5203;
    public static final int INT_22202 = 22202;
    public static final int INT_2627 = 2627;
    public static final int INT_2358 = 2358;
    public static final int INT_4079 = 4079;
    public static final int INT_4088 = 4088;
    public static final int INT_36020 = 36020;
    public static final int INT_2261 = 2261;
    public static final int INT_1344 = 1344;
    public static final int INT_7020 = 7020;
    public static final int INT_11055 = 11055;
    public static final int INT_2919 = 2919;
    public static final int INT_22023 = 22023;
    public static final int INT_11078 = 11078;
    public static final int INT_2_6 = 2;
    public static final int INT_34507 = 34507;
    public static final int INT_5046 = 5046;
    public static final int INT_11085 = 11085;
    public static final String STR_73 = "73";
    public static final int INT_3059_2 = 3059;
    public static final int INT_7030 = 7030;
    public static final int INT_7_4 = 7;
    /**
     * 786432 = 12 << 16 = 0xC0000; 786432 >>> 16 = 12.
     */
    public static final int INT_786432 = 786432;
    public static final int INT_65_2 = 65;
    public static final int INT_34870 = 34870;
    public static final int INT_803 = 803;
    /**
     * 1048576 = 2^20 = 16 << 16 = 0x100000.
     */
    public static final int INT_1048576 = 1048576;
    public static final int INT_1709 = 1709;
    public static final int INT_1814 = 1814;
    public static final int INT_4223 = 4223;
    public static final int INT_5304_2 = 5304;
    public static final int INT_5204 = 5204;
    public static final int INT_22205 = 22205;
    public static final int INT_2630 = 2630;
    public static final int INT_2359 = 2359;
    public static final int INT_4080 = 4080;
    public static final int INT_4089 = 4089;
    public static final int INT_35059 = 35059;
    public static final int INT_4216 = 4216;
    public static final int INT_2021 = 2021;
    public static final int INT_1710 = 1710;
    public static final int INT_11057 = 11057;
    public static final int INT_3901 = 3901;
    public static final int INT_22007 = 22007;
    public static final int INT_11079 = 11079;
    public static final int INT_7_5 = 7;
    public static final int INT_34509 = 34509;
    public static final int INT_4073_2 = 4073;
    public static final int INT_2321 = 2321;
    public static final String STR_176 = "176";
    public static final int INT_1_8 = 1;
    public static final int INT_7031 = 7031;
    public static final int INT_6_3 = 6;
    public static final int INT_0_7 = 0;
    public static final int INT_66 = 66;
    public static final int INT_34818_3 = 34818;
    public static final int INT_13_4 = 13;
    public static final int INT_1260 = 1260;
    public static final int INT_1815 = 1815;
    public static final int INT_2026 = 2026;
    public static final int INT_5305 = 5305;
    public static final int INT_5204_2 = 5204;
    public static final int INT_22206 = 22206;
    public static final int INT_2682 = 2682;
    public static final int INT_2360_2 = 2360;
    public static final int INT_4094 = 4094;
    public static final int INT_4090 = 4090;
    public static final int INT_35057 = 35057;
    public static final int INT_2357 = 2357;
    public static final int INT_10205 = 10205;
    public static final int INT_35036 = 35036;
    public static final int INT_11058 = 11058;
    public static final int INT_2622 = 2622;
    public static final int INT_22038 = 22038;
    public static final int INT_11093 = 11093;
    /**
     * 256 = 2^8. x / 256 and x >> 8 agree for non-negative x but not for negatives: -1 / 256 = 0
     * while -1 >> 8 = -1.
     */
    public static final int INT_256 = 256;
    public static final int INT_34511 = 34511;
    public static final int INT_2431 = 2431;
    public static final int INT_5303_2 = 5303;
    public static final String STR_177 = "177";
    public static final int INT_1_9 = 1;
    public static final int INT_7032 = 7032;
    public static final int INT_5_5 = 5;
    public static final int INT_1_10 = 1;
    public static final int INT_69 = 69;
    public static final int INT_34821_2 = 34821;
    public static final int INT_15_4 = 15;
    public static final int INT_1261 = 1261;
    public static final int INT_1817 = 1817;
    public static final int INT_5447 = 5447;
    public static final int INT_5306 = 5306;
    public static final int INT_5006 = 5006;
    public static final int INT_22207 = 22207;
    public static final int INT_2683 = 2683;
    public static final int INT_2361 = 2361;
    /**
     * 4095 = 0xFFF, one below INT_4096; for non-negative x, x & 4095 equals x % 4096, e.g. 5000 &
     * 4095 = 904.
     */
    public static final int INT_4095 = 4095;
    public static final int INT_4106 = 4106;
    public static final int INT_35060 = 35060;
    public static final int INT_2626 = 2626;
    public static final int INT_1256 = 1256;
    public static final int INT_35037 = 35037;
    public static final int INT_11067 = 11067;
    public static final int INT_11601 = 11601;
    public static final int INT_3318 = 3318;
    public static final int INT_12000 = 12000;
    public static final int INT_6_4 = 6;
    public static final int INT_34512 = 34512;
    public static final int INT_4112 = 4112;
    public static final int INT_11086 = 11086;
    public static final String STR_178 = "178";
    public static final int INT_2_7 = 2;
    public static final int INT_7049 = 7049;
    public static final int INT_4_5 = 4;
    public static final int INT_2_8 = 2;
    public static final int INT_70 = 70;
    public static final int INT_34387_2 = 34387;
    public static final int INT_240_2 = 240;
    public static final int INT_1675 = 1675;
    public static final int INT_2681 = 2681;
    public static final int INT_1729 = 1729;
    public static final int INT_2336 = 2336;
    public static final int INT_5007 = 5007;
    public static final int INT_22211 = 22211;
    public static final int INT_2638 = 2638;
    public static final int INT_5230 = 5230;
    /**
     * 4096 = 2^12 = 0x1000, repeated in INT_4096_2; its low 12 bits are zero, so 4096 >> 12 = 1.
     */
    public static final int INT_4096 = 4096;
    public static final int INT_1311_3 = 1311;
    public static final int INT_35061 = 35061;
    public static final int INT_2642 = 2642;
    public static final int INT_22029 = 22029;
    public static final int INT_35102 = 35102;
    public static final int INT_11068 = 11068;
    public static final int INT_11999 = 11999;
    public static final int INT_22031 = 22031;
    public static final int INT_11128 = 11128;
    /**
     * 512 = 2^9 = 0x200.
     */
    public static final int INT_512 = 512;
    public static final int INT_34513 = 34513;
    public static final int INT_1221 = 1221;
    public static final int INT_11087 = 11087;
    public static final String STR_179 = "179";
    public static final int INT_2_9 = 2;
    public static final int INT_7099 = 7099;
    public static final int INT_5_6 = 5;
    public static final int INT_4_6 = 4;
    public static final int INT_74_2 = 74;
    public static final int INT_2012 = 2012;
    public static final int INT_34313_2 = 34313;
    public static final int INT_0_8 = 0;
    public static final int INT_1264 = 1264;
    public static final int INT_3851 = 3851;
    public static final int INT_1730 = 1730;
    public static final int INT_2337 = 2337;
    public static final int INT_5009 = 5009;
    public static final int INT_22209 = 22209;
    public static final int INT_2639 = 2639;
    public static final int INT_5220 = 5220;
    public static final int INT_4413 = 4413;
    public static final int INT_1312 = 1312;
    public static final int INT_35062 = 35062;
    public static final int INT_2643 = 2643;
    public static final int INT_22030 = 22030;
    public static final int INT_36153 = 36153;
    public static final int INT_11069 = 11069;
    public static final int INT_22300 = 22300;
    public static final int INT_3727 = 3727;
    public static final int INT_11129 = 11129;
    public static final int INT_4_7 = 4;
    public static final int INT_34514 = 34514;
    public static final int INT_1280 = 1280;
    public static final int INT_5239_2 = 5239;
    public static final String STR_180 = "180";
    public static final int INT_4_8 = 4;
    public static final int INT_7100 = 7100;
    public static final int INT_34393 = 34393;
    public static final int INT_6_5 = 6;
    public static final int INT_80 = 80;
    public static final int INT_34306 = 34306;
    public static final int INT_34318_2 = 34318;
    public static final int INT_16_5 = 16;
    public static final int INT_1671 = 1671;
    public static final int INT_1820 = 1820;
    public static final int INT_1731 = 1731;
    public static final int INT_2338 = 2338;
    public static final int INT_5010 = 5010;
    public static final int INT_2653 = 2653;
    public static final int INT_2012_2 = 2012;
    public static final int INT_5226_2 = 5226;
    public static final int INT_4828 = 4828;
    public static final int INT_1313_2 = 1313;
    public static final int INT_35050 = 35050;
    public static final int INT_2607_2 = 2607;
    public static final int INT_5307 = 5307;
    public static final int INT_2202_3 = 2202;
    public static final int INT_11070_2 = 11070;
    public static final int INT_2601_2 = 2601;
    public static final int INT_1727 = 1727;
    public static final int INT_11143_2 = 11143;
    /**
     * Equals -Double.MAX_VALUE, the most negative finite double, not Double.MIN_VALUE, which is
     * the smallest positive double. Every finite double is >= it, so Math.max(DOUBLE_NEGATIVE_MAX,
     * -5.0) = -5.0; negative infinity is below it, and any comparison involving NaN is false.
     */
    public static final double DOUBLE_NEGATIVE_MAX = -1.7976931348623157E308;
    public static final int INT_34515 = 34515;
    public static final int INT_1281 = 1281;
    public static final int INT_5211_2 = 5211;
    public static final String STR_181 = "181";
    public static final int INT_4_9 = 4;
    public static final int INT_7101 = 7101;
    /**
     * Being private, only code inside this class can name this field; INT_34338_2 is the public
     * field holding the same 34338.
     */
    @Deprecated
    private static final int INT_34338 = 34338;
    public static final int INT_7_6 = 7;
    public static final int INT_90 = 90;
    public static final int INT_34307 = 34307;
    public static final int INT_34370 = 34370;
    public static final int INT_32_5 = 32;
    public static final int INT_1714 = 1714;
    public static final int INT_1821 = 1821;
    public static final int INT_4049_2 = 4049;
    public static final int INT_2339 = 2339;
    public static final int INT_5011 = 5011;
    public static final int INT_22210 = 22210;
    public static final int INT_2013 = 2013;
    public static final int INT_5228_2 = 5228;
    public static final int INT_4829 = 4829;
    public static final int INT_1314 = 1314;
    public static final int INT_35047 = 35047;
    public static final int INT_3102 = 3102;
    public static final int INT_5308_2 = 5308;
    public static final int INT_2313 = 2313;
    public static final int INT_11071 = 11071;
    public static final int INT_2257_2 = 2257;
    public static final int INT_22047 = 22047;
    public static final int INT_5389 = 5389;
    public static final int INT_4056 = 4056;
    public static final int INT_34516 = 34516;
    public static final int INT_4081 = 4081;
    public static final int INT_426 = 426;
    public static final String STR_182 = "182";
    /**
     * 36863 = 0x8FFF, the highest value in the 0x8000 to 0x8FFF block that INT_34304 (0x8600) and
     * INT_34305 (0x8601) also fall in.
     */
    public static final int INT_36863 = 36863;
    public static final int INT_7102 = 7102;
    public static final int INT_36103 = 36103;
    public static final int INT_8_3 = 8;
    public static final int INT_92 = 92;
    public static final int INT_34819 = 34819;
    public static final int INT_34371 = 34371;
    public static final int INT_48_3 = 48;
    public static final int INT_1716 = 1716;
    public static final int INT_1822 = 1822;
    public static final int INT_1998 = 1998;
    public static final int INT_2342 = 2342;
    public static final int INT_5204_3 = 5204;
    public static final int INT_22213 = 22213;
    public static final int INT_2014 = 2014;
    public static final int INT_5333_2 = 5333;
    public static final int INT_4830 = 4830;
    public static final int INT_4101_2 = 4101;
    public static final int INT_35048 = 35048;
    public static final int INT_1864 = 1864;
    public static final int INT_5201_2 = 5201;
    public static final int INT_2371 = 2371;
    public static final int INT_11074 = 11074;
    public static final int INT_3723 = 3723;
    public static final int INT_3717 = 3717;
    public static final int INT_2835 = 2835;
    public static final int INT_1734 = 1734;
    public static final int INT_34517 = 34517;
    public static final int INT_0_9 = 0;
    public static final String STR_186 = "186";
    /**
     * 28672 = 7 << 12 = 0x7000. Like INT_4096 (0x1000), INT_8192 (0x2000), INT_12288 (0x3000),
     * INT_20480 (0x5000) and INT_24576 (0x6000) it is a multiple of 4096 with its low 12 bits
     * zero, so 28672 >> 12 = 7. INT_28672_2 repeats it.
     */
    public static final int INT_28672 = 28672;
    public static final int INT_7105 = 7105;
    /**
     * Public twin of the private INT_34338; other classes read 34338 through this name.
     */
    public static final int INT_34338_2 = 34338;
    public static final int INT_9_4 = 9;
    public static final int INT_91 = 91;
    public static final int INT_34055_2 = 34055;
    public static final int INT_34372 = 34372;
    public static final int INT_64_2 = 64;
    public static final int INT_1695 = 1695;
    public static final int INT_1824 = 1824;
    public static final int INT_MINUS_1_3 = -1;
    public static final int INT_2343 = 2343;
    public static final int INT_5205 = 5205;
    public static final int INT_3000 = 3000;
    public static final int INT_2015 = 2015;
    public static final int INT_5334 = 5334;
    public static final int INT_4833 = 4833;
    public static final int INT_4102 = 4102;
    public static final int INT_35063 = 35063;
    public static final int INT_1865 = 1865;
    public static final int INT_1705_2 = 1705;
    public static final int INT_2315 = 2315;
    public static final int INT_11075 = 11075;
    public static final int INT_2669 = 2669;
    public static final int INT_3718 = 3718;
    public static final int INT_11072 = 11072;
    public static final int INT_4125 = 4125;
    public static final int INT_34518 = 34518;
    public static final int INT_34388 = 34388;
    public static final String STR_185 = "185";
    public static final int INT_0_10 = 0;
    public static final int INT_7107 = 7107;
    public static final int INT_36103_2 = 36103;
    public static final int INT_10_6 = 10;
    public static final int INT_34352 = 34352;
    public static final int INT_34056_2 = 34056;
    public static final int INT_34385 = 34385;
    public static final int INT_112 = 112;
    public static final int INT_1725 = 1725;
    public static final int INT_1826 = 1826;
    public static final int INT_MINUS_1_4 = -1;
    public static final int INT_2340 = 2340;
    public static final int INT_2239 = 2239;
    public static final int INT_1845 = 1845;
    public static final int INT_2016 = 2016;
    public static final int INT_5337 = 5337;
    public static final int INT_4890 = 4890;
    public static final int INT_4103 = 4103;
    public static final int INT_35080 = 35080;
    public static final int INT_4602 = 4602;
    public static final int INT_5240 = 5240;
    public static final int INT_2376 = 2376;
    public static final int INT_11081_2 = 11081;
    public static final int INT_2674 = 2674;
    public static final int INT_3719 = 3719;
    public static final int INT_458754 = 458754;
    public static final int INT_36106 = 36106;
    public static final int INT_34519 = 34519;
    public static final int INT_34389 = 34389;
    public static final String STR_188 = "188";
    public static final int INT_4096_2 = 4096;
    public static final int INT_7112 = 7112;
    public static final int INT_34346 = 34346;
    public static final int INT_11_2 = 11;
    public static final int INT_72 = 72;
    public static final int INT_34315 = 34315;
    public static final int INT_34376_2 = 34376;
    /**
     * Equals 0xF0000000, negative because bit 31 is set. ANDing keeps bits 28 to 31 only; for the
     * value itself, >>> 28 gives 15 but >> 28 gives -1, since >> copies the sign bit.
     */
    public static final int INT_MINUS_268435456 = -268435456;
    public static final int INT_1739 = 1739;
    public static final int INT_1828 = 1828;
    /**
     * 65520 = 0xFFF0 clears the low four bits and everything above bit 15: 0x1234 & 0xFFF0 =
     * 0x1230 and 0x12345 & 0xFFF0 = 0x2340.
     */
    public static final int INT_65520 = 65520;
    public static final int INT_2341 = 2341;
    public static final int INT_5306_2 = 5306;
    public static final int INT_5253 = 5253;
    public static final int INT_2018 = 2018;
    public static final int INT_5262 = 5262;
    public static final int INT_4081_2 = 4081;
    public static final int INT_33_3 = 33;
    public static final int INT_35081 = 35081;
    public static final int INT_4603 = 4603;
    public static final int INT_33286 = 33286;
    public static final int INT_20000 = 20000;
    public static final int INT_11083 = 11083;
    public static final int INT_2678 = 2678;
    public static final int INT_3720 = 3720;
    public static final int INT_2199 = 2199;
    public static final int INT_1732 = 1732;
    public static final int INT_2025 = 2025;
    public static final int INT_36067 = 36067;
    public static final String STR_189 = "189";
    /**
     * 8192 = 2^13 = 0x2000; 8192 >> 12 = 2.
     */
    public static final int INT_8192 = 8192;
    public static final int INT_7115 = 7115;
    public static final int INT_55_4 = 55;
    public static final int INT_13_5 = 13;
    public static final int INT_34355 = 34355;
    public static final int INT_32776 = 32776;
    public static final int INT_550043 = 550043;
    public static final int INT_0_11 = 0;
    public static final int INT_1743 = 1743;
    public static final int INT_1829 = 1829;
    public static final int INT_1002_3 = 1002;
    public static final int INT_2344 = 2344;
    public static final int INT_2241 = 2241;
    public static final int INT_5250 = 5250;
    public static final int INT_2019 = 2019;
    public static final int INT_5264 = 5264;
    public static final int INT_4952 = 4952;
    public static final int INT_34_2 = 34;
    public static final int INT_35082 = 35082;
    public static final int INT_4604 = 4604;
    public static final int INT_34339 = 34339;
    /**
     * INT_70090, INT_70091, INT_70092 and INT_70093 form four consecutive values, each a separate
     * field.
     */
    public static final int INT_70090 = 70090;
    public static final int INT_11088 = 11088;
    public static final int INT_1343 = 1343;
    public static final int INT_3640 = 3640;
    public static final int INT_2690_2 = 2690;
    public static final int INT_11105 = 11105;
    public static final int INT_2026_2 = 2026;
    public static final int INT_36068 = 36068;
    public static final String STR_170 = "170";
    /**
     * 12288 = 3 << 12 = 0x3000; 12288 >> 12 = 3.
     */
    public static final int INT_12288 = 12288;
    public static final int INT_7116 = 7116;
    public static final int INT_10_7 = 10;
    public static final int INT_14_2 = 14;
    public static final int INT_33284 = 33284;
    public static final int INT_34381 = 34381;
    public static final int INT_3252 = 3252;
    /**
     * 268435456 = 2^28 = 0x10000000, so 268435456 >>> 28 = 1. INT_536870912, INT_805306368,
     * INT_1073741824, INT_1342177280 and INT_1879048192 are 2, 3, 4, 5 and 7 times it, and
     * INT_MINUS_268435456 is the 32-bit pattern for 15 times it.
     */
    public static final int INT_268435456 = 268435456;
    public static final int INT_1676_7 = 1676;
    public static final int INT_1830 = 1830;
    public static final int INT_1001_3 = 1001;
    public static final int INT_2345 = 2345;
    public static final int INT_2245 = 2245;
    public static final int INT_2803 = 2803;
    public static final int INT_2704 = 2704;
    public static final int INT_5231 = 5231;
    public static final int INT_4961 = 4961;
    public static final int INT_35_2 = 35;
    public static final int INT_35094 = 35094;
    public static final int INT_4605 = 4605;
    public static final int INT_34340 = 34340;
    public static final int INT_70091 = 70091;
    public static final int INT_11103 = 11103;
    public static final int INT_3724 = 3724;
    public static final int INT_2608 = 2608;
    public static final int INT_2690_3 = 2690;
    public static final int INT_11106 = 11106;
    public static final int INT_2027_2 = 2027;
    public static final int INT_36069 = 36069;
    public static final String STR_169 = "169";
    /**
     * 20480 = 5 << 12 = 0x5000; 20480 >> 12 = 5.
     */
    public static final int INT_20480 = 20480;
    public static final int INT_7129 = 7129;
    public static final int INT_282 = 282;
    public static final int INT_15_5 = 15;
    public static final int INT_7_7 = 7;
    public static final int INT_34382 = 34382;
    public static final int INT_MINUS_1_5 = -1;
    /**
     * 536870912 = 2 << 28 = 2^29 = 0x20000000.
     */
    public static final int INT_536870912 = 536870912;
    public static final int INT_1681 = 1681;
    public static final int INT_1831 = 1831;
    public static final int INT_2021_2 = 2021;
    public static final int INT_2348 = 2348;
    public static final int INT_2246 = 2246;
    public static final int INT_2805 = 2805;
    public static final int INT_2707 = 2707;
    public static final int INT_5232 = 5232;
    public static final int INT_4962 = 4962;
    public static final int INT_36 = 36;
    public static final int INT_35096 = 35096;
    public static final int INT_4301 = 4301;
    public static final int INT_34341 = 34341;
    public static final int INT_70092 = 70092;
    public static final int INT_11124 = 11124;
    public static final int INT_3726 = 3726;
    public static final int INT_2655 = 2655;
    public static final int INT_11107 = 11107;
    public static final int INT_2028 = 2028;
    public static final int INT_36070 = 36070;
    public static final String STR_171 = "171";
    /**
     * 24576 = 6 << 12 = 0x6000; 24576 >> 12 = 6.
     */
    public static final int INT_24576 = 24576;
    public static final int INT_7130 = 7130;
    public static final int INT_19 = 19;
    public static final int INT_19_2 = 19;
    public static final int INT_8_4 = 8;
    public static final int INT_34383 = 34383;
    /**
     * For negative values the two right shifts differ: -3 >> 1 = -2, but -3 >>> 1 = 2147483646
     * because >>> fills with zeros.
     */
    public static final int INT_MINUS_3 = -3;
    /**
     * 1342177280 = 5 << 28 = 0x50000000; 1342177280 >>> 28 = 5.
     */
    public static final int INT_1342177280 = 1342177280;
    public static final int INT_1678_2 = 1678;
    public static final int INT_1833 = 1833;
    public static final int INT_2016_2 = 2016;
    public static final int INT_2350 = 2350;
    public static final int INT_2247 = 2247;
    public static final int INT_2806 = 2806;
    public static final int INT_2710 = 2710;
    public static final int INT_5336 = 5336;
    public static final int INT_4963 = 4963;
    public static final int INT_37_2 = 37;
    public static final int INT_280 = 280;
    public static final int INT_2652_2 = 2652;
    public static final int INT_34342 = 34342;
    public static final int INT_70093 = 70093;
    public static final int INT_22915 = 22915;
    public static final int INT_12_2 = 12;
    public static final int INT_2656 = 2656;
    public static final int INT_11090 = 11090;
    public static final int INT_11109 = 11109;
    public static final int INT_2029 = 2029;
    public static final int INT_18_2 = 18;
    public static final String STR_41 = "41";
    public static final int INT_28672_2 = 28672;
    public static final int INT_7135 = 7135;
    public static final int INT_34818_4 = 34818;
    public static final int INT_20 = 20;
    public static final int INT_149 = 149;
    public static final int INT_34384 = 34384;
    public static final int INT_MINUS_4 = -4;
    /**
     * 805306368 = 3 << 28 = 0x30000000; 805306368 >>> 28 = 3.
     */
    public static final int INT_805306368 = 805306368;
    public static final int INT_1685 = 1685;
    public static final int INT_1842 = 1842;
    public static final int INT_2019_2 = 2019;
    public static final int INT_2804 = 2804;
    public static final int INT_2248 = 2248;
    public static final int INT_2807 = 2807;
    public static final int INT_2715 = 2715;
    public static final int INT_5000 = 5000;
    public static final int INT_4964 = 4964;
    public static final int INT_38_2 = 38;
    public static final int INT_2_10 = 2;
    public static final int INT_2651_2 = 2651;
    public static final int INT_34344_2 = 34344;
    /**
     * INT_MINUS_2719 holds the negation of this value, so INT_2719 + INT_MINUS_2719 = 0.
     */
    public static final int INT_2719 = 2719;
    public static final int INT_22916 = 22916;
    public static final int INT_1825 = 1825;
    public static final int INT_2655_2 = 2655;
    public static final int INT_11091 = 11091;
    public static final int INT_11111 = 11111;
    public static final int INT_2039 = 2039;
    public static final int INT_2312 = 2312;
    public static final String STR_16 = "16";
    public static final int INT_4_10 = 4;
    public static final int INT_7131 = 7131;
    public static final int INT_34821_3 = 34821;
    public static final int INT_21 = 21;
    public static final int INT_200 = 200;
    public static final int INT_32969 = 32969;
    public static final int INT_2147483647_3 = 2147483647;
    /**
     * 1073741824 = 2^30, the largest power of two an int can hold; doubling it overflows to
     * Integer.MIN_VALUE, 1073741824 * 2 = -2147483648.
     */
    public static final int INT_1073741824 = 1073741824;
    public static final int INT_1707 = 1707;
    public static final int INT_1836 = 1836;
    public static final int INT_2023 = 2023;
    public static final int INT_2796_2 = 2796;
    public static final int INT_2249 = 2249;
    public static final int INT_2809 = 2809;
    public static final int INT_2727 = 2727;
    public static final int INT_10046 = 10046;
    public static final int INT_4965 = 4965;
    public static final int INT_39_2 = 39;
    public static final int INT_2635 = 2635;
    public static final int INT_2633 = 2633;
    public static final int INT_34345 = 34345;
    public static final int INT_MINUS_2719 = -2719;
    public static final int INT_22917 = 22917;
    public static final int INT_3049 = 3049;
    public static final int INT_2656_2 = 2656;
    public static final int INT_11092 = 11092;
    public static final int INT_11112 = 11112;
    public static final int INT_2040 = 2040;
    public static final int INT_36255 = 36255;
    public static final String STR_20 = "20";
    public static final int INT_5_7 = 5;
    public static final int INT_7132 = 7132;
    public static final int INT_34824 = 34824;
    public static final int INT_22 = 22;
    public static final int INT_94 = 94;
    public static final int INT_32970 = 32970;
    public static final int INT_2_11 = 2;
    /**
     * 1879048192 = 7 << 28 = 0x70000000; it stays positive, while 8 << 28 would already be
     * Integer.MIN_VALUE.
     */
    public static final int INT_1879048192 = 1879048192;
    public static final int INT_1690 = 1690;
    public static final int INT_2030_2 = 2030;
    public static final int INT_2024 = 2024;
    public static final int INT_3100 = 3100;
    public static final int INT_2250_2 = 2250;
    public static final int INT_2815 = 2815;
    public static final int INT_2729 = 2729;
    public static final int INT_5055 = 5055;
    public static final int INT_4981 = 4981;
    public static final int INT_50_2 = 50;
    public static final int INT_2697 = 2697;
    public static final int INT_2633_2 = 2633;
    public static final int INT_34347 = 34347;
    public static final int INT_5391 = 5391;
    public static final int INT_22918 = 22918;
    public static final int INT_2237 = 2237;
    public static final int INT_2657 = 2657;
    public static final int INT_4222 = 4222;
    public static final int INT_11114 = 11114;
    public static final int INT_2041 = 2041;
    public static final int INT_36256 = 36256;
    public static final String STR_32 = "32";
    public static final int INT_0_12 = 0;
    public static final int INT_7133 = 7133;
    public static final int INT_34313_3 = 34313;
    public static final int INT_23 = 23;
    public static final int INT_661 = 661;
    public static final int INT_32975 = 32975;
    public static final int INT_2_12 = 2;
    /**
     * 134217728 = 2^27 = 0x08000000, repeated in INT_134217728_2; 134217728 >>> 27 = 1.
     */
    public static final int INT_134217728 = 134217728;
    public static final int INT_21212 = 21212;
    public static final int INT_21201 = 21201;
    public static final int INT_2025_2 = 2025;
    public static final int INT_5315 = 5315;
    public static final int INT_2251 = 2251;
    public static final int INT_2816 = 2816;
    public static final int INT_2780 = 2780;
    public static final int INT_5057 = 5057;
    public static final int INT_4982 = 4982;
    public static final int INT_40 = 40;
    public static final int INT_4204 = 4204;
    public static final int INT_2612 = 2612;
    public static final int INT_34348 = 34348;
    public static final int INT_2926 = 2926;
    public static final int INT_22919 = 22919;
    public static final int INT_4030 = 4030;
    public static final int INT_2658 = 2658;
    public static final int INT_4224_2 = 4224;
    public static final int INT_11115 = 11115;
    public static final int INT_19_3 = 19;
    public static final int INT_33001 = 33001;
    public static final String STR_36 = "36";
    public static final int INT_1_11 = 1;
    public static final int INT_7134 = 7134;
    public static final int INT_34818_5 = 34818;
    public static final int INT_36018_2 = 36018;
    public static final int INT_1203 = 1203;
    public static final int INT_32976 = 32976;
    public static final int INT_8_5 = 8;
    public static final int INT_134217728_2 = 134217728;
    public static final int INT_1703 = 1703;
    public static final int INT_21208_3 = 21208;
    public static final int INT_2054 = 2054;
    public static final int INT_2315_2 = 2315;
    public static final int INT_2252 = 2252;
    public static final int INT_2817 = 2817;
    public static final int INT_2781 = 2781;
    public static final int INT_5058 = 5058;
    public static final int INT_4983 = 4983;
    public static final int INT_41_2 = 41;
    public static final int INT_4206 = 4206;
    public static final int INT_2620 = 2620;
    public static final int INT_34350 = 34350;
    public static final int INT_10134 = 10134;
    public static final int INT_22920 = 22920;
    public static final int INT_36049 = 36049;
    public static final int INT_2659 = 2659;
    public static final int INT_2713 = 2713;
    public static final int INT_11116 = 11116;
    public static final int INT_36059 = 36059;
    public static final int INT_4104 = 4104;
    public static final int INT_0_13 = 0;
    public static final int INT_7135_2 = 7135;
    public static final int INT_3006 = 3006;
    public static final int INT_36019 = 36019;
    public static final int INT_1321 = 1321;
    public static final int INT_33009 = 33009;
    public static final int INT_8_6 = 8;
    public static final int INT_MINUS_1_6 = -1;
    public static final int INT_1704 = 1704;
    public static final int INT_21266 = 21266;
    public static final int INT_2055 = 2055;
    public static final int INT_2316 = 2316;
    public static final int INT_2253 = 2253;
    public static final int INT_2826 = 2826;
    public static final int INT_2787 = 2787;
    public static final int INT_5059 = 5059;
    public static final int INT_4986 = 4986;
    public static final int INT_42 = 42;
    public static final int INT_4207 = 4207;
    public static final int INT_2698 = 2698;
    public static final int INT_21208_4 = 21208;
    public static final int INT_10150 = 10150;
    public static final int INT_22921 = 22921;
    public static final int INT_2677 = 2677;
    public static final int INT_2660 = 2660;
    public static final int INT_11084 = 11084;
    public static final int INT_11117 = 11117;
    public static final int INT_36062 = 36062;
    public static final int INT_36257 = 36257;
    public static final int INT_15_6 = 15;
    public static final int INT_7136 = 7136;
    /**
     * INT_35350 through INT_35354 form five consecutive values, declared in separate places across
     * the class.
     */
    public static final int INT_35350 = 35350;
    public static final int INT_24_2 = 24;
    public static final int INT_1468 = 1468;
    public static final int INT_33288 = 33288;
    public static final int INT_16_6 = 16;
    /**
     * -2 is 0xFFFFFFFE in two's complement, so x & -2 clears only bit 0, e.g. 7 & -2 = 6.
     */
    public static final int INT_MINUS_2 = -2;
    public static final int INT_1691 = 1691;
    public static final int INT_21267 = 21267;
    public static final int INT_2104 = 2104;
    public static final int INT_2321_2 = 2321;
    public static final int INT_2255 = 2255;
    public static final int INT_2827 = 2827;
    public static final int INT_2788 = 2788;
    public static final int INT_5092 = 5092;
    public static final int INT_4900 = 4900;
    public static final int INT_43 = 43;
    public static final int INT_4209 = 4209;
    public static final int INT_2603 = 2603;
    public static final int INT_5319 = 5319;
    public static final int INT_10141 = 10141;
    public static final int INT_22922 = 22922;
    public static final int INT_3048 = 3048;
    public static final int INT_2666 = 2666;
    public static final int INT_11087_2 = 11087;
    public static final int INT_11118 = 11118;
    public static final int INT_36063 = 36063;
    public static final int INT_4015 = 4015;
    /**
     * The array is built when the class initializes and its name lists its elements in order.
     * final fixes only the reference: a store such as CODES_100_99_98_97[0] = "x" compiles, and
     * every reader sees the changed element because all share this one array.
     */
    public static final String[] CODES_100_99_98_97 = new String[]{"100", "99", "98", "97"};
    /**
     * REPO_MARKETS names this same array object, so REPO_MARKETS == CODES_35_19 is true and an
     * element written through either name shows in both.
     */
    public static final String[] CODES_35_19 = new String[]{"35", "19"};
    /**
     * Its six codes appear in the same order as the last six elements of
     * CODES_72_73_152_153_179_177_178_180_181_182, so indexes shift by four: "179" is at index 0
     * here and at 4 there.
     */
    public static final String[] CODES_179_177_178_180_181_182 = new String[]{"179", "177", "178", "180", "181", "182"};
    /**
     * EXTENDED_MARKETS names this same array; it holds ten codes, the first four ahead of those in
     * CODES_179_177_178_180_181_182.
     */
    public static final String[] CODES_72_73_152_153_179_177_178_180_181_182 = new String[]{"72", "73", "152", "153", "179", "177", "178", "180", "181", "182"};
    /**
     * Elements are Strings, so an int must be turned to text before a lookup:
     * Arrays.asList(CODES_68_69_70_130).contains(INT_69) is false because 69 boxes to Integer,
     * while contains(String.valueOf(INT_69)) is true.
     */
    public static final String[] CODES_68_69_70_130 = new String[]{"68", "69", "70", "130"};
    /**
     * Holds the same two codes as CODES_33_17_2 but is a separate array object, so Arrays.equals
     * of the two is true while == is false; element "33" equals STR_33.
     */
    public static final String[] CODES_33_17 = new String[]{"33", "17"};
    /**
     * PRIMARY_STOCK_MARKETS aliases CODES_33_17 and SECONDARY_STOCK_MARKETS aliases this one, so a
     * change to an element here shows through SECONDARY_STOCK_MARKETS only.
     */
    public static final String[] CODES_33_17_2 = new String[]{"33", "17"};
    /**
     * LEGACY_STOCK_MARKETS names this same array; its "20", "33" and "36" equal STR_20, STR_33 and
     * STR_36.
     */
    public static final String[] CODES_17_20_22_33_36 = new String[]{"17", "20", "22", "33", "36"};
    /**
     * Its two elements equal STR_161 and STR_162; CODES_161 holds only the first, as a distinct
     * one-element array.
     */
    public static final String[] CODES_161_162 = new String[]{"161", "162"};
    /**
     * Holds the same six codes as CODES_179_177_178_180_181_182 plus "176" and "73", but in
     * another order, so index-based code does not carry between them: "179" is at index 3 here and
     * 0 there.
     */
    public static final String[] CODES_176_73_177_179_180_181_182_178 = new String[]{"176", "73", "177", "179", "180", "181", "182", "178"};
    /**
     * Shares "185", "186", "169", "170" and "171" with CODES_185_186_201_202_169_170_171; only
     * this array holds "188" and "189". Each of its seven codes also has a STR_ field, such as
     * STR_186 and STR_188.
     */
    public static final String[] CODES_186_185_188_189_170_169_171 = new String[]{"186", "185", "188", "189", "170", "169", "171"};
    /**
     * A two-element subset of CODES_179_177_178_180_181_182; its elements equal STR_177 and
     * STR_178.
     */
    public static final String[] CODES_177_178 = new String[]{"177", "178"};
    /**
     * Only this array holds "201" and "202", and neither has a STR_ field in this class; the other
     * five codes overlap CODES_186_185_188_189_170_169_171 in a different order.
     */
    public static final String[] CODES_185_186_201_202_169_170_171 = new String[]{"185", "186", "201", "202", "169", "170", "171"};
    /**
     * One element, equal to STR_161; CODES_161.length is 1, and CODES_161 == CODES_161_162 is
     * false even though its element is the first of that array.
     */
    public static final String[] CODES_161 = new String[]{"161"};
    /**
     * The only non-final field; one value shared by every reader, starting at false each time the
     * class is initialized. As a plain static with no volatile, a write in one thread is
     * guaranteed visible to another only through some other happens-before edge, such as a shared
     * lock.
     */
    public static boolean flag = false;
    /**
     * LEGACY_MARKETS names this same array; its "21" and "22" are also the single elements of
     * strCode21 and strCode22.
     */
    public static final String[] CODES_17_20_21_22 = new String[]{"17", "20", "21", "22"};
    /**
     * Assignment copies the reference, so PRIMARY_STOCK_MARKETS == CODES_33_17 is true. These
     * alias fields must stay below the arrays they name: reading a static field by simple name in
     * an initializer above its declaration is an illegal forward reference that javac rejects.
     */
    public static final String[] PRIMARY_STOCK_MARKETS = CODES_33_17;
    /**
     * Points at CODES_33_17_2, not CODES_33_17, so PRIMARY_STOCK_MARKETS !=
     * SECONDARY_STOCK_MARKETS although Arrays.equals on the two is true.
     */
    public static final String[] SECONDARY_STOCK_MARKETS = CODES_33_17_2;
    /**
     * Shares "17", "20" and "22" with LEGACY_STOCK_MARKETS; only this array holds "21", and only
     * LEGACY_STOCK_MARKETS holds "33" and "36".
     */
    public static final String[] LEGACY_MARKETS = CODES_17_20_21_22;
    /**
     * Alias of CODES_17_20_22_33_36; Arrays.asList(LEGACY_STOCK_MARKETS).contains("21") is false,
     * while the same call on LEGACY_MARKETS is true.
     */
    public static final String[] LEGACY_STOCK_MARKETS = CODES_17_20_22_33_36;
    /**
     * Alias of CODES_72_73_152_153_179_177_178_180_181_182, so its length is 10 and its element at
     * index 4 is "179".
     */
    public static final String[] EXTENDED_MARKETS = CODES_72_73_152_153_179_177_178_180_181_182;
    /**
     * Alias of CODES_35_19; REPO_MARKETS[0] is "35".
     */
    public static final String[] REPO_MARKETS = CODES_35_19;
    /**
     * The single-market groups of market codes 21, 22 and 217, as their names say.
     */
    public static final String[] strCode21 = {"21"};
    /**
     * "22" also occurs in CODES_17_20_21_22 and CODES_17_20_22_33_36, but this is a separate
     * one-element array, so strCode22 == either of them is false.
     */
    public static final String[] strCode22 = {"22"};
    /**
     * "217" occurs in no other array or STR_ field of this class; STR_216 holds "216", which
     * equals no element here.
     */
    public static final String[] strCode217 = {"217"};
}
