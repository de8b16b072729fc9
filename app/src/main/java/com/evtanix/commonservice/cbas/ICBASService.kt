/*
 * Declares two getters and eleven report calls. The getters' jump-page models may be null. The
 * report calls return nothing, so a caller gets no sign that a report was taken.
 */
package com.evtanix.commonservice.cbas

import com.evtanix.commonservice.cbas.model.CbasJumpPageModel

/**
 * The behaviour-statistics (CBAS) reporter a module registers with the router under the key
 * "iCBASService"; CBASProvider hands every report to it.
 */
interface ICBASService {

    /**
     * Nullable, so callers must handle the case where no model comes back.
     */
    fun getJumpPageModel(): CbasJumpPageModel?

    fun getBackJumpPageModel(): CbasJumpPageModel?

    fun reportBehavior(behaviorObj: String?)

    fun reportAction(behaviorObj: String?, actionType: Int)

    fun reportJumpPage(model: CbasJumpPageModel?)

    fun reportGoto(model: CbasJumpPageModel?)

    fun reportDialog(pageId: Int, dialogId: Int)

    fun reportKeyEvent(keyEvent: Int, pageId: String)

    fun reportFunctionPoint(functionPoint: String, actionType: Int)

    fun reportOperate(operateType: Int, cbasObj: String, isAppendPageCbas: Boolean)

    /**
     * Takes the same three arguments as reportOperate, plus a tid and a goto model that may each
     * be null.
     */
    fun reportOperateWithJump(
        operateType: Int,
        cbasObj: String,
        isAppendPageCbas: Boolean,
        tid: String?,
        gotoModel: CbasJumpPageModel?
    )

    fun reportFrame(cbasObj: String, toFrameId: Int, apppendCbas: Boolean)

    fun reportCbas(cbasObj: String, isAppendPageCbas: Boolean)
}
