/*
 * Carries the parameters for jumping to a result page. It extends EQGotoParam, uses action 18
 * unless the caller passes another action, and adds a result code, type and index that each read
 * -1 until their setters run.
 */
package com.evtanix.app.event.param;

import com.evtanix.ifind.tool.bean.param.EQGotoParam;

/**
 * EQGotoResultParam
 * 跳转结果页使用的参数
 */
public class EQGotoResultParam extends EQGotoParam {

    /**  第一套指数查询结果 */
    public static final int RESULT_FLAG_FIRST = 0x110;
    /**  第二套指数查询结果 */
    public static final int RESULT_FLAG_SECOND = 0x220;

    /** 结果状态代码 */
    private int resultCode = -1;
    /** 结果类型 */
    private int resultType = -1;
    /** 结果索引 */
    private int resultIndex = -1;

    /**
     * Uses action 18 with no data. The three result fields keep their -1 defaults until set.
     */
    public EQGotoResultParam() {
        super(18, null);
    }
    
    /**
     * Uses the same action 18 as the no-argument form, but passes data on to EQGotoParam.
     */
    public EQGotoResultParam(Object data) {
        super(18, data);
    }

    public EQGotoResultParam(int action, Object data) {
        super(action, data);
    }
    
    /**
     * 获取结果状态代码
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * 获取结果类型
     */
    public int getResultType() {
        return resultType;
    }

    /**
     * 获取结果索引
     */
    public int getResultIndex() {
        return resultIndex;
    }

    /**
     * 设置结果状态代码
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * 设置结果类型
     */
    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    /**
     * 设置结果索引
     */
    public void setResultIndex(int resultIndex) {
        this.resultIndex = resultIndex;
    }

}
