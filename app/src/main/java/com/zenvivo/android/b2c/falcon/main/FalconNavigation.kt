/*
 * Resolves a Context to its FalconActivity and forwards navigation requests to it. Back navigation
 * is posted to the main thread through GlobalHandler. URL checks return false when no activity is
 * found or the URL is null. Opening feedback requires the context itself to be a FalconActivity;
 * otherwise it only logs a warning and a null pageModel is ignored.
 */
package com.zenvivo.android.b2c.falcon.main

import android.content.Context
import com.evtanix.hxutils.GlobalHandler
import com.zenvivo.android.b2c.falcon.config.PageModel
import com.zenvivo.android.b2c.falcon.main.activity.FalconActivity
import com.zenvivo.android.b2c.falcon.util.FalconLog

/**
 * <p>耗子的页面跳转处理<p/>
 */
object FalconNavigation {

    private const val TAG = "FalconNavigation"

    fun back(context: Context?, delta: Int) {
        GlobalHandler.postToMain(Runnable {
            FalconActivity.findActivity(context)?.apply {
                // Any delta of 1 or less, including zero or negative values, results in a single
                // onBackPressed.
                if (delta > 1) {
                    goBackSteps(delta)
                } else {
                    onBackPressed()
                }
            }
        })
    }


    fun handleUrl(context: Context?, url: String?): Boolean {
        if (url != null && FalconActivity.findActivity(context)?.canHandleUrl(url) == true) {
            return true
        }

        return false
    }

    fun openFeedback(context: Context?, pageModel: PageModel?) {
        if (context is FalconActivity) {
            pageModel?.let { context.openFeedbackPage(it) }
        } else {
            FalconLog.getMainLogger().w(TAG, "openFeedback failed: context not instance of FalconActivity")
        }
    }


    fun canOpenUrl(context: Context?, url: String): Boolean {
        return FalconActivity.findActivity(context)?.canOpenUrl(url) ?: false
    }

    fun isUrlInStack(context: Context?, url: String?): Boolean {
        if (url != null && FalconActivity.findActivity(context)?.isUrlInStack(url) == true) {
            return true
        }

        return false
    }

}
