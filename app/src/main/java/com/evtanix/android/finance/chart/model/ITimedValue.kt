/*
 * Lets any type that carries a time expose it as a TimedValue.
 */
package com.evtanix.android.finance.chart.model

interface ITimedValue {
    val timedValue: TimedValue
}
