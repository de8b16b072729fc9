/*
 * Generic delegate on SharedPref: each read calls readPreference with the property, the SharedPref
 * and the constructor's default, and each write calls writePreference with the property, the
 * SharedPref and the value. The class is open, so subclasses can override either step.
 */
package com.zenvivo.b2c.android.drawline.util

import com.zenvivo.b2c.android.common_storage_android.sp.SharedPref
import com.zenvivo.b2c.android.common_storage_android.sp.readPreference
import com.zenvivo.b2c.android.common_storage_android.sp.writePreference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 画线模块的 sp 属性委托：读取不到时返回构造时给定的默认值
 */
internal open class DrawLineSharedProperty<T>(private val defaultValue: T) : ReadWriteProperty<SharedPref, T> {

    override fun getValue(thisRef: SharedPref, property: KProperty<*>): T {
        return readPreference(property, thisRef, defaultValue)
    }

    override fun setValue(thisRef: SharedPref, property: KProperty<*>, value: T) {
        writePreference(property, thisRef, value)
    }
}
