/*
 * Reacts to pushed group messages by asking SelfCodeIndexRequestManager's singleton to request the
 * index config again. A null or empty payload is only reported through a trace log. The payload is
 * logged but never parsed, so any non-empty push causes the same reload.
 */
package com.evtanix.android.component.selfstock.indexedit.handler

import android.text.TextUtils
import com.evtanix.android.component.selfstock.indexedit.manager.SelfCodeIndexRequestManager
import com.evtanix.ifind.elk.ElkTraceLogUploadManager
import com.evtanix.ifind.elk.TraceLogUtils
import com.evtanix.ifind.weituo.group.GroupHandler
import com.evtanix.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Handles pushed group messages by asking for the self-code index data again.
 */
class SelfCodeIndexManagerHandler : GroupHandler {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val TAG = "SelfCodeIndexManagerHandler"
        private const val TRACE_TAG = "SelfCodeIndexManagerHandler"
    }

    /**
     * Uploads msg as a trace event under this handler's name, unless a patch handles the call.
     */
    private fun sendTraceLog(msg: String) {
        val proxy = PatchProxy.proxy(arrayOf(msg), this, changeQuickRedirect, false, 32768, arrayOf(String::class.java), Void.TYPE)
        if (!proxy.isSupported) {
            ElkTraceLogUploadManager.logTrace(TraceLogUtils.genTraceId(3, 35498), "SelfCodeIndexManagerHandler", msg, "APP_ID_PLACEHOLDER")
        }
    }

    override fun onReceiveGroup2(groupString: String) {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(groupString), this, changeQuickRedirect, false, 32767, arrayOf(String::class.java), Void.TYPE)
        if (!proxy.isSupported) {
            Log.verbose(TAG, "receive string = $groupString")
            // TextUtils.isEmpty is true for both null and zero-length strings, so neither one
            // reaches the request.
            if (TextUtils.isEmpty(groupString)) {
                sendTraceLog("received push msg is null.")
                return
            }
            SelfCodeIndexRequestManager.getInstance().requestIndexConfig()
        }
    }
}
