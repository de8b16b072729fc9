/*
 * Collects shared literals in one holder with no methods: security code strings and index names,
 * display labels, bit masks and flag values, small ints for indexes, types and modes, numeric
 * field ids, separators and HTML fragments, string keys, and a few screen-related floats. Almost
 * every field is a static final compile-time constant, so javac inlines its value into each class
 * that reads it, and a change here reaches that class only after it is recompiled. Many values
 * appear under two or more names, for example with _B or _C suffixes or different prefixes. The
 * only mutable state is screenDensity, screenScaledDensity and dividingLineWidth, plain statics
 * shared by every reader in the process.
 */
package com.evtanix.android.base_common_util.constant;

/**
 * EQ常量管理类
 */
public class EQConstants {

    // ==================== 证券代码分类开始 =====================

    public static final String CODE_160 = "160";

    /**
     * Like the other String codes here, compare with equals: == on Strings tests identity and
     * fails for an equal code built at runtime, for example by substring.
     */
    public static final String CODE_161 = "161";

    public static final String CODE_162 = "162";

    /**
     * An int, unlike the String codes around it, so comparing it with a code such as "1200" needs
     * Integer.parseInt or String.valueOf first; Objects.equals(1200, "1200") is false because the
     * types differ.
     */
    public static final int CODE_1200 = 1200;

    public static final String CODE_113 = "113";

    /**
     * Contains a letter, so Integer.parseInt on it throws NumberFormatException; only string
     * comparison works for it.
     */
    public static final String CODE_1A0001 = "1A0001";

    public static final String CODE_399001 = "399001";

    public static final String CODE_399006 = "399006";

    /**
     * Letters only, unlike the digit codes above, so a check that every character passes
     * Character.isDigit rejects it.
     */
    public static final String CODE_HSI = "HSI";

    /** 上证指数 */
    public static final String NAME_SH_INDEX = "上证指数";

    /** 深证成指 */
    public static final String NAME_SZ_INDEX = "深证成指";

    /** 创业板指 */
    public static final String NAME_CYB_INDEX = "创业板指";

    /** 恒生指数 */
    public static final String NAME_HSI = "恒生指数";

    // ==================== 证券代码分类结束 =====================

    // ==================== 标签及标志常量开始 =====================

    public static final int FLAG_BIT_25 = 0x2000000;
    /**
     * FLAG_22, FLAG_23 and FLAG_24 are plain consecutive ints, not masks; by arithmetic, 1 << 22
     * is 4194304, the value of FLAG_4194304, while FLAG_BIT_25 and FLAG_BIT_26 are 1 << 25 and 1
     * << 26.
     */
    public static final int FLAG_22 = 22;
    /** 精选 */
    public static final String LABEL_SELECT = "精选";
    public static final int LIMIT_300 = 300;
    public static final int FLAG_23 = 23;
    /** 创新 */
    public static final String LABEL_INNOVATE = "创新";

    /**
     * 0x4000000 is 1 << 26 = 67108864, the same value as FLAG_67108864. A mask test is written
     * (flags & mask) != 0, because the result is the mask value itself, not 1.
     */
    public static final int FLAG_BIT_26 = 0x4000000;
    public static final int FLAG_24 = 24;
    /** 基础 */
    public static final String LABEL_BASIC = "基础";

    /**
     * 0x80 is 1 << 7 = 128, the same value as FLAG_128.
     */
    public static final int FLAG_BIT_7 = 0x80;
    /** 高质押标识符 */
    public static final String LABEL_HIGH_DEPOSIT = "高质押";

    /**
     * 0x100 is 1 << 8 = 256, the same value as FLAG_256; OR-ed with FLAG_BIT_7 it gives 0x180 =
     * 384, the value of FLAG_384.
     */
    public static final int FLAG_BIT_8 = 0x100;
    /** CDR */
    public static final String LABEL_CDR = "CDR";

    /** UK */
    public static final String LABEL_UK = "UK";

    /** 科创 */
    public static final String LABEL_SCI_TECH = "科创";
    
    /** HK代表符 */
    public static final String LABEL_HK = "HK";

    /**
     * 0x8 is 1 << 3 = 8, the same value as FLAG_8 and NUM_8.
     */
    public static final int FLAG_BIT_3 = 0x8;
    /** 深股通标识符 */
    public static final String LABEL_SZ_CONNECT = "深股通";

    /**
     * Zero cannot act as a mask, since flags & 0 is 0 for every flags value; a whole value is
     * compared with it using ==.
     */
    public static final int FLAG_ZERO = 0;
    /** 沪股通标识符 */
    public static final String LABEL_SH_CONNECT = "沪股通";

    /**
     * Holds 0x10, which is 1 << 4 = 16; the value, not the digits in the name, decides which bit a
     * test against it checks.
     */
    public static final int FLAG_BIT_16 = 0x10;
    /** GDR标识符 */
    public static final String LABEL_GDR = "GDR";

    /**
     * Holds 0x20, which is 1 << 5 = 32, the same value as CODE_32 and the next bit above
     * FLAG_BIT_16.
     */
    public static final int FLAG_BIT_32 = 0x20;
    /** 港股通标识符 */
    public static final String LABEL_HK_CONNECT = "港股通";

    /**
     * LABEL_L0, LABEL_L1 and LABEL_L2 are the letter L followed by the digits 0, 1 and 2, matched
     * exactly by equals.
     */
    public static final String LABEL_L0 = "L0";
    /** T+0 */
    public static final String LABEL_T0 = "T+0";
    /** 高景气 */
    public static final String LABEL_GAO_JING_QI = "高景气";

    public static final String LABEL_L1 = "L1";

    public static final String LABEL_L2 = "L2";

    /** 创标识符 */
    public static final String LABEL_CHUANG = "创";

    /** 笔标识符 */
    public static final String LABEL_PEN = "笔";

    /**
     * A camel-case key text rather than display text; equals is case-sensitive, so
     * "frompopbankuai" does not match it.
     */
    public static final String LABEL_FROM_POP_BANKUAI = "fromPopBankuai";

    /** 优 */
    public static final String LABEL_GOOD = "优";

    /** 次新标签 */
    public static final String LABEL_NEW_CN = "次新";
    public static final String LABEL_NEW = "新";
    public static final String LABEL_RONG = "融";
    /**
     * The four-letter text "null", not a null reference; it equals the output of String.valueOf on
     * a null object or of "" + null, and a real null reference never equals it.
     */
    public static final String LABEL_NULL = "null";
    public static final String LABEL_HASH = "#";
    public static final String LABEL_AH = "AH";
    public static final String LABEL_HS = "沪深";
    public static final String LABEL_SH_HK = "沪港";
    public static final String LABEL_SZ_HK = "深港";
    public static final String LABEL_US = "US";
    public static final String LABEL_GUI = "贵";

    /**
     * char literals: '1' has code 49 and '2' code 50, so s.charAt(i) == CHAR_ONE tests the
     * character, while comparing the char with the int 1 does not match; c - '0' turns '1' into 1.
     */
    public static final char CHAR_ONE = '1';
    public static final char CHAR_TWO = '2';

    /**
     * A String like CODE_17, CODE_33 and CODE_41 below, while CODE_32 and CODE_33007 are ints, so
     * the type decides whether a comparison uses equals or ==.
     */
    public static final String CODE_101 = "101";

    public static final String CODE_17 = "17";
    public static final String CODE_33 = "33";
    public static final int CODE_32 = 32;
    public static final String CODE_41 = "41";
    public static final int CODE_33007 = 33007;
    // ==================== 标签及标志常量结束 =====================

    // ==================== 特殊常量开始 ======================
    public static final int CODE_242 = 242;

    public static final int CODE_241 = 241;

    /** 分隔符 */
    public static final String SEPARATOR_BAR = "|";

    /** 负1 */
    public static final int FLAG_NEG_1 = -1;
    /**
     * FLAG_NEG_1 through FLAG_NEG_1_G all hold -1, which as an int has every bit set (0xFFFFFFFF);
     * x & -1 is x, so these compare with == and do not act as masks.
     */
    public static final int FLAG_NEG_1_B = -1;
    public static final int FLAG_NEG_1_C = -1;
    public static final int FLAG_NEG_1_D = -1;
    public static final int FLAG_NEG_1_E = -1;
    public static final int FLAG_NEG_1_F = -1;
    public static final int FLAG_NEG_1_G = -1;

    /** 标志0 */
    public static final int FLAG_ZERO_B = 0;
    /**
     * Zero like FLAG_ZERO, FLAG_ZERO_B, CODE_ZERO, INDEX_0, TYPE_0, MODE_0, NUM_0 and
     * ZERO_CONSTANT; these equal ints are interchangeable in arithmetic and comparisons.
     */
    public static final int FLAG_ZERO_C = 0;

    /** 标志1 */
    public static final int FLAG_ONE = 1;
    /**
     * FLAG_ONE, FLAG_ONE_B and FLAG_ONE_C are all 1; as a mask 1 selects the lowest bit, so (x &
     * 1) != 0 holds for odd x, for example 7 & 1 = 1.
     */
    public static final int FLAG_ONE_B = 1;
    public static final int FLAG_ONE_C = 1;

    public static final int FLAG_TWO = 2;
    public static final int FLAG_THREE = 3;
    /**
     * A boolean, unlike the int flags around it; Java has no conversion between int and boolean,
     * so it cannot be compared with FLAG_ZERO.
     */
    public static final boolean FLAG_FALSE = false;

    /**
     * FLAG_8 through FLAG_4194304 spell masks in decimal: 8, 64, 128, 256, 512, 16384, 131072,
     * 1048576, 262144, 2097152 and 4194304 are 1 << 3, 6, 7, 8, 9, 14, 17, 20, 18, 21 and 22, and
     * 67108864 is 1 << 26.
     */
    public static final int FLAG_8 = 8;
    public static final int FLAG_64 = 64;
    public static final int FLAG_128 = 128;
    public static final int FLAG_256 = 256;
    /**
     * 384 is two bits, 256 + 128, that is FLAG_256 | FLAG_128, so (x & FLAG_384) != 0 holds when
     * either bit is set, while (x & FLAG_384) == FLAG_384 holds only when both are.
     */
    public static final int FLAG_384 = 384;
    public static final int FLAG_512 = 512;
    public static final int FLAG_16384 = 16384;
    public static final int FLAG_131072 = 131072;
    public static final int FLAG_1048576 = 1048576;
    /**
     * 67108864 is 1 << 26, the same value as FLAG_BIT_26 (0x4000000).
     */
    public static final int FLAG_67108864 = 67108864;
    public static final int FLAG_262144 = 262144;
    public static final int FLAG_2097152 = 2097152;
    /**
     * Same value as FLAG_2097152, which is 1 << 21.
     */
    public static final int FLAG_2097152_B = 2097152;
    public static final int FLAG_4194304 = 4194304;
    /**
     * 33554432 is 0x2000000 = 1 << 25, the same value as FLAG_BIT_25.
     */
    public static final int FLAG_BIT_25_B = 33554432;
    // ==================== 特殊常量结束 ======================

    // ==================== 数字常量开始 ======================
    public static final int CODE_ZERO = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;
    public static final int CODE_FIVE = 5;
    public static final int CODE_SIX = 6;
    public static final int CODE_SEVEN = 7;
    public static final int CODE_EIGHT = 8;
    public static final int CODE_NINE = 9;
    public static final int CODE_TEN = 10;
    public static final int CODE_ELEVEN = 11;
    public static final int CODE_TWELVE = 12;
    /**
     * Sits between CODE_TWELVE and CODE_13 but holds 17; it equals NUM_17 and is the int form of
     * the String CODE_17.
     */
    public static final int CODE_SEVENTEEN = 17;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;

    public static final int INDEX_0 = 0;
    public static final int INDEX_1 = 1;
    public static final int INDEX_2 = 2;
    /**
     * -1 lies outside every Java array and List, so a position equal to it must be caught with ==
     * before indexing, since list.get(-1) throws IndexOutOfBoundsException; it matches the
     * not-found result of String.indexOf and List.indexOf.
     */
    public static final int INDEX_NEG_1 = -1;

    /**
     * TYPE_0 to TYPE_2, MODE_0 to MODE_2 and REVERSE_SORT_TYPE0 to REVERSE_SORT_TYPE2 share the
     * values 0, 1 and 2, so a type passed where a mode is expected compiles and is not caught at
     * runtime.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;

    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;

    /**
     * The NUM_ constants repeat values held elsewhere; for example NUM_2, NUM_2_B, NUM_2_C,
     * CODE_TWO, INDEX_2 and FLAG_TWO are all 2.
     */
    public static final int NUM_0 = 0;
    public static final int NUM_0_B = 0;
    public static final int NUM_1 = 1;
    public static final int NUM_1_B = 1;
    public static final int NUM_2 = 2;
    public static final int NUM_2_B = 2;
    public static final int NUM_2_C = 2;
    public static final int NUM_3 = 3;
    public static final int NUM_3_B = 3;
    public static final int NUM_4 = 4;
    public static final int NUM_4_B = 4;
    public static final int NUM_5 = 5;
    public static final int NUM_8 = 8;
    public static final int NUM_9 = 9;
    public static final int NUM_9_B = 9;
    public static final int NUM_10 = 10;
    public static final int NUM_12 = 12;
    public static final int NUM_12_B = 12;
    public static final int NUM_17 = 17;
    public static final int NUM_27 = 27;
    public static final int NUM_151 = 151;
    /**
     * 255 is 0xFF, the eight low bits set, so x & NUM_255 keeps only the lowest byte of x; for
     * example 0x1234 & 255 is 0x34 = 52.
     */
    public static final int NUM_255 = 255;
    public static final int NUM_600 = 600;
    public static final int NUM_NEG_1 = -1;
    public static final int NUM_NEG_2 = -2;
    public static final int NUM_NEG_10001 = -10001;
    // ==================== 数字常量结束 ======================

    /** 负1000 */
    public static final int NEG_1000 = -1000;

    /**
     * SEPARATOR_PLUS, SEPARATOR_QUESTION and SEPARATOR_BAR are regex metacharacters:
     * String.split("+") and split("?") throw PatternSyntaxException and split("|") splits between
     * every character, so they go through Pattern.quote or are escaped, while SEPARATOR_MINUS and
     * SEPARATOR_COMMA are literal in a regex.
     */
    public static final String SEPARATOR_PLUS = "+";
    public static final String SEPARATOR_MINUS = "-";
    /**
     * In a String.format pattern a lone % starts a conversion, so this text is written as %%
     * there; plain concatenation needs no escaping.
     */
    public static final String SEPARATOR_PERCENT = "%";
    /**
     * Two characters, \r then \n, while SEPARATOR_LF is one; splitting CRLF text on SEPARATOR_LF
     * leaves a trailing \r, so "a\r\nb" becomes "a\r" and "b".
     */
    public static final String SEPARATOR_CRLF = "\r\n";
    public static final String SEPARATOR_COMMA = ",";
    public static final String SEPARATOR_QUESTION = "?";
    public static final String SEPARATOR_LF = "\n";
    /**
     * Same text as SEPARATOR_LF, so equals treats the two alike.
     */
    public static final String SEPARATOR_LF_B = "\n";

    /**
     * DOUBLE_DASH and DOUBLE_DASH_B are both the two-character text "--".
     */
    public static final String DOUBLE_DASH = "--";
    public static final String DOUBLE_DASH_B = "--";

    public static final String EMPTY = "";
    public static final String EMPTY_B = "";
    public static final String EMPTY_C = "";
    public static final String EMPTY_D = "";
    public static final String EMPTY_E = "";
    public static final String EMPTY_F = "";

    /**
     * HTML_BR_SELF_CLOSING and HTML_BR are different strings, so "<br/>".equals("<br>") is false
     * and a search for one does not find the other.
     */
    public static final String HTML_BR_SELF_CLOSING = "<br/>";
    public static final String HTML_BR = "<br>";
    /**
     * Joined as HTML_FONT_SIZE_PREFIX + "3" + HTML_ATTR_END + text + HTML_FONT_END these pieces
     * give <font size="3">text</font>; the backslash escapes put the quote characters inside the
     * Java string.
     */
    public static final String HTML_FONT_SIZE_PREFIX = "<font size=\"";
    /**
     * HTML_FONT_COLOR_PREFIX + "#ff0000" + HTML_ATTR_END + "up" + HTML_FONT_END yields <font
     * color="#ff0000">up</font>; each opened prefix pairs with one HTML_FONT_END.
     */
    public static final String HTML_FONT_COLOR_PREFIX = "<font color=\"";
    public static final String HTML_FONT_END = "</font>";
    /**
     * Closes the quoted attribute value and the tag, so it follows a value appended after one of
     * the two prefixes; a value that itself contains a double quote ends the attribute early.
     */
    public static final String HTML_ATTR_END = "\">";
    /**
     * An HTML entity of six characters in the Java string; it becomes a single non-breaking space
     * only after HTML parsing, for example by Html.fromHtml on Android.
     */
    public static final String HTML_NBSP = "&nbsp;";

    // ==================== 字段id常量开始 ======================
    public static final int ID_8000 = 8000;
    /**
     * The ID_ constants are ints spelled by their values; a few values carry two names (8037,
     * 8200, 8250, 8299, 36866, 36867, 37064, 37078, 37079, 37080), and two equal constants as
     * separate case labels in one switch fail to compile as a duplicate case label.
     */
    public static final int ID_8006 = 8006;
    public static final int ID_8008 = 8008;
    public static final int ID_8012 = 8012;
    public static final int ID_8013 = 8013;
    public static final int ID_8014 = 8014;
    public static final int ID_8015 = 8015;
    public static final int ID_8016 = 8016;
    public static final int ID_8017 = 8017;
    public static final int ID_8018 = 8018;
    public static final int ID_8019 = 8019;
    public static final int ID_8020 = 8020;
    public static final int ID_8021 = 8021;
    public static final int ID_8022 = 8022;
    public static final int ID_8023 = 8023;
    public static final int ID_8024 = 8024;
    public static final int ID_8025 = 8025;
    public static final int ID_8026 = 8026;
    public static final int ID_8027 = 8027;
    public static final int ID_8028 = 8028;
    public static final int ID_8029 = 8029;
    public static final int ID_8030 = 8030;
    public static final int ID_8032 = 8032;
    public static final int ID_8033 = 8033;
    public static final int ID_8034 = 8034;
    public static final int ID_8035 = 8035;
    public static final int ID_8036 = 8036;
    public static final int ID_8037 = 8037;
    /**
     * Same value as ID_8037.
     */
    public static final int ID_8037_B = 8037;
    public static final int ID_8038 = 8038;
    public static final int ID_8039 = 8039;
    public static final int ID_8040 = 8040;
    public static final int ID_8041 = 8041;
    public static final int ID_8042 = 8042;
    public static final int ID_8043 = 8043;
    public static final int ID_8046 = 8046;
    public static final int ID_8047 = 8047;
    public static final int ID_8048 = 8048;
    public static final int ID_8049 = 8049;
    public static final int ID_8050 = 8050;
    public static final int ID_8051 = 8051;
    public static final int ID_8052 = 8052;
    public static final int ID_8053 = 8053;
    public static final int ID_8054 = 8054;
    public static final int ID_8055 = 8055;
    public static final int ID_8056 = 8056;
    public static final int ID_8057 = 8057;
    public static final int ID_8058 = 8058;
    public static final int ID_8059 = 8059;
    public static final int ID_8060 = 8060;
    public static final int ID_8061 = 8061;
    public static final int ID_8062 = 8062;
    public static final int ID_8063 = 8063;
    public static final int ID_8064 = 8064;
    public static final int ID_8199 = 8199;
    public static final int ID_8200 = 8200;
    /**
     * Same value as ID_8200.
     */
    public static final int ID_8200_B = 8200;
    public static final int ID_8201 = 8201;
    public static final int ID_8202 = 8202;
    public static final int ID_8203 = 8203;
    public static final int ID_8204 = 8204;
    public static final int ID_8205 = 8205;
    public static final int ID_8206 = 8206;
    public static final int ID_8207 = 8207;
    public static final int ID_8208 = 8208;
    public static final int ID_8209 = 8209;
    public static final int ID_8210 = 8210;
    public static final int ID_8211 = 8211;
    public static final int ID_8212 = 8212;
    public static final int ID_8213 = 8213;
    public static final int ID_8214 = 8214;
    public static final int ID_8215 = 8215;
    public static final int ID_8216 = 8216;
    public static final int ID_8217 = 8217;
    public static final int ID_8218 = 8218;
    public static final int ID_8219 = 8219;
    public static final int ID_8220 = 8220;
    public static final int ID_8221 = 8221;
    public static final int ID_8222 = 8222;
    public static final int ID_8223 = 8223;
    public static final int ID_8224 = 8224;
    public static final int ID_8225 = 8225;
    public static final int ID_8226 = 8226;
    public static final int ID_8227 = 8227;
    public static final int ID_8228 = 8228;
    public static final int ID_8229 = 8229;
    public static final int ID_8230 = 8230;
    public static final int ID_8231 = 8231;
    public static final int ID_8233 = 8233;
    public static final int ID_8234 = 8234;
    public static final int ID_8235 = 8235;
    public static final int ID_8236 = 8236;
    public static final int ID_8237 = 8237;
    public static final int ID_8238 = 8238;
    public static final int ID_8239 = 8239;
    public static final int ID_8240 = 8240;
    public static final int ID_8241 = 8241;
    public static final int ID_8242 = 8242;
    public static final int ID_8243 = 8243;
    public static final int ID_8244 = 8244;
    public static final int ID_8245 = 8245;
    public static final int ID_8249 = 8249;
    public static final int ID_8250 = 8250;
    /**
     * Same value as ID_8250.
     */
    public static final int ID_8250_B = 8250;
    public static final int ID_8251 = 8251;
    public static final int ID_8252 = 8252;
    public static final int ID_8253 = 8253;
    public static final int ID_8254 = 8254;
    public static final int ID_8255 = 8255;
    public static final int ID_8256 = 8256;
    public static final int ID_8257 = 8257;
    public static final int ID_8258 = 8258;
    public static final int ID_8259 = 8259;
    public static final int ID_8260 = 8260;
    public static final int ID_8261 = 8261;
    public static final int ID_8262 = 8262;
    public static final int ID_8266 = 8266;
    public static final int ID_8267 = 8267;
    public static final int ID_8268 = 8268;
    public static final int ID_8269 = 8269;
    public static final int ID_8270 = 8270;
    public static final int ID_8273 = 8273;
    public static final int ID_8280 = 8280;
    public static final int ID_8284 = 8284;
    public static final int ID_8285 = 8285;
    public static final int ID_8286 = 8286;
    public static final int ID_8287 = 8287;
    public static final int ID_8288 = 8288;
    public static final int ID_8289 = 8289;
    public static final int ID_8290 = 8290;
    public static final int ID_8291 = 8291;
    public static final int ID_8292 = 8292;
    public static final int ID_8293 = 8293;
    public static final int ID_8294 = 8294;
    public static final int ID_8295 = 8295;
    public static final int ID_8296 = 8296;
    public static final int ID_8297 = 8297;
    public static final int ID_8298 = 8298;
    public static final int ID_8299 = 8299;
    /**
     * Same value as ID_8299.
     */
    public static final int ID_8299_B = 8299;
    public static final int ID_8300 = 8300;
    public static final int ID_8301 = 8301;
    public static final int ID_8302 = 8302;
    public static final int ID_8303 = 8303;
    public static final int ID_8304 = 8304;
    public static final int ID_8305 = 8305;
    public static final int ID_8306 = 8306;
    public static final int ID_8307 = 8307;
    public static final int ID_8308 = 8308;
    public static final int ID_8309 = 8309;
    public static final int ID_8310 = 8310;
    public static final int ID_8311 = 8311;
    public static final int ID_8400 = 8400;
    public static final int ID_8401 = 8401;
    public static final int ID_33008 = 33008;

    public static final int ID_36053 = 36053;
    public static final int ID_36055 = 36055;
    public static final int ID_36056 = 36056;
    public static final int ID_36057 = 36057;
    public static final int ID_36058 = 36058;
    public static final int ID_36059 = 36059;
    public static final int ID_36060 = 36060;

    public static final int ID_36864 = 36864;
    public static final int ID_36865 = 36865;
    public static final int ID_36866 = 36866;
    /**
     * Same value as ID_36866.
     */
    public static final int ID_36866_B = 36866;
    public static final int ID_36867 = 36867;
    /**
     * Same value as ID_36867.
     */
    public static final int ID_36867_B = 36867;
    public static final int ID_36868 = 36868;
    public static final int ID_36869 = 36869;
    public static final int ID_36870 = 36870;
    public static final int ID_36871 = 36871;
    public static final int ID_36872 = 36872;
    public static final int ID_36873 = 36873;
    public static final int ID_36874 = 36874;
    public static final int ID_36875 = 36875;
    public static final int ID_36876 = 36876;
    public static final int ID_36877 = 36877;
    public static final int ID_36878 = 36878;
    public static final int ID_36879 = 36879;
    public static final int ID_36880 = 36880;
    public static final int ID_36881 = 36881;
    public static final int ID_36882 = 36882;
    public static final int ID_36883 = 36883;
    public static final int ID_36884 = 36884;
    public static final int ID_36885 = 36885;

    /**
     * The 6000-range ids from here on are interleaved with 36000-range and 8000-range ids rather
     * than sorted, so a value is found by searching, not by position.
     */
    public static final int ID_6085 = 6085;

    /**
     * Same value as ID_37064 further down, declared ahead of it out of numeric order.
     */
    public static final int ID_37064_B = 37064;
    public static final int ID_36886 = 36886;
    public static final int ID_36887 = 36887;
    public static final int ID_36888 = 36888;
    public static final int ID_36889 = 36889;
    public static final int ID_36890 = 36890;
    public static final int ID_36891 = 36891;
    public static final int ID_36892 = 36892;
    public static final int ID_36893 = 36893;
    public static final int ID_36894 = 36894;
    public static final int ID_36895 = 36895;
    public static final int ID_36896 = 36896;
    public static final int ID_36897 = 36897;
    public static final int ID_36898 = 36898;
    public static final int ID_36899 = 36899;
    public static final int ID_36900 = 36900;
    public static final int ID_36901 = 36901;
    public static final int ID_36902 = 36902;
    public static final int ID_36903 = 36903;
    public static final int ID_36904 = 36904;
    public static final int ID_36905 = 36905;
    public static final int ID_36906 = 36906;
    public static final int ID_36907 = 36907;
    public static final int ID_36908 = 36908;
    /**
     * ID_8001 to ID_8011 are declared here, after the 36000 ids, and not beside ID_8000 at the
     * start of the block.
     */
    public static final int ID_8007 = 8007;
    public static final int ID_8009 = 8009;
    public static final int ID_8010 = 8010;
    public static final int ID_8011 = 8011;
    public static final int ID_8003 = 8003;
    public static final int ID_8004 = 8004;
    public static final int ID_8005 = 8005;
    public static final int ID_36909 = 36909;
    public static final int ID_6089 = 6089;
    public static final int ID_36910 = 36910;
    public static final int ID_6090 = 6090;
    public static final int ID_8001 = 8001;
    public static final int ID_6022 = 6022;
    public static final int ID_6600 = 6600;
    public static final int ID_6610 = 6610;
    public static final int ID_8002 = 8002;
    /**
     * Same value as ID_37078_B further down.
     */
    public static final int ID_37078 = 37078;
    public static final int ID_36911 = 36911;
    public static final int ID_6045 = 6045;
    public static final int ID_36912 = 36912;
    public static final int ID_6052 = 6052;

    public static final int ID_6059 = 6059;

    public static final int ID_6067 = 6067;

    public static final int ID_6080 = 6080;

    public static final int ID_6604 = 6604;

    public static final int ID_6603 = 6603;
    public static final int ID_36913 = 36913;

    public static final int ID_36914 = 36914;

    public static final int ID_36915 = 36915;

    public static final int ID_36916 = 36916;

    public static final int ID_36917 = 36917;

    public static final int ID_36918 = 36918;

    public static final int ID_6043 = 6043;

    public static final int ID_6028 = 6028;

    public static final int ID_33283 = 33283;

    public static final int ID_6630 = 6630;

    // 额外常量码
    public static final int EXTRA_CODE_21 = 21;
    public static final int EXTRA_CODE_18 = 18;
    public static final int EXTRA_CODE_20 = 20;
    public static final int EXTRA_CODE_29 = 29;
    public static final int EXTRA_CODE_30 = 30;
    /**
     * The String "29", text form of the int EXTRA_CODE_29; "29".equals(29) is false, so one side
     * is converted with String.valueOf or Integer.parseInt before comparing.
     */
    public static final String EXTRA_CODE_29_B = "29";
    /**
     * EXTRA_CODE_2_E and EXTRA_CODE_8_B hold 2 and 8, the same values as NUM_2 and NUM_8.
     */
    public static final int EXTRA_CODE_2_E = 2;
    public static final int EXTRA_CODE_8_B = 8;

    public static final int VALUE_150 = 150;

    public static final int VALUE_200 = 200;

    public static final int VALUE_19 = 19;

    public static final int VALUE_21 = 21;
    public static final int VALUE_657913 = 657913;
    
    public static final int ID_36919 = 36919;
    public static final int ID_36920 = 36920;
    public static final int ID_36921 = 36921;
    public static final int ID_36922 = 36922;
    public static final int ID_36923 = 36923;
    public static final int ID_36924 = 36924;
    public static final int ID_36925 = 36925;
    public static final int ID_36926 = 36926;
    public static final int ID_36927 = 36927;
    public static final int ID_36928 = 36928;
    public static final int ID_36929 = 36929;
    public static final int ID_36930 = 36930;
    public static final int ID_36931 = 36931;
    public static final int ID_36932 = 36932;
    public static final int ID_36933 = 36933;
    public static final int ID_36934 = 36934;
    public static final int ID_36935 = 36935;
    public static final int ID_36936 = 36936;
    public static final int ID_36937 = 36937;
    /**
     * Declared among the 369xx ids although its value is in the 372xx range.
     */
    public static final int ID_37270 = 37270;
    public static final int ID_36938 = 36938;
    public static final int ID_36939 = 36939;
    public static final int ID_36940 = 36940;
    public static final int ID_36941 = 36941;
    public static final int ID_36942 = 36942;
    public static final int ID_36943 = 36943;
    public static final int ID_36944 = 36944;
    public static final int ID_36945 = 36945;
    public static final int ID_36946 = 36946;
    public static final int ID_36947 = 36947;
    public static final int ID_36948 = 36948;
    public static final int ID_36949 = 36949;
    public static final int ID_36950 = 36950;
    public static final int ID_36951 = 36951;
    public static final int ID_36952 = 36952;
    public static final int ID_37064 = 37064;
    public static final int ID_37065 = 37065;
    public static final int ID_37066 = 37066;
    public static final int ID_37067 = 37067;
    public static final int ID_37068 = 37068;
    public static final int ID_37069 = 37069;
    public static final int ID_37070 = 37070;
    public static final int ID_37071 = 37071;
    public static final int ID_37072 = 37072;
    public static final int ID_37073 = 37073;
    public static final int ID_37074 = 37074;
    public static final int ID_37075 = 37075;
    public static final int ID_37076 = 37076;
    public static final int ID_37077 = 37077;
    public static final int ID_37079 = 37079;
    public static final int ID_37080 = 37080;
    /**
     * ID_37078_B, ID_37079_B and ID_37080_B equal ID_37078, ID_37079 and ID_37080, so each of
     * these values has two names.
     */
    public static final int ID_37078_B = 37078;
    public static final int ID_37079_B = 37079;
    public static final int ID_37080_B = 37080;
    public static final int ID_37081 = 37081;
    public static final int ID_37082 = 37082;
    public static final int ID_37083 = 37083;

    // ==================== 字段id常量结束 ======================

    // ==================== 键名常量开始 ======================
    public static final String CHARSET_UTF8 = "utf-8";

    /**
     * The KEY_ texts are lower-case or camel-case names matched exactly, so a Map lookup with
     * "stockName" instead of "stockname" finds nothing.
     */
    public static final String KEY_STOCK_NAME = "stockname";
    public static final String KEY_MARKET_ID = "marketid";
    public static final String KEY_STOCK_CODE = "stockcode";
    public static final String KEY_HEXIN_CODE = "hexinCode";
    public static final String KEY_TEMPLATE = "template";
    public static final String KEY_TEMPLATE_EXT = "templateExt";
    public static final String KEY_KLINE_COUNT = "klinecount";
    public static final String KEY_EX_STOCK_CODE = "exstockcode";
    public static final String KEY_EX_MARKET_CODE = "exmarketcode";
    public static final String KEY_END_TIME = "endtime";
    public static final String KEY_LEFT_DAYS = "leftdays";
    public static final String KEY_PRE_DAY = "preday";
    public static final String KEY_PREDICTION = "prediction";
    public static final String KEY_SP_CODE = "spcode";
    public static final String KEY_QUAN = "quan";
    public static final String KEY_DATE = "date";
    public static final String KEY_PINTERVAL = "pinterval";

    /**
     * HISTORY_KLINE_ENDTIME, HISTORY_KLINE_COUNT and REQ_KLINECOUNT differ in text from
     * KEY_END_TIME and KEY_KLINE_COUNT, so a value stored under one is not found under the other.
     */
    public static final String HISTORY_KLINE_ENDTIME = "history_kline_endtime";
    public static final String HISTORY_KLINE_COUNT = "history_kline_count";
    public static final String REQ_KLINECOUNT = "req_klinecount";
    /**
     * Same text as KEY_END_TIME, so either name reads or writes the same map entry.
     */
    public static final String END_TIME = "endtime";
    public static final String START_TIME = "starttime";
    public static final String CURSOR_X = "cursorX";
    public static final String CURSOR_Y = "cursorY";
    public static final String FROM_JETON_BTN = "fromjetonbtn";
    public static final String HOME_PUSH_ANDROID = "homePushAndroid";

    /**
     * Each SP_ text begins with an underscore that is part of the key; dropping or doubling it
     * gives a different key.
     */
    public static final String SP_STOCK_SWITCH_GUIDE_CONFIG = "_sp_stock_switch_guide_config";
    public static final String SP_NEW_PLAN_GUIDE_CONFIG = "_sp_new_plan_guide_config";
    public static final String SP_SYSTEM_BRIGHT = "_sp_system_bright";

    /**
     * UNSUBSCRIBE does not start with SUBSCRIBE, so startsWith(SUBSCRIBE) tells them apart, while
     * contains(SUBSCRIBE) matches both.
     */
    public static final String SUBSCRIBE = "subscribe";
    public static final String UNSUBSCRIBE = "unsubscribe";
    public static final String HEXIN_IMAGE = "Hexin_image";

    /**
     * Each prefix ends with '=', so appending a value gives a pair such as "pageId=" + 12, which
     * is "pageId=12"; "ComponentId=" starts with a capital C while "frameId=" and "pageId=" are
     * lower-case.
     */
    public static final String PREFIX_FRAME_ID = "frameId=";
    public static final String PREFIX_PAGE_ID = "pageId=";
    public static final String PREFIX_COMPONENT_ID = "ComponentId=";

    /**
     * ONESTRING and ZEROSTRING_B are the texts "1" and "0"; ZEROSTRING near the end holds the same
     * "0", so either compares equal with equals.
     */
    public static final String ONESTRING = "1";
    public static final String ZEROSTRING_B = "0";
    // ==================== 键名常量结束 ======================

    // 运行时赋值的浮点数
    public static float screenDensity;
    /**
     * screenDensity and screenScaledDensity are not final and start at 0f, the Java default, until
     * some code assigns them; a product with them is 0 before that, and dividing by them gives
     * Infinity or NaN, since float division does not throw.
     */
    public static float screenScaledDensity;
    // Width in pixels of the dividing lines between curve units (one pixel).
    public static float dividingLineWidth = 1f;

    /**
     * Factor the curve drawers multiply a line width by on tablets, so lines keep their weight on
     * the larger screen.
     */
    public static final float TABLET_LINE_WIDTH_SCALE = 1.5f;

    /**
     * INNERVATION_VERSION_CODE, _B and _C are 1024, 2048 and 4096, that is 1 << 10, 11 and 12, so
     * they are distinct bits that combine with | and test with &; for example 1024 | 4096 is 5120.
     */
    public final static int INNERVATION_VERSION_CODE = 1024;

    public final static int INNERVATION_VERSION_CODE_B = 2048;

    public final static int INNERVATION_VERSION_CODE_C = 4096;

    /**
     * ZERO_CONSTANT to THIRD_CONSTANT hold 0 to 3 and equal CODE_ZERO to CODE_THREE and NUM_0 to
     * NUM_3.
     */
    public static final int ZERO_CONSTANT = 0;
    public static final int FIRST_CONSTANT = 1;
    public static final int SECOND_CONSTANT = 2;
    public static final int THIRD_CONSTANT = 3;

    /**
     * REVERSE_SORT_TYPE0 to REVERSE_SORT_TYPE5 are the consecutive values 0 to 5, so a value
     * outside 0 to 5 matches none of them.
     */
    public static final int REVERSE_SORT_TYPE0 = 0;
    public static final int REVERSE_SORT_TYPE1 = 1;
    public static final int REVERSE_SORT_TYPE2 = 2;
    public static final int REVERSE_SORT_TYPE3 = 3;
    public static final int REVERSE_SORT_TYPE4 = 4;
    public static final int REVERSE_SORT_TYPE5 = 5;

    /**
     * PERIOD, HEXINAPP and ISVIP are lower-case key texts matched exactly by equals.
     */
    public static final String PERIOD                   = "period";

    public static final String HEXINAPP                 = "hexinapp";
    public static final String ISVIP                    = "isvip";

    /**
     * ZEROSTRING and FLAGMINUSONE are the text forms of 0 and -1; Integer.parseInt(FLAGMINUSONE)
     * gives -1, equal to FLAG_NEG_1, but "-1".equals(-1) is false because the types differ.
     */
    public static final String ZEROSTRING = "0";
    public static final String FLAGMINUSONE = "-1";
}
