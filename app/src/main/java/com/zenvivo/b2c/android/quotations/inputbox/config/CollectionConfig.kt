/*
 * A function config whose funcList holds nested FuncConfig entries, empty by default.
 */
package com.zenvivo.b2c.android.quotations.inputbox.config

import androidx.annotation.Keep

@Keep
class CollectionConfig(iconResId: Int) : BaseFuncConfig(iconResId) {
    var funcList: List<FuncConfig> = ArrayList()
}
