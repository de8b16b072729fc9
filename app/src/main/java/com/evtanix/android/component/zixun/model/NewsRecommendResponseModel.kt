/*
 * Response wrapper whose payload is a list of recommended news items; getDataList hands that
 * payload back as a list of Any, or null when it is unset.
 */
package com.evtanix.android.component.zixun.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class NewsRecommendResponseModel : NewBaseResponseModel<List<NewsRecommendItemModel>>() {

    override fun getDataList(): List<Any>? {
        return data as? List<Any>
    }
}
