/*
 * Maps each storage location to a root directory and opens streams for named files under it. Reads
 * look up an existing file through StorageHelper.findFile and return null when it is absent.
 * Writes take a file from StorageHelper.createFile and open it either to append or to overwrite.
 * External locations first check that storage is mounted or ready and return null if not, while
 * Asset reads from the app's bundled assets. Directories come from StorageHelper.context when the
 * enum is first initialized, so that context must be set before any constant is used.
 */
package com.zenvivo.b2c.android.common_storage_android.file

import android.os.Environment

import com.zenvivo.b2c.android.common_storage_android.StorageHelper

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

/**
 * dir can be null, since externalCacheDir and getExternalFilesDir return null when external
 * storage is unavailable, and Asset has no directory.
 */
enum class FileDir(val dir: File?) {
    InternalCache(StorageHelper.context.cacheDir) {
        override fun openFileInput(name: String): InputStream? {
            val file = StorageHelper.findFile(this, name) ?: return null
            return FileInputStream(file)
        }

        override fun openFileOutput(name: String, append: Boolean): FileOutputStream? {
            // With append true, new bytes go after existing content; with false, the file is
            // truncated first.
            var file = StorageHelper.createFile(this, name)
            return FileOutputStream(file, append)
        }
    },
    InternalFiles(StorageHelper.context.filesDir) {
        override fun openFileInput(name: String): InputStream? {
            val file = StorageHelper.findFile(this, name) ?: return null
            return FileInputStream(file)
        }

        override fun openFileOutput(name: String, append: Boolean): FileOutputStream? {
            var file = StorageHelper.createFile(this, name)
            return FileOutputStream(file, append)
        }
    },
    ExternalCache(StorageHelper.context.externalCacheDir) {
        override fun openFileInput(name: String): InputStream? {
            // Checking the mount state first makes an unmounted volume yield null instead of a
            // failed file lookup.
            if (!StorageHelper.isExternalStorageMounted()) return null
            val file = StorageHelper.findFile(this, name) ?: return null
            return FileInputStream(file)
        }

        override fun openFileOutput(name: String, append: Boolean): FileOutputStream? {
            if (!StorageHelper.isExternalStorageMounted()) return null
            var file = StorageHelper.createFile(this, name)
            return FileOutputStream(file, append)
        }
    },
    ExternalFiles(StorageHelper.context.getExternalFilesDir(null)) {
        override fun openFileInput(name: String): InputStream? {
            if (!StorageHelper.isExternalStorageMounted()) return null
            val file = StorageHelper.findFile(this, name) ?: return null
            return FileInputStream(file)
        }

        override fun openFileOutput(name: String, append: Boolean): FileOutputStream? {
            if (!StorageHelper.isExternalStorageMounted()) return null
            var file = StorageHelper.createFile(this, name)
            return FileOutputStream(file, append)
        }
    },
    ExternalStorageFile(Environment.getExternalStorageDirectory()) {
        override fun openFileInput(name: String): InputStream? {
            // This location checks readiness through isStorageReady with the context rather than
            // the plain mount check used by the other external constants.
            if (!StorageHelper.isStorageReady(StorageHelper.context)) return null
            val file = StorageHelper.findFile(this, name) ?: return null
            return FileInputStream(file)
        }

        override fun openFileOutput(name: String, append: Boolean): FileOutputStream? {
            if (!StorageHelper.isStorageReady(StorageHelper.context)) return null
            var file = StorageHelper.createFile(this, name)
            return FileOutputStream(file, append)
        }
    },
    Asset(null) {
        override fun openFileInput(name: String): InputStream? {
            // AssetManager.open throws IOException for a missing asset rather than returning null
            // as the file-based constants do.
            return StorageHelper.context.assets.open(name)
        }

        override fun openFileOutput(name: String, append: Boolean): FileOutputStream? {
            // Packaged assets cannot be written, so output is always null here.
            return null
        }
    };

    /**
     * A null return means the location is unavailable or the file was not found; the caller owns
     * and must close any stream returned.
     */
    abstract fun openFileInput(name: String): InputStream?

    abstract fun openFileOutput(name: String, append: Boolean): FileOutputStream?
}
