/*
 * Holds the string key for the tab-selected event definition.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import com.evtanix.busanno.IEventsDefine;

public class FenshiTabSelectedEvents implements IEventsDefine {

    String tabSelectedEvent = "ON_TAB_SELECTED";

}
