/*
 * Callback fired when the panel's close icon is tapped.
 */
package com.evtanix.hexinuilib.component.attributechoose

interface OnCloseButtonClickedListener {
    /**
     * 点击自定义控件关闭小间
     */
    fun onCloseButtonClicked()
}
