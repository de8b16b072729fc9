/*
 * Wraps a script callback so that each result is delivered on the main thread through
 * GlobalHandler, turned into a CallBackModel, tagged with an optional callback id and also passed
 * to an optional listener.
 */
package com.zenvivo.android.b2c.falcon.api

import com.didi.hummer.core.engine.base.ICallback
import com.evtanix.hxutils.GlobalHandler

/**
 * falcon用来承载JS回调的类型，resolve会自动判断当前是否jscallback，是否null
 */
open class FalconCallback(private val callback: ICallback?) {

    private var callbackId: String? = null

    private var listener: CallbackListener? = null

    fun setCallbackId(callbackId: String?) {
        this.callbackId = callbackId
    }

    open fun resolve(b: Any?) {
        GlobalHandler.postToMain(object : Runnable {
            override fun run() {
                // With no wrapped callback nothing is delivered, and the listener is not notified
                // either.
                callback ?: return

                when (b) {
                    is CallBackModel -> {
                        fire(b, callbackId)
                    }
                    is ErrorInfo -> {
                        // The model starts from ErrorInfo.OK and then takes the error's own code
                        // and message, so the result carries the passed error.
                        val call = CallBackModel(ErrorInfo.OK).apply {
                            errorCode = b.errorCode
                            errorMessage = b.errorMessage
                        }
                        fire(call, callbackId)
                    }
                    else -> {
                        // Any other value, null included, becomes the payload of a new
                        // CallBackModel.
                        fire(CallBackModel(b), callbackId)
                    }
                }
            }
        })
    }

    private fun fire(data: CallBackModel, callbackId: String?) {
        // The script callback is called before the listener, and both get the same model.
        callback?.call(data, callbackId)
        listener?.onResult(data)
    }

    fun setListener(listener: CallbackListener?) {
        this.listener = listener
    }

    interface CallbackListener {
        fun onResult(data: CallBackModel)
    }
}
