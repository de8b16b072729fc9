/*
 * Shared static helpers for file-backed properties and external storage. Properties are registered
 * under name_key strings, and duplicates are checked only while init's debug flag is on. The @File
 * annotation is read by reflection from the object that owns the property. Names are resolved
 * against a FileDir directory to find or create files, and init must run before context is read.
 */
package com.zenvivo.b2c.android.common_storage_android

import android.Manifest
import android.content.Context
import android.os.Environment
import android.util.Log
import androidx.core.content.ContextCompat
import com.zenvivo.b2c.android.common_storage_android.file.FileDir
import com.zenvivo.b2c.android.common_storage_android.file.annotation.File
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.reflect.KProperty

class StorageHelper {
    companion object {
        val nameSet = HashSet<String>()
        val propertyMap = HashMap<String, KProperty<*>>()
        val valueMap = HashMap<String, String>()
        /**
         * Set from the debug flag in init; while false, registerProperty stores nothing and skips
         * the duplicate check.
         */
        var enabled = true

        /**
         * Registering the same property object again is allowed, but another property under an
         * existing key throws; since parts are joined with an underscore, name "a_b" with key "c"
         * and name "a" with key "b_c" both give "a_b_c".
         */
        fun registerProperty(name: String, key: String, property: KProperty<*>) {
            if (enabled) {
                val combinedKey = "${name}_$key"
                if (propertyMap.containsKey(combinedKey) && propertyMap[combinedKey] != property) {
                    throw IllegalArgumentException("The property is already exists!Please change the key name.")
                }
                propertyMap[combinedKey] = property
            }
        }

        /**
         * Tries the delegate backing field, named after the property plus $delegate, then a method
         * named after the property plus $annotations; lookup failures are swallowed so the next
         * source is tried. getDeclared lookups see only thisRef's own class, and if neither source
         * yields the annotation it throws.
         */
        fun getFileAnnotation(property: KProperty<*>, thisRef: Any): File {
            var annotation: File? = null
            var field: Field? = null
            try {
                field = thisRef.javaClass.getDeclaredField(property.name + "\$delegate")
            } catch (e: Exception) {
            }
            if (field != null) {
                annotation = field.getAnnotation(File::class.java)
            }
            if (annotation == null) {
                var method: Method? = null
                try {
                    method = thisRef.javaClass.getDeclaredMethod(property.name + "\$annotations")
                } catch (e: Exception) {
                }
                if (method != null) {
                    annotation = method.getAnnotation(File::class.java)
                }
            }
            if (annotation !is File) {
                throw IllegalArgumentException("Not File annotation ${property.name}")
            }
            return annotation
        }

        /**
         * With dir /data/x, name "a/b.txt" resolves to /data/x/a/b.txt, while a name already
         * starting with that absolute path is used as is; returns null, creating nothing, when dir
         * is null, name is empty, or no regular file is there.
         */
        fun findFile(fileDir: FileDir, name: String): java.io.File? {
            val dir = fileDir.dir
            if (dir != null && name.isNotEmpty()) {
                val absPath = dir.absolutePath
                val file = if (name.startsWith(absPath)) java.io.File(name) else java.io.File(dir, name)
                val parent = file.parentFile
                if (parent != null && parent.exists()) {
                    if (file.exists() && file.isFile) {
                        return file
                    }
                }
            }
            return null
        }

        /**
         * Existence is checked again after mkdirs and createNewFile because their results are not
         * inspected, so any creation that did not take effect ends in FileNotFoundException.
         */
        @Throws(IOException::class)
        fun createFile(fileDir: FileDir, name: String): java.io.File {
            val dir = fileDir.dir
            if (dir == null || name.isEmpty()) {
                throw FileNotFoundException("file name or dir is empty.")
            }
            val absPath = dir.absolutePath
            val file = if (name.startsWith(absPath)) java.io.File(name) else java.io.File(dir, name)
            val parent = file.parentFile ?: throw FileNotFoundException("file parent is null.")
            if (!parent.exists()) {
                parent.mkdirs()
            }
            if (!parent.exists()) {
                throw FileNotFoundException("file parent not exist.")
            }
            if (!file.exists() || !file.isFile) {
                file.createNewFile()
            }
            if (!file.exists() || !file.isFile) {
                throw FileNotFoundException("file $name not found.")
            }
            return file
        }

        /**
         * Reading it before init throws UninitializedPropertyAccessException; init stores the
         * application context so no Activity is retained.
         */
        lateinit var context: Context

        fun init(context: Context, debug: Boolean) {
            this.context = context.applicationContext
            enabled = debug
        }

        /**
         * 判断外部存储设备是否可用
         * @return true：可用，false：不可用
         */
        fun isExternalStorageMounted(): Boolean {
            // The empty default never equals MEDIA_MOUNTED, so an exception from
            // getExternalStorageState yields false.
            var currentState = ""
            try {
                currentState = Environment.getExternalStorageState()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (Environment.MEDIA_MOUNTED != currentState) {
                Log.e("StorageUtils", "external storage is not mounted")
                return false
            }
            return true
        }

        /**
         * 判断外部存储设备是否可用
         * @param context 上下文对象
         * @return true：可用，false：不可用
         */
        fun isStorageReady(context: Context): Boolean {
            // The mount state is queried only when both permissions are granted, since ||
            // short-circuits.
            if (!checkStoragePermissions(context) || !isExternalStorageMounted()) {
                Log.e("StorageUtils", "external storage is not mounted")
                return false
            }
            return true
        }

        /**
         * check permission for 'write and read external storage'
         * @param context put activity context
         * @return true or false
         */
        private fun checkStoragePermissions(context: Context): Boolean {
            val writePermissionCheck =
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val readPermissionCheck =
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            // 0 is PackageManager.PERMISSION_GRANTED; both grants are needed.
            if (writePermissionCheck != 0 || readPermissionCheck != 0) {
                Log.e("StorageUtils", "no permission write read external")
                return false
            }
            return true
        }

    }
}
