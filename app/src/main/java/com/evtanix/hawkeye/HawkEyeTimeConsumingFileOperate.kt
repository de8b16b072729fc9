/*
 * Keeps timestamp-named log files in a "tclog" folder under the cache directory. appendLog writes
 * strings to the current file and switches to a new file once the current one reaches
 * MAX_FILE_SIZE. appendLog, readFileText, listLogFiles and isLogFull each call prepareDir first,
 * which sets up the folder, a snapshot of its existing files and the first write file. Appends are
 * serialized on WRITE_LOCK, while reads and deletes share READ_LOCK, so a read can overlap a
 * write.
 */
package com.evtanix.hawkeye

import android.content.Context
import com.evtanix.ifind.biz.common_utils.FileUtils
import com.evtanix.ifind.tool.log.Log
import java.io.File

/**
 * @Description  短时间大量HawkEye耗时日志的文件操作
 */
class HawkEyeTimeConsumingFileOperate {
    companion object {

        private const val TAG = "HawkEyeTimeConsumingFileOperate"
        //读写锁
        private val READ_LOCK = ByteArray(0)
        /**
         * These empty arrays serve only as monitor objects for synchronized blocks.
         */
        private val WRITE_LOCK = ByteArray(0)
        //文件最大限制
        private const val MAX_FILE_SIZE = 1024 * 1024
        //文件夹是否准备完成
        @Volatile
        private var dirReady = false
        //当前写入文件
        private var logFile: File? = null
        //文件夹所有文件
        private var logFiles: Array<File>? = null

        /**
         * The flag is set once setup has run, so a later call never retries setup,
         * even when the context was null or mkdir failed.
         */
        @Synchronized
        private fun prepareDir(context: Context?) {
            if (!isDirReady()) {
                // With a null context the path becomes the relative "null/tclog/", because
                // Kotlin's String?.plus turns null into "null".
                val dir = File((context?.getCacheDir()?.getAbsolutePath()) + "/tclog/")
                if (!dir.exists()) {//如果路径不存在
                    dir.mkdir()
                }
                if (dir.isDirectory) {
                    // The list is taken once here, so files that appendLog creates later never
                    // appear in listLogFiles.
                    setLogFiles(dir.listFiles())
                }
                // Only a File handle is made here, and isLogFull treats a file that does not exist
                // yet as not full.
                setLogFile(File("${context?.getCacheDir()?.getAbsolutePath()}/tclog/" + System.currentTimeMillis()))
                setDirReady(true)
            }
        }


        /**
         * 追加写入日志
         */
        fun appendLog(context: Context?, data: String?): Boolean {
            prepareDir(context)
            var result = false
            synchronized(getWriteLock()) {
                // The size check and the file swap sit inside the write lock, so two appenders
                // can't both roll over. A single append can still push a file past 1,048,576
                // bytes, and only the next append starts a new file.
                if (isLogFull(context)) {//当文件大小超过最大限制值时，新建文件
                    setLogFile(File("${context?.getCacheDir()?.getAbsolutePath()}/tclog/" + System.currentTimeMillis()))
                }
                result = FileUtils.writeStringOrAppend(getLogFile(), data, true)
            }
            return result
        }

        /**
         * 删除文件
         * @param readFile 待删除的文件
         * @return 是否删除成功
         */
        fun deleteFile(readFile: File): Boolean? {
            // This does not call prepareDir, so it works on any File passed in, not only files in
            // tclog.
            synchronized(getReadLock()) {
                if (readFile.exists()) {
                    return readFile.delete()
                }
            }
            // This is reached only when the file is missing. A null return never happens.
            Log.debug("AM_HAWKEYE", "${getTag()}_deleteFile():file is not exist")
            return false
        }

        /**
         * 读取的时候，不能对同一个file同时读
         * @return 读取到的String
         */
        fun readFileText(context: Context?, readFile: File): String? {
            prepareDir(context)
            var result: String?
            synchronized(getReadLock()) {
                // READ_LOCK is one shared lock, so only one read runs at a time across all files,
                // not per file.
                result = FileUtils.readString(readFile)
            }
            return result
        }

        //获取文件夹下所有文件列表
        fun listLogFiles(context: Context?): Array<File>? {
            prepareDir(context)
            return getLogFiles()
        }

        //判断当前写入文件是否已经满了
        fun isLogFull(context: Context?): Boolean {
            prepareDir(context)
            // The !! relies on prepareDir having set logFile just before.
            if (getLogFile()!!.exists() && (getLogFile()!!.length() >= getMaxFileSize())) {
                return true
            }
            return false
        }

        //获取每个文件最大存储限制
        fun getMaxFileSize(): Int {
            return MAX_FILE_SIZE
        }

        //当前文件夹下所有文件列表 取决于是否已经创建完成
        fun isDirReady(): Boolean {
            return dirReady
        }

        /**
         * Passing false here makes the next prepareDir run setup again and start a new write file.
         */
        fun setDirReady(boolean: Boolean) {
            dirReady = boolean
        }

        //获得文件夹下所有文件
        fun getLogFiles(): Array<File>? {
            return logFiles
        }

        //设置文件夹下所有文件
        fun setLogFiles(logFiles: Array<File>?) {
            this.logFiles = logFiles
        }

        //获得当前写入文件
        fun getLogFile(): File? {
            return logFile
        }

        //设置当前写入文件
        fun setLogFile(logFile: File?) {
            this.logFile = logFile
        }

        //获得当前TAG
        fun getTag(): String {
            return TAG
        }

        //获得读写锁
        fun getReadLock(): ByteArray {
            return READ_LOCK
        }

        fun getWriteLock(): ByteArray {
            return WRITE_LOCK
        }
    }
}
