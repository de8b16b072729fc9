package com.zenvivo.android.b2c.falcon.adapter

import android.content.Context

interface CollectAdapter {

    /**
     * 获取收藏状态
     * @param appId 小程序id
     * @return 收藏状态
     */
    fun getCollectState(appId: String): CollectState

    /**
     * 设置收藏状态
     * @param context 上下文
     * @param appId 小程序id
     * @param newState 小程序中的收藏按钮状态
     */
    fun setCollectState(
        context: Context,
        appId: String,
        newState: CollectState,
        listener: OnCollectStateChangeListener
    )

    // 定义收藏状态枚举
    enum class CollectState {
        ADDED,          // 当前已收藏，点击"收藏"按钮后会取消收藏
        REMOVED,        // 当前未收藏，点击"收藏"按钮后会添加收藏
        NOT_SUPPORT     // 不支持收藏功能
    }

    /**
     * Receives the state after a setCollectState request, which may differ from the requested
     * newState.
     */
    interface OnCollectStateChangeListener {
        fun onCollectStateChanged(currentState: CollectState)
    }
}
