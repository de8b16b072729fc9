/*
 * Base chart item that holds the time value given at construction; timedValue2 reads back that
 * same value.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.model.ITimedValue
import com.evtanix.android.finance.chart.model.TimedValue

abstract class AbstractBaseItem(
    time: TimedValue
) : ITimedValue {
    override val timedValue: TimedValue = time

    val timedValue2: TimedValue
        get() = timedValue
}
