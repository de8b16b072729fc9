/*
 * Holds an idle state flag and a table type constant.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

public class FenshiConstants {

    public static final int STATE_IDLE = 0x00000001;

    public static final int TABLE_TYPE_1 = 1;
}
