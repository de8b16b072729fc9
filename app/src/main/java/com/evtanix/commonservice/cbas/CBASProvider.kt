/*
 * Forwards behavior reports and jump-page lookups to an ICBASService that the Router resolves
 * under the key "iCBASService". The lookup runs once, when the object is first initialized. If it
 * yields null, every report method does nothing and returns null, and both page-model properties
 * read as null. The non-null Unit? return lets callers tell whether the service was present.
 */
package com.evtanix.commonservice.cbas

import com.evtanix.commonservice.cbas.model.CbasJumpPageModel
import com.sankuai.waimai.router.Router

object CBASProvider {

    val service: ICBASService? = Router.getService(ICBASService::class.java, "iCBASService") as ICBASService?
    const val defaultCode = 41

    /**
     * This getter calls the service on every read, so it returns the service's current model
     * rather than a cached copy.
     */
    val jumpPageModel: CbasJumpPageModel?
        get() = service?.getJumpPageModel()

    val backJumpPageModel: CbasJumpPageModel?
        get() = service?.getBackJumpPageModel()

    /**
     * When the caller omits the argument, the service receives an empty string rather than null.
     */
    fun reportBehavior(behaviorObj: String? = ""): Unit? {
        return service?.reportBehavior(behaviorObj)
    }

    fun reportAction(behaviorObj: String?, actionType: Int): Unit? {
        return service?.reportAction(behaviorObj,actionType)
    }

    fun reportJumpPage(model: CbasJumpPageModel?): Unit? {
        return service?.reportJumpPage(model)
    }

    fun reportGoto(model: CbasJumpPageModel?): Unit? {
        return service?.reportGoto(model)
    }

    fun reportDialog(pageId: Int, dialogId: Int): Unit? {
        return service?.reportDialog(pageId,dialogId)
    }

    fun reportKeyEvent(keyEvent: Int, pageId: String): Unit? {
        return service?.reportKeyEvent(keyEvent,pageId)
    }

    fun reportFunctionPoint(functionPoint:String, actionType:Int): Unit? {
        return service?.reportFunctionPoint(functionPoint,actionType)
    }

    fun reportOperate(operateType:Int, cbasObj:String, isAppendPageCbas: Boolean): Unit? {
        return service?.reportOperate(operateType, cbasObj, isAppendPageCbas)
    }

    /**
     * Takes the arguments of reportOperate plus a tid and a target page model, and passes all five
     * to the service unchanged.
     */
    fun reportOperateWithJump(operateType:Int, cbasObj:String, isAppendPageCbas: Boolean,
                              tid: String?,
                              gotoModel: CbasJumpPageModel?): Unit? {
        return service?.reportOperateWithJump(operateType, cbasObj, isAppendPageCbas, tid, gotoModel)
    }

    /**
     * The apppendCbas flag is passed through as given.
     */
    fun reportFrame(cbasObj: String, toFrameId:Int, apppendCbas: Boolean): Unit? {
        return service?.reportFrame(cbasObj, toFrameId, apppendCbas)
    }

    fun reportCbas(cbasObj: String, isAppendPageCbas: Boolean): Unit? {
        return service?.reportCbas(cbasObj, isAppendPageCbas)
    }

}
