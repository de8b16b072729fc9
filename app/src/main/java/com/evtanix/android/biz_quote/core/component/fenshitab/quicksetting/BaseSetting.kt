/*
 * Holds one quick-setting item, with equals and hashCode written by hand so that items whose
 * fields match and whose tabItems arrays hold the same elements count as equal and hash alike.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting

/**
 * 设置item 基类
 * title 标题
 * type 类型
 * id 设置项label
 * maidian 埋点
 * spName sp 名称
 * spKey sp key
 * overlapText 叠加展示的文字
 * tabItems tab 选项
 * */
data class BaseSetting(
    val title: String, val type: Int, val id: Int, val maidian: String,
    val spName: String? = null, val spKey: String? = null, var overlapText: String? = null,
    val tabItems: Array<String>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BaseSetting

        if (title != other.title) return false
        if (type != other.type) return false
        if (id != other.id) return false
        if (maidian != other.maidian) return false
        if (spName != other.spName) return false
        if (spKey != other.spKey) return false
        if (overlapText != other.overlapText) return false
        // tabItems 按内容比较
        if (tabItems != null) {
            if (other.tabItems == null) return false
            // contentEquals compares element by element, so two distinct arrays that both hold
            // "A","B" match.
            if (!tabItems.contentEquals(other.tabItems)) return false
        } else if (other.tabItems != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + type
        result = 31 * result + id
        result = 31 * result + maidian.hashCode()
        result = 31 * result + (spName?.hashCode() ?: 0)
        result = 31 * result + (spKey?.hashCode() ?: 0)
        // overlapText is a var, so changing it while the item sits in a hash-based set or map
        // changes this hash.
        result = 31 * result + (overlapText?.hashCode() ?: 0)
        // contentHashCode agrees with the content-based equals; a null array adds 0, as the other
        // null fields do.
        result = 31 * result + (tabItems?.contentHashCode() ?: 0)
        return result
    }
}
