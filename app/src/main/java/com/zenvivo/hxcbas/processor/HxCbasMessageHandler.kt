/*
 * Runs on the given Looper and routes each HxParamModel message to the controller registered under
 * the model's type(). Registration fills a SparseArray keyed by int; a message whose what is not
 * 1, or whose type has no controller, is dropped without any action.
 */
package com.zenvivo.hxcbas.processor

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray

import com.zenvivo.hxcbas.controller.ICbasController
import com.zenvivo.hxcbas.model.HxParamModel

class HxCbasMessageHandler(lopper: Looper) : Handler(lopper) {
    private val controllers = SparseArray<ICbasController>()

    companion object {
        private const val MSG_DISPATCH = 1
    }

    // The first controller registered for a key is kept; later ones are ignored.
    internal fun registerController(key: Int, controllerI: ICbasController) {
        if (controllers.indexOfKey(key) < 0) {
            controllers.put(key, controllerI)
        }
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_DISPATCH -> {
                // obj must be an HxParamModel, or this cast throws on the looper thread.
                val model = msg.obj as HxParamModel
                val type = model.type()
                val controller = controllers.get(type)
                controller?.process(model)
            }
        }
    }
}
