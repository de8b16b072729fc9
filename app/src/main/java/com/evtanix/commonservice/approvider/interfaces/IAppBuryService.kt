/*
 * Declares how tracking-point actions are recorded and CBAS data is sent. Records go in through
 * addBuryPointRecord, sizes are totalled over UserOperation lists, and send results come back
 * through handlerCbasDataSendResult. isCBASDataSend is exposed as a read-only val, and
 * setCBASDataSend is declared as its writer.
 */
package com.evtanix.commonservice.approvider.interfaces

import android.os.Handler
import com.evtanix.commonservice.approvider.model.burypoint.UserOperation
import com.evtanix.commonservice.approvider.provider.CommunicationStatusChangeListener

/**
 * 埋点上传相关
 */
interface IAppBuryService {

    companion object {
        const val SERVICE_NAME = "IAppBuryService"
    }

    /* 记录埋点信息 */
    fun addBuryPointRecord(sessionId: String?, actionObj: String?, actionType: Int)

    /* 统计所有用户行为数据的总大小 */
    fun statisticalTotalSize(userOperations: List<UserOperation>?)

    /* 获取线程Handler */
    val handler: Handler?

    /*CBAS 第一次数据发送时*/
    val isCBASDataSend: Boolean

    fun setCBASDataSend(isCBASDataSend: Boolean)

    fun saveStandardCBASForOtherUse(cbasAction: String?, length: Int, actionObj: String?, actionType: Int)

    fun handlerCbasDataSendResult(sendType: Int, channelStatus: Int, msgSize: Int)

    fun setCommunicationStatusChangeListener(listener: CommunicationStatusChangeListener?)
}
