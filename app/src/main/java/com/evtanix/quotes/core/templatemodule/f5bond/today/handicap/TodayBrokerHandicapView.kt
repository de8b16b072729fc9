/*
 * Shows a bond's broker or CFETS quote headline on the today page and drives its push subscription
 * through the Component lifecycle. onFinishInflate binds the headline view and creates the single
 * callback used for both subscribe and unsubscribe. parseRuntimeParam picks the business type and
 * stock, and every accepted switch redraws an empty headline. Going to the foreground subscribes
 * with the current type and stock; going to the background unsubscribes by type.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.handicap

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.model.BondF5BusinessType
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.quotes.core.templatemodule.f5bond.HxBondF5Manager
import com.evtanix.quotes.core.templatemodule.f5bond.today.handicap.model.BondFenShiHeadLineData
import com.squareup.moshi.Types

import java.lang.reflect.ParameterizedType

/**
 * 债券-今日-经纪商报价-头条
 * */
class TodayBrokerHandicapView : LinearLayout, Component {
    /**
     * 头条view
     * */
    private var headLineView: BondFenShiHeadLineView? = null

    private var dataCallback: DataCallback? = null
    private var stockInfo: EQBasicStockInfo? = null
    /**
     * Defaults to the broker type, so a view that never receives a type code uses column set 0.
     */
    private var businessType = BondF5BusinessType.broker_handicapIndex.name

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onPageFinishInflate() {
    }

    override fun onForeground() {
        // Sends businessType and stockInfo as they stand now; later changes from parseRuntimeParam
        // reach the server only on the next foreground.
        requestStockHandicap()
    }

    override fun onBackground() {
        // Unsubscribes by business type alone, passing the same callback instance and keeping the
        // socket open.
        requestBrokerHandicap()
    }

    override fun onActivity() {
    }

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun onRemove() {
    }

    override fun OnNotifyProcess(url: String): Int {
        return 0
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        headLineView = findViewById(R.id.today_broker_fenshi_headline_view)
        // The callback exists only from here on, so a lifecycle call made before inflation passes
        // a null callback.
        createDataCallback()
    }

    override fun parseRuntimeParam(param: EQParam) {
        val typeValue = param.getValue(0)
        // Example: code 273 maps to broker and 289 to CFETS, while any other Int, or a non-Int,
        // maps to "".
        val bType = (typeValue as? Int)?.run {
            when (this) {
                273 -> BondF5BusinessType.broker_handicapIndex.name
                289 -> BondF5BusinessType.cfets_handicapIndex.name
                else -> ""
            }
        } ?: ""
        // 仅当传入了业务类型时才比较是否切换
        val isSameBusiness = typeValue is Int && bType != businessType
        val thsCode = (param.value as? EQBasicStockInfo)
        // With a null stock value, null == false is false, so a null stock alone never triggers an
        // update; but a business change still stores that null.
        if (thsCode?.isSameStockInfo(stockInfo) == false || isSameBusiness) {
            stockInfo = thsCode
            // Without an Int code the current type is kept, yet setBusinessType still runs so the
            // headline is reset for the new stock.
            setBusinessType(if (typeValue is Int) bType else businessType)
        }
    }

    private fun createDataCallback() {
        dataCallback = object : DataCallback {
            override fun onDataReceive(data: Any?) {
                // Any other payload type is dropped, and onDataError does nothing, so the headline
                // keeps its last data.
                if (data is BondFenShiHeadLineData) {
                    headLineView?.setFenShiHeadLineData(data)
                }
            }

            override fun onDataError(errorCode: Int, errorMsg: String?) {
            }
        }
    }

    fun setBusinessType(businessType: String) {
        this.businessType = businessType
        refreshFenShiHeadLine()
    }

    fun setStockInfo(stockInfo: EQBasicStockInfo?) {
        // Unlike setBusinessType, this neither redraws nor resubscribes.
        this.stockInfo = stockInfo
    }

    /**
     * 切换业务类型，刷新空数据
     * */
    private fun refreshFenShiHeadLine() {
        // The empty data is built from the stockInfo and businessType current at the call.
        //初始化空数据
        val emptyFenShiHeadLineData = BondFenShiHeadLineData(stockInfo, 56).apply {
            // Column set 0 only for broker; CFETS and the empty type both get set 1.
            applyColumnSet(if (BondF5BusinessType.broker_handicapIndex.name == businessType) 0 else 1)
            clearColumnValues()
        }

        headLineView?.apply {
            setFenShiHeadLineData(emptyFenShiHeadLineData)
        }
    }

    /**
     * 取消当前业务类型的订阅
     * */
    private fun requestBrokerHandicap() {
        val jsonMap = HashMap<String, String?>()
        jsonMap["businessType"] = businessType
        val type: ParameterizedType = Types.newParameterizedType(
            Map::class.java,
            String::class.java, String::class.java
        )
        val requestJson = GsonUtil.toJsonType(jsonMap, type)
        HxBondF5Manager.instance.unsubscribeJsonKeepSocket(requestJson, dataCallback)
    }

    /**
     * 订阅当前业务类型与证券的盘口数据
     * */
    private fun requestStockHandicap() {
        val jsonMap = HashMap<String, Any?>()
        jsonMap["businessType"] = businessType
        jsonMap["stockInfo"] = stockInfo
        // The value type is Any, unlike the String map used for unsubscribing, so stockInfo is
        // written as a nested object.
        val type: ParameterizedType = Types.newParameterizedType(
            Map::class.java,
            String::class.java, Any::class.java
        )
        val requestJson = GsonUtil.toJsonType(jsonMap, type)
        HxBondF5Manager.instance.subscribeJson(
            requestJson,
            dataCallback
        )
    }

    companion object {
        private const val TAG = "TodayBrokerHandicapView"
    }
}
