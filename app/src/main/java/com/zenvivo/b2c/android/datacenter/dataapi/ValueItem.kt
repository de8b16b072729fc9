/*
 * Holds untyped values for an indexId and idx; only indexId can be reassigned.
 */
package com.zenvivo.b2c.android.datacenter.dataapi

import androidx.annotation.Keep

@Keep
data class ValueItem(var indexId: String?, val idx: Int?, val values: List<Any>?)
