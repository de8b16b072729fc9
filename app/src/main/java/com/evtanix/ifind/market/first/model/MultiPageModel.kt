/*
 * Holds a page-info id and a mutable list of pages, each page carrying nullable identifiers and
 * text plus a non-null pageId. Moshi maps both classes through their JsonClass adapters, which set
 * a property only when its key appears in the JSON, so the defaults here are what a missing key
 * yields.
 */
package com.evtanix.ifind.market.first.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class MultiPageModel {

    @Json(name = "pageInfoId")
    var pageInfoId: String? = null

    @Json(name = "pages")
    var pages: MutableList<Page>? = null

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Page {

        @Json(name = "id")
        var id: Int? = null
        @Json(name = "key")
        var key: String? = null


        /**
         * Stays -1 when the JSON object has no pageId key, because the Page adapter only
         * overwrites it with a value it actually read.
         */
        @Json(name = "pageId")
        var pageId = -1

        @Json(name = "pageInfoId")
        var pageInfoId: String? = null

        @Json(name = "pageInfoStr")
        var pageInfoStr: String? = null

        @Json(name = "title")
        var title: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
