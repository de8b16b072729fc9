/*
 * Three direction options, declared in the order None, NearestLeft, NearestRight.
 */
package com.evtanix.android.finance.chart.model

enum class MismatchDirection{
    None,
    NearestLeft,
    NearestRight
}
