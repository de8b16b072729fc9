/*
 * Collects start callbacks and hands them the start type once, on the main thread as the class doc
 * requires. notifyAppStart schedules a task 500 ms later that marks the state started, records the
 * type, calls the queued callbacks and clears the queue. Callbacks registered before that task
 * runs are queued; callbacks registered after it are called at once with the recorded type.
 */
package com.evtanix.ifind.start.monitor.observer

import androidx.annotation.UiThread

import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.log.Log

/**
 * 应用开屏事件监听集合
 * 需要在主线程中使用
 */

class AppStartObserver {

    interface AppStartCallBack {
        fun onAppStart(type: Int)
    }

    private var startType = 1

    private var started = false

    private val callbacks: MutableList<AppStartCallBack> = mutableListOf()

    private fun clearCallbacks() {
        callbacks.clear()
    }

    @UiThread
    fun registerCallBack(appStartCallBack: AppStartCallBack) {
        if (started) {
            try {
                appStartCallBack.onAppStart(startType)
            } catch (e: Exception) {
                Log.info("AppBootHelper", "observer error:$e")
            }
        } else {
            callbacks.add(appStartCallBack)
        }
        Log.info("AppBootHelper", "observer startEnd $started")
    }

    @UiThread
    fun notifyAppStart(type: Int) {
        GlobalHandler.postDelayed({
            started = true
            startType = type
            try {
                callbacks.forEach {
                    it.onAppStart(type)
                }
                // If a callback throws, the loop stops there, the later callbacks are not called
                // and the queue is not cleared.
                clearCallbacks()
            } catch (e: Exception) {
                Log.info("AppBootHelper", "notifyAppStartEnd error:$e")
            }
            Log.info("AppBootHelper", "notifyAppStartEnd finished")
        }, 500)
    }
}
