package com.zenvivo.b2c.android.common_storage_android

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.util.Log
import androidx.core.content.ContextCompat
import java.io.File

@Suppress("NAME_SHADOWING")
object StorageUtils {

    private const val writeExternalStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    private const val readExternalStoragePermission = Manifest.permission.READ_EXTERNAL_STORAGE

    /**
     * Use with caution!!!
     * @param context Context
     * @param childPath String
     * @return File?
     */
    @JvmStatic
    fun getExternalCacheFile(context: Context, childPath: String): File? {
        // An empty childPath returns the directory itself; externalCacheDir may be null, and then
        // File(null, childPath) resolves childPath on its own.
        return if (childPath == "") {
            context.externalCacheDir
        } else {
            File(context.externalCacheDir, childPath)
        }
    }

    /**
     * @param childPath String
     */
    @JvmStatic
    @SuppressLint("StorageSecurity")
    fun getExternalStorageFile(childPath: String): File? {
        return if (childPath == "") {
            Environment.getExternalStorageDirectory()
        } else {
            File(Environment.getExternalStorageDirectory(), childPath)
        }
    }

    /**
     * @param childPath String
     */
    @JvmStatic
    @SuppressLint("StorageSecurity")
    fun getPublicStorageFile(childPath: String, type: String): File? {
        return if (childPath == "") {
            Environment.getExternalStoragePublicDirectory(type)
        } else {
            File(
                Environment.getExternalStoragePublicDirectory(type),
                childPath
            )
        }
    }

    /**
     * check permission for 'write and read external storage'
     * @param context put activity context
     * @return true or false
     */
    private fun checkStoragePermissions(context: Context): Boolean {
        val writePermissionCheck =
            ContextCompat.checkSelfPermission(context, writeExternalStoragePermission)
        val readPermissionCheck =
            ContextCompat.checkSelfPermission(context, readExternalStoragePermission)
        // Both read and write permission must be granted; either one alone gives false.
        if (writePermissionCheck != PackageManager.PERMISSION_GRANTED ||
            readPermissionCheck != PackageManager.PERMISSION_GRANTED
        ) {
            Log.w("StorageUtils", "no permission write read external")
            return false
        }
        return true
    }


    /**
     * Checks if a volume containing external storage is available
     * for read and write.
     *
     * @param context Context, normally use ApplicationContext
     * @return true if mounted, false otherwise
     */
    fun isExternalStorageAvailable(context: Context): Boolean {
        // If getting the state throws, the empty state makes the method return false.
        var state = ""
        try {
            state = Environment.getExternalStorageState()
        } catch (e: NullPointerException) {

        } catch (e: IncompatibleClassChangeError) {

        }
        //检查读写权限,若无权限则直接返回false
        if (checkStoragePermissions(context) && Environment.MEDIA_MOUNTED == state)
            return true
        return false
    }
}
