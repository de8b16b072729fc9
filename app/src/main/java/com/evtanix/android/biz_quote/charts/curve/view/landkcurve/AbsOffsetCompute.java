/*
 * Base for offset mappers: a subclass turns a current and a new offset into the amount to shift.
 */
package com.evtanix.android.biz_quote.charts.curve.view.landkcurve;

import com.meituan.robust.ChangeQuickRedirect;

//偏移量映射，不同的过渡效果由子类实现
public abstract class AbsOffsetCompute {
    public static ChangeQuickRedirect changeQuickRedirect;


    public abstract int computeOffset(int x1,int x2);

}
