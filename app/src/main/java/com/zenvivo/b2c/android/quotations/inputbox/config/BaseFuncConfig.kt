/*
 * Base config for a function entry: icon resource id, optional icon URLs (plain and night),
 * red-dot flag.
 */
package com.zenvivo.b2c.android.quotations.inputbox.config

import androidx.annotation.Keep

@Keep
open class BaseFuncConfig(iconResId: Int) {
    var iconUrl: String? = null
    var iconResId = 0
    var iconUrlNight: String? = null

    //是否显示小红点
    var showRedPoint: Boolean? = null

    init {
        this.iconResId = iconResId
    }
}
