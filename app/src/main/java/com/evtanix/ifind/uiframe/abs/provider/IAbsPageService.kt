/*
 * Defines the contract that AbsPageProvider looks up by NAME and forwards each of its calls to;
 * every method takes a fragment or component except getApplication.
 */
package com.evtanix.ifind.uiframe.abs.provider

import android.app.Application

interface IAbsPageService {

    companion object {
        /**
         * An implementation must be registered under this same key for Router.getService to find
         * it.
         */
        const val NAME: String = "IAbsPageService"
    }

    /**
     * 触发数据请求
     */
    fun dispatchRequest(component: Any)

    /**
     * 解析参数
     */
    fun dispatchParam(iFragment: IAbsPageFragment, any: Any?)

    /**
     * 获取全局上下文
     */
    fun getApplication(): Application?

    /**
     * 参数解析前
     */
    fun beforeDispatchParam(iFragment: IAbsPageFragment)

    /**
     * 参数解析后调用
     */
    fun afterDispatchParam(iFragment: IAbsPageFragment)

    /**
     * 页面切换到前台
     */
    fun beforeOnForeground(iFragment: IAbsPageFragment)

    /**
     * 页面切换到前台
     */
    fun afterOnForeground(iFragment: IAbsPageFragment)

    /**
     * 页面切换到后台
     */
    fun beforeOnBackground(iFragment: IAbsPageFragment)
}
