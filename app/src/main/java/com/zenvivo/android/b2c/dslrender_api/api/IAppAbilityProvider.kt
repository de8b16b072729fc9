package com.zenvivo.android.b2c.dslrender_api.api

/**
 * 宿主App提供给DSL渲染框架的能力接口，DSL渲染框架可以使用宿主App的能力
 */
interface IAppAbilityProvider {

    /**
     * 获取App标识，用于取国际化文案
     */
    val appKey: String

    /**
     * 获取用户id
     */
    val userId: String

    /**
     * 是否登录
     */
    val isLoggedIn: Boolean

    /**
     * 获取主题
     */
    val theme: String

    /**
     * 埋点打点方法
     * @param trackId 埋点id
     * @param actionType 埋点动作类型，eg：点击、曝光等
     * @param logMap 埋点其他参数信息
     */
    fun trackEvent(trackId: String, actionType: String, logMap: Map<String, Any>?)

    /**
     * 页面跳转
     * @param targetUrl 跳转地址
     */
    fun openUrl(targetUrl: String)

    /**
     * 根据pageId，拿宿主app中配置的页面信息
     * @param pageId dsl页面id
     * @return 返回jsonString
     */
    fun getPageConfig(pageId: String) : String?
}
