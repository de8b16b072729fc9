/*
 * Builds TodayHeadItemConfig entries from three lists that subclasses assign in their init blocks:
 * keys, names and tipValues, matched by index. loadConfigs fills the configs list on its first
 * call and then returns that same list. After that first load, changes to the three lists no
 * longer have any effect. The setters and loadConfigs each defer to PatchProxy first.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.head.config

import com.evtanix.quotes.core.templatemodule.f5bond.today.head.TodayHeadItemConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class BaseHeadConfigManager {

    /**
     * If PatchProxy reports the call as supported, the setter returns without storing the new
     * list.
     */
    var keys: List<String> = arrayListOf()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 108996, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var names: List<String> = arrayListOf()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 108997, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var tipValues: List<String> = arrayListOf()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 108998, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Holds the result of loadConfigs; every caller gets this same instance, so any change one
     * caller makes is seen by all.
     */
    val configs: ArrayList<TodayHeadItemConfig> = arrayListOf()

    fun loadConfigs(): ArrayList<TodayHeadItemConfig> {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 108999, arrayOf<Class<*>>(), ArrayList::class.java)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as ArrayList<TodayHeadItemConfig>
        }
        // Emptiness serves as the loaded flag. If keys is empty, nothing is added, and a later
        // call builds the list again.
        if (configs.isEmpty()) {
            // keys sets the count. For example, 3 keys with 2 names leaves the third config's name
            // at its default, and names or tips beyond the length of keys are ignored.
            keys.forEachIndexed { index, keyId ->
                configs.add(TodayHeadItemConfig().let {
                    it.apply {
                        key = keyId
                        if (names.size > index) {
                            name = names[index]
                        }

                        if (tipValues.size > index) {
                            tipValue = tipValues[index]
                        }
                    }
                })
            }
        }
        return configs
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
