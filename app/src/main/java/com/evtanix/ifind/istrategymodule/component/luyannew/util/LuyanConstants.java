/*
 * Defines four public string constants, each equal to its own name in lower case, for callers to
 * share as keys.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.util;

/**
 * 路演模块常量类
 */
public class LuyanConstants {
    public static final String VM_MONTH = "vm_month";
    public static final String VM_DETAIL = "vm_detail";
    public static final String YEAR = "year";
    public static final String MONTH = "month";
}
