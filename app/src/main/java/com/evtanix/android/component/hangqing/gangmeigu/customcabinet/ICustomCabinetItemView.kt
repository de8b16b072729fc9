package com.evtanix.android.component.hangqing.gangmeigu.customcabinet

import com.evtanix.ifind.market.first.page.gangmeigu.customcabinet.CustomCabinetEntity

/**
 * Contract for one cabinet entry: bound to its entity, themed, then asked to refresh.
 */
interface ICustomCabinetItemView {
    /**
     * 绑定数据
     */
    fun bindData(dataModel: CustomCabinetEntity)

    /**
     * 初始化主题相关
     */
    fun initTheme()

    /**
     * 刷新数据
     */
    fun notifyRequest(isFlush: Boolean)

    /**
     * The page holding the cabinet went to the background.
     */
    fun onBackground()

    /**
     * The page holding the cabinet came to the foreground.
     */
    fun onForeground()
}
