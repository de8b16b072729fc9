/*
 * Opened from a Meizu push notification, this activity reads the "protocol" query parameter of its
 * launch intent's data URI and passes a non-empty value to PushMessageManager.handleGenericPush. A
 * missing or unreadable value, or a null URI, is only logged. onCreate ends with finish(), so the
 * activity shows no screen of its own and only hands the push content on.
 */
package com.evtanix.ifind.android.push.activitys

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.Window

import com.evtanix.ifind.android.push.PushMessageManager
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Meizu Push Intent Handler
 */
class MeizuPushIntentHandlerActivity : Activity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private val TAG: String = MeizuPushIntentHandlerActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When a Robust patch for this method is loaded, PatchProxy runs the patch instead and
        // isSupported is true, so the body below is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 61297, arrayOf<Class<*>>(Bundle::class.java), Void::class.javaPrimitiveType).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val uri: Uri? = intent.data
        if (uri != null) {
            HXLog.pushLogger().i(TAG, "Meizu Push - activity onCreate(), intent uri is: $uri")
            // Android's Uri.getQueryParameter throws for non-hierarchical URIs such as "mailto:x".
            // The failure is logged, and getOrNull turns it into null, which the check below
            // treats as empty.
            runCatching {
                uri.getQueryParameter("protocol")
            }.onFailure {
                ElkLogUploadManager.logDebug(TAG, "onCreate(): exception occurred when uri.getQueryParameter(protocol)" +
                        "with uri: $uri, exception message: ${it.message}")
            }.getOrNull().let {
                if (!it.isNullOrEmpty()) {
                    PushMessageManager.getInstance().handleGenericPush(this, it)
                    HXLog.pushLogger().i(TAG, "Protocol content: $it")
                } else {
                    ElkLogUploadManager.logDebug(TAG, "Content is empty with json key = protocol")
                }
            }
        }
        if (uri == null) {
            ElkLogUploadManager.logDebug(TAG, "Intent uri is null")
        }
        // Reached on every path, so the activity closes as soon as the push has been handed on or
        // rejected.
        finish()
    }

    fun handleEmptyAction() {

    }
}
