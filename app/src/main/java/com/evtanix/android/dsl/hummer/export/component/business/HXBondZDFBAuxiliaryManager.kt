/*
 * Exposes to Hummer JavaScript the native side of a bond page. JS calls willAppear with a business
 * parameter string, which subscribes one lazily built DataCallback through HxBondManager;
 * willDisappear unsubscribes it and closes the socket. Received models are sorted by type and
 * forwarded under fixed event keys to the JS callback stored by registerEvent. Errors set a
 * failure flag that the next received payload clears with a success notice. Cell clicks go back to
 * HxBondManager as named events keyed by the last business parameter, and jumpToStockDetail opens
 * a stock page built from JSON.
 */
package com.evtanix.android.dsl.hummer.export.component.business

import com.didi.hummer.annotation.Component
import com.didi.hummer.annotation.JsMethod
import com.didi.hummer.core.engine.JSCallback
import com.evtanix.android.hummer.IHXBondCommon
import com.evtanix.android.hummer.IHXHMComponentEvent
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.bond.HxBondManager
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.model.BondEventModel
import com.evtanix.ifind.market.bond.model.DetailRightTipModel
import com.evtanix.ifind.market.bond.model.MatrixDataResponseModel
import com.evtanix.ifind.market.bond.model.MatrixHeadResponseModel
import com.evtanix.ifind.market.bond.model.TGDModel
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam
import com.evtanix.ifind.tool.log.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

/**
 * 涨跌分布辅助类
 *
 */
@Component("HXBondZDFBAuxiliaryManger")
class HXBondZDFBAuxiliaryManager : IHXHMComponentEvent, IHXBondCommon {

    /**
     * Built once, in the first willAppear, and reused afterwards, so subscribe and unsubscribe
     * hand HxBondManager the same listener object.
     */
    private var mDataCallback: DataCallback? = null

    /**
     * 与js绑定的callback
     */
    private var jsCallback: JSCallback? = null

    /**
     * 表明请求是否失败
     */
    private var isRequestFailed = false

    /**
     * Holds the last non-null param from willAppear or willDisappear. Click events and
     * reloadRequest use it as their key, and it stays null until one of those two methods receives
     * a value.
     */
    private var businessParam: String? = null


    /**
     * 取消点击单元格
     */
    @JsMethod("cancelClickCell")
    fun cancelClickCell(param: String?) {
        // If a Robust patch handles this method, isSupported is true and the body below is
        // skipped; every method here starts the same way.
        if(PatchProxy.proxy(arrayOf(param),this,changeQuickRedirect,false,39856,
                arrayOf<Class<*>>(String::class.java),Void.TYPE).isSupported)
        {
            return
        }
        Log.i(TAG, "cancelClickCell: param = $param")
        ElkLogUploadManager.logDebug("AM_BOND", "HXBondZDFBAuxiliaryManager.cancelClickCell: param = $param, this = $this")
        val bondEventModel = BondEventModel()
        bondEventModel.eventName = "cancelClickCell"
        bondEventModel.eventData = param
        // Keyed by the stored businessParam, so before any willAppear with a param this dispatches
        // with a null key.
        HxBondManager.getInstance().dispatchEventJson(businessParam, bondEventModel)
    }

    /**
     * 点击了单元格
     */
    @JsMethod("clickCell")
    fun clickCell(param: String?) {
        if(PatchProxy.proxy(arrayOf(param),this,changeQuickRedirect,false,39855,
                arrayOf<Class<*>>(String::class.java),Void.TYPE).isSupported)
        {
            return
        }
        Log.i(TAG, "clickCell: param = $param")
        ElkLogUploadManager.logDebug("AM_BOND", "HXBondZDFBAuxiliaryManager.clickCell: param = $param, this = $this")
        val bondEventModel = BondEventModel()
        bondEventModel.eventName = "clickCell"
        bondEventModel.eventData = param
        HxBondManager.getInstance().dispatchEventJson(businessParam, bondEventModel)
    }

    @JsMethod("jumpToStockDetail")
    fun jumpToStockDetail(param: String?) {
        if(PatchProxy.proxy(arrayOf(param),this,changeQuickRedirect,false,39862,
                arrayOf<Class<*>>(String::class.java),Void.TYPE).isSupported)
        {
            return
        }
        var eQBasicStockInfo = EQBasicStockInfo()
        try {
            // JSONObject throws for a null or malformed param, which lands in the catch and
            // cancels the jump. Missing keys become empty strings through optString.
            val mJsonObj = JSONObject(param)
            eQBasicStockInfo.mStockName = mJsonObj.optString("stockName")
            eQBasicStockInfo.mStockCode = mJsonObj.optString("stockCode")
            eQBasicStockInfo.template = mJsonObj.optString("stockTmpl")
            eQBasicStockInfo.templateExt = mJsonObj.optString("stockExtra")
            eQBasicStockInfo.mHexinCode = mJsonObj.optString("hexinCode")
            eQBasicStockInfo.mMarket = mJsonObj.optString("marketId")
        } catch (e: Exception) {
            ElkLogUploadManager.logDebug(
                "AM_BOND",
                "HXBondZDFBAuxiliaryManager.jumpToStockDetail(): param stockInfo error, param = $param"
            )
            return
        }
        // The target frame is fixed. The parsed stock travels in an EQGotoParam whose defaults are
        // reset before it is attached.
        var eqGotoFrameAction = EQGotoFrameAction(
            1,
            5233, false
        )
        val param: EQRunTimeParam = EQGotoParam(1, eQBasicStockInfo)
        param.resetDefaults()
        eqGotoFrameAction.setParam(param)
        eqGotoFrameAction.setReplaceOld(true)
        AppProvider.getInstance().jumpUnKnowPage(eqGotoFrameAction)
    }

    /**
     * 关闭页面后清理工作
     */
    @JsMethod("onDestroy")
    override fun onDestroy(param: String?) {
        if(PatchProxy.proxy(arrayOf(param),this,changeQuickRedirect,false,39863,
                arrayOf<Class<*>>(String::class.java),Void.TYPE).isSupported)
        {
            return
        }
        ElkLogUploadManager.logDebug("AM_BOND", "HXBondZDFBAuxiliaryManager.onDestroy: param = $param, this = $this")
        // Uses the raw param here, not the stored businessParam.
        HxBondManager.getInstance().destroyManagers(param)
    }

    @JsMethod("setData")
    override fun setData(data: String?) {
    }

    @JsMethod("clearData")
    override fun clearData() {
    }

    @JsMethod("registerEvent")
    override fun registerEvent(jsCallback: JSCallback?) {
        // All later events reach JS through this callback; until it is set, every jsCallback call
        // below does nothing.
        this.jsCallback = jsCallback
    }

    /**
     * 重新请求刷新数据
     */
    @JsMethod("reloadRequest")
    fun reloadRequest() {
        if(PatchProxy.proxy(arrayOfNulls<Any>(0),this,changeQuickRedirect,false,39861,
                arrayOfNulls<Class<*>>(0),Void.TYPE).isSupported)
        {
            return
        }
        // Refreshes using the stored businessParam, so it needs an earlier willAppear or
        // willDisappear with a param to have a key.
        HxBondManager.getInstance().refreshAdvanceDecline(businessParam)
    }

    /**
     * 将要显示
     */
    @JsMethod("willAppear")
    override fun willAppear(param: String?) {
        if(PatchProxy.proxy(arrayOf(param),this,changeQuickRedirect,false,39859,
                arrayOf<Class<*>>(String::class.java),Void.TYPE).isSupported)
        {
            return
        }
        Log.i(TAG, "willAppear: param = $param")
        ElkLogUploadManager.logDebug("AM_BOND", "HXBondZDFBAuxiliaryManager.willAppear: param = $param, this = $this")
        // Only the first willAppear builds the callback; later calls reuse the same object.
        if (null == mDataCallback) {
            mDataCallback = object : DataCallback {
                override fun onDataReceive(data: Any?) {
                    if(PatchProxy.proxy(arrayOf(data),this,changeQuickRedirect,false,39864,
                            arrayOf<Class<*>>(Any::class.java),Void.TYPE).isSupported)
                    {
                        return
                    }
                    // Runs for every payload before the type checks. A success after a failure
                    // therefore sends the success state even when the payload matches none of the
                    // branches below.
                    handleRequestSuccess()
                    if (data is MatrixHeadResponseModel.MatrixHeadModel) {
                        Log.i(TAG, "传递表头数据给hummer")
                        jsCallback?.call(MATRIX_HEAD, data)
                    } else if (data is MatrixDataResponseModel) {
                        Log.i(TAG, "传递矩阵历史数据给hummer")
                        jsCallback?.call(MATRIX_DETAIL, (data as MatrixDataResponseModel).data)
                    } else if (data is List<*>) {
                        // A list is forwarded as push data only when it is non-empty and its first
                        // element is MatrixDataResponseModel.Data. Later elements are not checked,
                        // and empty lists are dropped.
                        if (data.size > 0 && data[0] is MatrixDataResponseModel.Data) {
                            jsCallback?.call(MATRIX_DETAIL_PUSH, data)
                        }
                    } else if (data is TGDModel) {
                        Log.i(TAG, "传送tgd数据给hummer = $data")
                        jsCallback?.call(TGD, data)
                    } else if (data is DetailRightTipModel) {
                        Log.i(TAG, "传送成交笔数数据给hummer = $data")
                        jsCallback?.call(DETAIL_RIGHT_TIP, data)
                    }
                }

                override fun onDataError(errorCode: Int, errorMsg: String?) {
                    if(PatchProxy.proxy(arrayOf<Any?>(errorCode, errorMsg),this,changeQuickRedirect,false,39865,
                            arrayOf(Int::class.javaPrimitiveType, String::class.java),Void.TYPE).isSupported)
                    {
                        return
                    }
                    // Arms the flag so that the next received payload sends a success state.
                    isRequestFailed = true
                    val map = LinkedHashMap<String, String>()
                    map["type"] = REQUEST_ERROR
                    jsCallback?.call(REQUEST_STATE, map)
                }
            }
        }
        // A null param neither records the key nor subscribes, although the callback above has
        // still been created.
        if (param != null) {
            businessParam = param
            HxBondManager.getInstance().subscribeJson(param, mDataCallback)
        }
    }

    /**
     * 成功数据刷新，如果之前的状态是失败，成功后刷新一下
     */
    private fun handleRequestSuccess() {
        if(PatchProxy.proxy(arrayOfNulls<Any>(0),this,changeQuickRedirect,false,39858,
                arrayOfNulls<Class<*>>(0),Void.TYPE).isSupported)
        {
            return
        }
        // Only a change from failed to received notifies JS. For example, error, data, data sends
        // one error state and then one success state.
        if (!isRequestFailed) return
        isRequestFailed = false
        notifyRequestSuccess()
    }

    /**
     * 通知成功
     */
    private fun notifyRequestSuccess() {
        if(PatchProxy.proxy(arrayOfNulls<Any>(0),this,changeQuickRedirect,false,39857,
                arrayOfNulls<Class<*>>(0),Void.TYPE).isSupported)
        {
            return
        }
        val map = LinkedHashMap<String, String>()
        map["type"] = REQUEST_SUCCESS
        jsCallback?.call(REQUEST_STATE, map)
    }

    /**
     * 隐藏页面之后
     */
    @JsMethod("willDisappear")
    override fun willDisappear(param: String?) {
        if(PatchProxy.proxy(arrayOf(param),this,changeQuickRedirect,false,39860,
                arrayOf<Class<*>>(String::class.java),Void.TYPE).isSupported)
        {
            return
        }
        Log.i(TAG, "willDisappear: param = $param")
        ElkLogUploadManager.logDebug("AM_BOND", "HXBondZDFBAuxiliaryManager.willDisappear: param = $param, this = $this")
        // Unsubscribes the same callback object that willAppear subscribed; if willAppear never
        // ran, mDataCallback is still null here.
        if (param != null) {
            businessParam = param
            HxBondManager.getInstance().unsubscribeJsonAndCloseSocket(param, mDataCallback)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val TAG = "HXBondZDFBAuxiliaryManager"

        /**
         * 表头数据
         */
        private const val MATRIX_HEAD = "matrix_head"

        /**
         * 矩阵数据
         */
        private const val MATRIX_DETAIL = "matrix_detail"

        /**
         * 矩阵实时推送数据
         */
        private const val MATRIX_DETAIL_PUSH = "matrix_detail_push"

        /**
         * Event key for TGDModel payloads.
         */
        private const val TGD = "tgd"

        /**
         * Event key for DetailRightTipModel payloads.
         */
        private const val DETAIL_RIGHT_TIP = "detail_right_tip"

        /**
         * 请求数据码
         */
        private const val REQUEST_STATE = "request_state"

        /**
         * 请求成功
         */
        private const val REQUEST_SUCCESS = "success"

        /**
         * 请求失败
         */
        private const val REQUEST_ERROR = "error"
    }
}
