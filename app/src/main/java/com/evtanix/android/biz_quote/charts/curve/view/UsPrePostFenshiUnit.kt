/*
 * Fenshi (time-share) unit for US stocks that asks for pre-market and post-market data. The trade
 * class given to the constructor is sent with the data request and also used when the buy/sell
 * point model is built. Once the curve controller reports that setup is finished, the unit
 * registers itself for over-scroll and tween callbacks. It then replaces the page's request with
 * one that uses tech id 7001. Received data goes through FenshiUnit's handling first and is then
 * passed on to an optional listener.
 */
package com.evtanix.android.biz_quote.charts.curve.view

import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface
import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj
import com.evtanix.android.weituo.hkustrade.origin.bspoints.HkUsBSPointDataManager
import java.util.HashMap

/**
 * 描述：美股盘前盘后分时图unit
 *
 */
class UsPrePostFenshiUnit(requestParam: String?) : FenshiUnit() {
    /**
     * Can be null; the request then sends an empty trade_class.
     */
    private val tradeClass: String? = requestParam

    init {
        mIndicatorProcessor = generatorDefaultProcessor()
    }

    /**
     * 发起数据请求
     * @param pageKey 当前分时页面的key
     * @param curveCtrlInterface 曲线控制器
     */
    private fun requestData(pageKey: String?, curveCtrlInterface: CurveCtrlInterface?){
        // State is reset on every call, so a repeated init notification starts again with no data
        // received and the default tech turned off.
        mPageKey = pageKey
        hasReceivedData = false
        useDefaultTech = false
        curveCtrlInterface?.addOverScrollListener(pageKey, this)
        curveCtrlInterface?.addTweenListener(mPageKey, this)
        mCurrentTechId = 7001

        // No request is sent when stockInfo is null or its code is empty, yet the listeners
        // registered above stay in place.
        stockInfo?.let { it ->
            if(it.mStockCode?.isNotEmpty() == true){
                val params = HashMap<String, String>().also { map ->
                    map.put("stockcode", stockInfo.mStockCode)
                    map.put("marketid", stockInfo.mMarket)
                    map.put("stockname", stockInfo.mStockName)
                    map.put("pinterval", pinterval)
                    map.put("trade_class", tradeClass ?: "")
                    // Asks for pre-market and post-market data along with the regular session.
                    map.put("needprepost", "1")
                }
                val request = RequestStruct()
                request.vid = mVid
                request.requestId = mRid
                request.techId = mCurrentTechId
                request.setInitTechId(mCurrentTechId)
                request.isUpUnit = true
                request.requestParams = params
                request.indicatorProcessor = mIndicatorProcessor
                request.dataListener = this
                // Replaces rather than adds, so this unit's request takes the place of any request
                // already stored under the page key.
                curveCtrlInterface?.replaceRequest(mPageKey, request)
            }
        }
    }

    /**
     * Does nothing when curveGraph is null.
     */
    override fun fetchHkUsBSPointsForObj(curveGraph: CurveGraph?, curveObj: CurveObj) {
        curveGraph?.setBsPointDataModel(
            HkUsBSPointDataManager.buildBSPointModel(stockInfo,tradeClass,isHistory,curveObj)
        )
    }

    override fun notifyCurveCtrlInitComplete(pageKey: String?, curveCtrlInterface: CurveCtrlInterface?) {
        requestData(pageKey, curveCtrlInterface)
    }

    override fun receiveData(curveDataBaseModel: CurveDataBean?) {
        super.receiveData(curveDataBaseModel)
        // Called after the superclass has processed the bean, so the listener sees the unit in its
        // updated state; a null bean is forwarded too.
        listener?.onReceiveFenshiData(curveDataBaseModel)
    }

    var listener:IReceiveDataListener? = null
    interface IReceiveDataListener{
        fun onReceiveFenshiData(curveDataBaseModel: CurveDataBean?)
    }

}
