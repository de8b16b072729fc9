/*
 * Names the three integer request versions used here: 0, 1 and 2.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_model.constant

internal object RequestVersionConstant {
    const val VERSION_0 = 0

    const val VERSION_1 = 1

    const val VERSION_2 = 2
}
