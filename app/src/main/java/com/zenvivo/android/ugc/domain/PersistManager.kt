/*
 * Stores one UTF-8 text blob per business context in the app's private files directory, using
 * okio. getStorageFile builds a folder name from the business key and a file name from the key
 * plus the sub-business name, creating both when missing. readContent and writeContent each
 * resolve that file before every access. Both wrap the raw file stream in a buffer with a
 * one-second deadline, and both close the two layers in finally while swallowing close errors.
 */
package com.zenvivo.android.ugc.domain

import android.content.Context
import com.zenvivo.android.ugc_api.model.BusinessContext
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source

internal class PersistManager(private val businessContext: BusinessContext) {
    companion object {
        private const val TIMEOUT_MS = 1000L
        private const val SEPARATOR = "_"
    }

    /**
     * Only an IOException from close is swallowed; any other exception still propagates to the
     * caller.
     */
    private fun Closeable?.closeQuietly() {
        try {
            this?.close()
        } catch (ignore: IOException) {
        }
    }

    /**
     * With bizName "notes", userId "42" and subBizName "draft", getBizKey gives "notes_42", so the
     * name is "notes_42_draft".
     */
    private fun buildFileName(): String {
        return with(businessContext) {
            getBizKey() + SEPARATOR + subBizName
        }
    }

    @Suppress("UsePropertyAccessSyntax")
    @Throws(IOException::class)
    private fun getStorageFile(context: Context): File {
        val fileDir = context.filesDir ?: throw IOException("context is null")

        val file = File(fileDir, "${businessContext.getBizKey()}_Info")
        if (!file.exists() && !file.mkdirs()) {
            throw IOException("can not make dir")
        }

        // The file is created empty when missing, so a first read returns an empty string instead
        // of failing.
        val storageFile = File(file, buildFileName())
        if (!storageFile.exists() && !storageFile.createNewFile()) {
            throw IOException("create file failed")
        }

        return storageFile
    }

    @Throws(IOException::class)
    fun readContent(context: Context): String? {
        val file: File = getStorageFile(context)
        var source: BufferedSource? = null
        var fileSource: Source? = null
        try {
            fileSource = file.source()
            if (fileSource == null) {
                return null
            }
            source = fileSource.buffer()
            fileSource.timeout().deadline(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            return source.readUtf8()
        } finally {
            source.closeQuietly()
            fileSource.closeQuietly()
        }
    }

    @Throws(IOException::class)
    fun writeContent(context: Context, content: String) {
        val file: File = getStorageFile(context)
        var sink: BufferedSink? = null
        var fileSink: Sink? = null
        try {
            // okio's File.sink() opens without append, so each write replaces the whole previous
            // content.
            fileSink = file.sink()
            if (fileSink == null) {
                return
            }
            sink = fileSink.buffer()
            fileSink.timeout().deadline(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            sink.writeUtf8(content)
            sink.flush()
        } finally {
            // The buffered sink is closed first, then the raw sink.
            sink.closeQuietly()
            fileSink.closeQuietly()
        }
    }
}
