package com.evtanix.ifind.market.first.page.gangmeigu.etf.entity

import android.text.TextUtils

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * Description 美股ETF筛选 ETF发行商实体类
 */
class EtfPublisherEntity : SectionEntity, Comparable<EtfPublisherEntity> {
    var header = false
    var name: String? = null
    var fullName = ""
    var sortKey = ""
    var sortIndex = 0
    var selected = false

    private fun hasSortKey(): Boolean {
        // Headers never count as having a sort key.
        return !isHeader && !TextUtils.isEmpty(sortKey) && !TextUtils.isEmpty(sortKey)
    }

    override val itemType: Int
        get() = super.itemType

    override val isHeader: Boolean
        get() = header

    override fun compareTo(other: EtfPublisherEntity): Int {
        // Headers and blank-key items are treated as having an empty key on both sides,
        // so they sort before keyed items and compare equal to each other.
        return (if (hasSortKey()) sortKey else "").compareTo(if (other.hasSortKey()) other.sortKey else "")
    }
}
