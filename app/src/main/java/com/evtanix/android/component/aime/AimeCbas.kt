/*
 * Sends analytics events for the assistant entrance: a click on the entry itself, and the show or
 * click of a recommended query. Every public method funnels into logWithPageInfo, which adds the
 * current page id plus stock code and market id from the first card on the current page, then
 * hands off to sendLog. An event is dropped when no page description exists for the current frame.
 * Each method first offers the call to PatchProxy and returns early if a patch handles it.
 */
package com.evtanix.android.component.aime

import com.evtanix.android.component.aime.model.AimeRecommendResponseModel
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.event_capture_api.event.Action

/**
 * Robust patch hook shared by all methods here; while it is null, PatchProxy reports calls
 * unsupported and each body runs normally.
 */
object AimeCbas {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Relies on the default arguments of logWithPageInfo, so the event carries only page info and
     * uses the CLICK action.
     */
    fun logClick() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19439, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        logWithPageInfo("aimeEverywhere_aimeEverywhere_aimeEverywhereClick")
    }

    fun logQueryClick(query: AimeRecommendResponseModel.Query) {
        if (PatchProxy.proxy(arrayOf<Any?>(query), this, changeQuickRedirect, false, 19436, arrayOf(AimeRecommendResponseModel.Query::class.java), Void.TYPE).isSupported) {
            return
        }
        logQuery(query, Action.CLICK)
    }

    fun logQueryShow(query: AimeRecommendResponseModel.Query) {
        if (PatchProxy.proxy(arrayOf<Any?>(query), this, changeQuickRedirect, false, 19437, arrayOf(AimeRecommendResponseModel.Query::class.java), Void.TYPE).isSupported) {
            return
        }
        logQuery(query, Action.SHOW)
    }

    /**
     * Show and click share one event id and the same content and recInfo fields; only the action
     * tells them apart.
     */
    private fun logQuery(query: AimeRecommendResponseModel.Query, action: Action) {
        if (PatchProxy.proxy(arrayOf<Any?>(query, action), this, changeQuickRedirect, false, 19438, arrayOf(AimeRecommendResponseModel.Query::class.java, Action::class.java), Void.TYPE).isSupported) {
            return
        }
        val logMap = HashMap<String, Any?>()
        logMap["content"] = query.query
        logMap["recInfo"] = query.buryPoint
        logWithPageInfo("aimeEverywhere_aimeEverywhere_aimeEverywhereQuery", logMap, action)
    }

    /**
     * The default map is a new HashMap on each call, because Kotlin evaluates default arguments
     * per call; a map passed in by the caller is mutated in place.
     */
    private fun logWithPageInfo(
        id: String,
        logMap: MutableMap<String, Any?> = HashMap(),
        action: Action = Action.CLICK,
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(id, logMap, action), this, changeQuickRedirect, false, 19440, arrayOf<Class<*>>(String::class.java, MutableMap::class.java, Action::class.java), Void.TYPE).isSupported) {
            return
        }
        val pageId = getPageId()
        // A null or empty page id stops the event before any field is added or anything is sent.
        if (pageId.isNullOrEmpty()) {
            return
        }
        logMap["pageId"] = pageId

        // 卡片
        val card = CurPageInfoManager.getInstance().getCurrentPageInfo().cards?.getOrNull(0)
        // Only the first card is read; with no cards, an empty list or missing stockInfo, both
        // stock and marketId become empty strings.
        val stockCode = card?.stockInfo?.stockCode ?: ""
        logMap["stock"] = stockCode
        val stockMarket = card?.stockInfo?.marketId ?: ""
        logMap["marketId"] = stockMarket
        logMap["url"] = ""
        sendLog(id, logMap, action)
    }
    private fun getPageId(): String? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 19441, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        // The page id is whatever description the entrance view manager holds for the middleware's
        // current frame id.
        return AimeEntranceViewManager.getInstance()
            .getPageDescription(MiddlewareProxy.getCurrentFrameId())
    }

    private fun sendLog(id: String, logMap: MutableMap<String, Any?>, action: Action) {
        if (PatchProxy.proxy(arrayOf<Any?>(id, logMap, action), this, changeQuickRedirect, false, 19442, arrayOf<Class<*>>(String::class.java, MutableMap::class.java, Action::class.java), Void.TYPE).isSupported) {
            return
        }
        // Every event from this object leaves through this single call to NewCBASUtil.
        NewCBASUtil.getInstance().sendEvent(id, logMap as Map<String, Any>, action)
    }
}
