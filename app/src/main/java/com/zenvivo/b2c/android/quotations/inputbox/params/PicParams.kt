/*
 * Carries a list of picture nodes as a multi-params input with type code 2.
 */
package com.zenvivo.b2c.android.quotations.inputbox.params

import com.zenvivo.b2c.android.quotations.inputbox.model.PicNode

class PicParams :
    AbsMultiParams<List<PicNode>>() {
    override fun getParamType(): Int {
        return 2
    }
}
