/*
 * Adapter for preferences whose stored key joins the annotated name with a runtime key. Prefix
 * mode stores under key_name and suffix mode under name_key; for example, key 42 and name count
 * give 42_count or count_42. Delegated getValue binds the owner and property and returns this same
 * adapter, so the ByKey calls must follow that binding.
 */
package com.zenvivo.b2c.android.common_storage_android.sp

import kotlin.reflect.KProperty

sealed class SharedPropertyAdapter<T>(private val defaultValue: T, private val isPrefix: Boolean) {

    /**
     * Both fields are set only by withProperty; using the ByKey methods before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var property: KProperty<*>
    private lateinit var thisRef: SharedPref

    fun getValueByKey(key: String?): T {
        // A null or empty key returns the default without touching storage.
        if (key.isNullOrEmpty()) return defaultValue
        return readPreference(property, thisRef, defaultValue) { name ->
            if (isPrefix) "${key}_$name" else "${name}_$key"
        }
    }

    fun withProperty(thisRef: SharedPref, property: KProperty<*>): SharedPropertyAdapter<T> {
        this.thisRef = thisRef
        this.property = property
        return this
    }

    /**
     * Lets a property be declared as `val x: SharedPropertyAdapter<T> by SharedSuffixString()`.
     */
    operator fun getValue(thisRef: SharedPref, property: KProperty<*>): SharedPropertyAdapter<T> =
        withProperty(thisRef, property)

    fun setValueByKey(key: String?, value: T) {
        // A null or empty key makes the write a no-op.
        if (key.isNullOrEmpty()) return
        writePreference(property, thisRef, value) { name ->
            if (isPrefix) "${key}_$name" else "${name}_$key"
        }
    }
}
