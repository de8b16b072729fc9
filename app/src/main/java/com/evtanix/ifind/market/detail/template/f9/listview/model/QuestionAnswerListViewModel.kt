/*
 * Declares the model for a list of reply and topic text entries. TextData holds the four strings
 * of one entry, Data carries a list of them, and Style holds a style model under each of the same
 * four keys plus a list style. Every property carries both a Gson @SerializedName and a Moshi
 * @Json with the same key, so either library maps the same JSON. Because generateAdapter is set,
 * Moshi looks up an adapter class named after each class, such as
 * QuestionAnswerListViewModelJsonAdapter or QuestionAnswerListViewModel_DataJsonAdapter.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.text.ExpandTextModel
import com.evtanix.hexinuilib.component.text.TextStyleModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class QuestionAnswerListViewModel : BaseListViewModel<QuestionAnswerListViewModel.Style, QuestionAnswerListViewModel.Data>() {

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data : BaseListViewModel.BaseData() {

        @SerializedName("list")
        @Json(name = "list")
        var list: List<TextData>? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Style {

        @SerializedName("reply")
        @Json(name = "reply")
        var reply: ExpandTextModel.StyleModel? = null //回复

        @SerializedName("replyDesc")
        @Json(name = "replyDesc")
        var replyDesc: TextStyleModel? = null

        @SerializedName("topic")
        @Json(name = "topic")
        var topic: ExpandTextModel.StyleModel? = null //主题

        @SerializedName("topicDesc")
        @Json(name = "topicDesc")
        var topicDesc: TextStyleModel? = null

        @SerializedName("listStyle")
        @Json(name = "listStyle")
        var listStyle: BaseListViewModel.ListStyle? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class TextData {

        @SerializedName("reply")
        @Json(name = "reply")
        var reply: String? = null //回复

        @SerializedName("replyDesc")
        @Json(name = "replyDesc")
        var replyDesc: String? = null

        @SerializedName("topic")
        @Json(name = "topic")
        var topic: String? = null //主题

        @SerializedName("topicDesc")
        @Json(name = "topicDesc")
        var topicDesc: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
