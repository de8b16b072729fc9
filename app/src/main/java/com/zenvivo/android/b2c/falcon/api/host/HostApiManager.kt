/*
 * Client half of a Messenger-based call bridge to HostApiService. The constructor starts and binds
 * the service. Once onServiceConnected stores the service's Messenger, invoke packs each call into
 * a Bundle and registers the caller's FalconCallback in a SparseArray under an integer id. The
 * same id is sent as "callbackId" and returned in the reply, where the main-thread handler uses it
 * to resolve and remove that callback. Calls made before the connection exists, or after the
 * activity is destroyed, fail at once with INTERNAL_ERROR.
 */
package com.zenvivo.android.b2c.falcon.api.host

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.SparseArray
import com.didi.hummer.core.util.HMGsonUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.falcon.api.CallBackModel
import com.zenvivo.android.b2c.falcon.api.ErrorInfo
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.util.FalconLog

/**
 * invoke jsapi,call native method
 */
class HostApiManager(activity: Activity) : ServiceConnection {
    /**
     * Messenger wrapping the service binder. It is null until onServiceConnected runs and is set
     * back to null when the owning activity is destroyed, and invoke checks it before sending.
     */
    private var sender: Messenger? = null
    /**
     * Callbacks waiting for a reply, keyed by their own hashCode. A second invoke with the same
     * callback object before a reply replaces the entry, so the first reply resolves it and
     * removes it, and the second reply finds nothing.
     */
    private val callbacks = SparseArray<FalconCallback>()

    /**
     * Built on the main looper, so every FalconCallback.resolve from a reply runs on the main
     * thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val bundle = msg.data
            if (bundle == null) {
                FalconLog.getApiLogger().w(TAG, "handleMessage: data == null")
                return
            }
            val callbackId = bundle.getInt("callbackId")
            val result = HMGsonUtil.a<CallBackModel>(
                bundle.getString("result"), object : TypeToken<CallBackModel>() {}.type
            )
            // A reply whose id has no entry is dropped silently, for example after reset has
            // cleared the map.
            val callback = callbacks[callbackId]
            if (callback != null) {
                callback.resolve(result)
                callbacks.delete(callbackId)
            }
        }
    }
    /**
     * Set as replyTo on every outgoing message, so the service's results arrive at the handler
     * above.
     */
    private val replyMessenger: Messenger = Messenger(handler)

    /**
     * Starting the service before binding keeps it running as a started service after this
     * connection unbinds. The application context is used for the binding, which is released when
     * this activity is destroyed.
     */
    init {
        val context = activity.applicationContext
        val intent = Intent(context, HostApiService::class.java)
        context.startService(intent)
        context.bindService(intent, this, Context.BIND_IMPORTANT)
        // Registered on the application so this manager can tell when its own activity dies and
        // release the binding then.
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(a: Activity) {
                // Destruction of any other activity is ignored; the check compares object
                // identity.
                if (a !== activity) return
                a.application.unregisterActivityLifecycleCallbacks(this)
                context.unbindService(this@HostApiManager)
                sender = null
                // Callbacks still waiting at this point are forgotten and never resolved.
                reset()
            }
            override fun onActivityCreated(a: Activity, b: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
        })
    }

    /**
     * Removes all queued reply messages and forgets every pending callback. It runs on activity
     * destroy and on service disconnect.
     */
    private fun reset() {
        handler.removeCallbacksAndMessages(null)
        this.callbacks.clear()
    }

    fun invoke(componentName: String?, id: String?, apiName: String?, jsCallback: FalconCallback?, vararg params: Any?) {
        // A null callback also takes this path, and in that case nothing is reported to anyone.
        if (sender == null || jsCallback == null) {
            FalconLog.getApiLogger().e(TAG, "mSender == null,onServiceConnected not call yet")
            jsCallback?.resolve(CallBackModel(ErrorInfo.INTERNAL_ERROR))
            return
        }
        val key = jsCallback.hashCode()
        callbacks.put(key, jsCallback)
        val bundle = Bundle()
        bundle.putString("componentName", componentName)
        bundle.putString("apiName", apiName)
        bundle.putString("objectId", id)
        bundle.putInt("callbackId", key)
        // The varargs become one JSON array, so invoke(..., "a", 1) sends ["a",1], which the
        // service reads back as Array<Any?>.
        bundle.putString("params", Gson().toJson(params))

        val msg =
            Message.obtain()
        msg.data = bundle
        msg.replyTo = replyMessenger
        try {
            // Only a RemoteException here answers the caller synchronously, with INTERNAL_ERROR.
            sender?.send(msg)
        } catch (e: RemoteException) {
            FalconLog.getApiLogger().e(TAG, "invoke send RemoteException,e={}", e)
            jsCallback.resolve(CallBackModel(ErrorInfo.INTERNAL_ERROR))
        }
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        // Calls to invoke succeed only after this assignment.
        sender = Messenger(service)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // Pending callbacks and queued replies are discarded when the service connection is lost.
        reset()
    }

    companion object {
        private const val TAG = "HostApiManager"
    }
}
