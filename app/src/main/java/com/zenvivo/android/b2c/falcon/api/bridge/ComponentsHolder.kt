/*
 * Keeps component instances in a two-level map, keyed by component name and then object id, so
 * several objects of one component can coexist and be dropped one at a time or all at once.
 */
package com.zenvivo.android.b2c.falcon.api.bridge

import android.text.TextUtils
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import com.zenvivo.android.b2c.falcon.util.FalconLog
import java.util.concurrent.ConcurrentHashMap

internal class ComponentsHolder {

    companion object {
        private const val TAG = "ComponentsHolder"
    }

    private var components: MutableMap<String, MutableMap<String, IFalconComponent>> =
            ConcurrentHashMap()

    fun clear() {
        components.clear()
    }

    fun getComponent(componentName: String, objectId: String?): IFalconComponent? {
        // A null object id or an unknown component name yields null.
        return components[componentName]?.let {
            objectId?.let { id ->
                it[id]
            }
        }
    }

    fun putComponent(componentName: String, objectId: String?, component: IFalconComponent) {
        // Null and empty ids are both rejected with a warning, which also keeps the non-null
        // assertions below from throwing.
        if (TextUtils.isEmpty(objectId)) {
            FalconLog.getApiLogger().w(TAG, "putComponent objectId == null")
            return
        }

        if (components.containsKey(componentName)) {
            components[componentName]?.put(objectId!!, component)
        } else {
            // The first object of a component creates its inner map with that single entry; a
            // later put under the same id replaces the instance.
            components[componentName] = HashMap<String, IFalconComponent>().apply {
                this[objectId!!] = component
            }
        }
    }

    fun removeComponent(componentName: String, objectId: String?): Boolean {
        if (components.containsKey(componentName)) {
            // Returns true only when an entry for that id existed and was removed; a null id or an
            // unknown component gives false.
            components[componentName]?.let { it ->
                objectId?.let { id ->
                    return null != it.remove(id)
                }
            }
        }
        return false
    }

    fun removeComponents(componentName: String) {
        components.remove(componentName)
    }
}
