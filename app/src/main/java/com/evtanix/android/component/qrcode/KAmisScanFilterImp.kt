/*
 * Recognizes scan results containing the fixed debug-page marker. On a match it opens frame 2447
 * on the context's activity, passing the scan result wrapped as a type-19 goto parameter, and
 * always returns true after dispatching.
 */
package com.evtanix.android.component.qrcode

import android.content.Context
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.middleware.MiddlewareProxy

class KAmisScanFilterImp: BaseScanFilter() {

    override fun getMarker(): String {
        return DEBUG_PAGE_PARAM
    }

    override fun handleMatched(context: Context): Boolean {
        val action: EQAction = EQGotoFrameAction(1, 2447)
        // scanResult is inherited from the base filter and is forwarded unchanged as the goto
        // payload.
        action.param = EQGotoParam(19, scanResult)
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
        return true
    }

    companion object {
        private const val DEBUG_PAGE_PARAM = "kamisNativeDebugPage=1"
    }
}
