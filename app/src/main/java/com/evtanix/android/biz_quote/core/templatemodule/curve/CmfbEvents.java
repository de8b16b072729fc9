/*
 * Holds one event name string, SET_CMFB_VISIBLE, as a package-private instance field.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

public class CmfbEvents {
    String setCmfbVisibleEvent = "SET_CMFB_VISIBLE";
}
