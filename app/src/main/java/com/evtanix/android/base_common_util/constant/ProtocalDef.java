/*
 * Holds shared protocol constants that other code compares against: hundreds of int codes, single
 * string codes, and string arrays that group those codes. Apart from changeQuickRedirect and the
 * two volatile DANMAKU fields, every field is final and is fixed during class initialization. The
 * static block hands HexinThreadPool.execute3 a task that reads two semicolon-separated asset
 * texts into DANMAKU_IDS and DANMAKU_GEGU_IDS, then fills the blank-final arrays. Two accessors
 * hand out copies of private arrays and two hand out the private arrays themselves. The asset task
 * and both copying accessors first call PatchProxy.proxy and use its result when it reports
 * isSupported.
 */
package com.evtanix.android.base_common_util.constant;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.tech.select.MarketConstant;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.hxutils.util.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Every member is static, so nothing here needs an instance. The int and String fields given
 * literal values are compile-time constants: each caller gets the value copied in when it is
 * compiled, so changing a value here reaches only callers that are rebuilt. Such fields may also
 * serve as switch case labels.
 */
public class ProtocalDef {
    /**
     * NULL_VALUE_ID holds "217", which is also an entry of table, MARKETS_217_92_UMEF and
     * MARKETS_65_66_67_81, so a membership test of it against any of those arrays returns true.
     */
    public static final String NULL_VALUE_ID = "217";
    /**
     * Many CODE_ fields share one value under different names: CODE_15, CODE_15_2, CODE_15_3 and
     * CODE_15_4 all hold 15, CODE_0, CODE_0_2 and CODE_0_3 all hold 0, and CODE_72 and CODE_72_2
     * both hold 72. Such fields give the same result in an == test, but one switch cannot list two
     * of them as case labels, because equal constant labels are a compile error.
     */
    public static final int CODE_35354 = 35354;
    public static final int CODE_10 = 10;
    public static final int CODE_34858 = 34858;
    public static final int CODE_36133 = 36133;
    public static final int CODE_32786 = 32786;
    public static final int CODE_1726 = 1726;
    public static final int CODE_4237 = 4237;
    public static final int CODE_5365 = 5365;
    public static final int CODE_2719 = 2719;
    public static final int CODE_6641 = 6641;
    /**
     * NULL_LABEL holds "92", which is listed in table, MARKETS_217_92_UMEF and
     * MARKETS_65_66_67_81, so checks of it against those arrays succeed.
     */
    public static final String NULL_LABEL = "92";
    public static final String KCB2_LABELS = "871";
    public static final int CODE_34362 = 34362;
    public static final int CODE_11 = 11;
    public static final int CODE_34862 = 34862;
    public static final int CODE_36135 = 36135;
    public static final int CODE_72 = 72;
    public static final int CODE_1729 = 1729;
    public static final int CODE_4238 = 4238;
    public static final int CODE_5373 = 5373;
    public static final int CODE_2400 = 2400;
    public static final int CODE_2946 = 2946;
    public static final String DIVIDER_ID = "219";
    public static final String STOCK_IDS_B = "875";
    public static final int CODE_34377 = 34377;
    public static final int CODE_12 = 12;
    public static final int CODE_34870 = 34870;
    public static final int CODE_2049 = 2049;
    public static final int CODE_201 = 201;
    public static final int CODE_4081 = 4081;
    public static final int CODE_2104 = 2104;
    public static final int CODE_5375 = 5375;
    public static final int CODE_2780 = 2780;
    public static final int CODE_11604 = 11604;
    public static final String DIVIDER_LABEL = "129";
    public static final String STOCK_LABELS_B = "861";
    public static final int CODE_34360 = 34360;
    public static final int CODE_13 = 13;
    public static final int CODE_65 = 65;
    public static final int CODE_36137 = 36137;
    public static final int CODE_300 = 300;
    public static final int CODE_1962 = 1962;
    public static final int CODE_2237 = 2237;
    public static final int CODE_2323 = 2323;
    public static final int CODE_2797 = 2797;
    public static final int CODE_11606 = 11606;
    public static final String YES_TEXT = "49";
    public static final String STOCK_IDS_C = "865";
    public static final int CODE_34361 = 34361;
    public static final int CODE_14 = 14;
    public static final int CODE_66 = 66;
    public static final int CODE_981 = 981;
    public static final int CODE_301 = 301;
    public static final int CODE_1963 = 1963;
    public static final int CODE_1719 = 1719;
    public static final int CODE_2324 = 2324;
    public static final int CODE_2788 = 2788;
    public static final int CODE_36140 = 36140;
    public static final String MARKET_48 = "48";
    public static final String STOCK_LABELS_C = "8739";
    public static final int CODE_34363 = 34363;
    public static final int CODE_15 = 15;
    public static final int CODE_69 = 69;
    public static final int CODE_1708 = 1708;
    public static final int CODE_401 = 401;
    public static final int CODE_4028 = 4028;
    public static final int CODE_1720 = 1720;
    public static final int CODE_5370 = 5370;
    public static final int CODE_2790 = 2790;
    public static final int CODE_36142 = 36142;
    public static final String REAL_VOLUME_LABEL = "33";
    public static final int CODE_34830 = 34830;
    public static final int CODE_18 = 18;
    public static final int CODE_70 = 70;
    public static final int CODE_890 = 890;
    public static final int CODE_402 = 402;
    public static final int CODE_4029 = 4029;
    public static final int CODE_1721 = 1721;
    public static final int CODE_5372 = 5372;
    public static final int CODE_2793 = 2793;
    public static final int CODE_34871 = 34871;
    public static final String REAL_VOLUME_LABEL_1 = "17";
    public static final String GEM_LABELS = "89";
    public static final int CODE_34831 = 34831;
    public static final int CODE_19 = 19;
    public static final int CODE_72_2 = 72;
    public static final int CODE_887 = 887;
    public static final int CODE_407 = 407;
    public static final int CODE_1236 = 1236;
    public static final int CODE_6001 = 6001;
    public static final int CODE_2327 = 2327;
    public static final int CODE_2799 = 2799;
    public static final int CODE_36145 = 36145;
    public static final String MARKET_21 = "21";
    public static final int CODE_34832 = 34832;
    public static final int CODE_22 = 22;
    public static final int CODE_34355 = 34355;
    public static final int CODE_875 = 875;
    public static final int CODE_454 = 454;
    public static final int CODE_1244 = 1244;
    public static final int CODE_6002 = 6002;
    public static final int CODE_2328 = 2328;
    public static final int CODE_2800 = 2800;
    public static final int CODE_4102 = 4102;
    /**
     * STATE_ACTIVE and MARKET_22 hold the same literal "22". Equal string constants refer to one
     * interned instance, so even an == test between them is true, and once a value is a plain
     * string, equals cannot tell which of the two fields it came from.
     */
    public static final String STATE_ACTIVE = "22";
    public static final String GEM_ALT_IDS = "90";
    public static final int CODE_36018 = 36018;
    public static final int CODE_23 = 23;
    public static final int CODE_33284 = 33284;
    public static final int CODE_876 = 876;
    public static final int CODE_455 = 455;
    public static final int CODE_1248 = 1248;
    public static final int CODE_6004 = 6004;
    public static final int CODE_5376 = 5376;
    public static final int CODE_2052 = 2052;
    public static final int CODE_4009 = 4009;
    public static final String MARKET_37 = "37";
    public static final int CODE_9999 = 9999;
    public static final int CODE_51 = 51;
    public static final int CODE_33286 = 33286;
    public static final int CODE_90 = 90;
    public static final int CODE_36089 = 36089;
    public static final int CODE_456 = 456;
    public static final int CODE_1255 = 1255;
    public static final int CODE_6005 = 6005;
    public static final int CODE_5378 = 5378;
    public static final int CODE_1564 = 1564;
    public static final int CODE_4118 = 4118;
    /**
     * STATE_IDLE and REAL_TURNOVER_LABEL both hold "16", the first entry of MARKETS_16_32 and of
     * several longer groups. For example, Arrays.asList(MARKETS_16_32).contains(STATE_IDLE)
     * returns true.
     */
    public static final String STATE_IDLE = "16";
    public static final int CODE_28672 = 28672;
    public static final int CODE_278 = 278;
    public static final int CODE_34352 = 34352;
    public static final int CODE_92 = 92;
    public static final int CODE_36146 = 36146;
    public static final int CODE_463 = 463;
    public static final int CODE_4014 = 4014;
    public static final int CODE_2200 = 2200;
    public static final int CODE_2299 = 2299;
    public static final int CODE_2035 = 2035;
    public static final int CODE_4051 = 4051;
    public static final String GOODWILL_RATIO_LABEL = "20";
    public static final int CODE_8192 = 8192;
    public static final int CODE_34500 = 34500;
    public static final int CODE_65535 = 65535;
    public static final int CODE_7 = 7;
    public static final int CODE_36141 = 36141;
    public static final int CODE_471 = 471;
    public static final int CODE_1963_2 = 1963;
    public static final int CODE_2201 = 2201;
    public static final int CODE_2304 = 2304;
    public static final int CODE_2039 = 2039;
    public static final int CODE_34834 = 34834;
    /**
     * MODE_BBS and MODE_SINGLE both hold "32". A string switch cannot list both as separate cases,
     * and a value that equals one of them always equals the other.
     */
    public static final String MODE_BBS = "32";
    public static final int CODE_15_2 = 15;
    public static final int CODE_34501 = 34501;
    public static final int CODE_27 = 27;
    public static final int CODE_8 = 8;
    public static final int CODE_879 = 879;
    public static final int CODE_36865 = 36865;
    public static final int CODE_1253 = 1253;
    public static final int CODE_2201_2 = 2201;
    public static final int CODE_2346 = 2346;
    public static final int CODE_2209 = 2209;
    public static final int CODE_34320 = 34320;
    public static final String MODE_WINDOW = "36";
    public static final int CODE_1 = 1;
    public static final int CODE_34502 = 34502;
    public static final int CODE_33 = 33;
    public static final int CODE_149 = 149;
    public static final int CODE_36090 = 36090;
    public static final int CODE_801 = 801;
    public static final int CODE_1261 = 1261;
    public static final int CODE_2589 = 2589;
    public static final int CODE_2310 = 2310;
    public static final int CODE_2804 = 2804;
    public static final int CODE_1228 = 1228;
    /**
     * MODE_PANEL ("19") and MODE_FULL ("35") are exactly the two entries of MARKETS_19_35.
     * MODE_WINDOW ("36") is the second entry of currency and of MARKETS_20_36, so these strings
     * match those groups in membership tests.
     */
    public static final String MODE_PANEL = "19";
    public static final int CODE_2 = 2;
    public static final int CODE_34503 = 34503;
    public static final int CODE_37 = 37;
    public static final int CODE_200 = 200;
    public static final int CODE_888 = 888;
    public static final int CODE_801_2 = 801;
    public static final int CODE_1264 = 1264;
    public static final int CODE_2205 = 2205;
    public static final int CODE_2393 = 2393;
    public static final int CODE_2740 = 2740;
    public static final int CODE_36067 = 36067;
    public static final String MODE_FULL = "35";
    /**
     * Asset name that the static-block task reads to fill DANMAKU_IDS. It is a private constant,
     * so its value matters only in that read, and it must match the asset's actual name or the
     * read comes back without the list.
     */
    private static final String DANMAKU_PUBLIC_FILE = "danmaku";
    public static final int CODE_15_3 = 15;
    public static final int CODE_34504 = 34504;
    public static final int CODE_38 = 38;
    public static final int CODE_37800 = 37800;
    public static final int CODE_36091 = 36091;
    public static final int CODE_802 = 802;
    public static final int CODE_1269 = 1269;
    public static final int CODE_4003 = 4003;
    public static final int CODE_2928 = 2928;
    public static final int CODE_2741 = 2741;
    public static final int CODE_36068 = 36068;
    public static final String MARKET_57 = "57";
    /**
     * Second asset name read by the same task, one read after the other, feeding DANMAKU_GEGU_IDS.
     * A null result for this read leaves only DANMAKU_GEGU_IDS unset and does not affect
     * DANMAKU_IDS.
     */
    private static final String DANMAKU_GEGU_FILE = "danmaku_gegu";
    public static final int CODE_0 = 0;
    public static final int CODE_34505 = 34505;
    public static final int CODE_39 = 39;
    public static final int CODE_661 = 661;
    public static final int CODE_36109 = 36109;
    public static final int CODE_803 = 803;
    public static final int CODE_1227 = 1227;
    public static final int CODE_5382 = 5382;
    public static final int CODE_2456 = 2456;
    public static final int CODE_2742 = 2742;
    public static final int CODE_36069 = 36069;
    /**
     * DEFAULT_LABELS, OPTION_LABELS and WARRANT_IDS all hold "233". It is also an entry of
     * MARKETS_57_233 and MARKETS_17_18_19_21, so any of the three matches those groups.
     */
    public static final String DEFAULT_LABELS = "233";
    public static final String NICKNAME_LABEL = "120";
    public static final int CODE_1_2 = 1;
    public static final int CODE_34506 = 34506;
    public static final int CODE_45 = 45;
    public static final int CODE_34311 = 34311;
    public static final int CODE_93 = 93;
    public static final int CODE_34818 = 34818;
    public static final int CODE_1402 = 1402;
    public static final int CODE_4004 = 4004;
    public static final int CODE_2457 = 2457;
    public static final int CODE_1727 = 1727;
    public static final int CODE_36070 = 36070;
    public static final String ALT_IDS = "150";
    /**
     * Some codes, such as MARKET_UZXI, are letters rather than digits, so market codes must be
     * compared as strings with equals. Passing a letter code to Integer.parseInt throws
     * NumberFormatException, even though the numeric-looking codes parse without error.
     */
    public static final String MARKET_UZXI = "UZXI";
    public static final int CODE_2_2 = 2;
    public static final int CODE_34507 = 34507;
    public static final int CODE_48 = 48;
    public static final int CODE_34312 = 34312;
    public static final int CODE_877 = 877;
    public static final int CODE_34821 = 34821;
    public static final int CODE_1275 = 1275;
    public static final int CODE_5384 = 5384;
    public static final int CODE_2459 = 2459;
    public static final int CODE_2744 = 2744;
    public static final int CODE_34388 = 34388;
    public static final String SUB_NEW_STOCK_LABEL = "23";
    public static final String MARKET_81 = "81";
    public static final String MARKET_FTSE = "FTSE";
    public static final int CODE_3 = 3;
    public static final int CODE_34509 = 34509;
    public static final int CODE_49 = 49;
    public static final int CODE_2561 = 2561;
    public static final int CODE_36108 = 36108;
    public static final int CODE_34387 = 34387;
    public static final int CODE_1276 = 1276;
    public static final int CODE_2233 = 2233;
    public static final int CODE_2460 = 2460;
    public static final int CODE_5389 = 5389;
    public static final int CODE_34389 = 34389;
    public static final String INDEX_IDS = "39";
    public static final String DANMAKU_ID_3 = "218";
    public static final String MARKET_AXX = "AXX";
    public static final int CODE_4 = 4;
    public static final int CODE_34511 = 34511;
    public static final int CODE_50 = 50;
    public static final int CODE_13_2 = 13;
    public static final int CODE_36131 = 36131;
    public static final int CODE_34313 = 34313;
    public static final int CODE_1277 = 1277;
    public static final int CODE_5360 = 5360;
    public static final int CODE_20005 = 20005;
    public static final int CODE_2835 = 2835;
    public static final int CODE_34391 = 34391;
    public static final String INDEX_LABELS = "72";
    public static final String MARKET_UAGM = "UAGM";
    public static final String MARKET_ASX = "ASX";
    public static final int CODE_5 = 5;
    public static final int CODE_34512 = 34512;
    public static final int CODE_53 = 53;
    public static final int CODE_34304 = 34304;
    public static final int CODE_36138 = 36138;
    public static final int CODE_34318 = 34318;
    public static final int CODE_1267 = 1267;
    public static final int CODE_11155 = 11155;
    public static final int CODE_20006 = 20006;
    public static final int CODE_2836 = 2836;
    public static final String MARKET_881 = "881";
    public static final String FUND_IDS = "152";
    public static final String MARKET_UCTF = "UCTF";
    public static final int CODE_6 = 6;
    public static final int CODE_34513 = 34513;
    public static final int CODE_54 = 54;
    public static final int CODE_34305 = 34305;
    public static final int CODE_36132 = 36132;
    public static final int CODE_3240 = 3240;
    public static final int CODE_1293 = 1293;
    public static final int CODE_2566 = 2566;
    public static final int CODE_20007 = 20007;
    public static final int CODE_5390 = 5390;
    public static final int CODE_11902 = 11902;
    public static final String FUND_LABELS = "68";
    public static final String MARKET_UCXF = "UCXF";
    public static final int CODE_7_2 = 7;
    public static final int CODE_34514 = 34514;
    public static final int CODE_55 = 55;
    public static final int CODE_34306 = 34306;
    public static final int CODE_195 = 195;
    public static final int CODE_34370 = 34370;
    public static final int CODE_4013 = 4013;
    public static final int CODE_5357 = 5357;
    public static final int CODE_20004 = 20004;
    public static final int CODE_2804_2 = 2804;
    public static final int CODE_11912 = 11912;
    public static final String INTERNAL_VERSION_KEY = "69";
    public static final String MARKET_UNXF = "UNXF";
    public static final int CODE_8_2 = 8;
    public static final int CODE_34515 = 34515;
    public static final int CODE_74 = 74;
    public static final int CODE_34307 = 34307;
    /**
     * CODE_2147483647 equals Integer.MAX_VALUE. Adding 1 to it in int arithmetic wraps to
     * -2147483648, the value of CODE_MINUS_2147483648, so arithmetic that starts from it needs a
     * long or a bound check.
     */
    public static final int CODE_2147483647 = 2147483647;
    public static final int CODE_34371 = 34371;
    public static final int CODE_1002 = 1002;
    public static final int CODE_2567 = 2567;
    public static final int CODE_2384 = 2384;
    public static final int CODE_5391 = 5391;
    public static final int CODE_2445 = 2445;
    public static final String MARKET_70 = "70";
    public static final int CODE_9 = 9;
    public static final int CODE_34516 = 34516;
    public static final int CODE_747474 = 747474;
    public static final int CODE_34819 = 34819;
    /**
     * CODE_MINUS_2147483647 is one above Integer.MIN_VALUE, so negating it gives 2147483647.
     * Negating CODE_MINUS_2147483648 instead wraps back to -2147483648, and Math.abs of that value
     * is still negative.
     */
    public static final int CODE_MINUS_2147483647 = -2147483647;
    public static final int CODE_34372 = 34372;
    public static final int CODE_1004 = 1004;
    public static final int CODE_5359 = 5359;
    public static final int CODE_5379 = 5379;
    public static final int CODE_2708 = 2708;
    public static final int CODE_2581 = 2581;
    public static final String REAL_TURNOVER_LABEL = "16";
    public static final String MARKET_130 = "130";
    /**
     * FUTURES2_LABELS holds "33", the same value as REAL_VOLUME_LABEL and MODE_ACTIVITY. "33" is
     * an entry of many groups below, such as MARKETS_33_17 and MARKETS_16_22_17.
     */
    public static final String FUTURES2_LABELS = "33";
    public static final int CODE_10_2 = 10;
    public static final int CODE_34517 = 34517;
    public static final int CODE_747474_2 = 747474;
    public static final int CODE_34315 = 34315;
    public static final int CODE_MINUS_2147483648 = -2147483648;
    public static final int CODE_3241 = 3241;
    public static final int CODE_1007 = 1007;
    public static final int CODE_2210 = 2210;
    public static final int CODE_2386 = 2386;
    public static final int CODE_2926 = 2926;
    public static final int CODE_MINUS_100 = -100;
    public static final String MARKET_22 = "22";
    public static final String BOND_IDS = "100";
    public static final int CODE_11_2 = 11;
    public static final int CODE_34518 = 34518;
    public static final int CODE_130 = 130;
    public static final int CODE_34381 = 34381;
    public static final int CODE_32769 = 32769;
    public static final int CODE_3243 = 3243;
    public static final int CODE_1208 = 1208;
    public static final int CODE_5351 = 5351;
    public static final int CODE_5381 = 5381;
    public static final int CODE_2205_2 = 2205;
    public static final String RESTRICTED_REDUCTION_TEXT = "\u9650\u5236\u51cf\u6301";
    /**
     * Not final and not assigned anywhere in this class, so it holds whatever outside code stores
     * in it. Every PatchProxy.proxy call in this class passes it as the redirect argument, and
     * reads of it are not synchronized.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String MODE_SINGLE = "32";
    /**
     * BOND_LABELS holds "UOCC", the last entry of HK2_IDS and MARKETS_168_169_170 and also part of
     * several other groups, so a check of it against those arrays succeeds.
     */
    public static final String BOND_LABELS = "UOCC";
    public static final String MARKET_65 = "65";
    public static final int CODE_20 = 20;
    public static final int CODE_34519 = 34519;
    public static final int CODE_85 = 85;
    public static final int CODE_34382 = 34382;
    public static final int CODE_32770 = 32770;
    public static final int CODE_3244 = 3244;
    public static final int CODE_4033 = 4033;
    public static final int CODE_2306 = 2306;
    public static final int CODE_5352 = 5352;
    public static final int CODE_2267 = 2267;
    public static final String MARKET_88 = "88";
    /**
     * "UNSI" is not an entry of any array defined in this class, so membership tests of
     * BOND_FLAG_IDS against these groups return false.
     */
    public static final String BOND_FLAG_IDS = "UNSI";
    public static final String MARKET_66 = "66";
    public static final int CODE_21 = 21;
    public static final int CODE_2025 = 2025;
    public static final int CODE_747475 = 747475;
    public static final int CODE_34383 = 34383;
    public static final int CODE_32772 = 32772;
    public static final int CODE_34379 = 34379;
    public static final int CODE_4039 = 4039;
    public static final int CODE_2216 = 2216;
    public static final int CODE_5368 = 5368;
    public static final int CODE_4058 = 4058;
    /**
     * SEPARATOR holds the code "216", which is listed in table, MARKETS_88_113_114 and
     * MARKETS_65_66_67_81. The split(";") calls in the static block do not use it.
     */
    public static final String SEPARATOR = "216";
    public static final String MARKET_67 = "67";
    public static final int CODE_MINUS_1 = -1;
    public static final int CODE_2026 = 2026;
    public static final int CODE_747476 = 747476;
    public static final int CODE_34384 = 34384;
    public static final int CODE_32773 = 32773;
    public static final int CODE_34376 = 34376;
    public static final int CODE_4108 = 4108;
    public static final int CODE_5353 = 5353;
    public static final int CODE_5355 = 5355;
    public static final int CODE_5024 = 5024;
    /**
     * TABLE_TYPE_7 ("97"), STATE_NONE ("98"), TABLE_TYPE_1_ALT ("99") and BOND_IDS ("100") are
     * together the entries of MARKETS_97_98_99_100, and of BOND_FLAG_LABELS in reverse order. Code
     * that indexes these arrays by position sees "97" at index 0 in the first and at index 3 in
     * the second.
     */
    public static final String TABLE_TYPE_7 = "97";
    public static final String OPTION_LABELS = "233";
    public static final String MARKET_UGFF = "UGFF";
    public static final int CODE_100 = 100;
    public static final int CODE_2027 = 2027;
    public static final int CODE_747477 = 747477;
    public static final int CODE_32969 = 32969;
    public static final int CODE_32774 = 32774;
    public static final int CODE_550043 = 550043;
    public static final int CODE_4043 = 4043;
    public static final int CODE_2307 = 2307;
    public static final int CODE_5387 = 5387;
    public static final int CODE_6619 = 6619;
    public static final String STATE_NONE = "98";
    public static final String WARRANT_LABELS = "18";
    public static final int CODE_101 = 101;
    public static final int CODE_2028 = 2028;
    public static final int CODE_747478 = 747478;
    public static final int CODE_32970 = 32970;
    public static final int CODE_33541 = 33541;
    public static final int CODE_3252 = 3252;
    public static final int CODE_4053 = 4053;
    public static final int CODE_5354 = 5354;
    public static final int CODE_5374 = 5374;
    public static final int CODE_6620 = 6620;
    public static final String TABLE_TYPE_1_ALT = "99";
    public static final String WARRANT_SHORT_IDS = "34";
    public static final int CODE_272 = 272;
    public static final int CODE_2029 = 2029;
    public static final int CODE_2946_2 = 2946;
    public static final int CODE_32971 = 32971;
    public static final int CODE_32787 = 32787;
    public static final int CODE_65536 = 65536;
    public static final int CODE_4054 = 4054;
    public static final int CODE_2225 = 2225;
    public static final int CODE_5363 = 5363;
    public static final int CODE_6621 = 6621;
    public static final String TABLE_TYPE_10 = "153";
    public static final String WARRANT_SHORT_LABELS = "145";
    public static final int CODE_272_2 = 272;
    public static final int CODE_2039_2 = 2039;
    public static final int CODE_36049 = 36049;
    public static final int CODE_32972 = 32972;
    public static final int CODE_33282 = 33282;
    public static final int CODE_262144 = 262144;
    public static final int CODE_4055 = 4055;
    public static final int CODE_5356 = 5356;
    public static final int CODE_5380 = 5380;
    public static final int CODE_6622 = 6622;
    public static final String TABLE_TYPE_11 = "144";
    public static final String ETF_IDS = "146";
    public static final int CODE_273 = 273;
    public static final int CODE_2040 = 2040;
    public static final int CODE_970 = 970;
    public static final int CODE_32975 = 32975;
    public static final int CODE_33285 = 33285;
    public static final int CODE_15_4 = 15;
    public static final int CODE_4075 = 4075;
    public static final int CODE_2599 = 2599;
    public static final int CODE_5383 = 5383;
    public static final int CODE_6623 = 6623;
    public static final String TABLE_TYPE_12 = "176";
    public static final String ETF_LABELS = "151";
    public static final int CODE_274 = 274;
    public static final int CODE_2041 = 2041;
    public static final int CODE_971 = 971;
    public static final int CODE_32976 = 32976;
    public static final int CODE_1046 = 1046;
    public static final int CODE_0_2 = 0;
    public static final int CODE_4114 = 4114;
    public static final int CODE_2338 = 2338;
    public static final int CODE_5361 = 5361;
    public static final int CODE_6624 = 6624;
    public static final String TABLE_TYPE_13 = "177";
    public static final String OPTION_IDS = "25";
    public static final int CODE_MINUS_2147483648_2 = -2147483648;
    public static final int CODE_19_2 = 19;
    public static final int CODE_94 = 94;
    public static final int CODE_32977 = 32977;
    public static final int CODE_33553 = 33553;
    public static final int CODE_1_3 = 1;
    public static final int CODE_4016 = 4016;
    public static final int CODE_5386 = 5386;
    public static final int CODE_5371 = 5371;
    public static final int CODE_6625 = 6625;
    public static final String TABLE_TYPE_12_ALT = "178";
    public static final String WARRANT_IDS = "233";
    public static final int CODE_4_2 = 4;
    public static final int CODE_36059 = 36059;
    public static final int CODE_2012 = 2012;
    public static final int CODE_32978 = 32978;
    public static final int CODE_34055 = 34055;
    public static final int CODE_3_2 = 3;
    public static final int CODE_4027 = 4027;
    public static final int CODE_2342 = 2342;
    public static final int CODE_5377 = 5377;
    public static final int CODE_6626 = 6626;
    public static final String TABLE_TYPE_13_ALT = "179";
    public static final int CODE_34393 = 34393;
    public static final int CODE_36062 = 36062;
    public static final int CODE_1705 = 1705;
    public static final int CODE_33009 = 33009;
    public static final int CODE_34056 = 34056;
    public static final int CODE_9_2 = 9;
    public static final int CODE_4047 = 4047;
    public static final int CODE_5388 = 5388;
    public static final int CODE_5385 = 5385;
    public static final int CODE_6627 = 6627;
    public static final String TABLE_TYPE_14 = "180";
    /**
     * Still a usable compile-time constant. Code that refers to it compiles with a deprecation
     * warning, but its value 34338 is copied into callers like any other CODE_ field.
     */
    @Deprecated
    public static final int CODE_34338 = 34338;
    public static final int CODE_36063 = 36063;
    public static final int CODE_95 = 95;
    public static final int CODE_1313235 = 1313235;
    public static final int CODE_34071 = 34071;
    public static final int CODE_MINUS_2 = -2;
    public static final int CODE_4048 = 4048;
    public static final int CODE_2340 = 2340;
    public static final int CODE_5366 = 5366;
    public static final int CODE_6628 = 6628;
    public static final String TABLE_TYPE_15 = "181";
    public static final String MARKET_17 = "17";
    public static final String MARKET_161 = "161";
    public static final int CODE_36103 = 36103;
    public static final int CODE_36064 = 36064;
    public static final int CODE_96 = 96;
    public static final int CODE_33288 = 33288;
    public static final int CODE_407_2 = 407;
    public static final int CODE_1001 = 1001;
    public static final int CODE_4050 = 4050;
    public static final int CODE_5362 = 5362;
    public static final int CODE_5358 = 5358;
    public static final int CODE_6629 = 6629;
    public static final String TABLE_TYPE_16 = "182";
    public static final String MODE_ACTIVITY = "33";
    public static final String MARKET_162 = "162";
    public static final int CODE_55_2 = 55;
    public static final int CODE_294 = 294;
    public static final int CODE_50_2 = 50;
    public static final int CODE_33552 = 33552;
    public static final int CODE_36042 = 36042;
    public static final int CODE_1006 = 1006;
    public static final int CODE_4056 = 4056;
    public static final int CODE_2344 = 2344;
    public static final int CODE_20003 = 20003;
    public static final int CODE_6630 = 6630;
    public static final String TABLE_TYPE_17 = "186";
    public static final String FUTURES2_IDS = "160";
    public static final int CODE_10_3 = 10;
    public static final int CODE_34070 = 34070;
    public static final int CODE_36264 = 36264;
    public static final int CODE_34343 = 34343;
    public static final int CODE_36040 = 36040;
    public static final int CODE_1101 = 1101;
    public static final int CODE_4092 = 4092;
    public static final int CODE_5364 = 5364;
    public static final int CODE_2453 = 2453;
    public static final int CODE_6631 = 6631;
    public static final String TABLE_TYPE_18 = "185";
    public static final int CODE_19_3 = 19;
    public static final int CODE_0_3 = 0;
    public static final int CODE_36139 = 36139;
    public static final int CODE_34344 = 34344;
    public static final int CODE_36041 = 36041;
    public static final int CODE_1206 = 1206;
    public static final int CODE_4120 = 4120;
    public static final int CODE_2351 = 2351;
    public static final int CODE_2480 = 2480;
    public static final int CODE_6632 = 6632;
    public static final String TABLE_TYPE_19 = "188";
    public static final int CODE_34818_2 = 34818;
    public static final int CODE_1_4 = 1;
    public static final int CODE_34312_2 = 34312;
    public static final int CODE_34370_2 = 34370;
    public static final int CODE_36043 = 36043;
    public static final int CODE_1208_2 = 1208;
    public static final int CODE_4211 = 4211;
    public static final int CODE_2352 = 2352;
    public static final int CODE_2601 = 2601;
    public static final int CODE_6633 = 6633;
    public static final String TABLE_TYPE_20 = "189";
    public static final int CODE_34821_2 = 34821;
    public static final int CODE_4_3 = 4;
    public static final int CODE_93_2 = 93;
    public static final int CODE_10102 = 10102;
    public static final int CODE_36044 = 36044;
    public static final int CODE_1213 = 1213;
    public static final int CODE_4212 = 4212;
    public static final int CODE_5367 = 5367;
    public static final int CODE_2602 = 2602;
    public static final int CODE_6634 = 6634;
    public static final String TABLE_TYPE_21 = "170";
    public static final int CODE_34313_2 = 34313;
    public static final int CODE_6_2 = 6;
    public static final int CODE_34307_2 = 34307;
    public static final int CODE_36054 = 36054;
    public static final int CODE_36045 = 36045;
    public static final int CODE_1214 = 1214;
    public static final int CODE_4213 = 4213;
    public static final int CODE_5369 = 5369;
    public static final int CODE_2012_2 = 2012;
    public static final int CODE_6635 = 6635;
    public static final String TABLE_TYPE_22 = "169";
    public static final int CODE_35351 = 35351;
    public static final int CODE_7_3 = 7;
    public static final int CODE_34859 = 34859;
    public static final int CODE_36071 = 36071;
    public static final int CODE_36046 = 36046;
    public static final int CODE_1235 = 1235;
    public static final int CODE_4221 = 4221;
    public static final int CODE_2360 = 2360;
    public static final int CODE_2635 = 2635;
    public static final int CODE_6636 = 6636;
    public static final String TABLE_TYPE_23 = "171";
    public static final int CODE_35352 = 35352;
    public static final int CODE_8_3 = 8;
    public static final int CODE_34861 = 34861;
    public static final int CODE_34318_2 = 34318;
    public static final int CODE_32784 = 32784;
    public static final int CODE_4093 = 4093;
    public static final int CODE_5058 = 5058;
    public static final int CODE_2361 = 2361;
    public static final int CODE_2919 = 2919;
    public static final int CODE_6637 = 6637;
    public static final String TABLE_TYPE_24 = "41";
    public static final int CODE_2597 = 2597;
    public static final int CODE_9_3 = 9;
    public static final int CODE_34860 = 34860;
    public static final int CODE_35000 = 35000;
    public static final int CODE_32785 = 32785;
    public static final int CODE_4094 = 4094;
    public static final int CODE_1101_2 = 1101;
    public static final int CODE_2376 = 2376;
    public static final int CODE_2558 = 2558;
    public static final int CODE_6638 = 6638;
    /**
     * final fixes which array the field refers to, not the array's elements. Any caller can assign
     * STOCK_LABELS[0], and every later reader in the process then sees the changed value; this
     * holds for each public array below.
     */
    public static final String[] STOCK_LABELS = {"65", "66", "67", "UGFF"};
    public static final String[] BOND_FLAG_LABELS = {"100", "99", "98", "97"};
    public static final String[] FUTURES_IDS = {"21", "37"};
    public static final String[] FUTURES_LABELS = {"17", "20", "21", "22"};
    public static final String[] HK_IDS = {"35", "19", "147"};
    public static final String[] HK_LABELS = {"179", "177", "178", "180", "181", "182"};
    /**
     * Private, but getHk2Ids returns this same instance rather than a copy, so writes through that
     * result change what every later caller sees.
     */
    private static final String[] HK2_IDS = {"169", "170", "185", "186", "188", "189", "UOCC"};
    private static final String[] HK2_LABELS = {"160", "161"};
    public static final String[] HK_SHORT_IDS = {"179", "182"};
    public static final String[] HK_SHORT_LABELS = {"179"};
    public static final String[] KCB_IDS = {"182"};
    public static final String[] KCB_LABELS = {"177", "178"};
    /**
     * Holds eight codes, ending with "176" and "88". The names of these array fields cover only
     * some of their entries, so check an array's initializer before relying on what it holds.
     */
    public static final String[] MARKETS_177_178_169 = {"177", "178", "169", "170", "185", "186", "176", "88"};
    public static final String[] MARKETS_89 = {"89"};
    public static final String[] MARKETS_90 = {"90"};
    /**
     * Contains all seven entries of HK2_IDS plus "168", "171" and "184", ten codes in all, so
     * anything found in HK2_IDS is also found here.
     */
    public static final String[] MARKETS_168_169_170 = {"168", "169", "170", "171", "184", "185", "186", "188", "189",
            "UOCC"};
    public static final String[] MARKETS_22_18_17 = {"22", "18", "17", "33", "34", "37", "21", "144", "145", "146",
            "20", "36", "151", "25"};
    /**
     * Its two entries, "151" and "25", are also the last two entries of MARKETS_22_18_17 and of
     * MARKETS_144_145_150.
     */
    public static final String[] MARKETS_151_25 = {"151", "25"};
    public static final String[] MARKETS_16_17_22 = {"16", "17", "22", "32", "33", "48", "176", "177", "178"};
    public static final String[] MARKETS_16_22_17 = {"16", "22", "17", "32", "33"};
    public static final String[] MARKETS_72_152_153 = {"72", "152", "153", "179", "177", "178", "180", "181", "182"};
    public static final String[] MARKETS_33_17_20_36 = {"33", "17", "20", "36"};
    public static final String[] MARKETS_144_145_150 = {"144", "145", "150", "151", "25"};
    public static final String[] MARKETS_41_81_218 = {"41", "81", "218", "UAGM"};
    public static final String[] MARKETS_68_69_70_130 = {"68", "69", "70", "130"};
    public static final String[] MARKETS_17_18_22_33_34_37 = {"17", "18", "22", "33", "34", "37"};
    public static final String[] MARKETS_17_18_22_33_34 = {"17", "18", "22", "33", "34"};
    /**
     * MARKETS_33_17 and MARKETS_33_17_2 hold equal contents in separate arrays. Arrays.equals on
     * them returns true while == returns false, and writing into one leaves the other unchanged.
     */
    public static final String[] MARKETS_33_17 = {"33", "17"};
    public static final String[] MARKETS_17_18_22 = {"17", "18", "22"};
    public static final String[] MARKETS_33_17_2 = {"33", "17"};
    public static final String[] MARKETS_33_17_22 = {"33", "17", "22"};
    public static final String[] MARKETS_17_19_20 = {"17", "19", "20", "22", "33", "35", "36", "147"};
    public static final String[] MARKETS_161_162 = {"161", "162"};
    public static final String[] MARKETS_16_17_32_33 = {"16", "17", "32", "33"};
    /**
     * data and colors hold the same seven codes as hangQingType but are separate, writable arrays.
     * Changing an element of one affects neither the other nor the list.
     */
    public static final String[] data = {"17", "21", "22", "33", "37", "48", "49"};
    public static final String[] colors = {"17", "21", "22", "33", "37", "48", "49"};
    /**
     * Wrapped with Collections.unmodifiableList, so add, set or remove on hangQingType throws
     * UnsupportedOperationException. It is the one group here that cannot be altered through its
     * field.
     */
    public static final List<String> hangQingType = Collections.unmodifiableList(Arrays.asList(new String[]{"17", "21",
            "22", "33", "37", "48", "49"}));
    public static final String[] stockInfo = {"17", "18", "21", "22", "33", "34", "37"};
    /**
     * Ends with the three entries of STOCK_DIMENSION_LABEL ("218", "UAGM", "ULBX") and also
     * contains "216", "217" and "92", so those single constants all match here.
     */
    public static final String[] table = {"88", "216", "97", "217", "92", "41", "218", "UAGM", "ULBX"};
    public static final String[] headerValue = {"17", "21", "22", "33", "37"};
    public static final String[] currency = {"20", "36"};
    public static final String[] MARKETS_18_34 = {"18", "34"};
    public static final String[] MARKETS_16_32 = {"16", "32"};
    public static final String[] MARKETS_48_49 = {"48", "49"};
    public static final String[] MARKETS_68_69_70_81 = {"68", "69", "70", "81"};
    public static final String[] MARKETS_176_177_178 = {"176", "177", "178", "16", "17", "33", "32", "48", "49", "20",
            "36", "19", "35", "65", "66", "67", "68", "69", "70", "81", "21", "22", "37", "18", "34", "90", "92",
            "120", "129", "147", "UGFF", "UZXI"};
    public static final String[] MARKETS_17_18_21_22_23 = {"17", "18", "21", "22", "23", "33", "34", "37", "39"};
    public static final String[] MARKETS_17_TO_22 = {"17", "18", "19", "20", "21", "22"};
    public static final String[] MARKETS_33_TO_37 = {"33", "34", "35", "36", "37"};
    public static final String[] MARKETS_20_36 = {"20", "36"};
    private static final String[] MARKETS_33_34 = {"33", "34"};
    public static final String[] MARKETS_17_21_22_33_37 = {"17", "21", "22", "33", "37"};
    public static final String[] MARKETS_17_20_22 = {"17", "20", "22", "33", "36", "37", "169", "170", "171", "185",
            "186", "188", "189", "177", "178", "179", "180", "181", "182", "201", "202", "UOCC"};
    public static final String[] MARKETS_17_21_22_33_37_2 = {"17", "21", "22", "33", "37"};
    public static final String[] MARKETS_112_115_116 = {"112", "115", "116"};
    /**
     * Lists "32" twice and "88" six times, so its length is 11 while it holds only five distinct
     * codes. A linear search stops at the first match, and code that counts or indexes its entries
     * sees the repeats.
     */
    public static final String[] MARKETS_16_32_32_48 = {"16", "32", "32", "48", "88", "88", "88", "88", "88", "88",
            "176"};
    /**
     * Mixes digit and letter codes, eleven in all. Position lookups count from zero:
     * Arrays.asList(INDEX_CODES).indexOf("HSI") is 10 and indexOf("399001") is 1.
     */
    public static final String[] INDEX_CODES = {"1A0001", "399001", "399006", "888666", "N225", "DJI", "IXIC", "SPX",
            "XAX", "NYA", "HSI"};
    /**
     * Null until the static-block task assigns the split asset text; the task never assigns it if
     * the read returns null or the proxy short-circuits. volatile makes the assignment visible to
     * reads on other threads, but callers must still check for null and should read the field once
     * into a local.
     */
    public static volatile String[] DANMAKU_IDS = null;
    public static volatile String[] DANMAKU_GEGU_IDS = null;
    /**
     * Every entry here, including the four letter codes, is also in MARKETS_65_66_67_81_2, whose
     * last four entries are the same four letter codes in the same order.
     */
    public static final String[] MARKETS_217_92_UMEF = {"217", "92", "UMEF", "UCTF", "UNXF", "UCXF"};
    public static final String[] MARKETS_169_170_171_185_186_189 = {"169", "170", "171", "185", "186", "189", "176",
            "177", "178", "180", "UOCC"};
    /**
     * These blank finals get their values only in the static block. Java requires each to be
     * assigned exactly once there, so removing an assignment or adding a second one is a compile
     * error.
     */
    public static final String[] MARKETS_16_17_21;
    public static final String[] MARKETS_17_21_22_33_37_3;
    public static final String[] MARKETS_17_33_22;
    public static final String[] MARKETS_17_21_23;
    public static final String[] MARKETS_17_18_20_21;
    public static final String[] MARKETS_17_21_22_33_37_38;
    public static final String[] MARKETS_18_34_2;
    public static final String[] MARKETS_65_66_67_81;
    public static final String[] MARKETS_177_TO_182;
    public static final String[] MARKETS_169_170_171_WITH_201_202;
    public static final String[] MARKETS_65_66_67_81_2;
    public static final String[] MARKETS_20_36_2;
    public static final String[] MARKETS_17_18_19;
    /**
     * Kept private and handed out only through getBackupCodesCopy, which returns a fresh copy, so
     * callers cannot alter the stored five codes.
     */
    private static final String[] backupCodes;
    public static final String[] MARKETS_16_32_110_120;
    public static final String[] MARKETS_16_17_18;
    public static final String[] MARKETS_16_17_18_2;
    public static final String[] MARKETS_17_18_20_21_2;
    public static final String[] MARKETS_17_18_19_21;
    public static final String[] MARKETS_17_18_21_22_23_2;
    public static final String[] MARKETS_19_35;
    public static final String[] MARKETS_57_233;
    public static final String[] MARKETS_97_98_99_100;
    public static final String[] MARKETS_88_113_114;
    public static final String[] MARKETS_161_169_170;
    public static final String[] MARKETS_176;
    public static final String[] MARKETS_179_182;
    public static final String[] STOCK_DIMENSION_LABEL;
    public static final String[] MARKETS_176_177_178_2;
    public static final String[] MARKETS_177_178;
    public static final String[] MARKETS_185_186_201;
    public static final String[] MARKETS_161;
    public static final String[] MARKETS_20_36_3;
    public static final String[] MARKETS_179;
    public static final String[] MARKETS_182;
    public static final String[] MARKETS_17_22_33_177;
    public static final String[] MARKETS_169_170_171_185_186_188;

    static {
        // Loads the danmaku market lists from the bundled assets in the background.
        HexinThreadPool.execute3(() -> {
            // If the proxy result reports isSupported, the task returns before reading either
            // asset and both DANMAKU fields stay null. If the task runs on another thread while
            // this class is still initializing, its read of changeQuickRedirect waits until
            // initialization finishes.
            if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3226, new Class[0], void.class).isSupported) {
                return;
            }
            // The result is checked for null before use. Only a non-null text replaces the null in
            // DANMAKU_IDS, so a failed read leaves the field as it was, not set to an empty array.
            String danmakuText = FileUtils.readAssetText(HexinApplication.getApplication().getAssets(), DANMAKU_PUBLIC_FILE);
            if (danmakuText != null) {
                // split(";") cuts on each semicolon and drops trailing empty pieces. For example,
                // "a;b;" gives the two-element array {"a", "b"}, while "a;;b" keeps an empty
                // middle element and gives three.
                DANMAKU_IDS = danmakuText.split(";");
            }
            // Read separately from the first asset, so a null here affects only DANMAKU_GEGU_IDS.
            // When the first text was non-null, DANMAKU_IDS is already assigned by this point.
            String geguText = FileUtils.readAssetText(HexinApplication.getApplication().getAssets(), DANMAKU_GEGU_FILE);
            if (geguText != null) {
                DANMAKU_GEGU_IDS = geguText.split(";");
            }
        });
        // Runs on the initializing thread right after the task is submitted and does not depend on
        // it. All of these arrays are set before the class becomes usable, whenever the task runs.
        MARKETS_16_17_21 = new String[]{"16", "17", "21", "22", "32", "33", "37", "48", "49"};
        MARKETS_17_21_22_33_37_3 = new String[]{"17", "21", "22", "33", "37"};
        MARKETS_17_33_22 = new String[]{"17", "33", "22"};
        MARKETS_17_21_23 = new String[]{"17", "21", "23", "33", "37", "39"};
        // Thirty-nine codes that include every entry of MARKETS_65_66_67_81 and of
        // MARKETS_17_20_22, so a code found in either of those groups is also found here.
        MARKETS_17_18_20_21 = new String[]{"17", "18", "20", "21", "22", "33", "34", "36", "37", "38", "169", "170",
                "171", "185", "186", "188", "189", "177", "178", "179", "180", "181", "182", "201", "202", "65", "66",
                "67", "81", "129", "216", "92", "217", "218", "219", "UGFF", "UOCC", "UAGM", "ULBX"};
        MARKETS_17_21_22_33_37_38 = new String[]{"17", "21", "22", "33", "37", "38"};
        MARKETS_18_34_2 = new String[]{"18", "34"};
        MARKETS_65_66_67_81 = new String[]{"65", "66", "67", "81", "129", "216", "92", "217", "218", "219", "UGFF",
                "UAGM", "ULBX"};
        MARKETS_177_TO_182 = new String[]{"177", "178", "179", "180", "181", "182"};
        MARKETS_169_170_171_WITH_201_202 = new String[]{"169", "170", "171", "185", "186", "188", "189", "201", "202",
                "UOCC"};
        MARKETS_65_66_67_81_2 = new String[]{"65", "66", "67", "81", "129", "216", "92", "217", "218", "219", "UGFF",
                "UAGM", "UMEF", "UCTF", "UNXF", "UCXF"};
        MARKETS_20_36_2 = new String[]{"20", "36"};
        MARKETS_17_18_19 = new String[]{"17", "18", "19", "20", "21", "22", "33", "34", "35", "36", "37", "147"};
        // The five codes stored here equal MARKETS_17_18_22_33_34 and backupCodes in a separate
        // array, so getBackupCodesCopy and that public field agree in content but not in identity.
        backupCodes = new String[]{"17", "18", "22", "33", "34"};
        MARKETS_16_32_110_120 = new String[]{"16", "32", "110", "120"};
        MARKETS_16_17_18 = new String[]{"16", "17", "18", "19", "20", "21", "22", "32", "33", "34", "35", "36", "37",
                "38", "48", "49", "147"};
        // Holds every entry of MARKETS_16_17_18 (17 codes) in the same leading order, then
        // thirteen more codes that are not in that group, thirty in all. "147" sits at the end of
        // the first group but lower down in this one.
        MARKETS_16_17_18_2 = new String[]{"16", "17", "18", "19", "20", "21", "22", "32", "33", "34", "35", "36",
                "37", "38", "48", "49", "65", "66", "67", "129", "81", "216", "92", "217", "218", "219", "147", "UGFF",
                "UAGM", "ULBX"};
        MARKETS_17_18_20_21_2 = new String[]{"17", "18", "20", "21", "22", "33", "34", "36", "37", "169", "170", "171",
                "177", "178", "180", "185", "186", "UOCC"};
        MARKETS_17_18_19_21 = new String[]{"17", "18", "19", "21", "22", "23", "33", "34", "35", "37", "38", "39",
                "233", "57"};
        MARKETS_17_18_21_22_23_2 = new String[]{"17", "18", "21", "22", "23", "33", "34", "37", "39", "177", "178",
                "181", "151"};
        MARKETS_19_35 = new String[]{"19", "35"};
        MARKETS_57_233 = new String[]{"57", "233"};
        MARKETS_97_98_99_100 = new String[]{"97", "98", "99", "100"};
        MARKETS_88_113_114 = new String[]{"88", "113", "114", "115", "116", "216"};
        MARKETS_161_169_170 = new String[]{"161", "169", "170", "185", "186", "UOCC"};
        MARKETS_176 = new String[]{"176"};
        MARKETS_179_182 = new String[]{"179", "182"};
        // Its three entries are the last three entries of table, so a code accepted by
        // STOCK_DIMENSION_LABEL is also accepted by table.
        STOCK_DIMENSION_LABEL = new String[]{"218", "UAGM", "ULBX"};
        // Differs from MARKETS_176_177_178 by lacking "147" and by listing "19" and "35" twice.
        // Its length is 33 against 32 there, although it holds one fewer distinct code.
        MARKETS_176_177_178_2 = new String[]{"176", "177", "178", "16", "17", "33", "32", "48", "49", "20", "36", "19",
                "35", "65", "66", "67", "68", "69", "70", "81", "19", "35", "21", "22", "37", "18", "34", "120", "90",
                "92", "129", "UGFF", "UZXI"};
        MARKETS_177_178 = new String[]{"177", "178"};
        MARKETS_185_186_201 = new String[]{"185", "186", "201", "202", "169", "170", "171", "UOCC"};
        MARKETS_161 = new String[]{"161"};
        MARKETS_20_36_3 = new String[]{"20", "36"};
        MARKETS_179 = new String[]{"179"};
        MARKETS_182 = new String[]{"182"};
        MARKETS_17_22_33_177 = new String[]{"17", "22", "33", "177", "178", "181"};
        MARKETS_169_170_171_185_186_188 = new String[]{"169", "170", "171", "185", "186", "188", "189"};
    }

    /**
     * Returns the private HK2_IDS array itself, not a copy. Any element a caller writes is seen by
     * every later caller and by getHk2Ids itself.
     */
    public static String[] getHk2Ids() {
        return HK2_IDS;
    }

    @NonNull
    public static String[] copyMarkets33And34() {
        // When the proxy result reports isSupported, its result field is cast to String[] and
        // returned instead of the copy. A result of another type makes that cast throw
        // ClassCastException, and a null result passes through despite @NonNull.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3224, new Class[0],
                String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Arrays.copyOf with the full length makes a new array of the same two strings. The
        // strings are shared with the original, which is harmless because String is immutable.
        String[] markets = MARKETS_33_34;
        return Arrays.copyOf(markets, markets.length);
    }

    /**
     * Hands out the private backupCodes as a fresh five-element copy on each call, after the same
     * proxy check as copyMarkets33And34. On the copy path the result is never null.
     */
    @NonNull
    public static String[] getBackupCodesCopy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3225, new Class[0],
                String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Copying with the source's own length keeps every element. For the five stored codes the
        // result is a new length-5 array equal to backupCodes under Arrays.equals.
        String[] codes = backupCodes;
        return Arrays.copyOf(codes, codes.length);
    }

    /**
     * Returns the private HK2_LABELS array itself. A caller that assigns an element changes the
     * two codes for every later caller, so callers that need to modify should copy first.
     */
    public static String[] getHk2Labels() {
        return HK2_LABELS;
    }

    // Market groups the code names after the market table (MarketConstant): US, Hong Kong, London.
    public static final String[] US_MARKETS = {MarketConstant.US_MARKET_ID_1, MarketConstant.US_MARKET_ID_2,
            MarketConstant.US_MARKET_ID_3, MarketConstant.US_MARKET_ID_4, MarketConstant.US_MARKET_ID_5,
            MarketConstant.US_MARKET_ID_6, MarketConstant.US_MARKET_ID_7};
    /**
     * Built from MarketConstant fields in textual order after the static block, with seven
     * entries, the same count as US_MARKETS. Order matters for any caller that indexes into it.
     */
    public static final String[] HK_MARKET_LIST = {MarketConstant.HK_MARKET_ID_1, MarketConstant.HK_MARKET_ID_2,
            MarketConstant.HK_MARKET_ID_3, MarketConstant.HK_MARKET_ID_4, MarketConstant.HK_MARKET_ID_5,
            MarketConstant.HK_MARKET_ID_6, MarketConstant.HK_MARKET_ID_7};
    /**
     * A one-element array, so UK_MARKET_IDS[0] is its only valid index and a loop over it runs
     * once.
     */
    public static final String[] UK_MARKET_IDS = {MarketConstant.LONDON_STOCK_MARKET_ID_1};

    // The contents of the market tables below are not in the tree: their names do not say which markets they hold.
    public static final String[] marketCodesA0 = {};
    public static final String[] marketCodesA1b = {};
    public static final String[] marketCodesA2 = {};
    public static final String[] marketCodesA2b = {};
    public static final String[] marketCodesB1 = {};
    public static final String[] marketCodesB2 = {};
    public static final String[] marketCodesB2b = {};
    public static final String[] marketCodesC1 = {};
    public static final String[] marketCodesC1b = {};
    public static final String[] marketCodesC2 = {};
    public static final String[] marketCodesD1 = {};
    public static final String[] marketCodesD2 = {};
    public static final String[] marketCodesE1 = {};
    public static final String[] marketCodesE2 = {};
    public static final String[] marketCodesF0 = {};
    public static final String[] marketCodesF1 = {};
    public static final String[] marketCodesF2 = {};
    public static final String[] marketCodesF2b = {};
    public static final String[] marketCodesG0 = {};
    public static final String[] marketCodesG1 = {};
    public static final String[] marketCodesG2 = {};
    public static final String[] marketCodesG2b = {};
    public static final String[] marketCodesH1 = {};
    public static final String[] marketCodesH1b = {};
    public static final String[] marketCodesH2 = {};
    public static final String[] marketCodesH2b = {};
    public static final String[] marketCodesI0 = {};
    public static final String[] marketCodesI1 = {};
    public static final String[] marketCodesI1b = {};
    public static final String[] marketCodesI2 = {};
    public static final String[] marketCodesJ1 = {};
    public static final String[] marketCodesJ2 = {};
    public static final String[] marketCodesK0 = {};
    public static final String[] marketCodesK1 = {};
    public static final String[] marketCodesK1b = {};
    public static final String[] marketCodesK2 = {};
    public static final String[] marketCodesL0 = {};
    public static final String[] marketCodesL1 = {};
    public static final String[] marketCodesL1b = {};
    public static final String[] marketCodesL2 = {};
    public static final String[] marketCodesM0 = {};
    public static final String[] marketCodesM1 = {};
    public static final String[] marketCodesM1b = {};
    public static final String[] marketCodesN1b = {};
    public static final String[] marketCodesN2 = {};
    public static final String[] marketCodesO0 = {};
    public static final String[] marketCodesO0b = {};
    public static final String[] marketCodesO2 = {};
    public static final String[] marketCodesP0 = {};
    public static final String[] marketCodesP0b = {};
    public static final String[] marketCodesP2 = {};
    public static final String[] marketCodesQ0 = {};
    public static final String[] marketCodesQ2 = {};
    public static final String[] marketCodesR0 = {};
    public static final String[] marketCodesR2 = {};
    public static final String[] marketCodesS0 = {};
    public static final String[] marketCodesS2 = {};
    public static final String[] marketCodesT1 = {};
    public static final String[] marketCodesT2 = {};
    public static final String[] marketCodesU1 = {};
    public static final String[] marketCodesU2 = {};
    public static final String[] marketCodesV2 = {};
    public static final String[] marketCodesW0 = {};
    public static final String[] marketCodesW1 = {};
    public static final String[] marketCodesW2 = {};
    public static final String[] marketCodesX0 = {};
    public static final String[] marketCodesX1 = {};
    public static final String[] marketCodesX1b = {};
    public static final String[] marketCodesX2 = {};
    public static final String[] marketCodesY0 = {};
    public static final String[] marketCodesY1 = {};
    public static final String[] marketCodesY1b = {};
    public static final String[] marketCodesY2 = {};
    public static final String[] marketCodesZ0 = {};
    public static final String[] marketCodesZ1 = {};
    public static final String[] marketCodesZ1b = {};
    public static final String[] marketCodesZ2 = {};
    public static final String[] marketCodesJ0 = {};
    public static final String[] marketCodesV1 = {};
    public static final String[] marketCodesVM = {};
    public static final String[] SPECIAL_MARKET = {};
    public static final String[] l2 = {};
    public static final String[] USD_MARKETS = {};
    public static final String[] MARKETS_CURRENCY_94 = {};
    public static final String[] MARKETS_CURRENCY_2012 = {};
    public static final String[] THREE_DECIMAL_MARKETS = {};
    public static final String[] THREE_DECIMAL_MARKETS_OTHER = {};
    public static final String[] MATCH_MARKET_CODES = {};
    public static final String[] HK_US_EXTRA_MARKET_LIST = {};
    /**
     * A final zero-length array cannot be replaced and has no element to set, so QUOTE_MARKETS,
     * like each empty array here, stays empty for the life of the process.
     */
    public static final String[] QUOTE_MARKETS = {};
    public static final String[] EXTRA_QUOTE_MARKETS = {};
    public static final String[] STOCK_HK_ZG_MARKET_ID = {};
    public static final String[] STOCK_SUPPORT_AUTO_HOLD = {};
    public static final String[] STOCK_THS_EXPRESS = {};

    /**
     * Builds a new zero-length array on each call, so two results are never the same instance even
     * though both are empty. Callers get length 0 and never null.
     */
    public static String[] getAltCodes() {
        return new String[0];
    }

    /**
     * Same behaviour as getAltCodes: a fresh empty array every time, so a loop over the result
     * does nothing and a null check is not needed.
     */
    public static String[] getSecondaryCodes() {
        return new String[0];
    }
}
