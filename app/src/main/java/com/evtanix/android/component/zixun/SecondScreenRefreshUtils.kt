/*
 * Per string key, works out whether more than an interval has passed since a marked moment, for
 * two separate timers: app change state and last request. Callers mark to store the current time,
 * update to compare the elapsed time with the interval, and consume to read the answer once, which
 * also resets it to false. All four maps are reached through the single lazily created instance
 * from getInstance, so every caller sees the same state.
 */
package com.evtanix.android.component.zixun

class SecondScreenRefreshUtils {

    private val appChangeStateTimeMap: HashMap<String?, Long?> = HashMap()
    private val appChangeStateResultMap: HashMap<String?, Boolean?> = HashMap()
    private val lastRequestTimeMap: HashMap<String?, Long?> = HashMap()
    private val lastRequestResultMap: HashMap<String?, Boolean?> = HashMap()

    fun consumeAppChangeState(key: String?): Boolean {
        if (null != key && appChangeStateResultMap.containsKey(key)) {
            val boolean = appChangeStateResultMap[key]!!
            resetAppChangeState(key)
            return boolean
        }
        return false
    }

    fun consumeLastRequestResult(key: String?): Boolean {
        if (null != key && lastRequestResultMap.containsKey(key)) {
            val boolean = lastRequestResultMap[key]!!
            resetLastRequestResult(key)
            return boolean
        }
        return false
    }

    fun resetAppChangeState(key: String?) {
        if (null != key) appChangeStateResultMap[key] = false
    }

    fun resetLastRequestResult(key: String?) {
        if (null != key) lastRequestResultMap[key] = false
    }

    fun updateAppChangeState(key: String?, intervalTime: Long?) {
        // This does nothing unless a mark came first. Setting the time to -1 afterwards means a
        // second update before the next mark leaves the stored answer alone. Example: a mark 20
        // minutes ago with a null interval gives 1,200,000 > 900,000, which is true. Exactly
        // 900,000 gives false, because the test is strictly greater.
        if (null != key && appChangeStateTimeMap.containsKey(key) && appChangeStateTimeMap[key]!! > 0L) {
            appChangeStateResultMap[key] =
                (System.currentTimeMillis() - appChangeStateTimeMap[key]!!) > (intervalTime ?: DEFAULT_INTERVAL_MILLIS)
            appChangeStateTimeMap[key] = -1L
        }
    }

    fun markAppChangeTime(key: String?) {
        if (null != key) appChangeStateTimeMap[key] = System.currentTimeMillis()
    }

    fun updateLastRequestState(key: String?, intervalTime: Long?) {
        // Unlike the app change update, the stored time is not cleared, so every later call
        // measures again from the same mark.
        if (null != key && lastRequestTimeMap.containsKey(key) && lastRequestTimeMap[key]!! > 0L) {
            lastRequestResultMap[key] =
                (System.currentTimeMillis() - lastRequestTimeMap[key]!!) > (intervalTime ?: DEFAULT_INTERVAL_MILLIS)
        }
    }

    fun markLastRequestTime(key: String?) {
        if (null != key) lastRequestTimeMap[key] = System.currentTimeMillis()
    }

    companion object {

        const val DEFAULT_INTERVAL_MILLIS = 1000L * 60 * 15

        private var instance: SecondScreenRefreshUtils? = null

        @JvmStatic
        fun getInstance(): SecondScreenRefreshUtils {
            if (instance == null) {
                synchronized(SecondScreenRefreshUtils::class.java) {
                    if (instance == null) {
                        instance = SecondScreenRefreshUtils()
                    }
                }
            }
            return instance!!
        }
    }
}
