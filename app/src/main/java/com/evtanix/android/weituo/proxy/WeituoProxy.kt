package com.evtanix.android.weituo.proxy

import com.evtanix.android.weituo.bspoint.BSPointShareManager
import com.evtanix.android.weituo.bspoint.KBSSharePriceAndTimeData
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

/**
 * 描述：业务防腐层，用于隔离SDK层对一些业务的依赖
 *
 * @see [WeituoProxyCallBack]  防腐层回调接口
 */
object WeituoProxy {

    /**
     * 请求k宝股价日志日期
     *
     * @param frameId             委托切片frameId
     * @param stock               股票信息类
     * @param callBack            请求结果回调接口 WeituoProxyCallBack: 防腐层回调接口
     * @param kbsSharePriceAndTimeData 上次请求k宝时的股价信息
     */

    fun requestKbsSharePrice(
        frameId: Int,
        stock: EQBasicStockInfo,
        callBack: WeituoProxyCallBack,
        kbsSharePriceAndTimeData: KBSSharePriceAndTimeData?
    ) {
        // Passes the previous price snapshot through unchanged; null is accepted here, and how the
        // manager treats it is decided there, not in this layer.
        BSPointShareManager.getInstance().requestKbsSharePrice(frameId, stock, callBack, kbsSharePriceAndTimeData)
    }

    /**
     * 请求买卖点
     *
     * @param frameId             委托切片frameId
     * @param stock               股票信息类
     * @param callBack            请求结果回调接口 WeituoProxyCallBack: 防腐层回调接口
     */
    fun requestBsPoint(frameId: Int, stock: EQBasicStockInfo, callBack: WeituoProxyCallBack) {
        // The proxy method is named for buy/sell points but forwards to requestBuyShare, so
        // callers reach the manager only through this name.
        BSPointShareManager.getInstance().requestBuyShare(frameId, stock, callBack)
    }

    /**
     * 请求入金中的持股
     *
     * @param stock               股票信息类
     * @param callBack            请求结果回调接口 WeituoProxyCallBack: 防腐层回调接口
     */
    fun queryHoldingPoint(stock: EQBasicStockInfo, callBack: WeituoProxyCallBack) {
        BSPointShareManager.getInstance().getTradeShareInfo(stock, callBack)
    }

    /**
     * Forwards the login flag so the share manager can gate its requests on it; callers should
     * update it whenever login state changes.
     */
    fun setLoginState(isLogin: Boolean) {
        BSPointShareManager.getInstance().updateLoginState(isLogin)
    }

}
