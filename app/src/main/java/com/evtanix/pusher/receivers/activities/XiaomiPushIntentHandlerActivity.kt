/*
 * Handles a tap on a Xiaomi push by reading the Serializable stored under key_message in the
 * intent extras. If it is a MiPushMessage, it goes straight to
 * PushMessageManager.handleMiPushMessage with true as the third argument. Unlike the Honor and
 * OPPO handlers, it calls the manager directly instead of posting, and it logs to ELK under its
 * class tag. The activity finishes at the end of onCreate.
 */
package com.evtanix.pusher.receivers.activities

import android.app.Activity
import android.os.Bundle
import android.view.Window
import com.evtanix.ifind.android.push.PushMessageManager
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.xiaomi.mipush.sdk.MiPushMessage

class XiaomiPushIntentHandlerActivity : Activity() {

    companion object {
        private const val TAG = "XiaomiPushIntentHandlerActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        HXLog.pushLogger().i(TAG, "Xiaomi Push - activity onCreate().")
        val extras = intent.extras
        extras?.let { bundle ->
            HXLog.pushLogger()
                .i(TAG, "Xiaomi Push - activity onCreate(), intent uri is: $bundle")
            val protocolResult = kotlin.runCatching {
                // getSerializable can throw if the stored object fails to deserialize, and
                // runCatching turns that into a logged failure.
                bundle.getSerializable("key_message")
            }
            protocolResult.exceptionOrNull()?.let {
                ElkLogUploadManager.logDebug(
                    TAG, "onCreate(): exception occurred "
                            + "when bundle.getString(key_message)" +
                            "with uri: $bundle, exception message: ${it.message}"
                )
            }
            val protocolContent = protocolResult.getOrNull()
            HXLog.pushLogger().i(TAG, "onCreate() Protocol content: $protocolContent")
            // The type check also rejects null, so a failed read or a missing key ends in the else
            // branch.
            if (protocolContent is MiPushMessage) {
                //处理推送透传数据
                PushMessageManager.getInstance().handleMiPushMessage(this, protocolContent, true)
                HXLog.pushLogger().i(TAG, "onCreate() Protocol content: $protocolContent")
            } else {
                ElkLogUploadManager.logDebug(
                    TAG, "onCreate() protocolContent is not MiPushMessage, " +
                            "protocolContent key = $protocolContent"
                )
            }
        }

        extras
            ?: let { ElkLogUploadManager.logDebug(TAG, "onCreate() Intent extras is null") }
        finish()
    }

}
