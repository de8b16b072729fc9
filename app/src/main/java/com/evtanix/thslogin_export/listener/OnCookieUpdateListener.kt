/*
 * Declares a single callback that reports whether the login cookie refresh succeeded, along with a
 * nullable cookie URL.
 */
package com.evtanix.thslogin_export.listener

/**
 * 登录 cookie 刷新结果的回调。
 */
interface OnCookieUpdateListener {

    fun onCookieUpdated(isSuccess: Boolean, cookieUrl: String?)
}
