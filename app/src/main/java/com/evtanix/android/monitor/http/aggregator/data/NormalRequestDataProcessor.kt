/*
 * Builds the normal-request report from an HxOkHttpStepBean, containing host, remote address and
 * connect duration.
 */
package com.evtanix.android.monitor.http.aggregator.data

import com.evtanix.android.monitor.http.monitor.HxOkHttpStepBean
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import org.json.JSONException
import org.json.JSONObject

object NormalRequestDataProcessor : BaseInsideResultProcessor() {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun toJson(stepBean: HxOkHttpStepBean): JSONObject {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(stepBean), this, changeQuickRedirect,false,41610, arrayOf<Class<*>>(HxOkHttpStepBean::class.java),JSONObject::class.java)
        if(patchResult.isSupported){
            return patchResult.result as JSONObject
        }
        val json = JSONObject()
        try {
            // put returns the JSONObject, so the elvis return fires only when getDomainName gives
            // null, and an empty object is returned.
            getDomainName(stepBean)?.let {
                json.put("host", it)
            } ?: return json
            // getDnsHost supplies the remoteAddress value. The connect duration written next is
            // clamped at zero, so -5 is reported as 0.
            json.put("remoteAddress", getDnsHost(stepBean))

            //统一采用connectTime
            json.put("connectTime", stepBean.connectDuration.coerceAtLeast(0L))

        } catch (e: JSONException) {
            HXMonitorLogger.logErrorWithStack("Monitor.http", e, e.message)
        }
        return json
    }
}
