/*
 * Two integer constants with no behaviour: valueTypeOne is 1 and valueTypeTwo is 2.
 */
package com.evtanix.ifind.tool.bean.param;

public class EQParamValueKey {
    public static final int valueTypeOne = 1;
    public static final int valueTypeTwo = 2;
}
