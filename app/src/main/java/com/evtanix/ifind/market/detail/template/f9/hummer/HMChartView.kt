/*
 * Exposes a line/bar combined chart to Hummer JavaScript as the HMChartView component.
 * createViewInstance inflates the chart, keeps it in chartView, turns on the popup view and adds
 * it to ThemeManager, and onDestroy removes it from ThemeManager again. setData parses JSON into
 * chartModel and redraws only when the string differs from currentJsonData, which clearData, parse
 * failures and null models reset. registerEvent stores the JS callback and routes picker and
 * legend clicks to it. chartView is lateinit, so every other method needs createViewInstance to
 * have run first.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import android.content.Context
import android.view.LayoutInflater
import com.didi.hummer.annotation.Component
import com.didi.hummer.annotation.JsMethod
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.core.engine.JSValue
import com.didi.hummer.render.component.view.HMBase
import com.evtanix.android.activity.ThemeManager
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.util.gson.GsonUtil

@Component("HMChartView")
class HMChartView(context: HummerContext?, jsValue: JSValue?, viewID: String?) :
    HMBase<HXLineBarCombinedChartView?>(context, jsValue, viewID),
    HXHMCombinedChartProtocol<String> {

    companion object {
        const val KEY_PICKER_CLICK = "pickerClick"
        const val KEY_LEGEND_CLICK = "legendClick"
    }

    /**
     * Assigned only in createViewInstance; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var chartView: HXLineBarCombinedChartView

    private var mJSCallback: JSCallback? = null

    /**
     * Last JSON string drawn. Resetting it lets the next valid setData with the same text redraw
     * instead of being skipped as a duplicate.
     */
    private var currentJsonData = ""

    /**
     * Public; the legend listener reads behavior.moduleName from it when a click happens.
     */
    var chartModel: LineBarCombinedChartModel? = null

    @JsMethod("clearData")
    override fun clearData() {
        currentJsonData = ""
        chartView.clearData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // view销毁时移除监听
        ThemeManager.removeThemeChangeListener(chartView);
    }

    @JsMethod("registerEvent")
    override fun registerEvent(jsCallback: JSCallback?) {
        // The listeners read this field at click time, so a later registerEvent also redirects
        // earlier listeners.
        mJSCallback = jsCallback
        chartView.registerEvent(jsCallback)
        chartView.registerPickerClickListener( object : ExpandPopupWindowPickerView.OnResultListener {
            // Only map values reach JS; a null item or any other value type is dropped silently.
            override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
                (item?.value as? MutableMap<*, *>)?.apply {
                    mJSCallback?.call(KEY_PICKER_CLICK, this)
                }
            }
        })

        chartView.registerLegendClickListener(object : ExpandPopupWindowPickerView.OnResultListener {
            override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
                val moduleName = chartModel?.behavior?.moduleName
                // Sent on every legend click, even when the value is not a map; moduleName is null
                // if no model has been parsed.
                CBASUtil.sendCbasModel(CbasModel(moduleName))
                (item?.value as? MutableMap<*, *>)?.apply {
                    // 异步回调到js
                    GlobalHandler.post {
                        mJSCallback?.call(KEY_LEGEND_CLICK, this)
                    }
                }
            }
        })
    }

    override fun createViewInstance(context: Context?): HXLineBarCombinedChartView =
        LayoutInflater.from(context).inflate(R.layout.layout_line_bar_combined_chart, null, false)
            .let {
                // Throws ClassCastException if the layout's root is not
                // HXLineBarCombinedChartView.
                chartView = it as HXLineBarCombinedChartView
                chartView
            }
            .also {
                chartView.setUsePopupView(true)
                ThemeManager.addThemeChangeListener(chartView)
            }


    @JsMethod("setData")
    override fun setData(jsonData: String) {
        // When parsing throws, the return skips the assignment, so chartModel keeps the previous
        // model while the failed view is shown.
        chartModel = try {
            GsonUtil.fromJsonClass(jsonData, LineBarCombinedChartModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            currentJsonData = ""
            chartView.showFailedView()
            return
        }
        when {
            // A null model shows the empty view and resets currentJsonData.
            chartModel == null -> {
                currentJsonData = ""
                chartView.showEmptyView()
            }
            // Example: setData(A) draws A, a second setData(A) only reparses and replaces
            // chartModel, and setData(B) draws B and caches it.
            currentJsonData != jsonData -> {
                currentJsonData = jsonData
                chartView.setData(chartModel!!)
            }
        }
    }

}
