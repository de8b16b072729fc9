/*
 * Static facade over an IAppBuryService that is fetched once through the router under the key
 * "IAppBuryService". Each member forwards its arguments straight to that service. If the lookup
 * yields null, every call does nothing: the Unit?-returning methods and getHandler return null,
 * and isCbasDataSend reads false.
 */
package com.evtanix.commonservice.approvider.provider

import android.os.Handler
import com.evtanix.commonservice.approvider.interfaces.IAppBuryService
import com.evtanix.commonservice.approvider.model.burypoint.UserOperation
import com.sankuai.waimai.router.Router

object AppBuryProvider {

    /**
     * Resolved when the object is first initialized and never re-read, so a service registered
     * after that point is not picked up.
     */
    val service: IAppBuryService? = Router.getService(IAppBuryService::class.java, "IAppBuryService") as IAppBuryService?

    fun addBuryPointRecord(sessionId: String?, actionObj: String?, actionType: Int): Unit? {
        return service?.addBuryPointRecord(sessionId, actionObj, actionType)
    }

    fun getHandler(): Handler? {
        return service?.handler
    }

    fun handleCbasDataSendResult(
        sendType: Int,
        channelStatus: Int,
        msgSize: Int
    ): Unit? {
        // Forwards to handlerCbasDataSendResult, a name that differs from this wrapper's.
        return service?.handlerCbasDataSendResult(sendType, channelStatus, msgSize)
    }

    /**
     * Unlike the other members, a missing service yields false here rather than null.
     */
    val isCbasDataSend: Boolean
        get() = service?.isCBASDataSend ?: false

    fun saveStandardCbasForOtherUse(
        cbasAction: String?,
        length: Int,
        actionObj: String?,
        actionType: Int
    ): Unit? {
        return service?.saveStandardCBASForOtherUse(
            cbasAction,
            length,
            actionObj,
            actionType
        )
    }

    fun setCbasDataSend(isCBASDataSend: Boolean): Unit? {
        return service?.setCBASDataSend(isCBASDataSend)
    }

    fun setCommunicationStatusChangeListener(mCommunicationStatusChangeListener: CommunicationStatusChangeListener?): Unit? {
        return service?.setCommunicationStatusChangeListener(mCommunicationStatusChangeListener)
    }

    fun reportUserOperations(userOperations: List<UserOperation>?): Unit? {
        // Delegates to statisticalTotalSize, so the wrapper name does not match the service method
        // it calls.
        return service?.statisticalTotalSize(userOperations)
    }
}
