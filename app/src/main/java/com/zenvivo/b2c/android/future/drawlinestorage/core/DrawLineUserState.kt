/*
 * Lists the three user states; each index is the value kept in preferences.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.core

enum class DrawLineUserState(val index: Int) {

    DRAW_LINE_USER(1),
    NORMAL_USER(2),
    UNKNOWN(3)
}
