/*
 * Carries attachment models as a multi-params input tagged with type code 4.
 */
package com.zenvivo.b2c.android.quotations.inputbox.params

import com.zenvivo.b2c.android.quotations.inputbox.attachment.AttachmentModel

class AttachmentParams :
    AbsMultiParams<AttachmentModel>() {
    override fun getParamType(): Int {
        return 4
    }
}
