/*
 * Declares the response type whose data payload is a list of TodayHeadItemConfig entries.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.request

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.quotes.core.templatemodule.f5bond.today.head.TodayHeadItemConfig
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class TipF5TodayHeadResponseModel: NewBaseResponseModel<MutableList<TodayHeadItemConfig>>() {
    /**
     * Returns the very list object held in data, so changes made to it show in the model.
     */
    override fun getDataList(): MutableList<TodayHeadItemConfig>? {
        return data
    }
}
