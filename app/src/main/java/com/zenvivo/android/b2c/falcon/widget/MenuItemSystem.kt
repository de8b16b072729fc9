/*
 * System entry that is never hidden by default, with id constants for its refresh and feedback
 * entries.
 */
package com.zenvivo.android.b2c.falcon.widget

import androidx.annotation.Keep

@Keep
class MenuItemSystem(id: String, title: String, iconRes: Int, iconUrl: String?) :
    MenuItem(id, title, iconRes, iconUrl, false) {
    companion object {
        const val REFRESH = "Refresh"
        const val FEEDBACK = "Feedback"
    }
}
