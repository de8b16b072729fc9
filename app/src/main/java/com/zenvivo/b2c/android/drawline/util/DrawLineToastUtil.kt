/*
 * Shows a long toast on the main thread, one at a time. Each call launches on MainScope, and the
 * mutex makes cancel-previous, create, patch and show run as one unit. A newer toast therefore
 * replaces the older one instead of queueing behind it.
 */
package com.zenvivo.b2c.android.drawline.util

import android.widget.Toast

import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal object DrawLineToastUtil {

    private var currentToast: Toast? = null

    private val toastMutex = Mutex()

    fun showToast(res: Int) {
        val message = DrawLineProxyManager.appContext.resources.getString(res)
        makeToast(message)
    }

    fun makeToast(message: String) {
        MainScope().launch {
            toastMutex.withLock {
                currentToast?.cancel()
                val toast = Toast.makeText(DrawLineProxyManager.appContext, message, Toast.LENGTH_LONG).apply {
                    // Patches the toast's internal handler before show(); on Android 8.0 and above
                    // this does nothing.
                    ToastCompat.replaceToastHandler(this)
                    show()
                }
                currentToast = toast
            }
        }
    }
}
