/*
 * Shows the interbank certificate-of-deposit tier-one quote as a Hummer component and tells the JS
 * side its height. createViewInstance inflates the native view, shows loading and builds the data
 * callback. Only after the view reports permission success is a subscription sent through
 * HxBondManager. Its replies switch the view to data, no-data or failure. Height changes from the
 * view are converted to dip and passed to the JS callback stored by registerEvent.
 */
package com.evtanix.ifind.market.bond.hummercomponent

import android.content.Context
import android.view.LayoutInflater
import com.didi.hummer.annotation.Component
import com.didi.hummer.annotation.JsMethod
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.core.engine.JSValue
import com.didi.hummer.render.component.view.HMBase
import com.evtanix.android.hummer.IHXBondCommon
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.bond.HxBondManager
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.model.BusinessType
import com.evtanix.ifind.market.bond.model.level1quote.Level1QuoteHistoryResponseModel
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.squareup.moshi.Types
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * 同业存单-一档行情
 *
 */
@Component("HMNcdLevel1QuotationView")
class HMNcdLevel1QuotationView : HMBase<NcdLevel1QuotationComponentView?>,
    IHXBondCommon, NcdLevel1QuotationComponentView.OnPermissionSuccessListener,
    NcdLevel1QuotationComponentView.OnContentHeightChangeListener {

    private var llContent: NcdLevel1QuotationComponentView? = null
    /**
     * Built once in createViewInstance. The same instance goes to subscribeJson and to
     * unsubscribeJsonAndCloseSocket, so replacing it in between would leave the first one
     * subscribed.
     */
    private var mDataCallback: DataCallback? = null
    /**
     * Null until JS calls registerEvent, so any height notification before that is dropped by the
     * safe call.
     */
    private var mJSCallback: JSCallback? = null

    constructor(hummerContext: HummerContext?, jsValue: JSValue?, viewID: String?) : super(hummerContext, jsValue, viewID)

    override fun createViewInstance(context: Context?): NcdLevel1QuotationComponentView? {
        llContent = LayoutInflater.from(context).inflate(
            R.layout.layout_bond_interbank_certificates_view, null, false
        ) as NcdLevel1QuotationComponentView
        llContent?.setContentHeightChangeListener(this)
        llContent?.showLoadingView()
        // Must follow the assignment of llContent, because it registers the permission listener on
        // that view and that listener is what starts the subscription.
        initDataCallBack()
        return llContent
    }

    @JsMethod("setData")
    override fun setData(jsonData: String) {

    }

    @JsMethod("clearData")
    override fun clearData() {
        llContent?.clearData()
    }

    @JsMethod("registerEvent")
    override fun registerEvent(jsCallback: JSCallback?) {
        mJSCallback = jsCallback
    }

    @JsMethod("willAppear")
    override fun willAppear(param: String?) {
        llContent?.onForeground()
    }

    @JsMethod("willDisappear")
    override fun willDisappear(param: String?) {
        // Forwards the JS parameter unchanged, together with the callback built at creation, to
        // stop updates before the view goes to the background.
        HxBondManager.getInstance().unsubscribeJsonAndCloseSocket(param, mDataCallback)
        llContent?.onBackground()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the listener so later height changes no longer reach this component.
        llContent?.setContentHeightChangeListener(null)
    }

    override fun onDestroy(param: String?) {
        HxBondManager.getInstance().destroyManagers(param)
        llContent?.onRemove()
    }

    /**
     * 初始化数据回调
     */
    private fun initDataCallBack() {
        mDataCallback = object : DataCallback {

            override fun onDataReceive(data: Any?) {
                // Any other payload, null included, is shown as no data.
                if (data is Level1QuoteHistoryResponseModel.Data) { //获取到数据
                    llContent?.setData(data as Level1QuoteHistoryResponseModel.Data?)
                } else {//无数据展示无数据的布局
                    llContent?.showNoDataView()
                }
            }

            override fun onDataError(errorCode: Int, errorMsg: String?) {
                llContent?.showFailView()
            }
        }
        llContent?.setPermissionListener(this)
    }

    /**
     * 发送订阅
     */
    private fun sendSubscribeData() {
        val request = HashMap<String, String?>()
        request["businessType"] = BusinessType.tycd_tierOneQuotes.name
        val type = Types.newParameterizedType(
            MutableMap::class.java, String::class.java, String::class.java
        )
        // The request is a one-entry JSON object keyed businessType, serialized with a
        // String-to-String map type.
        HxBondManager.getInstance().subscribeJson(GsonUtil.toJsonType(request, type), mDataCallback)
    }

    /**
     * 有权限后,收到通知才去订阅数据
     */
    override fun onPermissionSuccess() {
        sendSubscribeData()
    }

    /**
     * 动态设置内容高度
     */
    override fun onHeightChange(height: Float) {
        notifyTableViewHeight(height)
    }

    /**
     * 动态通知表格高度给h5
     */
    private fun notifyTableViewHeight(height: Float) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        var pxHeight = 0F
        // A negative height is replaced by a fixed dimension. A zero or positive height has two
        // more dimension resources added before conversion.
        if (height < 0) {
            // 高度无效时使用默认高度
            pxHeight = context.resources.getDimension(R.dimen.DP_283)
        } else {
            pxHeight = height + context.resources.getDimension(R.dimen.DP_61) + context.resources.getDimension(
                R.dimen.DP_46
            )
        }
        // JS receives the value in dip, rounded by px2dip.
        map[CONTENT_HEIGHT] = px2dip(context, pxHeight)
        mJSCallback?.call(LIST_CONTENT_HEIGHT_CHANGE, map)
    }


    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest value: 300 px at density 2.0 gives
        // 150.5, which becomes 150.
        return (pxValue / scale + 0.5f).toInt()
    }

    companion object {
        /**
         * 内容高度
         */
        const val CONTENT_HEIGHT = "contentHeight"

        /**
         * 列表数据发生变化
         */
        const val LIST_CONTENT_HEIGHT_CHANGE = "contentHeightChange"
    }

}
