/*
 * Extends FuncConfig with three label strings, which Config.createDefaultConfig fills for the
 * stock, topic and @ configs.
 */
package com.zenvivo.b2c.android.quotations.inputbox.config

import androidx.annotation.Keep

@Keep
class LabelConfig(iconResId: Int) : FuncConfig(iconResId) {

    /**
     * 标签key
     */
    var labelKey: String = ""

    /**
     * 标签规则
     */
    var labelExpress: String = ""

    /**
     * 标签名称
     */
    var labelName: String = ""
}
