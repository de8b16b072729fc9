package com.evtanix.android.weituo.proxy

/**
 * 描述：防腐层回调接口
 *
 */
interface WeituoProxyCallBack {
    /**
     * 请求数据成功回调,支持kbs、买卖点和持仓查询
     *
     * @param data 返回的数据
     */
    fun onDataReceived(data: Any)
}
