/*
 * Treats metadata as default when bizKey contains DEFAULT, ignoring case.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.model

/**
 * 是不是默认指标
 */
fun MetaData.isDefault(): Boolean {
    return bizKey?.contains("DEFAULT", true) == true
}
