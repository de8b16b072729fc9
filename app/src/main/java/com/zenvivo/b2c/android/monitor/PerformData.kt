/*
 * Holds one page's performance record: three fixed identity values from construction plus mutable
 * timing, error and state fields that are filled in later. Identity drives equality and hashing,
 * while toString shows only the white screen flag and the error messages.
 */
package com.zenvivo.b2c.android.monitor

data class PerformData(
    val attachElapsedTime: Long,
    val traceId: String,
    val pushPerformance: Boolean,
) {

    var startupTime: Long = 0
    var renderTime: Long = 0
    var sampled = false
    var errorCount: Int = 0
    var whiteScreen: Boolean = false
    var finished = false
    var lastEventTime = 0L

    var pageUrl: String = ""
    var resourceJson: String = ""
    var timingJson: String = ""
    var errorSummary = ""
    var pageState: String= ""

    var errorMessages: MutableList<String> = ArrayList()


    override fun toString(): String {
        var s = "isWhiteScreen:$whiteScreen; errorMsg:"
        for (msg in errorMessages) {
            s += "\n$msg"
        }
        return s
    }

    /**
     * Compares only the three constructor values, so two records with different timings or errors
     * are still equal, and changing a mutable field never alters hashCode. hashCode mixes the same
     * three values with factor 31.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PerformData) return false

        if (attachElapsedTime != other.attachElapsedTime) return false
        if (traceId != other.traceId) return false
        if (pushPerformance != other.pushPerformance) return false

        return true
    }

    override fun hashCode(): Int {
        var result = attachElapsedTime.hashCode()
        result = 31 * result + traceId.hashCode()
        result = 31 * result + (if (pushPerformance) 1 else 0)
        return result
    }
}
