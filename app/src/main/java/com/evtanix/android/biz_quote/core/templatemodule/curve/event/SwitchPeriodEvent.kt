/*
 * Implements IEventsDefine with one mutable eventName, preset to a period-change key.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve.event

import com.evtanix.busanno.IEventsDefine

class SwitchPeriodEvent : IEventsDefine {

    var eventName = "ON_FALCON_PERIOD_CHANGE"
}
