/*
 * Custom entry whose hideDefault defaults to false, so it appears unless a hide list names its id.
 */
package com.zenvivo.android.b2c.falcon.widget

import androidx.annotation.Keep

@Keep
open class MenuItemCustom(id: String, title: String, iconRes: Int, iconUrl: String?, hideDefault: Boolean = false) :
    MenuItem(id, title, iconRes, iconUrl, hideDefault)
