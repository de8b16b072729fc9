/*
 * Handles scans that match the configured PC-login scan URL. It parses the query string into
 * key/value pairs, then waits for the next auth-process event before doing anything else. The
 * registered listener is kept in a field, so a repeated scan replaces the earlier listener instead
 * of stacking another one. When the event fires, a session-id auth request is made. Only if that
 * succeeds is the listener removed and frame 11093 opened on the main thread with the qrid value.
 */
package com.evtanix.android.component.qrcode

import android.content.Context
import android.text.TextUtils
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.session.AuthProcessListener
import com.evtanix.middleware.session.AuthProcessListenerManager

/**
 * pclogin过滤
 *
 */
class PCLoginScanFilterImp : BaseScanFilter() {

    /**
     * Holds the one pending listener; null until the first match, then replaced on each later
     * match.
     */
    private var listener: AuthProcessListener? = null

    override fun getMarker(): String {
        return MiddlewareProxy.getUrlByName("url_pclogin_scancode")
    }

    override fun handleMatched(context: Context): Boolean {
        val queryString = this.queryString
        val split = queryString.split("&").toTypedArray()
        val map: MutableMap<String, String> = HashMap()
        for (s in split) {
            if (s.contains("=")) {
                val split1 = s.trim { it <= ' ' }.split("=").toTypedArray()
                // Keeps only pairs with exactly one '=' and a non-blank key; keys are trimmed,
                // values are not. For example, 'qrid=ab& t=5&x=1=2' yields {qrid=ab, t=5}, and
                // 'x=1=2' is dropped.
                if (split1.size == 2 && split1[0] != null && !TextUtils.isEmpty(split1[0].trim { it <= ' ' })) {
                    map.put(split1[0].trim { it <= ' ' }, split1[1])
                }
            }
        }
        listener?.let { AuthProcessListenerManager.instance.removeListener(it) }
        listener = AuthProcessListener { isSuccess ->
            PCLoginScanFilterImp.onAuthResult(this@PCLoginScanFilterImp, map, context, isSuccess)
        }
        AuthProcessListenerManager.instance.addListener(listener!!)
        return true
    }

    companion object {
        private fun onAuthResult(
            pcLoginScanFilterImp: PCLoginScanFilterImp,
            paramMap: Map<String, String>,
            context: Context,
            isSuccess: Boolean
        ) {
            AppProvider.getAuth("sessionid", object : AuthListener() {
                override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                    // Navigation is gated on this auth result, and a failed request leaves the
                    // listener registered for the next event.
                    if (bRet) {
                        val listener = pcLoginScanFilterImp.listener
                        if (listener != null) {
                            AuthProcessListenerManager.instance.removeListener(listener)
                        }
                        // The jump is posted to the main thread through GlobalHandler rather than
                        // run on the callback's thread.
                        GlobalHandler.runOnMain { gotoQrResultPage(paramMap, context) }
                    }
                }

                /**
                 * 跳转至扫码结果页面
                 * 跳转时会移除7401页面
                 */
                private fun gotoQrResultPage(paramMap: Map<String, String>, context: Context) {
                    val action = EQGotoFrameAction(1, 11093)
                    action.param = EQParam(0, paramMap["qrid"] ?: "")
                    action.setNeedRemovePages(intArrayOf(7401))
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
                }
            })
        }
    }
}
