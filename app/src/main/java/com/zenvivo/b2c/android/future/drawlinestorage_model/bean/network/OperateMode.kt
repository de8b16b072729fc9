/*
 * Source-retained IntDef that lets Android lint check that an annotated field holds only 1, 2 or
 * 3; it has no effect at runtime.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network

import androidx.annotation.IntDef

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    value = [OperateMode.Companion.MODE_ONE, OperateMode.Companion.MODE_TWO, OperateMode.Companion.MODE_THREE]
)
annotation class OperateMode {
    companion object {
        const val MODE_ONE = 1
        const val MODE_TWO = 2
        const val MODE_THREE = 3
    }
}
