package com.zenvivo.b2c.android.quotations.inputbox.component

import com.zenvivo.b2c.android.quotations.inputbox.params.AbsMultiParams

/**
 * 组件声明: 管理所有组件的释放。
 */
interface InputBoxComponent {
    /**
     * 页面显示。
     */
    fun onDialogShow()

    /**
     * 页面隐藏。
     */
    fun onDialogHide()

    /**
     * 页面消失。
     */
    fun onDialogDismiss()

    /**
     * 生命周期函数 onResume()。
     */
    fun onResume()

    /**
     * 生命周期函数 onPause()。
     */
    fun onPause()

    /**
     * 释放内存资源。
     */
    fun onDestroy()

    /**
     * 配置运行时参数
     */
    fun parseRuntimeParam(param: AbsMultiParams<*>)
}
