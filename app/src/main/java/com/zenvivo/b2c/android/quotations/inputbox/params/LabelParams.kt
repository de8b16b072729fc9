/*
 * Carries labels, each possibly null, as a multi-params input tagged with type code 3, and records
 * whether they came from editing.
 */
package com.zenvivo.b2c.android.quotations.inputbox.params

import com.zenvivo.b2c.android.quotations.inputbox.label.ILabel

//标签入参
class LabelParams(
    private val isFromEdit: Boolean
) : AbsMultiParams<ILabel?>() {
    fun isFromEdit(): Boolean {
        return isFromEdit
    }

    override fun getParamType(): Int {
        return 3
    }
}
