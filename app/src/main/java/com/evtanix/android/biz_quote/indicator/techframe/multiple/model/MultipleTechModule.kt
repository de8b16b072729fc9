/*
 * Constant string keys for sync, meta, operateTech, installedTech and dataList entries.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.model

/**
 * 多指标模块使用的数据键
 */
object MultipleTechModule {
    const val syncKey = "sync"
    const val metaKey = "meta"
    const val operateTechKey = "operateTech"
    const val installedTechKey = "installedTech"
    const val dataListKey = "dataList"
}
