/*
 * Receives page show, reload and hide events plus dark mode, window size and network changes.
 */
package com.zenvivo.android.b2c.falcon.page

internal interface AppEventListener {

    fun onPageShown()

    fun onPageReloaded()

    fun onPageHidden()

    fun onDarkModeChanged(isDark: Boolean)

    fun onWindowSizeChanged(windowWidth: Int, windowHeight: Int)

    fun onNetworkChanged(isConnected: Boolean, networkType: String)
}
