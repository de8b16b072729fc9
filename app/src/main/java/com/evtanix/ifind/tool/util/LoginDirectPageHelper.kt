package com.evtanix.ifind.tool.util

object LoginDirectPageHelper {
    /**
     * Holds one listener at a time; setting it replaces any previous one.
     */
    var listener: OnLoginResultListener? = null

    interface OnLoginResultListener {
        /**
         * 登录操作返回
         * @param result true 登陆成功 false 登录失败
         * @param ext 伴随标签
         */
        fun onLoginResult(result: Boolean, ext: Any?)
    }
}
