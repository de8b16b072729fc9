/*
 * Holds one timed stage: its start and end stamps, cost, finish flag and recorded errors.
 */
package com.evtanix.android.monitor.launch.bean

import androidx.annotation.Keep

@Keep
class CostStageBean(val name: String) {
    var start: Long = 0

    var end: Long = 0

    var cost: Long = 0

    var isFinish: Boolean = false

    var errorType: String? = ""

    var error: String? = ""
}
