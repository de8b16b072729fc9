/*
 * One tunable formula parameter with a default and bounds; Gson writes its name under param_name.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class IndicatorParam(
    @field:SerializedName("param_name") var paramName: String,
    var default: Int,
    var low: Int,
    var high: Int
)
