/*
 * Builds a line-based text request for a mobile quote source and hands it to the request emitter
 * proxy, with a SecuritiesTcpClient registered to receive the reply. query merges the source's
 * params with the paging and sort fields and registers the client to get an instance id. It stores
 * that id and the protocol id so that cancel can later target the same request.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base.securities_source

import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source.MobileHqSecuritiesSource
import com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source.SecuritiesSource
import com.evtanix.middleware.QueueManagement
import com.evtanix.lib.communication.proxy_api.RequestEmitterProxyApi
import com.sankuai.waimai.router.Router

class MobileHqStrategy(private val frameId: Int) : SecuritiesSourceStrategy {
    companion object {
        private const val TAG = "MobileHqStrategy"
        private const val LINE_BREAK = "\r\n"
    }

    /**
     * Holds -1 until query runs, so a cancel before any query passes -1 to the proxy.
     */
    private var instanceId = -1

    private var protocolId = -1

    private val proxyApi: RequestEmitterProxyApi? =
        Router.getService(RequestEmitterProxyApi::class.java, "RequestEmitterProxyApiImpl")

    override fun query(
        securitiesSource: SecuritiesSource,
        queryParam: QueryParam,
        securitiesSourceQueryCallback: SecuritiesSourceQueryCallback,
        originalQueryCallback: QueryCallback
    ) {
        securitiesSource as MobileHqSecuritiesSource
        val param = securitiesSource.params.toMutableMap()
        // A missing range throws before anything is registered or sent, so the non-null assertion
        // on the next line cannot fail.
        param["startrow"] =
            queryParam.range?.startRowIndex?.toString() ?: throw IllegalArgumentException("range is null")
        param["rowcount"] = queryParam.range!!.count.toString()
        securitiesSource.sortIndicatorId?.let { param["sortid"] = it }
        securitiesSource.order?.let { param["sortorder"] = it.value.toString() }
        // Each map entry prints as key=value, so startrow 0 and rowcount 20 give
        // "startrow=0\r\nrowcount=20", in the map's insertion order.
        val requestText = param.entries.joinToString(LINE_BREAK)

        val securityTcpClient = SecuritiesTcpClient(
            originalQueryCallback,
            securitiesSourceQueryCallback,
            queryParam,
            securitiesSource.securityCodeIndicatorId,
            securitiesSource.securityMarketIndicatorId
        )
        // 注册承载回调的对象，获取实例id
        instanceId = QueueManagement.getInstanceId(securityTcpClient)
        protocolId = securitiesSource.protocolId
        Logger.debug(
            TAG,
            "query:frameId:$frameId, protocolId:$protocolId, instanceId:$instanceId, requestText:$requestText"
        )
        // The same id triple and text go to both the buffer and the emitter; the warning after the
        // elvis is logged whenever the emitter call yields null, including when proxyApi is null.
        proxyApi?.addRequestToBuffer(frameId, protocolId, instanceId, requestText)
        proxyApi?.requestByRequestEmitter(frameId, protocolId, instanceId, requestText)
            ?: Logger.warn(TAG, "query: proxyApi is null")
    }

    override fun cancel() {
        proxyApi?.cancelRequest(frameId, protocolId, instanceId)
        proxyApi?.cancelRequestById(instanceId) ?: Logger.warn(
            TAG,
            "cancel: proxyApi is null"
        )
    }
}
