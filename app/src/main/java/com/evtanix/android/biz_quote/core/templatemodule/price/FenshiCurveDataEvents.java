/*
 * Holds two package-private instance strings naming the visibility and curve-head-data events, so
 * they are read through an instance.
 */
package com.evtanix.android.biz_quote.core.templatemodule.price;

public class FenshiCurveDataEvents {
    String setVisibleEvent = "SET_FENSHI_VISIBLE";
    String setCurveHeadDataEvent = "SET_FENSHI_CURVEHEADDATA";
}
