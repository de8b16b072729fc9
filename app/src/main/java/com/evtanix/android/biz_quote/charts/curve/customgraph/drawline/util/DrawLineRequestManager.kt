/*
 * Fetches support and stress levels for one stock from a remote endpoint and hands the result to a
 * listener. startAutoHold checks the market id and code, then queues queryAutoHold on a thread
 * pool. queryAutoHold runs a blocking GET, parses the JSON into AutoHoldModel and keeps it only
 * when isValid passes. It then posts notifyListener through GlobalHandler, so the listener gets
 * null whenever the body is empty or the levels fail the check.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.evtanix.android.base_dns.HxHttpTools
import com.evtanix.hxutils.HexinThreadPool
import com.evtanix.ifind.android.R
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.GetBuilder
import com.evtanix.util.Log
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil

object DrawLineRequestManager {


    data class AutoHoldModel(@SerializedName("status_code")val statusCode: Int?,
                             @SerializedName("status_msg")val statusMsg: String?,
                             @SerializedName("support")val hold: Double?,
                             @SerializedName("stress")val stress: Double?,
                             @SerializedName("days")val timeToMarket:Int?) {

        /**
         * Needs both levels present, support above zero and stress strictly above support. For
         * example, support 10.5 with stress 12.0 passes, while 12.0 with 12.0 fails.
         */
        fun isValid(): Boolean {
            return hold != null && stress != null && hold > 0 && stress > hold
        }
    }

    interface OnRequestAutoHoldFinishListener {
        fun onAutoHoldFinished(autoHoldModel: AutoHoldModel?)
    }

    fun startAutoHold(marketId: String, code: String, listener: OnRequestAutoHoldFinishListener): Boolean {
        // Both checks must pass; the request is skipped, and false returned, when either
        // the market id or the code is rejected.
        if (!(CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_isMarketIdAvailable(marketId) && CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_isStockCodeAvailable(code))) {
            return false
        }
        // A true return only means the request was queued; the model arrives later through the
        // listener.
        HexinThreadPool.execute3 { queryAutoHold(marketId, code, listener) }
        return true
    }

    private fun queryAutoHold(marketId: String, code: String, listener: OnRequestAutoHoldFinishListener) {
        var autoHoldModel : AutoHoldModel? = null
        // The resource string is a format pattern that takes the market id first and the code
        // second.
        var format = String.format(ApplicationUtil.getApplication().getString(R.string.draw_line_auto_hold_url),marketId,code)
        // This network call blocks, so this method must stay on the pool thread started by
        // startAutoHold.
        var result = (OkHttpUtils.get().url(format) as GetBuilder).build(HxHttpTools.okhttpTcpDnsService()).executeForString()
        Log.info("SyncDrawLine","auto hold result = $result")
        if (!TextUtils.isEmpty(result)) {
            var autoHoldModelTemp : AutoHoldModel? = GsonUtil.fromString(result,AutoHoldModel::class.java)
            // Comparing with true makes a null parse result count as invalid, so autoHoldModel
            // stays null.
            if (autoHoldModelTemp?.isValid() == true) {
                autoHoldModel = autoHoldModelTemp
            }
        }
        GlobalHandler.post {
            notifyListener(listener,autoHoldModel)
        }
    }

    private fun notifyListener(listener: OnRequestAutoHoldFinishListener,autoHoldModel : AutoHoldModel?) {
        listener.onAutoHoldFinished(autoHoldModel)
    }
}
