/*
 * Handles a tap on an OPPO push by reading the protocol string extra and posting it on
 * GlobalHandler to PushMessageManager.handleGenericPush. The activity itself shows nothing and
 * finishes at the end of onCreate. A read exception, a blank value and a null extras bundle each
 * produce an ELK debug entry under the oppo tag.
 */
package com.evtanix.pusher.receivers.activities

import android.app.Activity
import android.os.Bundle
import android.view.Window
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.ifind.android.push.PushMessageManager
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.elk.ElkLogUploadManager

class OppoPushIntentHandlerActivity : Activity() {

    companion object {
        private const val TAG = "OppoPushIntentHandlerActivity"
        private const val ELK_TAG = "oppo_push_service"

        private const val EXTRA_PROTOCOL = "protocol"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val extras = intent.extras
        extras?.let { bundle ->
            HXLog.pushLogger().i(TAG, "honor Push - activity onCreate(), intent uri is: $bundle")
            // A throwing read yields a failed Result, so getOrNull below returns null and the
            // empty branch also logs.
            val protocolResult = kotlin.runCatching {
                bundle.getString(EXTRA_PROTOCOL)
            }
            protocolResult.exceptionOrNull()?.let {
                ElkLogUploadManager.logDebug(
                    ELK_TAG, "onCreate(): exception occurred "
                        + "when bundle.getString(protocol)" +
                        "with uri: $bundle, exception message: ${it.message}"
                )
            }
            val protocolContent = protocolResult.getOrNull()
            if (!protocolContent.isNullOrEmpty()) {
                // Dispatch is queued on GlobalHandler instead of being run inline in onCreate.
                GlobalHandler.post { PushMessageManager.getInstance().handleGenericPush(this, protocolContent) }
                HXLog.pushLogger().i(TAG, "onCreate() Protocol content: $protocolContent")
            } else {
                ElkLogUploadManager.logDebug(
                    ELK_TAG, "onCreate() Content is empty with " +
                        "json key = $EXTRA_PROTOCOL"
                )
            }
        }

        extras ?: let {
            ElkLogUploadManager.logDebug(
                ELK_TAG, "onCreate() Intent extras is null"
            )
        }

        // Reached on every path, including missing extras, so the activity never stays open.
        finish()
    }

}
