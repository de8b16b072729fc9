package com.evtanix.ifind.tool.date

/**
 * 鉴权数据分发器，主要用于分发鉴权返回的服务器时间
 */
object AuthDataDispatcher {

    val listeners = ArrayList<OnReceiveServerTimeListener>()

    /**
     * Empty array used only as a monitor shared by every listener operation.
     */
    val lock = ByteArray(0)

    interface OnReceiveServerTimeListener {

        /**
         * 接收服务器时间
         */
        fun onReceiveServerTime(serverTime: Long)
    }

    fun addListener(listener: OnReceiveServerTimeListener?) {
        synchronized(lock) {
            // Null and duplicate listeners are dropped, so each is notified once.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    fun removeListener(listener: OnReceiveServerTimeListener?) {
        synchronized(lock) {
            listeners.remove(listener)
        }
    }

    fun dispatchServerTime(serverTime: Long) {
        // Listeners run while the lock is held, over a copy of the list, so one may add or
        // remove a listener from its callback.
        synchronized(lock) {
            for (l in ArrayList(listeners)) {
                l?.onReceiveServerTime(serverTime)
            }
        }
    }
}
