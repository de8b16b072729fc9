/*
 * Mutable menu entry; MenuDialog filtering treats a null hideDefault as shown by default.
 */
package com.zenvivo.android.b2c.falcon.widget

import androidx.annotation.DrawableRes

open class MenuItem(
    var id: String,
    var title: String,
    @DrawableRes var iconRes: Int,
    var iconUrl: String?,
    var hideDefault: Boolean?)
