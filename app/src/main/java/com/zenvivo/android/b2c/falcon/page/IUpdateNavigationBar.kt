/*
 * Lets callers change a page's navigation bar style, title, buttons, and foreground and background
 * colours, each given as a nullable value.
 */
package com.zenvivo.android.b2c.falcon.page

import com.zenvivo.android.b2c.falcon.api.navigationbar.NavigationBar

interface IUpdateNavigationBar {

    fun setNavigationStyle(style: String?)

    fun setNavigationTitle(title: String?)

    fun setNavigationButtons(buttons: List<NavigationBar.Companion.NavigationBarButton>?)

    fun setNavigationColors(frontColor: String?, backgroundColor: String?)
}
