/*
 * A kept data holder pairing a nullable period string with a nullable type string.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve.event

import androidx.annotation.Keep

@Keep
data class SwitchPeriodInfo(
    val period: String?,
    val type: String?
)
