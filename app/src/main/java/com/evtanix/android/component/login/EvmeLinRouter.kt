/*
 * A singleton object holding the login module's entry points, callable with a Context without
 * creating an instance.
 */
package com.evtanix.android.component.login

import android.content.Context

/**
 * 登录模块对外schema路由类
 */
object EvmeLinRouter {
    fun openLogin(context: Context) {
        // 目前登录模块没有暴露对外的schema，后续有需要的话在此追加
    }

    fun openLoginWithNotice(context: Context, notice: String?, isChangeUser: Boolean) {
        // 目前登录模块没有暴露对外的schema，后续有需要的话在此追加
    }
}
