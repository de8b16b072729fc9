/*
 * Implements the app-level bury-point interface by forwarding each call to the shared
 * BuryPointRecordManager or BuryPointToastManager instance. The sending state is the static
 * isSending flag, written by setCBASDataSend and read by isCBASDataSend. Standard CBAS strings
 * reach the toast manager as messages posted to its Handler, and are also recorded and added to
 * the collected info.
 */
package com.evtanix.service

import android.os.Handler
import android.os.Message

import com.evtanix.commonservice.approvider.interfaces.IAppBuryService
import com.evtanix.commonservice.approvider.model.burypoint.UserOperation
import com.evtanix.commonservice.approvider.provider.CommunicationStatusChangeListener
import com.evtanix.ifind.android.burypoint.BuryPointRecordManager
import com.evtanix.ifind.android.burypoint.BuryPointToastManager
import com.evtanix.ifind.android.burypoint.HexinPMContext
import com.evtanix.ifind.android.burypoint.datadeal.CBASThirdExtension
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.middleware.MiddlewareProxy
import com.sankuai.waimai.router.annotation.RouterService

@RouterService(interfaces = [IAppBuryService::class], key = ["IAppBuryService"], singleton = true)
class BuryPointService : IAppBuryService  {
    override fun statisticalTotalSize(userOperations: List<UserOperation>?) {

    }

    override fun addBuryPointRecord(sessionId: String?, actionObj: String?, actionType: Int) {
        BuryPointRecordManager.getInstance(MiddlewareProxy.getAppContext()).recordAction(sessionId, actionObj, actionType)
    }

    override fun handlerCbasDataSendResult(sendType: Int, channelStatus: Int, msgSize: Int) {
        BuryPointToastManager.getInstance().handleSendResult(sendType,channelStatus,msgSize)
    }

    override val handler: Handler?
        get() = BuryPointToastManager.getInstance().getHandler()

    override fun setCBASDataSend(isCBASDataSend: Boolean) {
        BuryPointToastManager.isSending = isCBASDataSend
    }

    override val isCBASDataSend: Boolean
        get() = BuryPointToastManager.isSending

    /**
     * length is the prefix stripped from cbasAction, and -1 skips everything; for example,
     * "abcdef" with length 2 gives "cdef". The stripped text is posted to the toast handler with
     * arg1 0 when a handler exists, then the action is recorded under the current user id. After
     * that, "time_text" is added to the collected info, and a null cbasAction gives the suffix
     * "null". A length past the end of the string makes substring throw
     * StringIndexOutOfBoundsException.
     */
    override fun saveStandardCBASForOtherUse(
        cbasAction: String?,
        length: Int,
        actionObj: String?,
        actionType: Int
    ) {
        if (length == -1) {
            return
        }
        BuryPointToastManager.getInstance().getHandler()?.let {
            val message: Message = it.obtainMessage()
            message.arg1 = 0
            if (cbasAction != null) {
                message.obj = cbasAction.substring(length)
            }
            it.sendMessage(message)
        }

        BuryPointRecordManager.getInstance(HXCommonContext.getAppContext())
            .recordAction(CBASThirdExtension.getCurrentUserId(), actionObj, actionType)
        HexinPMContext.addCollectedInfo(
            CBASThirdExtension.formatCurrentTime().toString() + "_" + if (cbasAction == null) null else cbasAction.substring(length))
    }

    override fun setCommunicationStatusChangeListener(listener: CommunicationStatusChangeListener?) {
        BuryPointToastManager.getInstance().setCommunicationListener(listener)
    }
}
