/*
 * Integer error codes for the formula engine and the message text for each. 0 is success. The
 * negative codes cover a missing engine, function or code and an index overflow, and the positive
 * codes belong to pre-parse, calculation and data retrieval. Messages sit in three maps, one per
 * group, all filled once by the static initializer before any code can read them.
 */
package com.zenvivo.android.b2c.formula.model.constant;

import java.util.HashMap;
import java.util.Map;

public class FormulaErrorCode {
    public static final int SUCCESS_CODE = 0;

    //引擎不存在
    public static final int NO_INSTANCE_CODE = -1;

    //此公式不存在
    public static final int NO_FUNC_CODE = -2;

    //未设置此公式
    public static final int NO_CODE_CODE = -3;

    //数组下标越界
    public static final int INDEX_OVERFLOW_CODE = -4;

    /**
     * ------------------------------------- 公式预解析 - Start -------------------------------------------
     */
    //预解析失败
    public static final int PRE_PARSE_FAILED_CODE = 1;

    //公式源代码为空或不正确
    public static final int PRE_PARSE_SOURCE_EMPTY_CODE = 2;

    //五层编译未通过
    public static final int PRE_PARSE_COMPILE_ERR_CODE = 3;

    //公式参数未通过
    public static final int PRE_PARSE_PARAM_ERR_CODE = 4;

    //画线参数错误
    public static final int LINE_STYLE_ERR_CODE = 5;

    /**
     * ------------------------------------- 公式预解析 - End -------------------------------------------
     */


    /**
     * ------------------------------------- 公式计算 - Start -------------------------------------------
     */

    public static final int EXEC_CALC_ERR_CODE = 5;

    /**
     * ------------------------------------- 公式计算 - End -------------------------------------------
     */

    /**
     * ------------------------------------- Get Data Err Code - Start ---------------------------------------
     */
    public static final int GET_DATA_NULL_CODE = 6;
    /**
     * ------------------------------------- Get Data Err Code - End ---------------------------------------
     */

    public static final Map<Integer, String> ERROR_CODE_MESSAGES = new HashMap<>();
    /**
     * EXEC_CALC_ERR_CODE shares the value 5 with LINE_STYLE_ERR_CODE, so calculation messages need
     * this separate map. Looking up 5 in ERROR_CODE_MESSAGES yields the line-style message
     * instead.
     */
    public static final Map<Integer, String> EXEC_CALC_ERROR_MESSAGES = new HashMap<>();
    public static final Map<Integer, String> GET_DATA_ERROR_MESSAGES = new HashMap<>();

    static {
        // FormulaParseResult.getErrorCodeMsg reads only this map, so a code missing here, such as
        // GET_DATA_NULL_CODE (6), is reported as not defined.
        ERROR_CODE_MESSAGES.put(SUCCESS_CODE, "ERR_CODE_SUCCESS");
        ERROR_CODE_MESSAGES.put(NO_INSTANCE_CODE, "ERR_COED_NO_INSTANCE");
        ERROR_CODE_MESSAGES.put(NO_FUNC_CODE, "ERR_CODE_NO_FUNC");
        ERROR_CODE_MESSAGES.put(NO_CODE_CODE, "ERR_CODE_NO_CODE");
        ERROR_CODE_MESSAGES.put(INDEX_OVERFLOW_CODE, "ERR_CODE_INDEX_OVERFLOW");

        ERROR_CODE_MESSAGES.put(PRE_PARSE_FAILED_CODE, "PRE_PARSE_ERR_CODE_FAILED");
        ERROR_CODE_MESSAGES.put(PRE_PARSE_SOURCE_EMPTY_CODE, "PRE_PARSE_ERR_CODE_SOURCE_EMPTY");
        ERROR_CODE_MESSAGES.put(PRE_PARSE_COMPILE_ERR_CODE, "PRE_PARSE_ERR_CODE_COMPILE_ERR");
        ERROR_CODE_MESSAGES.put(PRE_PARSE_PARAM_ERR_CODE, "PRE_PARSE_ERR_CODE_PARAM_ERR");
        ERROR_CODE_MESSAGES.put(LINE_STYLE_ERR_CODE, "PRE_PARSE_ERR_CODE_LINE_STYLE_ERR");

        EXEC_CALC_ERROR_MESSAGES.put(EXEC_CALC_ERR_CODE, "EXEC_CALC_ERR_CODE_FAILED");


        // Data-retrieval failures resolve only through this map, since 6 has no entry in the other
        // two.
        GET_DATA_ERROR_MESSAGES.put(GET_DATA_NULL_CODE, "GET_DATA_ERR_CODE_NULL");
    }
}
