/*
 * Base class that owns one SharedPreferences file, named by the subclass's SpFileName annotation
 * and opened lazily on first access. The delegates in this package read and write through that
 * file.
 */
package com.zenvivo.b2c.android.common_storage_android.sp

import android.content.Context
import android.content.SharedPreferences
import com.zenvivo.b2c.android.common_storage_android.StorageHelper
import com.zenvivo.b2c.android.common_storage_android.sp.annotation.SpFileName
import kotlin.LazyThreadSafetyMode

abstract class SharedPref {

    /**
     * spFileName: sharedPreferences的文件名
     * 防止有些sp文件被覆盖
     */
    internal val sp: SharedPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The annotation is read from the runtime subclass, so a missing SpFileName fails on first
        // access to sp, not at construction.
        val annotation: SpFileName? =
            javaClass.getAnnotation(SpFileName::class.java)
        require(annotation != null) {
            "Please use SpFileName annotation!"
        }
        val fileName = annotation.fileName

        val instance = StorageHelper
        // When StorageHelper.enabled is set, a file name already in nameSet makes this lazy init
        // throw; otherwise the name is recorded there.
        if (instance.enabled) {
            require(!instance.nameSet.contains(fileName)) {
                "The fileName already exists, Please change the fileName!"
            }
            instance.nameSet.add(fileName)
        }
        val context = instance.context
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }
}
