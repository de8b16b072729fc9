/*
 * Keeps the HawkEye log in the app cache directory as two files, one read and one written. Which
 * is which is chosen once, by the first call that brings a Context. After that, readLog returns
 * the read file's text, writeLog passes data to the write file, isReadFileFull compares the read
 * file with the size limit, and deleteFile removes the read file. Reads and deletes share one lock
 * and writes use another, so a read and a write can run at the same time. ensureFilePath does not
 * choose again once the flag is set, so after a delete the same pair stays in place.
 */
package com.evtanix.hawkeye

import android.content.Context
import com.evtanix.ifind.biz.common_utils.FileUtils
import com.evtanix.ifind.tool.log.Log
import java.io.File

/*
该类表示HawkEye的文件操作，包括读写
 */
class HawkEyeFileOperate {
    companion object {
        @Volatile
        private var filePathInitialized = false // 标记是否已经初始化
        private const val logTag = "HawkEyeFileOperate"
        private const val maxFileSize = 5 * 1024 * 1024 // 单个文件最大大小 5M
        private const val baseFileName = "hawkeyelog" // 原始日志文件名
        private const val fileName1 = "$baseFileName-1"
        private const val fileName2 = "$baseFileName-2"
        /**
         * Empty arrays used only as monitors.
         */
        private val readLock = ByteArray(0)
        private val writeLock = ByteArray(0)
        private var readFile: File? = null
        private var writeFile: File? = null


        /**
         * 文件路径相关的方法
         */
        @Synchronized
        private fun ensureFilePath(context: Context?) {
            // The flag is set before the files are chosen; the check, the set and the setup all
            // run under one lock, so only one thread does the setup.
            if (!isFilePathInitialized() && context != null) {
                setFilePathInitialized(true)
                // Setup waits for a call with a context, so the root path is never null here.
                val rootPath = context?.cacheDir?.absolutePath

                val oldFile = File("$rootPath/${getBaseFileName()}") // 旧文件夹
                val newFile1 = File("$rootPath/${getFileName1()}")   // 文件1
                val newFile2 = File("$rootPath/${getFileName2()}")   // 文件2

                if (oldFile.exists()) {// 如果曾经有旧的文件夹
                    // 如果旧日志文件还存在，那就读旧日志文件，同时写日志在 日志文件1
                    setReadFile(oldFile)
                    setWriteFile(newFile1)
                    Log.debug("AM_HAWKEYE", "${getTag()}_ensureFilePath():old floder")
                } else {
                    // 找到里面有日志的文件作为读文件，反之为写文件
                    if (newFile1.exists() && (newFile1.length() > 0)) {
                        // Example: hawkeyelog-1 holding 10 bytes is read, and hawkeyelog-2 is
                        // written.
                        setReadFile(newFile1)
                        setWriteFile(newFile2)
                    } else {
                        // Reached when hawkeyelog-1 is missing or empty; hawkeyelog-2 becomes the
                        // read file even if it does not exist.
                        setReadFile(newFile2)
                        setWriteFile(newFile1)
                    }
                    Log.debug("AM_HAWKEYE", "${getTag()}_ensureFilePath():readFile is ${getReadFile()?.name}, writeFile is ${getWriteFile()?.name}")
                }
            }
        }

        /**
         * 判断读文件是否已满
         */
        fun isReadFileFull(context: Context?): Boolean {
            // Until some call has passed a context, both files stay null and this returns false.
            ensureFilePath(context)
            // A file of exactly 5242880 bytes (5 * 1024 * 1024) already counts as full.
            if (getReadFile() != null && getReadFile()!!.exists() && getReadFile()!!.length() >= getMaxFileSize()) {
                return true
            }
            return false
        }

        /**
         * 读日志，只需要反传入当前的context即可
         */
        fun readLog(context: Context?): String? {
            ensureFilePath(context)
            synchronized(getReadLock()) {
                return FileUtils.readString(getReadFile())
            }
        }

        /**
         * 写日志，只需要反传入当前的context即可
         */
        fun writeLog(context: Context?, data: String?): Boolean {
            ensureFilePath(context)
            synchronized(getWriteLock()) {
                // Holds only the write lock, so writing never waits on readLog or deleteFile.
                return FileUtils.writeStringOrAppend(getWriteFile(), data, true)
            }
        }

        fun deleteFile(): Boolean? {
            synchronized(getReadLock()) {
                if (getReadFile() != null && getReadFile()!!.exists())
                    return getReadFile()!!.delete()
            }
            // Also reached before setup, since this method never calls ensureFilePath.
            Log.debug("AM_HAWKEYE", "${getTag()}_deleteFile():file is not exist")
            return false
        }

        /**
         * 伴生类 包括各种方法的get、set
         */
        fun getTag(): String {
            return logTag
        }

        fun isFilePathInitialized(): Boolean {
            return filePathInitialized
        }

        /**
         * Setting false lets the next ensureFilePath call with a context choose the files again.
         */
        fun setFilePathInitialized(initialized: Boolean) {
            filePathInitialized = initialized
        }

        fun getMaxFileSize(): Int {
            return maxFileSize
        }

        fun getBaseFileName(): String {
            return baseFileName
        }

        fun getFileName1(): String {
            return fileName1
        }

        fun getFileName2(): String {
            return fileName2
        }

        fun getReadFile(): File? {
            return readFile
        }

        fun setReadFile(file: File?) {
            readFile = file
        }

        fun getWriteFile(): File? {
            return writeFile
        }

        fun setWriteFile(file: File?) {
            writeFile = file
        }

        fun getReadLock(): ByteArray {
            return readLock
        }

        fun getWriteLock(): ByteArray {
            return writeLock
        }
    }
}
