/*
 * Shared constants for the guozhai package: string keys, int function ids, string business codes
 * and market types, int type, state and mode values, "0"/"1" flag strings and small double
 * tolerances. The class holds no state or behavior and reads none of its own fields, so it is used
 * only by referring to these static values from elsewhere.
 */
package com.evtanix.ifind.weituo.guozhai;

public class GuoZhaiConstant {
    /**
     * The short values such as "ky", "kq" and "bj" must be matched exactly as written, so any
     * lookup should use these constants rather than retyped literals; a key spelled differently
     * simply finds nothing.
     */
    public final static String ERROR_CODE_KEY = "error_code";// 错误码
    public final static String EX_DATA_KEY = "ex_data";
    public final static String ALL_FLAG_KEY = "all";
    public final static String MONTH_KEY = "month"; // 月份
    public final static String LOCAL_CALCULATE_KEY = "localcalculate"; // 本地测算
    public final static String LIST_KEY = "list";// 列表数据
    public final static String THIS_MONTH_KEY = "thismonth";// 当月数据
    public final static String NAME_KEY = "name";// 名称
    public final static String DAY_KEY = "day";
    public final static String CODE_KEY = "code";// 代码
    public final static String AVAILABLE_FUND_KEY = "ky";
    public final static String RECEIVABLE_FUND_KEY = "kq";
    public final static String PRINCIPAL_KEY = "bj";// 本金
    public final static String RATE_KEY = "ll";// 利率
    public final static String PROFIT_KEY = "sy";// 收益
    public final static String DUE_DATE_KEY = "dq";// 到期日期
    public static final String TRANS_DATE_KEY = "transdate"; // 交易日期
    public static final String MARKET_KEY = "market";

    /**
     * Function ids 2102 through 2108 are consecutive ints, and each name carries its own value.
     */
    public static final int FUNCTION_ID_2102 = 2102;
    public static final int FUNCTION_ID_2103 = 2103;
    public static final int FUNCTION_ID_2104 = 2104;
    public static final int FUNCTION_ID_2105 = 2105;
    public static final int FUNCTION_ID_2106 = 2106;
    public static final int FUNCTION_ID_2107 = 2107;
    public static final int FUNCTION_ID_2108 = 2108;

    /**
     * Business codes are Strings, not ints, so compare them with equals; they are interleaved with
     * unrelated int constants, so position within this block implies no grouping.
     */
    public final static String BUSINESS_CODE_204001 = "204001";
    public final static String PRODUCT_TAG_NIHUIGOU = "GuoZhaiNiHuiGou";
    public final static String BUSINESS_CODE_204002 = "204002";
    public final static int BUSINESS_TYPE_55 = 55;
    public final static String BUSINESS_CODE_204003 = "204003";
    public final static int BUSINESS_TYPE_10 = 10;
    public final static String BUSINESS_CODE_204004 = "204004";
    public final static int FUNCTION_ID_36015 = 36015;
    public final static String BUSINESS_CODE_204007 = "204007";
    public final static int FUNCTION_ID_36016 = 36016;
    public final static String BUSINESS_CODE_204014 = "204014";
    public final static int FUNCTION_ID_36017 = 36017;
    public final static String BUSINESS_CODE_204029 = "204029";
    public final static int FUNCTION_ID_36625 = 36625;
    public final static String BUSINESS_CODE_204091 = "204091";
    public final static int FUNCTION_ID_22100 = 22100;
    public final static String BUSINESS_CODE_204182 = "204182";

    /**
     * Market types are Strings as well, while the TYPE_*, STATE_* and MODE_TWO values are plain
     * ints equal to the number in their names.
     */
    public static final String MARKET_TYPE_19 = "19";
    public static final String BUSINESS_CODE_131810 = "131810";
    public static final String MARKET_TYPE_35 = "35";
    public static final String BUSINESS_CODE_131811 = "131811";
    public static final int TYPE_ONE = 1;
    public static final String BUSINESS_CODE_131800 = "131800";
    public static final int TYPE_TWO = 2;
    public static final String BUSINESS_CODE_131809 = "131809";
    public static final int TYPE_ZERO = 0;
    public static final String BUSINESS_CODE_131801 = "131801";
    public static final int STATE_ONE = 1;
    public static final String BUSINESS_CODE_131802 = "131802";
    public static final int STATE_TWO = 2;
    public static final String BUSINESS_CODE_131803 = "131803";
    public static final int STATE_THREE = 3;
    public static final String BUSINESS_CODE_131805 = "131805";
    public static final int STATE_FOUR = 4;
    public static final String BUSINESS_CODE_131806 = "131806";
    public static final int STATE_FIVE = 5;

    /**
     * Tolerances ascend from 0.00001 to 0.0004, and the suffix encodes the value: TOLERANCE_3E5 is
     * 3 × 10⁻⁵ = 0.00003, and TOLERANCE_2E4 is 2 × 10⁻⁴ = 0.0002.
     */
    public static final double TOLERANCE_1E5 = 0.00001;
    public static final int MODE_TWO = 2;
    public static final double TOLERANCE_2E5 = 0.00002;
    public static final String ACCOUNT_KEY = "account";
    public static final double TOLERANCE_3E5 = 0.00003;
    public static final String DATE_KEY = "date";
    public static final double TOLERANCE_4E5 = 0.00004;
    /**
     * FLAG_NO and STATUS_NO both hold "0", so a value equal to one also equals the other; FLAG_YES
     * holds "1".
     */
    public static final String FLAG_NO = "0";
    public static final double TOLERANCE_5E5 = 0.00005;
    public static final String FLAG_YES = "1";
    public static final double TOLERANCE_1E4 = 0.0001;
    public static final String STATUS_NO = "0";
    public static final double TOLERANCE_2E4 = 0.0002;
    public static final String ALL_PROFIT_KEY = "all_profit";
    public static final double TOLERANCE_3E4 = 0.0003;
    public static final String CURRENT_MONTH_PROFIT_KEY = "current_month_profit";
    public static final double TOLERANCE_4E4 = 0.0004;
}
