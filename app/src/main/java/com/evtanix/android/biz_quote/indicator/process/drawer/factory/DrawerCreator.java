/*
 * Factory contract that builds a drawer of type T from a parsed curve line description;
 * SystemIndicatorConfig supplies constructor references as implementations.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.factory;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;

public interface DrawerCreator<T extends BaseSystemIndicatorDrawer> {
    T create(@NonNull CurveLineParser.EQCurveLineDesc desc);
}
