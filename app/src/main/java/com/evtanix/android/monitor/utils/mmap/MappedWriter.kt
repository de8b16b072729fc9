/*
 * Writes bytes into a file through a read-write memory map and reads them back as UTF-8 text. The
 * map is created lazily on the first use of the buffer. At that point the file and its parent
 * directories are created if absent, and the file is mapped from offset 0 over the larger of its
 * current size and DEFAULT_MAP_SIZE. Each write first asks canWrite, which compares the content
 * length with the space left in the buffer. Failures are logged rather than thrown, and a null
 * buffer turns writes, reads and flushes into no-ops.
 */
package com.evtanix.android.monitor.utils.mmap

import com.evtanix.android.monitor.utils.HXMonitorLogger
import java.io.File
import java.io.RandomAccessFile
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.nio.charset.StandardCharsets

internal class MappedWriter @JvmOverloads constructor(private var mappedFile: File? = null) : IMappedWriter {

    companion object {
        private const val LOG_TAG = "Monitor.MappedWriter"

        private const val DEFAULT_NAME = "MappedWriter"

        private const val NEW_LINE = "\n"
    }

    private var randomAccessFile: RandomAccessFile? = null
    private var fileChannel: FileChannel? = null

    private val buffer: MappedByteBuffer? by lazy {
        createNewBuffer().also {
            if (null == it) {
                HXMonitorLogger.logError(LOG_TAG, "createNewBuffer == null")
            }
        }
    }

    private fun createNewBuffer(): MappedByteBuffer? {
        try {
            if (!prepareFile()) {
                return null
            }
            randomAccessFile = RandomAccessFile(mappedFile, "rw")
            fileChannel = randomAccessFile?.channel
            // Example: a new empty file has size 0, so 12288 bytes are mapped, while a 20000-byte
            // file is mapped whole.
            val length = randomAccessFile?.channel?.size()?.coerceAtLeast(DEFAULT_MAP_SIZE)
                ?: DEFAULT_MAP_SIZE
            val buffer = fileChannel?.map(FileChannel.MapMode.READ_WRITE, 0, length)
            return buffer
        } catch (e: Exception) {
            HXMonitorLogger.logErrorWithStack(LOG_TAG, e, e.message)
        }
        return null
    }

    private fun prepareFile(): Boolean {
        val file = mappedFile ?: return false
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            return file.createNewFile()
        }
        return true
    }

    override fun canWrite(content: ByteArray?): Boolean {
        try {
            buffer?.let {
                // The check is strictly less than remaining, so content that would fill the buffer
                // exactly is refused. Null counts as writable, and write then puts nothing.
                return content == null || content.size < it.remaining()
            }
        } catch (e: Exception) {
            HXMonitorLogger.logErrorWithStack(LOG_TAG, e, e.message)
        }
        return false
    }

    override fun newLine() {
        write(NEW_LINE.toByteArray(Charsets.UTF_8))
    }

    override fun close() {
        try {
            randomAccessFile?.close()
            fileChannel?.close()
        } catch (e: Exception) {
            HXMonitorLogger.logErrorWithStack(LOG_TAG, e, e.message)
        }
    }

    override fun flush() {
        try {
            buffer?.force()
        } catch (e: Exception) {
            HXMonitorLogger.logErrorWithStack(LOG_TAG, e, e.message)
        }
    }

    override fun name(): String {
        return mappedFile?.name ?: DEFAULT_NAME
    }

    override fun read(): String? {
        return buffer?.let {
            // flip 是调用它时，将当前的 limit 设置为 position的当前值，然后将 position 设置为 0
            it.flip()
            val text = StandardCharsets.UTF_8.decode(it).toString()
            // clear sets position back to 0 and limit to capacity, so the next write starts again
            // at the beginning of the map and overwrites what was just read.
            it.clear()
            text
        }
    }

    override fun write(content: ByteArray?) {
        if (!canWrite(content)) {
            return
        }
        try {
            buffer?.let {
                if (content != null) {
                    it.put(content)
                }
            }
        } catch (e: Exception) {
            HXMonitorLogger.logErrorWithStack(LOG_TAG, e, e.message)
        }
    }
}
