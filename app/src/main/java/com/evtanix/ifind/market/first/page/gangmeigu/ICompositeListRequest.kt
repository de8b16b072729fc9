/*
 * Request contract for a tab list: sending params, refreshing with a flush flag, stopping
 * requests, setting a frame id, and receiving an ICompositeListPresenter.
 */
package com.evtanix.ifind.market.first.page.gangmeigu

import com.evtanix.ifind.market.detail.warrant.morepage.model.HkUsRequestParam

/**
 * describe: 列表请求，负责 tab 对应的数据请求
 */
interface ICompositeListRequest {


    /** 发送请求 */
    fun sendRequest( param: HkUsRequestParam? )

    /** 特殊刷新 */
    fun refreshData(isFlush: Boolean)

    /** 停止请求 */
    fun unRegisterCompositeList()

    /** 设置frame id */
    fun setFrameId3( frameId: Int )

    fun setPresenter(presenter : ICompositeListPresenter)
}
