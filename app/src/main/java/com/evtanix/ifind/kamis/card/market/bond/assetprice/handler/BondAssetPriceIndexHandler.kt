/*
 * Handles a push message for the bond asset price card. An empty message is only reported to the
 * trace log. Any non-empty message makes the AssetPriceIndexRequestManager instance reload its
 * remote index configuration. The message text is logged but never parsed.
 */
package com.evtanix.ifind.kamis.card.market.bond.assetprice.handler

import android.text.TextUtils
import com.evtanix.android.component.selfstock.indexedit.manager.AssetPriceIndexRequestManager
import com.evtanix.ifind.elk.ElkTraceLogUploadManager
import com.evtanix.ifind.elk.TraceLogUtils
import com.evtanix.ifind.weituo.group.GroupHandler
import com.evtanix.util.Log

class BondAssetPriceIndexHandler : GroupHandler {

    companion object {

        private const val logTag = "BondAssetPriceIndexHandler"
        private const val traceTag = "BondAssetPriceIndexHandler"
    }

    override fun onReceiveGroup2(groupString: String) {
        Log.verbose(logTag, "receive string = $groupString")
        when {
            // Only emptiness is checked, so the content of a non-empty message makes no difference
            // to what happens next.
            TextUtils.isEmpty(groupString) -> {
                reportTraceLog("received push msg is null.")
                return
            }
            else -> {
                AssetPriceIndexRequestManager.getInstance().fetchRemoteIndexConfig()
            }
        }
    }

    private fun reportTraceLog(msg: String) {
        // Sends the message to the trace upload under a newly generated trace id, using the same
        // tag as the verbose log.
        ElkTraceLogUploadManager.logTrace(
            TraceLogUtils.genTraceId(3, 35498),
            traceTag,
            msg,
            "example-mobile-client-android"
        )
    }
}
