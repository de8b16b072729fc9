/*
 * Defines a bottom dialog contract with only show and dismiss operations.
 */
package com.evtanix.android.biz_quote.indicator_api.multiple

/**
 * 底部tech弹窗
 */
interface IBottomTechDialog {
    fun show()

    fun dismiss()
}
