/*
 * Defines the contract each function-bar entry implements: a click handler that takes the context
 * and the clicked BanKuaiModel, plus getters for title, type key and icon.
 */
package com.evtanix.android.component.selfstock.functionbar

import android.content.Context
import com.evtanix.android.component.stockgroup.BanKuaiModel

abstract class SelfStockFunctionBase {
    /**
     * 点击事件
     */
    abstract fun onClick(context: Context, model: BanKuaiModel)

    /**
     * 获取标题
     */
    abstract fun getTitle(): String

    /**
     * type
     */
    abstract fun getType(): String

    /**
     * 获取icon
     */
    abstract fun getIcon(): Int

    /**
     * These are the type keys that SelfStockFunctionFactory.create matches on; each shown subclass
     * returns exactly one of them from getType, so a new key also needs a factory branch.
     */
    companion object {
        const val newsType: String = "news"
        const val announcementType: String = "announcement"
        const val reportType: String = "report"
        const val capitalType: String = "capital"
        const val monitorType: String = "monitor"
        const val settingsType: String = "settings"
    }
}
