/*
 * Holds the picture feature settings on top of FuncConfig; each field stays null until a Config
 * setter writes it, and picCol has no setter in Config.
 */
package com.zenvivo.b2c.android.quotations.inputbox.config

import androidx.annotation.Keep

/**
 * 图片相关配置
 */
@Keep
class PicConfig(iconResId: Int) : FuncConfig(iconResId) {

    var picSize: Long? = null
    var picCol: Int? = null
    var placeHolderRes: Int? = null
    var uploadingHolderRes: Int? = null
    var deleteImageRes: Int? = null
    var failedText: String? = null
    var uploadUrl: String? = null

    var netPicFilePath: String? = null
}
