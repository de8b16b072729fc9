/*
 * Holds one attachment's integer type plus an optional view and free-form data. Only type is a
 * constructor property, so only type counts in equals, hashCode and copy, and view is transient so
 * serialization skips it.
 */
package com.zenvivo.b2c.android.quotations.inputbox.attachment

import android.view.View
import androidx.annotation.Keep

/**
 * 用于封装附件相关参数的数据类。支持视图，也支持数据类型。
 */
@Keep
data class AttachmentModel(
    /**
     * 当前附件的类型。
     */
    val type: Int
) {
    /**
     * 当前附件的视图。
     */
    @Transient
    var view: View? = null

    /**
     * 用户自定义数据，类型为 Any。
     */
    var obj: Any? = null

    /**
     * 二级构造函数，同时传入视图和自定义数据。
     */
    constructor(
        type: Int,
        view: View?,
        obj: Any?
    ) : this(type) {
        // These are set after the primary constructor runs, so both stay outside the data-class
        // equality.
        this.view = view
        this.obj = obj
    }
}
