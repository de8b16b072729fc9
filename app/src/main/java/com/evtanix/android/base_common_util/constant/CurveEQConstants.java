/*
 * Holds one int identifier, CURVE_ID (8246), for other classes to read.
 */
package com.evtanix.android.base_common_util.constant;

/**
 * 曲线图EQ常量类
 */
public class CurveEQConstants {

    public static final int CURVE_ID = 8246;
}
