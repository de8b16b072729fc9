/*
 * Chart display modes: a line chart or a bar chart.
 */
package com.evtanix.form.reporttable;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 图形显示
 */
public enum GraphicModel {

    LINECHART, BARCHART;

    public static ChangeQuickRedirect changeQuickRedirect;
}
