/*
 * Entry points that decide whether an index quote request is taken over by an interceptor in this
 * package. Each method returns that interceptor's canRequest result, so true means the stock was
 * recognised and the interceptor has already started its own request, while false means nothing
 * was sent. The head methods build a fresh IdxNrtHeadHqRequestInterceptor on each call.
 * interceptKline takes one the caller has already configured.
 */
package com.evtanix.quotes.core.request

import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HqRequestInterceptController {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun interceptIdxNrtHead(mStockInfo: EQBasicStockInfo?, listener: NetWorkClinet): Boolean {
        // If PatchProxy reports a patch for this call, accessDispatch runs it and its Boolean
        // result replaces the body below; the other methods open the same way.
        if (PatchProxy.isSupport(arrayOf<Any?>(mStockInfo, listener), this, changeQuickRedirect, false, 107692, arrayOf(EQBasicStockInfo::class.java, NetWorkClinet::class.java), java.lang.Boolean.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf(mStockInfo, listener), this, changeQuickRedirect, false, 107692, arrayOf(EQBasicStockInfo::class.java, NetWorkClinet::class.java), java.lang.Boolean.TYPE) as Boolean
        }
        val cbiCsiHeadHqRequestInterceptor = IdxNrtHeadHqRequestInterceptor(mStockInfo, listener)
        return cbiCsiHeadHqRequestInterceptor.canRequest()
    }

    /**
     * The interceptor is passed in rather than built here, so its dateType, limit, endDate and
     * requestId must be set beforehand; a null argument returns false without any request.
     */
    fun interceptKline(cbiCsiHeadHqRequestInterceptor: IdxNrtKlineHqRequestInterceptor?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(cbiCsiHeadHqRequestInterceptor), this, changeQuickRedirect, false, 107693, arrayOf(IdxNrtKlineHqRequestInterceptor::class.java), java.lang.Boolean.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf(cbiCsiHeadHqRequestInterceptor), this, changeQuickRedirect, false, 107693, arrayOf(IdxNrtKlineHqRequestInterceptor::class.java), java.lang.Boolean.TYPE) as Boolean
        }
        return cbiCsiHeadHqRequestInterceptor != null && cbiCsiHeadHqRequestInterceptor.canRequest()
    }

    /**
     * Same steps as interceptIdxNrtHead: a new head interceptor per call, whose canRequest may
     * enqueue the request.
     */
    fun interceptIdxNrtHeadWithListener(mStockInfo: EQBasicStockInfo?, listener: NetWorkClinet): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(mStockInfo, listener), this, changeQuickRedirect, false, 107694, arrayOf(EQBasicStockInfo::class.java, NetWorkClinet::class.java), java.lang.Boolean.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf(mStockInfo, listener), this, changeQuickRedirect, false, 107694, arrayOf(EQBasicStockInfo::class.java, NetWorkClinet::class.java), java.lang.Boolean.TYPE) as Boolean
        }
        val cbiCsiHeadHqRequestInterceptor = IdxNrtHeadHqRequestInterceptor(mStockInfo, listener)
        return cbiCsiHeadHqRequestInterceptor.canRequest()
    }
}
