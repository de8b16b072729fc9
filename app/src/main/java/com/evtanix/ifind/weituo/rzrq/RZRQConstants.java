/*
 * Gathers the numeric ids, request text and key strings used by the margin-trading classes in this
 * package as public static final fields. Each field is a compile-time constant, so Java copies its
 * value into every class that reads it, and a changed value only takes effect in classes that are
 * recompiled. Of the code shown, RZRQCreditChiCang reads STOCK_CODE_ID, STOCK_NAME_ID and
 * NULL_VALUE_ID. It and RZRQCreditQuery also write some of the same numbers, such as 2835 and
 * 2860, as bare literals, and a change here would not reach those literals.
 */
package com.evtanix.ifind.weituo.rzrq;

/**
 * 融资融券业务相关常量
 */
public class RZRQConstants {

    /**
     * The *_IDS and *_LABELS fields come in pairs, but the two numbers of a pair are not always
     * adjacent or in the same order. For example, HK_IDS is 2884 while HK_LABELS is 2882, so read
     * each value from its own field rather than deriving one from the other.
     */
    public static final int ALT_IDS = 2862;

    public static final int ALT_LABELS = 2863;

    public static final int DEFAULT_LABELS = 2861;

    public static final int FUND_IDS = 2866;

    public static final int FUND_LABELS = 2867;

    public static final int INDEX_IDS = 2864;

    public static final int INDEX_LABELS = 2865;

    public static final int BOND_IDS = 2871;

    public static final int BOND_LABELS = 2873;

    public static final int BOND_FLAG_IDS = 2874;

    public static final int BOND_FLAG_LABELS = 2875;

    public static final int WARRANT_IDS = 2876;

    public static final int WARRANT_LABELS = 2877;

    public static final int WARRANT_SHORT_IDS = 2878;

    public static final int WARRANT_SHORT_LABELS = 2879;

    public static final int ETF_IDS = 2880;

    public static final int ETF_LABELS = 2881;

    public static final int OPTION_IDS = 2890;

    public static final int OPTION_LABELS = 2891;

    public static final int FUTURES_IDS = 2893;

    public static final int FUTURES_LABELS = 2894;

    public static final int FUTURES2_IDS = 2897;

    public static final int FUTURES2_LABELS = 2899;

    public static final int HK_IDS = 2884;

    public static final int HK_LABELS = 2882;

    public static final int HK2_IDS = 2883;

    public static final int HK2_LABELS = 2885;

    public static final int HK_SHORT_IDS = 2100;

    public static final int HK_SHORT_LABELS = 1951;

    public static final int KCB_IDS = 1955;

    public static final int KCB_LABELS = 1952;

    public static final int KCB2_IDS = 1956;

    public static final int KCB2_LABELS = 1953;

    public static final int STOCK_IDS_B = 1957;

    public static final int STOCK_LABELS_B = 1954;

    public static final int STOCK_IDS_C = 1958;

    public static final int STOCK_LABELS_C = 1959;

    public static final int GEM_IDS = 1960;

    public static final int GEM_LABELS = 1961;

    public static final int GEM_ALT_LABELS = 1962;

    public static final int GEM_ALT_IDS = 1963;

    /**
     * Each field named ID_ plus a number holds exactly that number, so the name tells the value
     * and nothing more. ID_1973 is declared before ID_1972, and for constants like these the
     * declaration order has no effect.
     */
    public static final int ID_1964 = 1964;

    public static final int ID_1965 = 1965;

    public static final int ID_1966 = 1966;

    public static final int ID_1967 = 1967;

    public static final int ID_1968 = 1968;

    public static final int ID_1969 = 1969;

    public static final int ID_1970 = 1970;

    public static final int ID_1973 = 1973;

    public static final int ID_1972 = 1972;

    public static final int ID_1974 = 1974;

    public static final int ID_1975 = 1975;

    public static final int ID_1976 = 1976;

    public static final int ID_1978 = 1978;

    /**
     * Holds the same 1978 as ID_1978. Java rejects two case labels with equal values in one
     * switch, so only one of these two names can appear in any one switch.
     */
    public static final int ID_1978_DUPLICATE = 1978;

    public static final int ID_1983 = 1983;

    public static final int ID_1984 = 1984;

    public static final int ID_1985 = 1985;

    public static final int ID_1989 = 1989;

    public static final int ID_1990 = 1990;

    public static final int ID_1991 = 1991;

    public static final int ID_1992 = 1992;

    public static final int ID_1993 = 1993;

    public static final int ID_1994 = 1994;

    public static final int ID_1995 = 1995;

    public static final int ID_1996 = 1996;

    public static final int ID_1997 = 1997;

    public static final int ID_1998 = 1998;

    public static final int ID_1999 = 1999;

    public static final int ID_2010 = 2010;

    public static final int ID_2011 = 2011;

    public static final int ID_2012 = 2012;

    public static final int ID_2013 = 2013;

    public static final int ID_2016 = 2016;

    public static final int NULL_LABEL = 2836;

    public static final int DIVIDER_LABEL = 2839;

    /**
     * TEXT_ONE and SEPARATOR hold the same text as STRING_1 and STRING_0, so code comparing with
     * equals() cannot tell which name produced a value.
     */
    public static final String TEXT_ONE = "1";

    public static final String SEPARATOR = "0";

    public static final int DEVICE_ID_KEY = 2870;

    /**
     * Plain map or bundle keys that must stay spelled exactly as they are, including marketdeicde.
     * Code that uses a typed-out literal instead of these fields would stop matching after a
     * rename.
     */
    public static final String MARKET_NAME_KEY = "marketname";

    public static final String MARKET_DEICDE_KEY = "marketdeicde";

    /**
     * TABLE_TYPE_12 and TABLE_TYPE_13 are Strings ("1" and "2"), while TABLE_TYPE_12_ALT and
     * TABLE_TYPE_13_ALT further down are ints with other values (0 and 1). The two sets cannot be
     * swapped for one another.
     */
    public static final String TABLE_TYPE_12 = "1";

    public static final String TABLE_TYPE_13 = "2";

    public static final int TABLE_TYPE_15 = 3;

    /**
     * TABLE_TYPE_19 and TABLE_TYPE_20 both hold 2830, so the one-case-label rule noted for ID_1978
     * applies to them too. From TABLE_TYPE_21 the values rise by one up to 2834.
     */
    public static final int TABLE_TYPE_19 = 2830;

    public static final int TABLE_TYPE_20 = 2830;

    public static final int TABLE_TYPE_21 = 2831;

    public static final int TABLE_TYPE_22 = 2832;

    public static final int TABLE_TYPE_23 = 2833;

    public static final int TABLE_TYPE_24 = 2834;

    public static final int STATE_NONE = 1;

    public static final int headerValue = 20115;

    public static final int labels = 2020;

    public static final int stockInfo = 2101;

    public static final int colors = 2014;

    public static final int data = 2015;

    public static final int dataIds = 2019;

    public static final int hangQingType = 2017;

    public static final int table = 20114;

    public static final int ID_20190 = 20190;

    public static final int MODE_FULL = 2857;

    public static final int MODE_PANEL = 2856;

    public static final int MODE_SINGLE = 2852;

    public static final int MODE_WINDOW = 2855;

    public static final int DIVIDER_ID = 2837;

    public static final int NULL_VALUE_ID = 2835;

    public static final int CREDIT_QUERY_FRAME_ID = 2860;

    /**
     * Newline-separated key=value request text that ends in ctrlvalue_0=, so the caller appends
     * the value for ctrlid_0. That id is 2102, the same number as STOCK_CODE_ID. For example,
     * appending 123456 makes the last line ctrlvalue_0=123456.
     */
    public static final String REQUEST_PREFIX = "reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=";

    /**
     * Works with String.format and two arguments: %1$s fills ctrlvalue_0 (ctrlid 36698) and %2$s
     * fills ctrlvalue_1 (ctrlid 36699). For example, String.format(REQUEST_TEMPLATE, "a", "b")
     * ends with ctrlvalue_1=b.
     */
    public static final String REQUEST_TEMPLATE = "reqctrl=2020\nctrlcount=2\nctrlid_0=36698\nctrlvalue_0=%1$s\nctrlid_1=36699\nctrlvalue_1=%2$s";

    public static final int ID_22540 = 22540;

    public static final int ID_22541 = 22541;

    public static final int ID_22542 = 22542;

    public static final int ID_22543 = 22543;

    public static final int ID_22544 = 22544;

    public static final int ID_22545 = 22545;

    public static final int ID_22546 = 22546;

    public static final int ID_22547 = 22547;

    public static final int ID_34055 = 34055;

    /**
     * STOCK_CODE_ID and STOCK_NAME_ID are the column ids RZRQCreditChiCang passes to model.getText
     * to read each row's code and name. STOCK_CODE_ID is also the only id it puts in
     * requiredDataIds.
     */
    public static final int STOCK_CODE_ID = 2102;

    public static final int STOCK_NAME_ID = 2103;

    public static final int ID_2108 = 2108;

    public static final int ID_3658 = 3658;

    public static final int ID_3659 = 3659;

    public static final int ID_2121 = 2121;

    public static final int ID_2124 = 2124;

    public static final int ID_2127 = 2127;

    public static final int ID_2135 = 2135;

    public static final int ID_2142 = 2142;

    public static final int ID_2167 = 2167;

    public static final int ID_3024 = 3024;

    public static final int ID_3008 = 3008;

    public static final int ID_3044 = 3044;

    public static final int ID_3051 = 3051;

    public static final int ID_3057 = 3057;

    public static final int ID_3643 = 3643;

    public static final int ID_34056 = 34056;

    public static final int ID_36614 = 36614;

    public static final int ID_36615 = 36615;

    public static final int ID_36616 = 36616;

    public static final int ID_36617 = 36617;

    public static final int ID_36620 = 36620;

    public static final int ID_36621 = 36621;

    public static final int ID_36622 = 36622;

    public static final int ID_36638 = 36638;

    public static final int ID_36649 = 36649;

    public static final int ID_36643 = 36643;

    public static final int ID_36701 = 36701;

    public static final int ID_36702 = 36702;

    public static final int ID_36703 = 36703;

    public static final int ID_36704 = 36704;

    public static final int ID_36705 = 36705;

    public static final int ID_36706 = 36706;

    public static final int ID_36707 = 36707;

    public static final int ID_36728 = 36728;

    public static final int ID_36866 = 36866;

    public static final int ID_36871 = 36871;

    public static final int ID_36872 = 36872;

    public static final int ID_36873 = 36873;

    public static final int ID_36874 = 36874;

    public static final int ID_36875 = 36875;

    public static final int ID_36876 = 36876;

    public static final int ID_36877 = 36877;

    public static final int ID_36878 = 36878;

    public static final int ID_36879 = 36879;

    public static final int ID_36881 = 36881;

    public static final int ID_36882 = 36882;

    public static final int ID_36883 = 36883;

    public static final int ID_36885 = 36885;

    /**
     * Each RZRQ_ key string equals its own field name, so a value met at run time leads straight
     * back to the field.
     */
    public static final String RZRQ_ACCESS = "RZRQ_ACCESS";

    public static final String RZRQ_TYPE = "RZRQ_TYPE";

    public static final String RZRQ_APPLY_NOTICE_INFO = "RZRQ_APPLY_NOTICE_INFO";

    public static final String RZRQ_DIALOG = "RZRQ_DIALOG";

    public static final String RZRQ_NOTIFICATION = "RZRQ_NOTIFICATION";

    public static final String RZRQ_APPLY_NOTICE = "RZRQ_APPLY_NOTICE";

    public static final int INT_THREE = 3;

    public static final String TABLE_TYPE_7 = "100";

    public static final String STRING_0 = "0";

    public static final String STRING_1 = "1";

    public static final String STRING_2 = "2";

    public static final String STRING_3 = "3";

    public static final String STRING_4 = "4";

    public static final String STRING_5 = "5";

    public static final String STRING_6 = "6";

    public static final String STRING_7 = "7";

    public static final String STRING_8 = "8";

    public static final String STRING_9 = "9";

    public static final String STRING_10 = "10";

    public static final String STRING_11 = "11";

    public static final String STRING_12 = "12";

    public static final String STRING_13 = "13";

    public static final String STRING_14 = "14";

    public static final String STRING_15 = "15";

    public static final int INT_ZERO = 0;

    public static final int INT_ONE = 1;

    public static final int INT_TWO = 2;

    public static final int SHENZHEN_CODE = 2845;

    public static final int SHANGHAI_CODE = 2846;

    public static final int SHENZHEN_EXCHANGE = 2847;

    public static final int SHANGHAI_EXCHANGE = 2848;

    public static final int INTERNAL_VERSION_KEY = 2868;

    public static final int REAL_TURNOVER_LABEL = 2849;

    public static final int GOODWILL_RATIO_LABEL = 2851;

    public static final int SHORT_LABELS = 2869;

    public static final int YES_TEXT = 2841;

    public static final int NO_TEXT = 2843;

    public static final int YEAR_SUFFIX = 2844;

    /**
     * Several small ints repeat across these names. TABLE_TYPE_9, TABLE_TYPE_14 and TABLE_TYPE_17
     * are all 2. TABLE_TYPE_10, TABLE_TYPE_15 and TABLE_TYPE_18 are all 3. TABLE_TYPE_13_ALT and
     * TABLE_TYPE_16 are both 1. Code that branches on the value cannot tell these names apart.
     */
    public static final int TABLE_TYPE_9 = 2;

    public static final int TABLE_TYPE_10 = 3;

    public static final int TABLE_TYPE_11 = 4;

    public static final int TABLE_TYPE_12_ALT = 0;

    public static final int TABLE_TYPE_13_ALT = 1;

    public static final int TABLE_TYPE_14 = 2;

    public static final int TABLE_TYPE_16 = 1;

    public static final int TABLE_TYPE_17 = 2;

    public static final int TABLE_TYPE_18 = 3;

    /**
     * Private and empty, so no instance can be made and every member is reached through the class
     * name.
     */
    private RZRQConstants() {
    }
}
