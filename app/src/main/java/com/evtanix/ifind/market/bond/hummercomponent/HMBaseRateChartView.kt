/*
 * Shows base interest rate curves in a combined line/bar chart as a Hummer component that
 * JavaScript can drive. createViewInstance inflates and configures the chart, then routes legend
 * taps and long-press selection into the shared BondBaseRateDataManager singleton and builds the
 * DataCallback. willAppear subscribes through HxBondManager with that callback; received data
 * either redraws the chart or switches it to an empty or failed view. willDisappear unsubscribes
 * with the same callback, and registerEvent stores the JS callback and reports a fixed content
 * height right away.
 */
package com.evtanix.ifind.market.bond.hummercomponent

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.didi.hummer.annotation.Component
import com.didi.hummer.annotation.JsMethod
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.core.engine.JSValue
import com.didi.hummer.render.component.view.HMBase
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.hummer.IHXBondCommon
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.bond.HxBondManager
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.manager.BondBaseRateDataManager
import com.evtanix.ifind.market.bond.model.BusinessType
import com.evtanix.ifind.market.bond.model.baserate.BaseRateRefreshModel
import com.evtanix.ifind.market.detail.template.f9.hummer.HXLineBarCombinedChartView
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.viewholder.LegendViewHolder
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.squareup.moshi.Types
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * 功能说明：基准利率曲线图组件
 */
@Component("HXBondLiLvZhaiBaseRateCard")
class HMBaseRateChartView(context: HummerContext?, jsValue: JSValue?, viewID: String?) : HMBase<HXLineBarCombinedChartView>(context, jsValue, viewID), IHXBondCommon {
    companion object {
        const val KEY_PICKER_CLICK = "pickerClick"
        const val KEY_LEGEND_CLICK = "legendClick"
        const val CONTENT_HEIGHT = "contentHeight"//大表高度
        const val LIST_CONTENT_HEIGHT_CHANGE = "contentHeightChange" // 高度改变回调传给前端

        /** 重试（BaseRateChartRetryListener）：清空数据并重新订阅 */
        @JvmStatic
        fun retry(view: HMBaseRateChartView) {
            view.clearData()
            view.chartView.showContentView()
            view.llContent.visibility = View.GONE
            view.sendSubscribeData()
        }
    }

    /**
     * Assigned in createViewInstance; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var chartView: HXLineBarCombinedChartView

    /**
     * The same instance is passed to both subscribeJson and unsubscribeJsonAndCloseSocket, so the
     * two calls refer to one listener.
     */
    private var mDataCallback: DataCallback? = null

    private var mJSCallback: JSCallback? = null //注册回调，用于通知高度
    private lateinit var llContent: LinearLayout

    override fun createViewInstance(context: Context?): HXLineBarCombinedChartView {
        chartView = LayoutInflater.from(context).inflate(R.layout.layout_bond_rate_line_chart, null, false) as HXLineBarCombinedChartView
        llContent = chartView.findViewById(R.id.ll_content)

        chartView.setChartPopView("1")
        chartView.setIsAvoidExceedingEdge(true)
        chartView.setIsForceDrawLabelCount(false)
        chartView.setExtraTopOffset(getContext().resources.getDimension(R.dimen.DP_10))
        // getDimension returns pixels, so the 16dp resource is converted back to dp units
        // (rounded) before being used as the side offsets.
        val dp16 = px2dip(getContext(), getContext().resources.getDimension(R.dimen.DP_16)).toFloat()
        chartView.setExtraRightOffset(dp16)
        chartView.setExtraLeftOffset(dp16)
        // 重试：清空数据并重新订阅
        chartView.setCommonPageType(28, BaseRateChartRetryListener(this))

        // Resets the legend state held by the singleton so that a newly created view starts from a
        // fresh state.
        BondBaseRateDataManager.getInstance().legendVisibility = null
        chartView.setLegendSelectListener(object : LegendViewHolder.LegendSelectListener {
            override fun onLegendSelect(legendType: String?, legendKey: String?, isSelected: Boolean, position: Int) {
                // Legend toggles are stored by position in the manager, which the long-press
                // legend refresh reads back.
                BondBaseRateDataManager.getInstance().setLegendSelected(isSelected, position)
            }
        })
        chartView.setCustomLineChartSelectedListener(object : OnCustomLineChartValueSelectListener {
            // Legend values for the pressed index come from the manager, and the x label is
            // reformatted; for example, "09:30:15" is shown as "09:30".
            override fun getSelectedValue(position: Int, xValue: String, value: Float, extraParam: MutableMap<*, *>?): String {
                chartView.refreshLongPressLegend(BondBaseRateDataManager.getInstance().updateLegendData(position))
                return DateUtil.formatDate(xValue, "HH:mm:ss", "HH:mm")
            }

            override fun cancle() {
                // Passing -1 with isCancel set marks that no point is selected when the long press
                // ends.
                chartView.refreshLongPressLegend(BondBaseRateDataManager.getInstance().updateLegendData(-1, isCancel = true), true)
            }

            override fun handleDisplayBeanList(position: Int, beanList: ArrayList<ChartDataPopBean.SubChartDataPopBean>): ArrayList<ChartDataPopBean.SubChartDataPopBean> {
                return beanList
            }

        })
        ThemeManager.addThemeChangeListener(chartView)
        initDataCallBack()
        return chartView
    }

    private fun initDataCallBack() {
        mDataCallback = object : DataCallback {
            override fun onDataReceive(data: Any?) {
                // Any payload that is not a BaseRateRefreshModel, including null, results in the
                // empty view.
                if (data is BaseRateRefreshModel) {
                    chartView.updateChartData(data)
                } else {
                    chartView.showEmptyView()
                }
            }

            override fun onDataError(errorCode: Int, errorMsg: String?) {
                // Only error codes 2 and 3 show the failed view; every other code falls back to
                // the empty view.
                if (errorCode == 2 || errorCode == 3) {
                    chartView.showFailedView()
                } else {
                    chartView.showEmptyView()
                }
            }
        }
    }

    /**
     * 通知大表高度
     */
    private fun notifyTableViewHeight() {
        val map = LinkedHashMap<String, Any?>()
        // The 283dp resource is converted from pixels back to a rounded dp value and sent under
        // the contentHeight key.
        map[CONTENT_HEIGHT] = px2dip(context, context.resources.getDimension(R.dimen.DP_283))
        // Nothing is sent until registerEvent has supplied a callback.
        mJSCallback?.call(LIST_CONTENT_HEIGHT_CHANGE, map)
    }

    /**
     * 像素单位转换DP
     */
    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest integer; for example, 50px at density
        // 3.0 gives 16.67 + 0.5 = 17.17, which becomes 17.
        return (pxValue / scale + 0.5f).toInt()
    }

    @JsMethod("registerEvent")
    override fun registerEvent(callback: JSCallback?) {
        mJSCallback = callback
        // The height is reported as soon as JS registers, so the page can size its container
        // without waiting for data.
        notifyTableViewHeight()
    }

    @JsMethod("setData")
    override fun setData(jsonData: String) {

    }

    @JsMethod("willAppear")
    override fun willAppear(param: String?) {
        // Subscribes each time the view appears, matching the unsubscribe done in willDisappear.
        sendSubscribeData()
    }

    @JsMethod("willDisappear")
    override fun willDisappear(param: String?) {
        HxBondManager.getInstance().unsubscribeJsonAndCloseSocket(param, mDataCallback)
    }

    private fun sendSubscribeData() {
        val params: MutableMap<String, String> = HashMap()
        params["businessType"] = BusinessType.llz_baseInterestRate.name
        // Serializes the request as a string-to-string map, for example
        // {"businessType":"llz_baseInterestRate"}.
        val jsonParam = GsonUtil.toJsonType(params, Types.newParameterizedType(Map::class.java,
                String::class.java, String::class.java))
        HxBondManager.getInstance().subscribeJson(jsonParam, mDataCallback)
    }

    @JsMethod("clearData")
    override fun clearData() {
        chartView.clearData()
        // Clears the singleton as well, so legend selection state does not carry over into the
        // next data set.
        BondBaseRateDataManager.getInstance().clear()
    }

    override fun onDestroy(param: String?) {}

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in createViewInstance so ThemeManager stops holding a
        // reference to the destroyed chart.
        ThemeManager.removeThemeChangeListener(chartView)
    }
}
