/*
 * Client contract for sending request params, loading hybrid data with a flush flag, setting a
 * frame id and removing queued requests.
 */
package com.evtanix.ifind.market.first.page.gangmeigu

import com.evtanix.ifind.market.detail.warrant.morepage.model.HkUsRequestParam

interface ICompositeListClient {
    /** 发送请求 */
    fun sendRequest( param: HkUsRequestParam? )

    /** 加载混合数据 */
    fun loadData(isFlush: Boolean)

    /** 设置frame id */
    fun setFrameId2( frameId: Int )

    /** 移除正在请求的queue中的消息 */
    fun removeRequest()

}
