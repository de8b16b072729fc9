/*
 * Holds the input box settings that Config writes; the limits and line counts stay null until set,
 * and Config's inputMaxLimit and inputMinLimit turn a null limit into 2000 or 0.
 */
package com.zenvivo.b2c.android.quotations.inputbox.config

import androidx.annotation.Keep
import com.zenvivo.b2c.android.quotations.inputbox.model.PostContentEntity

/**
 * 输入框相关配置
 */
@Keep
class InputConfig {

    var hint: String? = null
    var contentMaxLimit: Int? = null
    var contentMinLimit: Int? = null
    var maxLines: Int? = null
    var minLines: Int? = null
    var postContentEntity: PostContentEntity? = null
    /**
     * By default the soft keyboard is shown automatically.
     */
    var isAutoShowSoftKeyBoard: Boolean = true

    // 同时转发所需要的相关属性
    var isShowForwardCheckBox: Boolean = false
    var forwardCheckBoxText : String? = null
}
