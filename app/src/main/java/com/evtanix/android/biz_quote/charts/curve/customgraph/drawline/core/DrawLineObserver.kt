/*
 * Lets one client listen to three draw-line bus events (data updates, sync requests and cache
 * clears) and forwards each to a callback it supplied. The callbacks live in fields and fixed
 * observer objects invoke them, so the same observer instances can later be detached from the bus.
 * The registered flag makes repeat registrations or removals no-ops until the opposite call runs.
 * Because observeForever is used, the observers stay attached until removeObserver2 is called.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.core

import androidx.lifecycle.Observer
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.event.generated.anno.EventsDefineAsDrawLineEvent
import com.evtanix.busannocore.BusAnno
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.DrawLinePushBean

/**
 * Function: 外部使用拉取数据回调
 */
class DrawLineObserver {

    companion object {
        private const val TAG = "DrawLineObserver"
    }

    /**
     * Null until registration; the observers call these with a safe call, so an event arriving
     * after a callback is cleared does nothing.
     */
    private var callBack: ((DrawLinePushBean) -> Unit)? = null
    private var cookieUpdateCallBack: (() -> Unit)? = null
    private var userStatusChangeCallback: (() -> Unit)? = null

    private var registered = false

    /**
     * Kept as fields so the exact instance handed to observeForever can be passed to
     * removeObserver later.
     */
    private val pushObserver = Observer<DrawLinePushBean> { bean ->
        callBack?.invoke(bean)
    }

    private val cookieUpdateObserver = Observer<Void> {
        cookieUpdateCallBack?.invoke()
    }

    private val userStatusObserver = Observer<Void> {
        userStatusChangeCallback?.invoke()
    }

    /**
     * 注册观察者
     * @param callBack 画线数据回调
     * @param cookieUpdateCallBack cookie更新回调
     * @param userStatusChangeCallback 用户登录状态变化回调
     */
    fun registerObserver2(callBack: (DrawLinePushBean) -> Unit,
                          cookieUpdateCallBack: () -> Unit,
                          userStatusChangeCallback: () -> Unit) {
        // A second call while registered is ignored and keeps the first set of callbacks.
        if (!registered) {
            HXLog.drawLineLogger().i(TAG, "registerObserver()")
            this.callBack = callBack
            this.cookieUpdateCallBack = cookieUpdateCallBack
            this.userStatusChangeCallback = userStatusChangeCallback
            registered = true
            // Sync-request events go to the cookie callback and cache-cleared events to the
            // user-status callback.
            BusAnno.instance.createEventProxy(EventsDefineAsDrawLineEvent::class.java).onDataUpdate().observeForever(pushObserver)
            BusAnno.instance.createEventProxy(EventsDefineAsDrawLineEvent::class.java).observeSyncRequested().observeForever(cookieUpdateObserver)
            BusAnno.instance.createEventProxy(EventsDefineAsDrawLineEvent::class.java).observeCacheCleared().observeForever(userStatusObserver)
        }
    }

    fun removeObserver2() {
        if (registered) {
            HXLog.drawLineLogger().i(TAG, "removeObserver()")
            registered = false
            callBack = null
            userStatusChangeCallback = null
            BusAnno.instance.createEventProxy(EventsDefineAsDrawLineEvent::class.java).onDataUpdate().removeObserver(pushObserver)
            BusAnno.instance.createEventProxy(EventsDefineAsDrawLineEvent::class.java).observeSyncRequested().removeObserver(cookieUpdateObserver)
            BusAnno.instance.createEventProxy(EventsDefineAsDrawLineEvent::class.java).observeCacheCleared().removeObserver(userStatusObserver)
        }
    }

}
