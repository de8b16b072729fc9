/*
 * Holds one featured-list request, with its list type, frame and page ids, row count, id array,
 * flush flag and the callback that receives the result. equals and hashCode are overridden so that
 * the IntArray is compared by its contents and not by reference.
 */
package com.evtanix.android.component.hangqing.gangmeigu.statistical

import com.evtanix.ifind.market.first.page.gangmeigu.statistical.FeaturedListType
import com.evtanix.ifind.market.first.page.gangmeigu.statistical.IAdvancerDataCallback
import com.evtanix.ifind.tool.util.gson.KeepNotProguard

/**
 * 数据请求集合
 * @param featuredType 榜单类型，取值见 [FeaturedListType]
 */
@KeepNotProguard
data class AdvancerRequestData(
    @FeaturedListType
    var featuredType: String,
    var frameId: Int,
    var pageId: Int,
    var rowCount: Int,
    var ids: IntArray,
    var isFlush: Boolean,
    var callback: IAdvancerDataCallback
) {

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AdvancerRequestData

        if (featuredType != other.featuredType) return false
        if (frameId != other.frameId) return false
        if (pageId != other.pageId) return false
        if (rowCount != other.rowCount) return false
        // contentEquals compares element by element, so two requests holding separate arrays [1,
        // 2] still count as equal.
        if (!ids.contentEquals(other.ids)) return false
        if (isFlush != other.isFlush) return false
        // The callback is compared with its own equals.
        if (callback != other.callback) return false

        return true
    }

    override fun hashCode(): Int {
        var result = featuredType.hashCode()
        result = 31 * result + frameId
        result = 31 * result + pageId
        result = 31 * result + rowCount
        // contentHashCode agrees with contentEquals, so requests that are equal also hash alike.
        result = 31 * result + ids.contentHashCode()
        result = 31 * result + isFlush.hashCode()
        result = 31 * result + callback.hashCode()
        return result
    }
}
