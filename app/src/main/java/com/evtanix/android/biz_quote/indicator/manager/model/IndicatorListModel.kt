/*
 * Pairs an ordered list of indicator items with an optional black list. Its equals, hashCode and
 * toString first route through PatchProxy.proxy with the shared changeQuickRedirect. They use the
 * local logic only when the proxy does not support the call. Both fields take part in equality and
 * hashing.
 */
package com.evtanix.android.biz_quote.indicator.manager.model

import androidx.annotation.Keep

import com.evtanix.android.biz_quote.indicator.IndicatorItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
data class IndicatorListModel(val indicatorList: List<IndicatorItem>,
                              val blackList: List<IndicatorItem>? = null) {

    override fun hashCode(): Int {

        return PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14406, arrayOf(), Int::class.java).let {
            if (it.isSupported) {
                it.result as Int
            } else {
                // A null blackList adds 0, while an empty one adds the empty-list hash of 1. With
                // an indicatorList hash of h, they give h * 31 and h * 31 + 1. Equality likewise
                // treats null and empty as different.
                indicatorList.hashCode() * 31 + (blackList?.hashCode() ?: 0)
            }
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {

        return PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 14407, arrayOf(Any::class.java), Boolean::class.java).let {
            if (it.isSupported) {
                it.result as Boolean
            } else {
                if (this === other) return true
                if (other !is IndicatorListModel) return false

                if (indicatorList != other.indicatorList) return false
                if (blackList != other.blackList) return false

                true
            }
        }

    }

    override fun toString(): String {

        return PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14405, arrayOf(), String::class.java).let {
            if (it.isSupported) {
                it.result as String
            } else {
                "IndicatorListModel(indicatorList=$indicatorList, blackList=$blackList)"
            }
        }

    }
}
