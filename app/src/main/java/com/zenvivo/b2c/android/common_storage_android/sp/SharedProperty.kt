/*
 * Delegate base for fixed-key preferences. getValue and setValue pass straight to readPreference
 * and writePreference with no key mapping, so an unset key reads defaultValue.
 */
package com.zenvivo.b2c.android.common_storage_android.sp

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

sealed class SharedProperty<T>(val defaultValue: T) : ReadWriteProperty<SharedPref, T> {

    override fun getValue(thisRef: SharedPref, property: KProperty<*>): T {
        return readPreference(property, thisRef, defaultValue)
    }

    override fun setValue(thisRef: SharedPref, property: KProperty<*>, value: T) {
        writePreference(property, thisRef, value)
    }
}
