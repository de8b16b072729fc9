/*
 * Wraps an existing Handler on the same looper. A BadTokenException thrown while a message is
 * dispatched is printed and dropped, and the wrapped handler still does the actual handling.
 */
package com.zenvivo.b2c.android.drawline.util

import android.os.Handler
import android.os.Message
import android.view.WindowManager

/**
 * 被try-catch包裹的Handler，分发消息时捕获BadTokenException。
 */
internal class SafelyHandlerWrapper(
    private val impl: Handler,
) : Handler(impl.looper) {
    override fun dispatchMessage(msg: Message) {
        try {
            super.dispatchMessage(msg)
        } catch (e: WindowManager.BadTokenException) {
            // 吞掉该异常
            e.printStackTrace()
        }
    }

    override fun handleMessage(msg: Message) {
        impl.handleMessage(msg)
    }
}
