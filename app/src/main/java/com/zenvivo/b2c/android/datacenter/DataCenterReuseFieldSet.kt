/*
 * Holds one process-wide, mutable array of field ids in a companion object. Callers set it, read
 * it back or test whether an id is in it, and null means no id matches.
 */
package com.zenvivo.b2c.android.datacenter

import kotlin.jvm.JvmStatic

class DataCenterReuseFieldSet {

    companion object {
        private var reuseFieldIds: IntArray? = null

        @JvmStatic
        fun getReuseFieldIds(): IntArray? = reuseFieldIds

        @JvmStatic
        fun setReuseFieldIds(reuseFieldId: IntArray?) {
            reuseFieldIds = reuseFieldId
        }

        /**
         * An unset array makes every lookup return false rather than throw.
         */
        fun containsFieldId(fieldId: Int): Boolean =
            if (reuseFieldIds == null) {
                false
            } else {
                reuseFieldIds!!.contains(fieldId)
            }
    }

}
