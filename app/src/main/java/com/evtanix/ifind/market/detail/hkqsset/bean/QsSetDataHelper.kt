/*
 * Lays out buy and sell groups as flat rows, where each group is a title bean plus its name items.
 * In a buy group the title comes first, and in a sell group it comes last. The count functions
 * decide how many rows each group takes. updateAllStatus marks each bean's side and fills item
 * tags from HkQsSetTagManager.
 */
package com.evtanix.ifind.market.detail.hkqsset.bean

import com.evtanix.ifind.market.detail.hkqsset.HkQsSetTagManager

/**
 * A group whose title lacks stall, count or price takes no rows, and a title with 3 items takes 4.
 */
fun countBuyRows(bean: QsSetTitleBean?): Int = when {
    isTitleEmpty(bean) -> 0
    bean?.list.isNullOrEmpty() -> 1
    else -> 1 + (bean?.list?.size ?: 0)
}

fun sumBuyRows(beans: List<QsSetTitleBean>?): Int {
    var count = 0
    beans?.forEach { count += countBuyRows(it) }
    return count
}

/**
 * Position 0 is the title and position p maps to list[p - 1], so position 2 returns list[1].
 */
fun getBuyItem(bean: QsSetTitleBean?, position: Int): Any? {
    if (position == 0) return bean
    return bean?.list?.get(position - 1)
}

// An empty sell list still takes two rows: a placeholder item and the title.
fun countSellRows(bean: QsSetTitleBean?): Int = when {
    isTitleEmpty(bean) -> 0
    bean?.list.isNullOrEmpty() -> 2
    else -> 1 + (bean?.list?.size ?: 0)
}

fun sumSellRows(beans: List<QsSetTitleBean>?): Int {
    var count = 0
    beans?.forEach { count += countSellRows(it) }
    return count
}

// In the sell list the title is the last row.
fun getSellItem(bean: QsSetTitleBean?, position: Int): Any? = when (position) {
    // With 3 items the count is 4, so position 3 is the title and positions 0 to 2 index the list
    // directly. With no items, position 1 is the title and position 0 gets a fresh QsSetNameBean
    // placeholder.
    countSellRows(bean) - 1 -> bean
    else -> {
        if (bean?.list.isNullOrEmpty()) QsSetNameBean() else bean?.list?.get(position)
    }
}

fun updateAllStatus(hkQsSetBean: HkQsSetBean?) {
    hkQsSetBean?.let {
        updateBeanStatus(it.buy, true)
        updateBeanStatus(it.sell, false)
    }
}

private fun updateBeanStatus(buyList: List<QsSetTitleBean?>?, isBuyStatus: Boolean) {
    buyList?.forEach {
        it?.isBuyStatus = isBuyStatus
        // A null title is skipped entirely, and a title without a list gets only its own flag set.
        val list = it?.list ?: return@forEach
        for (item in list) {
            if (item == null) continue
            item?.isBuyStatus = isBuyStatus
            val name = HkQsSetTagManager.getInstance().getLabel(item?.code)
            // A tag is replaced only when the manager returns a non-empty label for the item's
            // code; otherwise the existing tag stays.
            if (!name.isNullOrEmpty()) {
                item?.tag = name
            }
        }
    }
}

private fun isTitleEmpty(bean: QsSetTitleBean?): Boolean {
    return bean == null || bean.stall.isNullOrEmpty() || bean.count.isNullOrEmpty() || bean.price.isNullOrEmpty()
}
