/*
 * Pairs a subscribed market code with its name and plan count from JSON; as a data class it
 * compares by value, and subscribeCount stays the String from plan_num.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.bean.share

import com.google.gson.annotations.SerializedName

data class SubscribeBean(
        @SerializedName("hq_code")
        val code: String,
        @SerializedName("code_name")
        val name: String,
        @SerializedName("plan_num")
        val subscribeCount: String,
        @SerializedName("market")
        val market: String,
)
