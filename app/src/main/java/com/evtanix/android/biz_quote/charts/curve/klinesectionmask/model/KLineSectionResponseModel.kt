/*
 * Response wrapper whose data payload is a list of KLineSectionModel. getDataList returns the
 * inherited data as it is, which may be null.
 */
package com.evtanix.android.biz_quote.charts.curve.klinesectionmask.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class KLineSectionResponseModel : NewBaseResponseModel<List<KLineSectionModel>>() {
    override fun getDataList(): List<KLineSectionModel>? {
        return data
    }
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
