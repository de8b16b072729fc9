/*
 * Keeps the US featured list's session choice and decides which session's field ids and column
 * headers the list uses. The user's choice arrives through setSelectedState and the index-reported
 * session through notifyIndexBarSuccess. Both resolve to a display state of 2, 3 or 5, stored in
 * currentState, and call listener only when that value changes or has not been set yet. The
 * getters then pick the before, regular or after constant sets from currentState, and use the
 * regular set while it is still 0.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.tradestate

import com.evtanix.android.component.hangqing.gangmeigu.tradestate.UsFeaturedListTradeStateChange
import com.evtanix.android.component.hangqing.hangqingindex.TradeStateManager

/**
 * description: 美股精选列表管理类
 */
object USFeaturedListManager: USTradeStateManager.NotifyReceiveInterface {

    /**
     * These are selection codes chosen by the user; they differ from the 2/3/5 session codes held
     * in currentState and indexTradeState.
     */
    const val TRADE_STATE_AUTO = 0
    const val TRADE_STATE_BEFORE = 1
    const val TRADE_STATE_IN = 2
    const val TRADE_STATE_AFTER = 3

    // 当前实际使用的盘面状态：2 盘前，3 盘中，5 盘后，0 表示尚未确定
    private var currentState = 0

    var listener:UsFeaturedListTradeStateChange? = null

    // 盘面状态，索引行情返回的状态，成功接收到行情后会置为相应的值
    private var indexTradeState = 3
    val indexState: Int
        get() = indexTradeState

    // 盘面状态，用户切换的状态
    private var selectedTradeState = TRADE_STATE_IN
    val selectedState: Int
        get() = selectedTradeState

    /**
     * 根据选择状态决定当前实际使用的状态
     */
    private fun decideDisplayStateBySelect(tradeState:Int):Int{
        var result = 0
        result = when (selectedTradeState) {
            TRADE_STATE_AUTO -> {
                tradeState
            }
            TRADE_STATE_BEFORE -> {
                2
            }
            TRADE_STATE_AFTER -> {
                5
            }
            else -> {
                3
            }
        }
        return result
    }

    fun setSelectedState(state:Int){
        this.selectedTradeState = state
        // The currentState == 0 check forces a notification on the first call. After that,
        // currentState is always 2, 3 or 5, because both inputs are mapped to those codes.
        if(currentState != decideDisplayStateBySelect(indexState) || currentState == 0){
            // 状态变化通知
            currentState = decideDisplayStateBySelect(indexState)
            listener?.notifyTradeStateChange()
        }
    }

    /**
     * 获取当前盘面状态对应的id
     */
    fun getStateIds(): IntArray? {
        return when (currentState) {
            2 -> {
                USFeaturedListConstant.primaryFieldIds
            }
            3 -> {
                USFeaturedListConstant.secondaryFieldIds
            }
            5 -> {
                USFeaturedListConstant.tertiaryFieldIds
            }
            else -> {
                USFeaturedListConstant.secondaryFieldIds
            }
        }
    }

    /**
     * 获取表头
     */
    fun getStateTexts(): Array<Array<String>>? {
        return when (currentState) {
            2 -> {
                USFeaturedListConstant.preMarketColumnsByTab
            }
            3 -> {
                USFeaturedListConstant.regularColumnsByTab
            }
            5 -> {
                USFeaturedListConstant.postMarketColumnsByTab
            }
            else -> {
                USFeaturedListConstant.regularColumnsByTab
            }
        }
    }

    /**
     * 动态数据
     */
    fun getDataIds(): Array<IntArray> {
        return when(currentState){
            2 -> USFeaturedListConstant.preMarketFieldSets
            3 -> USFeaturedListConstant.regularFieldSets
            5 -> USFeaturedListConstant.postMarketFieldSets
            else -> USFeaturedListConstant.regularFieldSets
        }
    }

    /**
     * 静态数据
     */
    fun getExtraIds(): IntArray? {
        // Unlike the session getters above, this getter and the ones below return the same
        // constants whatever the session.
        return USFeaturedListConstant.requestFunctionIds
    }

    fun getRequestTexts():Array<String>{
        return USFeaturedListConstant.requestFormats
    }

    /**
     * 静态数据对应的填充字段
     */
    fun getExtraTexts(): Array<String>? {
        return USFeaturedListConstant.tabKeys
    }

    fun getTitles(): Array<String>? {
        return USFeaturedListConstant.tabTitles
    }

    override fun notifyIndexBarSuccess(model: TradeStateManager.TradeStateModel?) {
        model?.let {
            val curIndexTradeState = mapIndexToState(it.tradeState)
            // The comparison uses the new index state before indexTradeState is updated. E.g. with
            // AUTO selected and currentState 3, a reported 5 sets currentState to 5 and notifies.
            // With BEFORE selected, a reported 5 still resolves to 2, so nothing is notified once
            // currentState is 2.
            if(currentState != decideDisplayStateBySelect(curIndexTradeState) || currentState == 0){
                // 状态变化通知
                currentState = decideDisplayStateBySelect(curIndexTradeState)
                listener?.notifyTradeStateChange()
            }
            // Stored even when nothing is notified, so a later switch to automatic mode uses the
            // latest session.
            indexTradeState = curIndexTradeState
        }
    }

    /**
     * 股票动态数据前面的共用静态数据
     */
    fun getSharedIds(): Array<IntArray>? {
        return USFeaturedListConstant.extraFieldsByTab
    }

    /**
     * 索引返回盘面状态到美港股精选状态
     */
    private fun mapIndexToState(tradeState:Int):Int{
        // Any code other than 2 or 5 is treated as the regular session.
        return when(tradeState){
            2 -> 2
            5 -> 5
            else -> 3
        }
    }

}
