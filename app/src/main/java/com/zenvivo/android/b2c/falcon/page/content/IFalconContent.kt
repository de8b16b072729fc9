/*
 * Declares what a Falcon page body must provide so the host can show its view, load it and forward
 * lifecycle, app, theme, network, keyboard, window, menu and navigation-bar events to it. Only
 * restart has a default body; every other member is implemented by each content type.
 */
package com.zenvivo.android.b2c.falcon.page.content

import android.content.Context
import android.view.View
import androidx.annotation.MainThread
import com.zenvivo.android.b2c.falcon.main.activity.FalconActivity
import com.zenvivo.android.b2c.falcon.page.LifeCycle
import com.zenvivo.android.b2c.falcon.page.NavigationBar
import com.zenvivo.android.b2c.falcon.util.FalconUtil
import com.zenvivo.android.b2c.falcon.widget.GetMenuConfigListener
import com.zenvivo.android.b2c.falcon.widget.MenuItem

interface IFalconContent {
    val contentContainer: View
    fun setFalconNavigationBar(navigationBar: NavigationBar)

    /**
     * 加载内容
     */
    @MainThread
    fun loadContent()

    /**
     * 前端页面生命周期变化
     */
    @MainThread
    fun notifyLifeCycle(@LifeCycle lifeCycle: String)

    /**
     * 重启所在的 FalconActivity 页面
     */
    @MainThread
    fun restart(context: Context?) {
        // When the resolved activity is not a FalconActivity, the call does nothing.
        val activity = FalconUtil.findActivity(context)
        if (activity is FalconActivity) {
            activity.restartPage()
        }
    }

    /**
     * 应用程序进入前台
     */
    fun notifyAppShow()

    /**
     * 应用程序退到后台
     */
    fun notifyAppHide()

    /**
     * 主题发生变化
     *
     * @param isDark 当前主题是否为夜间模式
     */
    fun notifyThemeChange(isDark: Boolean)

    /**
     * 获取功能页配置的 menuItems
     */
    fun getMenuConfig(getMenuItemsListener: GetMenuConfigListener)
    /**
     * Receives both custom and built-in menu items; FalconHummerContent branches on the item type
     * and id.
     */
    fun onClickMenuItem(menuItem: MenuItem)

    /**
     * NavigationBar 按钮被点击时调用
     */
    fun onClickNavigationBarButton(id: String)

    /**
     * 行情权限认证成功
     */
    fun notifyHqAuthSuccess()

    /**
     * 小窗尺寸变化
     *
     * @param windowWidth  窗口宽度
     * @param windowHeight 窗口高度
     */
    fun notifyWindowSizeChange(windowWidth: Int, windowHeight: Int)

    /**
     * 当前网络状态发生更改
     *
     * @param isConnected 是否连接
     * @param networkType 网络类型
     */
    fun notifyNetworkChange(isConnected: Boolean, networkType: String)

    /**
     * Android 软键盘高度变化
     *
     * @param height 键盘高度
     */
    fun notifyKeyboardHeightChange(height: Int)
    /**
     * Releases resources held by the content; in FalconHummerContent it only unregisters the
     * bridge.
     */
    fun destroy()
}
