package com.evtanix.android.card

import android.view.View

/**
 * 卡片编辑模块Listener
 */
interface ICardEdit {

    /**
     * View创建的时候会调用这个方法
     */
    fun onContentViewCreated2(contentView: View)

    /**
     * 移动卡片
     */
    fun moveCard(from: Int, to: Int)

    /**
     * 隐藏到显示的移动监听，显示卡片
     */
    fun showCard(cardId: String)

    /**
     * 展示到隐藏的移动，隐藏卡片
     */
    fun hideCard(cardId: String)

    /**
     * 通知外部数据已改变
     */
    fun onDataChanged()

    /**
     * 取消编辑模式
     */
    fun exitEditMode()
}
