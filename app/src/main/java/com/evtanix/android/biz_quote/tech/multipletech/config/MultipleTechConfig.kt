/*
 * Gates isTechEnabled: it is true only while the private enabled flag is set and
 * QuoteConfigure.getInstance().isTtoEnabled() returns true.
 */
package com.evtanix.android.biz_quote.tech.multipletech.config

import com.evtanix.android.biz_quote.core.setting.QuoteConfigure

object MultipleTechConfig {
    @JvmStatic
    private var enabled = true // true:开启指标多图框功能
    val isTechEnabled: Boolean
        get() = if (!enabled || !QuoteConfigure.getInstance().isTtoEnabled()) false else true
}
