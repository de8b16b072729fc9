/*
 * Describes the response body for the first-page focus news: it extends NewBaseResponseModel with
 * ResultBean as its payload type, and ResultBean holds five optional lists of news items.
 */
package com.evtanix.android.component.newfirstpage.model

import com.google.gson.annotations.SerializedName
import com.evtanix.android.component.zixun.breakfast.model.FinancialBreakfastContentModel
import com.evtanix.android.component.zixun.radio.ZixunRadioListModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class NewFirstPageFocusNewsModel : NewBaseResponseModel<NewFirstPageFocusNewsModel.ResultBean>() {

    /**
     * Each list property carries both a Gson SerializedName and a Moshi Json name, so either
     * library maps the same JSON key; each stays null until its key is read.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class ResultBean {

        @SerializedName("newsList")
        @Json(name = "newsList")
        var newsList: List<FocusNewsNormalModel.ResultBean>? = null

        @SerializedName("important")
        @Json(name = "important")
        var important: List<FocusNewsImportantModel.ResultBean>? = null

        @SerializedName("livingNews")
        @Json(name = "livingNews")
        var livingNews: List<AllDayNewsListResponseModel.NewsBean>? = null

        @SerializedName("breakfastNews")
        @Json(name = "breakfastNews")
        var breakfastNews: List<FinancialBreakfastContentModel>? = null

        @SerializedName("newsRadio")
        @Json(name = "newsRadio")
        var newsRadio: List<ZixunRadioListModel>? = null
    }
}
