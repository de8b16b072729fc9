/*
 * Holds the settings for storing one value in a file, set by chained calls that return this. The
 * runtime type of defaultValue, String or ByteArray, picks text or binary IO. The content adapter
 * converts between file content and the String callers use, with serialize on read and deserialize
 * on write. readValue and saveValue share an optional lruCache and saveValue can hand writes to
 * singleThreadExecutor.
 */
package com.zenvivo.b2c.android.common_storage_android.file

import android.text.TextUtils
import com.zenvivo.b2c.android.common_storage_android.file.annotation.File

@Suppress("NAME_SHADOWING")
class FileConfig<T>(val defaultValue: T) {
    private var cacheEnabled = false
    private var asyncWrite = false
    /**
     * Decides by defaultValue's runtime type, not the content, and throws for any type other than
     * String or ByteArray, so other T need withContentAdapter; bytes use UTF-8 both ways, e.g.
     * "hi" maps to bytes 104, 105.
     */
    private val defaultAdapter = object : ContentAdapter<T> {
        override fun serialize(content: T): String {
            return when (defaultValue) {
                is String -> {
                    content as String
                }
                is ByteArray -> {
                    String(content as ByteArray, Charsets.UTF_8)
                }
                else -> throw IllegalArgumentException("Unsupported type")
            }
        }

        override fun deserialize(content: String): T {
            return when (defaultValue) {
                is String -> {
                    content
                }
                is ByteArray -> {
                    content.toByteArray()
                }
                else -> throw IllegalArgumentException("Unsupported type")
            } as T
        }
    }

    private var currentAdapter: ContentAdapter<T> = defaultAdapter
    val contentAdapter: ContentAdapter<T>
        get() = currentAdapter

    /**
     * Write value asynchronous
     * @return FileConfig<T>
     */
    fun enableAsyncWrite(): FileConfig<T> {
        asyncWrite = true
        return this
    }

    /**
     * Transform property name to file name
     * @param nameAdapter (String) -> String
     * @return FileNameAdapter<T>
     */
    fun withNameAdapter(nameAdapter: (String) -> String = DEFAULT_NAME_ADAPTER): FileNameAdapter<T> {
        return FileNameAdapter(this, nameAdapter)
    }

    /**
     * Transform property name to file name
     * @param nameAdapter (String, String) -> String
     * @return FileNameExpendAdapter<T>
     */
    fun withNameExpendAdapter(nameAdapter: (String?, String) -> String): FileNameExpendAdapter<T> {
        return FileNameExpendAdapter(this, nameAdapter)
    }

    /**
     * Turn on cache
     * @return FileConfig<T>
     */
    fun enableCache(): FileConfig<T> {
        cacheEnabled = true
        return this
    }

    /**
     * Set data serialization
     * @param contentAdapter ContentAdapter<T>
     * @return FileConfig<T>
     */
    fun withContentAdapter(contentAdapter: ContentAdapter<T>): FileConfig<T> {
        currentAdapter = contentAdapter
        return this
    }

    /**
     * @param value String
     */
    private fun writeToFile(fileName: String, fileAnnotation: File, value: String) {
        // Turns the String back into T; a null result or a null stream skips the write silently,
        // append comes from the annotation, and use closes the stream.
        val writeValue = currentAdapter.deserialize(value) ?: return
        val fos = fileAnnotation.rootFileDir.openFileOutput(fileName, fileAnnotation.append)
            ?: return
        fos.use {
            when (defaultValue) {
                is String -> {
                    // Flushing is needed because the buffered writer is never closed and use
                    // closes only the underlying stream.
                    it.writer().buffered().let {
                        it.write(writeValue as String)
                        it.flush()
                    }
                }
                is ByteArray -> it.write(writeValue as ByteArray)
                else -> throw IllegalArgumentException("Unsupported type")
            }
        }
    }

    /**
     * read value from config file
     * @param tempFileName String
     * @return String
     */
    fun readValue(
        tempFileName: String,
        fileAnnotation: File
    ): String {
        val key = "${fileAnnotation.rootFileDir.name}://$tempFileName"
        val value = try {
            if (cacheEnabled) {
                val cache = lruCache[key]
                // An empty cached string counts as a miss and is read from disk again.
                if (!TextUtils.isEmpty(cache)) {
                    return cache!!
                }
            }
            // A null stream or any exception, such as a missing file, leaves value null.
            fileAnnotation.rootFileDir.openFileInput(tempFileName)?.use {
                when (defaultValue) {
                    is String -> it.reader().buffered().readText()
                    is ByteArray -> it.readBytes()
                    else -> throw IllegalArgumentException("Unsupported type")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // On a miss the default is serialized instead; a null from serialize becomes an empty
        // string.
        val defaultValue = (value ?: defaultValue) as T
        val result = currentAdapter.serialize(defaultValue) ?: ""
        // Only values read from disk are cached, so a fallback to the default reads the file again
        // next time.
        if (value != null && cacheEnabled) {
            lruCache.put(key, result)
        }
        return result
    }

    /**
     * save value to config file
     * @param tempFileName String
     * @param fileAnnotation File
     * @param value String
     */
    fun saveValue(tempFileName: String, fileAnnotation: File, value: String) {
        val key = "${fileAnnotation.rootFileDir.name}://$tempFileName"
        try {
            var async = asyncWrite
            if (cacheEnabled) {
                val cache = lruCache[key]
                if (cache != null && value == cache) {
                    return
                }
                // The cache is updated before writing so readValue returns the new value even
                // while an async write is pending.
                lruCache.put(key, value)
                // Async applies only if the cache lookup right after the put is non-empty, so
                // saving an empty string writes on the calling thread.
                async = asyncWrite && !TextUtils.isEmpty(lruCache[key])
            }
            if (async) {
                singleThreadExecutor.execute {
                    try {
                        writeToFile(tempFileName, fileAnnotation, value)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                writeToFile(tempFileName, fileAnnotation, value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Removing the entry after a failed synchronous write sends the next readValue back to
            // the file; failures inside the async task are only printed and keep the entry.
            if (cacheEnabled) {
                lruCache.remove(key)
            }
        }
    }
}
