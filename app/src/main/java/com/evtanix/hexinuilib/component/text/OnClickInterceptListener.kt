package com.evtanix.hexinuilib.component.text

import android.view.View

/**
 * 点击拦截监听器
 */
interface OnClickInterceptListener {

    /**
     * 当点击事件触发
     * @param isViewMaxLineAndFolded 当前是否达到最大行数 且被折叠
     */
    fun onInterceptClick(view: View, isViewMaxLineAndFolded: Boolean):Boolean
}
