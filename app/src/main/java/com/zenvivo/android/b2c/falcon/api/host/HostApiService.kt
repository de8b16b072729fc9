/*
 * Service half of the call bridge: a main-thread handler receives each message and reads the
 * component name, API name, object id, callback id and params from its Bundle. invokeApi looks up
 * an invoker in FalconInvokers, then reuses or creates a component instance through
 * ComponentsHolder and runs the call. A HostApiCallBack carries the callback id and the sender's
 * replyTo Messenger, so a result arrives as a Bundle holding the same "callbackId" plus a "result"
 * string. This holds whether the invoker resolves at once or later. Unsupported APIs and thrown
 * exceptions are answered through the same reply path.
 */
package com.zenvivo.android.b2c.falcon.api.host

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.core.util.HMGsonUtil
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.falcon.api.CallBackModel
import com.zenvivo.android.b2c.falcon.api.ErrorInfo
import com.zenvivo.android.b2c.falcon.api.ErrorInfoException
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.FalconInvokers
import com.zenvivo.android.b2c.falcon.api.IInvoker
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import com.zenvivo.android.b2c.falcon.api.bridge.ComponentsHolder
import com.zenvivo.android.b2c.falcon.util.FalconLog

class HostApiService : Service() {
    /**
     * Component instances kept for the service's lifetime, looked up by component name and object
     * id, so repeated calls against the same object reach the same instance.
     */
    private val components = ComponentsHolder()

    /**
     * Runs on the main looper, so every invoker executes on the main thread.
     */
    private val handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val bundle = msg.data
            // A message without data gets no reply at all.
            if (bundle != null) {
                val componentName: String? = bundle.getString("componentName")
                val apiName: String? = bundle.getString("apiName")
                val jsonParams: String? = bundle.getString("params")
                // params is null when HMGsonUtil.c rejects the string; invokeApi then passes an
                // empty argument list.
                val params: Array<Any?>? =
                    if (HMGsonUtil.c(jsonParams)) HMGsonUtil.a<Array<Any?>>(
                        jsonParams,
                        object : TypeToken<Array<Any?>>() {}.type
                    ) else null
                val objectId: String? = bundle.getString("objectId")
                // A missing id reads as 0, and the reply then carries 0.
                val callbackId = bundle.getInt("callbackId", 0)
                FalconLog.getApiLogger().i(
                    TAG,
                    "received message: componentName={},apiName={},callBackId={},params={}",
                    componentName, apiName, callbackId, params
                )
                invokeApi(
                    msg.replyTo,
                    componentName,
                    objectId,
                    apiName,
                    callbackId,
                    params
                )
            }
        }
    }

    /**
     * Clients talk to this handler through the binder this Messenger exposes in onBind.
     */
    private var messenger: Messenger = Messenger(handler)

    override fun onBind(intent: Intent?): IBinder {
        FalconLog.getApiLogger().i(TAG, "onBind")
        return messenger.binder
    }

    override fun onCreate() {
        super.onCreate()
        FalconLog.getApiLogger().i(TAG, "onCreate")
        messenger = Messenger(handler)
    }

    override fun onDestroy() {
        FalconLog.getApiLogger().i(TAG, "onDestroy")
        // Messages still queued at destroy are dropped, so their callers never get a reply.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        FalconLog.getApiLogger().i(TAG, "onStartCommand")
        // Keeps the base Service start mode; the service is started by HostApiManager before it is
        // bound.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun invokeApi(
        sender: Messenger,
        componentName: String?,
        objectId: String?,
        apiName: String?,
        callbackId: Int,
        params: Array<Any?>?
    ) {
        // The cast lets any registered invoker be driven through the common IFalconComponent
        // interface.
        @Suppress("UNCHECKED_CAST")
        val invoker = FalconInvokers.get(componentName, apiName) as IInvoker<IFalconComponent>?
        if (invoker == null || componentName == null) {
            val model = CallBackModel(
                ErrorInfo.JSAPI_NOT_SUPPORT,
                componentName + "." + apiName + " is not support"
            )
            send(sender, buildMessage(callbackId, model))
        } else {
            // The first call for a name and object id pair creates the component through the
            // invoker and stores it; later calls reuse that instance.
            var component = components.getComponent(componentName, objectId)
            if (component == null) {
                component = invoker.getComponent()
                components.putComponent(componentName, objectId, component)
            }
            // No JSCallback is given, so results go back through the Messenger instead of a JS
            // engine.
            val callBack = HostApiCallBack(null, callbackId, sender)
            try {
                invoker.invoke(
                    null,
                    component,
                    componentName,
                    apiName,
                    callBack,
                    *(params ?: arrayOf<Any?>())
                )
            } catch (e: ErrorInfoException) {
                FalconLog.getApiLogger().e(
                    TAG,
                    "invoker.onInvoke exception,e={}",
                    e
                )
                // An ErrorInfoException keeps its own error through toModel. Any other exception
                // becomes INTERNAL_ERROR with the exception message.
                callBack.resolve(e.toModel())
            } catch (e: Exception) {
                FalconLog.getApiLogger().e(
                    TAG,
                    "invoker.onInvoke exception,e={}",
                    e
                )
                callBack.resolve(CallBackModel(ErrorInfo.INTERNAL_ERROR, e.message))
            }
        }
    }


    /**
     * Callback handed to invokers; it sends each resolved value to the client that made the call,
     * tagged with that call's id.
     */
    inner class HostApiCallBack(
        jsCallback: JSCallback?,
        private val callbackId2: Int,
        private val sender: Messenger
    ) : FalconCallback(jsCallback) {

        override fun resolve(data: Any?) {
            // A CallBackModel is sent unchanged, and any other value, such as a JsonObject, is
            // wrapped in CallBackModel(data) first.
            if (data is CallBackModel) {
                send(sender, buildMessage(callbackId2, data))
            } else {
                send(
                    sender,
                    buildMessage(callbackId2, CallBackModel(data))
                )
            }
        }
    }

    companion object {
        private const val TAG = "HostApiService"
        /**
         * Uses the same "callbackId" and "result" keys that HostApiManager's handler reads.
         */
        private fun buildMessage(callBackId: Int, data: Any?): Message {
            val msg = Message.obtain()
            val bundle = Bundle()
            bundle.putInt("callbackId", callBackId)
            bundle.putString("result", HMGsonUtil.g(data))
            msg.data = bundle
            return msg
        }

        /**
         * A failed send is only logged, so the client's callback stays unresolved.
         */
        private fun send(sender: Messenger, message: Message) {
            try {
                sender.send(message)
            } catch (e: RemoteException) {
                FalconLog.getApiLogger().e(TAG, "RemoteException,e={}", e)
            }
        }
    }
}
