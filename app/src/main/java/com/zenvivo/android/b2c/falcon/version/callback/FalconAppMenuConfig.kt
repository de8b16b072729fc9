/*
 * Holds the visibility flags for the mini-program menu and builds its system items, while
 * subclasses supply the custom and extra item lists.
 */
package com.zenvivo.android.b2c.falcon.version.callback

import com.zenvivo.android.b2c.falcon.core.R
import com.zenvivo.android.b2c.falcon.main.FalconAppContext
import com.zenvivo.android.b2c.falcon.widget.MenuItemCustom
import com.zenvivo.android.b2c.falcon.widget.MenuItemSystem

abstract class FalconAppMenuConfig {
    var customMenuHidden = false
    var refreshHidden = false
    var backHidden = false
    var moreHidden = false

    fun createSystemMenuItems(): ArrayList<MenuItemSystem> {
        val result = ArrayList<MenuItemSystem>()
        // The refresh item is added only while refreshHidden is false; the dark icon is used only
        // when a current activity exists and reports dark mode, and the light icon otherwise.
        if (!refreshHidden) {
            result.add(
                MenuItemSystem(
                    "Refresh",
                    "重新进入\n小程序",
                    if (FalconAppContext.sharedInstance.activity?.isDarkMode() == true) R.drawable.falcon_icon_refresh_dark else R.drawable.falcon_icon_refresh,
                    null
                )
            )
        }
        return result
    }

    /**
     * 自定义菜单项
     */
    abstract val customMenuItems: ArrayList<MenuItemCustom>?

    /**
     * 更多菜单项
     */
    abstract val extraMenuItems: ArrayList<MenuItemCustom>?
}
