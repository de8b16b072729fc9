/*
 * Receives Honor push callbacks and forwards them to the app's push layer. A data message is
 * logged, and its data string is passed to PushMessageManager's onHuaweiMessage handler. A
 * non-empty new token is passed to PushConnectThirdJar as the registration id. Both callbacks call
 * the superclass first.
 */
package com.evtanix.pusher.receivers

import android.text.TextUtils
import com.evtanix.ifind.android.push.PushConnectThirdJar
import com.evtanix.ifind.android.push.PushMessageManager
import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushDataMsg
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.util.Log

class HonorPushService : HonorMessageService() {

    companion object {
        private const val TAG = "HonorPushService"
        private const val ELK_TAG = "honor_push_service"
    }

    override fun onMessageReceived(dataMsg: HonorPushDataMsg?) {
        super.onMessageReceived(dataMsg)
        HXLog.pushLogger().i(TAG, "dataMsg = $dataMsg")
        // A null message stops here, after it has been logged.
        if (dataMsg == null) {
            return
        }

        val data = dataMsg.data
        // Empty data is only logged and does not return, so the empty string still reaches the
        // handler below.
        if (TextUtils.isEmpty(data)) {
            HXLog.pushLogger().e(TAG, "onMessageReceived() received empty data from Honor!")
            ElkLogUploadManager.logDebug(ELK_TAG, "onMessageReceived() received empty data from Honor!")
        }

        // Handler exceptions are caught and logged so they do not escape the callback.
        try {
            Log.info("HonorPushService", "msgId = ${dataMsg.msgId}")
            // 处理推送透传数据
            PushMessageManager.getInstance().onHuaweiMessage(this, data)
        } catch (e: Exception) {
            HXLog.pushLogger().e(TAG, "onMessageReceived Exception e = ${e.message}")
            ElkLogUploadManager.logDebug(ELK_TAG, "onMessageReceived Exception e = ${e.message}")
            e.printStackTrace()
        }
    }

    override fun onNewToken(pushToken: String?) {
        super.onNewToken(pushToken)
        HXLog.pushLogger().i(TAG, "pushToken = $pushToken")
        // Null and empty tokens both skip the registration update.
        if (!TextUtils.isEmpty(pushToken)) {
            Log.info(
                "HuaweiHmsMessageService",
                "huawei push token = $pushToken"
            )
            PushConnectThirdJar.getInstance().onUpdateRegId2(pushToken)
        } else {
            HXLog.pushLogger().e(TAG, "token is null or can not get HonorPushActor!")
        }
    }
}
