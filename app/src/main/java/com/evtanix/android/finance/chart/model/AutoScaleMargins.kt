/*
 * Holds two integer margins, below and above, with no behaviour.
 */
package com.evtanix.android.finance.chart.model

class AutoScaleMargins(val below:Int,val above:Int) {
}
