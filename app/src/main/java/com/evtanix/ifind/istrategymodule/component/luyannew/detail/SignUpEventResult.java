/*
 * Value object for the outcome of a sign-up: a type code, where 0x01 marks success, plus a
 * description text.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

/**
 * 报名结果事件
 *
 */
public class SignUpEventResult {
    //报名成功
    public static final int RESULT_TYPE_SUCCESS = 0x01;

    //报名结果类型 {@link #RESULT_TYPE_SUCCESS}
    public int resultType;

    //报名结果描述
    public String resultStr;

    public SignUpEventResult(int resultType, String resultStr) {
        this.resultType = resultType;
        this.resultStr = resultStr;
    }
}
