/*
 * Opens the monitor view for a group only after an authorization check: onClick passes a callback
 * to MiddlewareProxy.checkAuth, and that callback reports the jump and then navigates to frame
 * 11138 with the group's entryId in a parameter map. The getters give its title, the monitor type
 * key and its icon.
 */
package com.evtanix.android.component.selfstock.functionbar

import android.content.Context
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.callback.MethodCallback
import com.evtanix.middleware.MiddlewareProxy
import java.util.HashMap

/**
 * 自选板块功能点监控
 */
class SelfStockFunctionMonitor : SelfStockFunctionBase() {

    override fun onClick(context: Context, model: BanKuaiModel) {
        MiddlewareProxy.checkAuth(
            context, true,
            object : MethodCallback {
                // The result argument is ignored; navigation happens only if checkAuth calls
                // onResult, so checkAuth's handling of a failed check decides whether the user
                // gets this far.
                override fun onResult(t: Any?) {
                    // The jump is reported to CBAS under id 11137 while the jump targets frame 11138; keep
                    // both if either changes.
                    MiddlewareProxy.sendCbasJump("fengxianjiankong",11137)
                    val action = EQGotoFrameAction(1, 11138)
                    val parameter = HashMap<String, Any?>()
                    // Both keys go into the map that EQGotoParam wraps below: a fixed 1 and the
                    // clicked group's entryId.
                    parameter["function_jump_param"] = 1
                    parameter["function_jump_id"] = model.entryId
                    action.param = EQGotoParam(171, parameter)
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
                }
            })

    }

    override fun getTitle(): String = HXCommonContext.getAppContext().resources.getString(R.string.monitor)

    override fun getType(): String {
        return monitorType
    }


    override fun getIcon(): Int {
        return R.drawable.ifind_icon_selfcode_monitor
    }


}
