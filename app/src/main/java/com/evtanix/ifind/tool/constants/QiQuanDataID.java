/*
 * Field ids, type codes and request codes for option data, held as int and String constants. The
 * option type is a single-letter string, P or C, so checks must use equals rather than ==.
 * FIELD_4, FIELD_34338 and FIELD_55 hold the same values as the like-named fields in
 * HQDataConstant.
 */
package com.evtanix.ifind.tool.constants;

/**
 * 期权需要的数据id
 *
 */
public class QiQuanDataID {

    /**
     * One-letter strings, which are matched as text by equals.
     */
    public static final String TYPE_P = "P";
    public static final String TYPE_C = "C";
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int FIELD_4 = 4;
    public static final int FIELD_34338 = 34338;
    public static final int FIELD_36008 = 36008;
    public static final int FIELD_284 = 284;
    public static final int FIELD_36012 = 36012;

    /**
     * 合约代号   field
     */
    public static final int FIELD_280 = 280;
    /**
     * 合约简称   field
     */
    public static final int FIELD_148 = 148;
    /**
     * 合约现价   field
     */
    public static final int FIELD_34318 = 34318;
    /**
     * 涨跌额   field
     */
    public static final int FIELD_6 = 6;
    /**
     * 涨跌幅   field
     */
    public static final int FIELD_49 = 49;
    /**
     * 行权价   field
     */
    public static final int FIELD_72 = 72;
    /**
     * 到期日   field
     */
    public static final int FIELD_66 = 66;
    /**
     * 持仓量   field
     */
    public static final int FIELD_283 = 283;
    /**
     * 搜索字段
     */
    public static final int FIELD_55 = 55;

    /**
     * FIELD_5384 and FIELD_5382 have no comment and no other reference in this class.
     */
    public static final int FIELD_5384 = 5384;

    public static final int FIELD_5382 = 5382;


    /**
     * 查询持仓期权盈亏数据
     */
    public static final int CODE_4001 = 4001;
    /**
     * 查询单个期权持仓数据
     */
    public static final int CODE_4002 = 4002;
    /**
     * 查询标的相关数据
     */
    public static final int CODE_4005 = 4005;
    /**
     * 查询备兑、认沽、组合、期权买方持仓信息
     */
    public static final int CODE_4003 = 4003;
    /**
     * 备兑、认沽、组合 - 查询自由仓持仓信息
     */
    public static final int CODE_4004 = 4004;
    /**
     * CODE_ALT_4001 to CODE_ALT_4005 equal CODE_4001 to CODE_4005 one for one. Either name matches
     * the same request code, and one switch can hold only one name from each pair.
     */
    public static final int CODE_ALT_4001 = 4001;
    public static final int CODE_ALT_4002 = 4002;
    public static final int CODE_ALT_4003 = 4003;
    public static final int CODE_ALT_4004 = 4004;
    public static final int CODE_ALT_4005 = 4005;
}
