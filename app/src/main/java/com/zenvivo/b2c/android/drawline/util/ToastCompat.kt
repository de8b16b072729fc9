/*
 * Uses reflection on Toast's private mTN field and its mHandler field to swap the toast's handler
 * for a SafelyHandlerWrapper. This stops a BadTokenException during showing from escaping. The
 * fields are looked up once, when the object is first used. If either field is missing, the error
 * is logged, and replaceToastHandler then returns without changes.
 */
package com.zenvivo.b2c.android.drawline.util

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.widget.Toast

import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager

import java.lang.reflect.Field

/**
 * 通过反射将Toast内部的Handler替换为被try-catch包裹的Handler。
 *
 */
@SuppressLint("SoonBlockedPrivateApi")
internal object ToastCompat {

    /**
     * Both fields stay null when the reflective lookup fails, and replaceToastHandler checks them
     * before use.
     */
    private var toastTnField: Field? = null
    private var toastHandlerField: Field? = null

    init {
        try {
            toastTnField = Toast::class.java.getDeclaredField("mTN")
            toastTnField?.isAccessible = true
            toastHandlerField = toastTnField?.type?.getDeclaredField("mHandler")
            toastHandlerField?.isAccessible = true
        } catch (e: NoSuchFieldException) {
            DrawLineProxyManager.messageProxy?.logError("ToastCompat", e)
        }
    }

    /**
     * 将Toast内部的Handler替换为被try-catch包裹的Handler
     *
     * [toast]
     */
    fun replaceToastHandler(toast: Toast?) {
        // 8.0 及以上不处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return
        }
        val tnField = toastTnField ?: return
        val handlerField = toastHandlerField ?: return
        val tn = tnField.get(toast)
        val handler = handlerField.get(tn) as Handler
        // Skips handlers that are already wrapped, so calling this twice on one toast does not
        // nest wrappers.
        if (handler !is SafelyHandlerWrapper) {
            handlerField.set(tn, SafelyHandlerWrapper(handler))
        }
    }
}
