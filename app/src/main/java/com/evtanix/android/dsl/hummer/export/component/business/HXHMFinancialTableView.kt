/*
 * Wraps a native FinancialTableView as a Hummer component. createViewInstance builds the view and
 * wires its request callback; setData parses one JSON string into a style model and a data bean
 * and loads them; clearData empties the view. When the view asks for a request, its current
 * requestParams go to the JS callback stored by registerEvent. The style is applied only on the
 * first setData that yields a style model, while data is loaded on every call that yields a bean.
 */
package com.evtanix.android.dsl.hummer.export.component.business

import android.content.Context
import android.text.TextUtils
import com.didi.hummer.annotation.Component
import com.didi.hummer.annotation.JsMethod
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.core.engine.JSValue
import com.didi.hummer.render.component.view.HMBase
import com.evtanix.android.hummer.IHXComponentData
import com.evtanix.android.hummer.IHXHMComponentEvent
import com.evtanix.ifind.market.detail.financial.model.FinancialDetailModel
import com.evtanix.ifind.market.detail.financial.model.FinancialTableViewStyleModel
import com.evtanix.ifind.market.detail.financial.page.FinancialTableView
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONObject

/**
 * hummer 端调用的财务报告view
 */
@Component("HXFinanReportView")
class HXHMFinancialTableView(context: HummerContext?, jsValue: JSValue?, viewID: String?) :
    HMBase<FinancialTableView>(context, jsValue, viewID), IHXComponentData<String>,
    IHXHMComponentEvent {

    /**
     * lateinit, so clearData and setData throw if they run before createViewInstance assigns it.
     */
    private lateinit var financialTableView: FinancialTableView

    /**
     * 与js绑定的callback
     */
    private var jsCallback: JSCallback? = null

    /**
     * Cleared after the first loadStyle, so style objects in later setData calls are ignored.
     */
    private var firstLoadStyle = true //是否是第一次调用loadStyle

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val STYLE = "style"
        const val DATA = "data"
    }

    override fun createViewInstance(context: Context?): FinancialTableView {

        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(context),this,changeQuickRedirect,false,39872,
                arrayOf<Class<*>>(Context::class.java),FinancialTableView::class.java)
        if(result.isSupported)
        {
        return  result.result as FinancialTableView
        }

        // Assigned before initView, because initView reads this field.
        financialTableView = FinancialTableView(context)
        initView()
        return financialTableView
    }

    private fun initView() {
        if(PatchProxy.proxy( arrayOfNulls<Any>(0),this,changeQuickRedirect,false,39873,
                arrayOfNulls<Class<*>>(0),Void.TYPE).isSupported)
        {
            return
        }
        financialTableView.supportLoadingView = false
        financialTableView.requestDisallowInterceptTouchEvent = true
        financialTableView.setFinancialCallBack(object : FinancialTableView.IFinancialCallBack {
            override fun request() {
                if(PatchProxy.proxy(arrayOfNulls<Any>(0),this,changeQuickRedirect,false,39876,
                        arrayOfNulls<Class<*>>(0),Void.TYPE).isSupported)
                {
                    return
                }
                // jsCallback is read when the view fires, not when the listener is built, so a
                // registerEvent made after creation still receives the request.
                jsCallback?.call(
                    "reportViewShouldChangeRequestParams",
                    financialTableView.requestParams
                )
            }
        })
    }

    @JsMethod("clearData")
    override fun clearData() {
        if(PatchProxy.proxy(arrayOfNulls<Any>(0),this,changeQuickRedirect,false,39874,
                arrayOfNulls<Class<*>>(0),Void.TYPE).isSupported)
        {
            return
        }
        financialTableView.clearView()
    }

    @JsMethod("setData")
    override fun setData(dataString: String?) {
        if(PatchProxy.proxy(arrayOf(dataString),this,changeQuickRedirect,false,39875,
                arrayOf<Class<*>>(String::class.java),Void.TYPE).isSupported)
        {
            return
        }
        if (!TextUtils.isEmpty(dataString)) {
            // dataString is non-empty here; text that is not a JSON object makes JSONObject throw
            // out of setData.
            val jsonObj = JSONObject(dataString!!)
            val styleJson = jsonObj.optJSONObject(STYLE)
            val dataJson = jsonObj.optJSONObject(DATA)

            // A missing or non-object style is passed to GsonUtil as an empty string, and only a
            // non-null model result is used below.
            val styleJsonString: String = when {
                styleJson != null -> {
                    styleJson.toString()
                }
                else -> {
                    ""
                }
            }

            val financialTableViewStyleModel = GsonUtil.fromJsonClass(
                styleJsonString,
                FinancialTableViewStyleModel::class.java
            )

            // Same handling as the style: a missing data object becomes an empty string, and a
            // null bean skips loading.
            val dataJsonString: String = when {
                dataJson != null -> {
                    dataJson.toString()
                }
                else -> {
                    ""
                }
            }

            val dataBean = GsonUtil.fromJsonClass(
                dataJsonString,
                FinancialDetailModel.DataBean::class.java
            )

            // For example, a first call with both style and data loads both; a second call
            // carrying a new style loads only its data.
            if (financialTableViewStyleModel != null && firstLoadStyle) {
                financialTableView.loadStyle(financialTableViewStyleModel)
                firstLoadStyle = false
            }
            if (dataBean != null) {
                financialTableView.loadData(dataBean)
            }
        }
    }

    @JsMethod("registerEvent")
    override fun registerEvent(jsCallback: JSCallback?) {
        this.jsCallback = jsCallback
    }
}
