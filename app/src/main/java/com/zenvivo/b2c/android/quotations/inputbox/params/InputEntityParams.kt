/*
 * Carries a PostContentEntity as a multi-params input tagged with type code 5.
 */
package com.zenvivo.b2c.android.quotations.inputbox.params

import com.zenvivo.b2c.android.quotations.inputbox.model.PostContentEntity

class InputEntityParams :
    AbsMultiParams<PostContentEntity>() {
    override fun getParamType(): Int {
        return 5
    }
}
