/*
 * Handles the report-and-complaint share option by sending two events to the "ifind" module
 * through HxModuleManager. The first is a statistics event (type 4233) built from the key "fx.jb"
 * and the share model. The second is a frame-jump action (type 4097) whose parameter carries the
 * localized report-and-complaints title and which is marked to replace the old frame.
 */
package com.evtanix.ifind.share.imp

import android.content.Context
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.share.model.ShareConfig
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.hxshare.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 举报投诉
 */
class ComplainImpl(context: Context, shareConfig: ShareConfig) : BaseShareImp(context, shareConfig) {
    override fun share(key: String?, shareModel: ShareModel?) {
        if (PatchProxy.proxy(arrayOf(key, shareModel), this, changeQuickRedirect, false, 84332, arrayOf(String::class.java, ShareModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (shareModel == null) {
            return
        }
        HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4233, CbasModel(1, getCbas(complainCbasKey, shareModel), null, null)))
        val eqGotoFrameAction = EQGotoFrameAction(1, 5308, false)
        val eqParam = EQParam()
        // If context is null the parameter value stays null, and the jump is still dispatched.
        eqParam.value = context?.resources?.getString(R.string.ifind_string_report_and_complaints)
        eqParam.valueType = 272
        eqGotoFrameAction.param = eqParam
        eqGotoFrameAction.isReplaceOld = true
        HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4097, eqGotoFrameAction))
    }

    companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val TAG = "ComplainImpl"
        private val complainCbasKey: String = "fx.jb"

        /**
         * Lets other code read the statistics key. Unless a patch registered in
         * changeQuickRedirect supplies a value, it returns "fx.jb".
         */
        val cbasKey: String
            get() {
                val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 84333, arrayOf<Class<*>>(), String::class.java)
                if (result.isSupported) {
                    return result.result as String
                }
                return complainCbasKey
            }
    }
}
