/*
 * Declares one shared string constant, EMPTY, for callers needing blank values.
 */
package com.evtanix.util.constants;

/**
 * 埋点常量
 */
public class BuriedPointConstant {
    public final static String EMPTY = "";
}
