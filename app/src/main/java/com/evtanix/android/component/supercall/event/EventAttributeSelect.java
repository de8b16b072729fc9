/*
 * Pairs an integer result type, where RESULT_TYPE_SUCCESS (1) marks success, with a result string.
 */
package com.evtanix.android.component.supercall.event;

public class EventAttributeSelect {

    public static final int RESULT_TYPE_SUCCESS = 1;
    public int resultType;
    public String resultStr;

    public EventAttributeSelect(int resultType, String resultStr) {
        this.resultType = resultType;
        this.resultStr = resultStr;
    }
}
