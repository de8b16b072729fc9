/*
 * Keeps tab selection and per-screen index state for the bond F5 pages in one process-wide object
 * reached through instance. Integer tab values, indices and objects sit in concurrent maps, the
 * last two under a string key made by joining the caller's key parts with no separator. The
 * current tab and other live indices instead live in an external MutableLiveData map attached with
 * setTabIndexLiveData; until then writes to it are dropped and reads return their default.
 * isTodayTradeVisible combines that tab state with the stock's market type and session auth.
 */
package com.evtanix.quotes.core.templatemodule.f5bond

import androidx.lifecycle.MutableLiveData
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.StockMarketUtils
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class BondF5TabManager {

    /**
     * initDefaults seeds six pairs at construction; putTabValue adds or overwrites entries, seeded
     * ones included.
     */
    private val intTabMap: ConcurrentHashMap<Int, Int> = ConcurrentHashMap()
    /**
     * Keys are joined parts, so ("AB", "C") and ("A", "BC") address the same entry, here and in
     * tabObjectByName.
     */
    private val tabIndexByName: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
    private val tabObjectByName: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Stays null until setTabIndexLiveData attaches one; the map inside belongs to whoever created
     * the live data.
     */
    private var tabIndexLiveData: MutableLiveData<Map<String, Int?>>? = null
    init {
        initDefaults()
    }

    private fun initDefaults() {
        intTabMap[TAB_NONE] = TAB_ON
        intTabMap[TAB_ON] = MODE_11
        intTabMap[MODE_111] = MODE_1111
        intTabMap[MODE_121] = MODE_1121
        intTabMap[MODE_131] = MODE_1131
        intTabMap[TAB_TWO] = MODE_12
    }

    /**
     * Throws NullPointerException for a key never put, so only seeded keys or ones added by
     * putTabValue can be read.
     */
    fun getTabValue(key: Int): Int {
        return intTabMap[key]!!
    }

    /**
     * Falls back to 0, the value of TAB_NONE, when no live data, map or "TAB" entry exists.
     */
    val currentTab: Int
        get() {
            return getIndexFromLiveData(
                0,
                "TAB"
            )
        }

    fun getIndexByKeys(num: Int, vararg keys: String): Int {
        // the lookup key is all keys joined together
        var temp: String = ""
        val length: Int = keys.size
        for (i in 0..length - 1) {
            temp += keys[i]
        }
        val forRes = tabIndexByName[temp]
        return forRes ?: num

    }

    fun getObjectByKeys(default: Any, vararg keys: String): Any {
        var temp: String = ""
        val length: Int = keys.size
        for (i in 0..length - 1) {
            temp += keys[i]
        }
        val forRes = tabObjectByName[temp]
        return forRes ?: default
    }

    /**
     * Returns num when no live data is attached, its value is null, or the map lacks the key or
     * holds null under it. Example: with {"TAB"=2} attached, getIndexFromLiveData(0, "TA", "B")
     * returns 2 because the parts join to "TAB".
     */
    fun getIndexFromLiveData(num: Int, vararg keys: String): Int {
        var temp: String = ""
        val length: Int = keys.size
        for (i in 0..length - 1) {
            temp += keys[i]
        }

        var tabIndex: Int = num
        val forRes = tabIndexLiveData?.value
        if (forRes != null) {
            val forRes = forRes.get(temp)
            if (forRes != null) {
                tabIndex = forRes
            }
        }
        return tabIndex
    }

    /**
     * True only for exchange bonds while the current tab is not 2. The index comes from the live
     * data under "EXCHANGE_BOND_NO_KZTODAYTRADE_MARKET_TYPE", defaulting to 0, and a session
     * counts when the auth map holds a non-null "sessionid". Example: tab 1, index 0, session
     * present gives false; any index other than 0 or 1 also gives false.
     */
    fun isTodayTradeVisible(stockInfo: EQBasicStockInfo?): Boolean {
        val marketType = getStockMarketType(stockInfo)
        if (currentTab != 2 && marketType == "EXCHANGE_BOND_NO_KZ") {
            val todayTradeKey = marketType + "TODAYTRADE_MARKET_TYPE"
            val auth = HXAuthorManager.getInstance().getAuth("sessionid", null)
            val todayTradeIndex = getIndexFromLiveData(0, todayTradeKey)
            val hasSession = auth?.get("sessionid") != null
            // index 0 shows today's trade only without a session, index 1 always shows it
            if (todayTradeIndex == 0 && !hasSession) {
                return true
            }
            if (todayTradeIndex == 1) {
                return true
            }
        }
        return false
    }

    companion object {
        const val MODE_12 = 18
        const val MODE_121 = 289
        const val MODE_1121 = 4385

        const val MODE_1131 = 4401
        const val MODE_2131 = 8497
        const val MODE_111 = 273
        const val MODE_11 = 17

        val instance: BondF5TabManager
            get() {
                return instanceLazy.value
            }

        const val MODE_22 = 34
        const val TAB_ON = 1
        const val MODE_31 = 49
        const val MODE_32 = 50
        const val MODE_42 = 66
        const val MODE_131 = 305
        const val MODE_141 = 321
        const val MODE_142 = 322
        const val MODE_1111 = 4369
        const val MODE_221 = 545
        const val MODE_41 = 65
        const val TAB_TWO = 2
        const val TAB_NONE = 0



        /**
         * isExtCodeG is checked before isBondStock, and a stock matching neither is reported as
         * EXCHANGE_BOND_NO_KZ.
         */
        fun getStockMarketType(stockInfo: EQBasicStockInfo?): String {
            return if (StockMarketUtils.isExtCodeG(
                    stockInfo
                )) "CHINA_USA_BOND" else if (StockMarketUtils.isBondStock(stockInfo)) "BANK_BOND" else "EXCHANGE_BOND_NO_KZ"
        }

        const val MODE_211 = 529
        const val MODE_21 = 33

        private val instanceLazy =
            lazy<BondF5TabManager>(
                LazyThreadSafetyMode.SYNCHRONIZED,
                { BondF5TabManager() }
            )
    }

    /**
     * Being an inner class, it can only be created through a BondF5TabManager instance.
     */
    inner class Item(name: String, key: Int, value: Int) {

        private var name: String = name
        private var key: Int = key
        private var value: Int = value

        fun getKey(): Int {

            return key
        }

        fun setKey(key: Int) {
            this.key = key
        }

        fun getValue(): Int {

            return value
        }

        fun setValue(value: Int) {
            this.value = value
        }

        fun getName(): String {

            return name
        }

        fun setName(name: String) {
            this.name = name
        }

    }

    /**
     * Clears the reference only when the argument equals the attached live data, so releasing a
     * stale object leaves a newer attachment in place.
     */
    fun releaseLiveData(liveData: MutableLiveData<Map<String, Int?>>?) {
        if (tabIndexLiveData == liveData) {
            tabIndexLiveData = null
        }
    }

    /**
     * Uses -1 as fallback so a missing "TAB" entry yields null, as does any index besides 1 and 2;
     * setCurrentTabByName maps the same two labels back to 1 and 2.
     */
    val currentTabName: String?
        get() {
            var curTabIndex = getIndexFromLiveData(-1, "TAB")

            var forRes: String? = null
            when (curTabIndex) {
                1 -> forRes = "今日"
                2 -> forRes = "历史"
            }

            return forRes
        }

    fun putIndexByKeys(status: Int, vararg keys: String) {
        var temp: String = ""
        val length: Int = keys.size
        for (keyIndex in 0..length - 1) {
            temp += keys[keyIndex]
        }
        tabIndexByName.put(temp, status)
    }

    fun putObjectByKeys(obj: Any, vararg keys: String) {
        var temp: String = ""
        val length = keys.size
        for (i in 0..length - 1) {
            temp += keys[i]
        }
        tabObjectByName[temp] = obj
    }

    /**
     * Writes into the existing map in place, does nothing without live data or map, and throws
     * ClassCastException if the map is not a HashMap. Because the value itself is not replaced,
     * LiveData observers are not notified; only later reads see the index.
     */
    fun setIndexInLiveData(index: Int, vararg keys: String) {
        var temp = ""
        val length = keys.size
        for (i in 0..length - 1) {
            temp += keys[i]
        }
        // the live data value is expected to be a mutable HashMap
        tabIndexLiveData?.value?.apply {
            this as HashMap<String, Int?>
            put(temp, index)
        }
    }

    fun putTabValue(key: Int, value: Int) {
        intTabMap[key] = value
    }

    fun setCurrentTab(index: Int) {
        setIndexInLiveData(index, "TAB")
    }

    fun setTabIndexLiveData(liveData: MutableLiveData<Map<String, Int?>>?) {
        tabIndexLiveData = liveData
    }

    /**
     * Null or any other string selects TAB_NONE.
     */
    fun setCurrentTabByName(tabName: String?) {
        var index = 0
        index = if (tabName == "今日") {
            TAB_ON
        } else if (tabName == "历史") {
            TAB_TWO
        } else {
            TAB_NONE
        }
        setIndexInLiveData(index, "TAB")
    }

}
