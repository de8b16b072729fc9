/*
 * Carries optional metadata together with an optional string payload.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.model

import androidx.annotation.Keep

@Keep
data class TechSyncData(
    val meta: MetaData? = null,
    val data: String? = null
)
