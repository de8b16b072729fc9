/*
 * Pairs a nullable code with a nullable list of value items.
 */
package com.zenvivo.b2c.android.datacenter.dataapi

import androidx.annotation.Keep

@Keep
data class DataItem(
    val code: String?,
    val values: List<ValueItem>?
)
