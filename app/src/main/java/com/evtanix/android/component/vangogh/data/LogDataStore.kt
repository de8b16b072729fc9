/*
 * Appends log lines to a text file in the cache directory and counts the characters written so far
 * in written. save opens the file on first use, or when the next line would push written past
 * maxSize, and open always truncates the file and writes the label and logInfo header first.
 * setSuffix closes the writer when the name changes, so the next save opens the new file.
 * setLogInfo and setLabel only change the header of the next open.
 */
package com.evtanix.android.component.vangogh.data

import com.evtanix.ifind.biz.common_utils.HXCommonContext
import java.io.File
import java.io.FileWriter
import java.io.IOException

/**
 * 日志保存：收到的日志行按顺序写入缓存目录 vangogh/ 下以 suffix 命名的文件，文件头是 label 和 logInfo。
 * When the file grows past maxSize it starts over with a fresh header.
 */
class LogDataStore(
    private var suffix: String,
    private var logInfo: String,
    private var label: String
) {
    private var maxSize: Int = maxFileSize
    private var writer: FileWriter? = null
    private var written: Long = 0

    fun setSuffix(suffix: String) {
        if (suffix != this.suffix) {
            close()
            this.suffix = suffix
        }
    }

    fun setLogInfo(logInfo: String) {
        this.logInfo = logInfo
    }

    fun setLabel(label: String) {
        this.label = label
    }

    fun setMaxSize(maxSize: Int) {
        this.maxSize = maxSize
    }

    /**
     * The file the logs of this session go to.
     */
    fun getFile(): File {
        val dir = File(HXCommonContext.getAppContext().cacheDir, "vangogh")
        return File(dir, "log-${suffix.ifEmpty { "default" }}.txt")
    }

    @Synchronized
    fun save(line: String) {
        try {
            // With maxSize 100 and a 20-character header, written starts at 20. A 79-character
            // line plus its newline brings it to exactly 100, and any further line reopens the
            // file.
            if (writer == null || written + line.length + 1 > maxSize) {
                open()
            }
            writer?.apply {
                write(line)
                write("\n")
                flush()
            }
            written += line.length + 1
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun open() {
        close()
        val file = getFile()
        file.parentFile?.mkdirs()
        val header = "$label\n$logInfo\n"
        writer = FileWriter(file, false).apply {
            write(header)
        }
        written = header.length.toLong()
    }

    @Synchronized
    fun close() {
        try {
            writer?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // With writer cleared, the next save reopens the file, which truncates it.
        writer = null
    }
}
