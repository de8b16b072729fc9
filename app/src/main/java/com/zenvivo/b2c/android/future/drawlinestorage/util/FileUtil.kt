/*
 * Maps draw-line storage requests to files under the app's private files directory, and reads and
 * writes them. Per-instrument draw lines live in <uid>/DrawlineData/<market>_<code>/: one
 * <period>.xml per period, plus CrossPeriodDrawLine.xml. Share files and subscribe.json live in
 * ShareData/<uid>/. Every path depends on DrawLineStorageManager.uid and mContext, so both must be
 * set before any call, and the open* methods return null while uid is empty. Streams from the
 * open* methods belong to the caller, while readFileText and writeFileText close their own streams
 * and report failures through DrawLineSynElkBean.upload instead of throwing.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.util

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.zenvivo.b2c.android.future.drawlinestorage.DrawLineStorageManager
import com.zenvivo.b2c.android.future.drawlinestorage.elk.upload
import com.zenvivo.b2c.android.future.drawlinestorage_model.elk.DrawLineSynElkBean
import com.zenvivo.b2c.android.future.drawlinestorage_model.filetype.DrawLineFileType
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * 文件工具类
 */
internal object FileUtil {

    /**
     * Joins market and code in directory names, so market "SH" and code "600000" give "SH_600000".
     */
    private const val underscore = "_"
    private const val drawLineDataDirName = "DrawlineData"

    private const val shareDataDirName = "ShareData"
    private const val xmlSuffix = ".xml"

    private const val TAG = "FileUtil"

    /**
     * Period files are named by the raw period number, so periodType 5 gives "5.xml".
     */
    private fun periodFileName(periodType: Int): String {
        return "${periodToString(periodType)}$xmlSuffix"
    }

    private const val crossPeriodFileName = "CrossPeriodDrawLine"

    private fun getCrossPeriodFileName(): String {
        return "${crossPeriodFileName}$xmlSuffix"
    }

    private fun periodToString(periodType: Int): String {
        return periodType.toString()
    }

    private fun buildCodeKey(market: String, code: String): String {
        return "$market$underscore$code"
    }

    /**
     * The path is relative to filesDir. For uid "u1", market "SH" and code "600000" it is
     * "u1/DrawlineData/SH_600000".
     */
    private fun getDrawLineDataDir(market: String, code: String): String {
        return "${DrawLineStorageManager.uid}${File.separator}${drawLineDataDirName}${File.separator}${buildCodeKey(market, code)}"
    }

    /**
     * Creates ShareData/<uid>/ and an empty subscribe.json when they are missing, so
     * readFileText's existence check passes and a first read returns an empty string.
     */
    private fun getSubscribeFile(): File {
        val fileDir =
            File(
                DrawLineStorageManager.mContext.filesDir,
                "${shareDataDirName}${File.separator}${DrawLineStorageManager.uid}"
            )
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        val subscribeFile = File(fileDir, "subscribe.json")
        if (!subscribeFile.exists()) {
            subscribeFile.createNewFile()
        }
        return subscribeFile
    }

    /**
     * The key always contains the underscore, so it is never blank; an empty uid is the case that
     * makes this return false.
     */
    private fun isKeyValid(market: String, code: String): Boolean {
        if (DrawLineStorageManager.uid.isEmpty()) {
            return false
        }
        return buildCodeKey(market, code).isNotBlank()
    }

    /**
     * A blank or whitespace-only subDir means filesDir itself. A missing directory or file gives
     * null and nothing is created. Any exception is printed and also gives null. The caller must
     * close the returned stream.
     */
    private fun openInputStream(subDir: String?, fileName: String): InputStream? {
        val context = DrawLineStorageManager.mContext
        try {
            var fileDir: File? = null
            if (!TextUtils.isEmpty(subDir) && !TextUtils.isEmpty(subDir?.trim { it <= ' ' })) {
                fileDir =
                    File(context.filesDir, subDir)
            } else {
                fileDir = context.filesDir
            }
            fileDir?.let {
                if (!fileDir.exists()) {
                    return null
                }
                val file = File(fileDir, fileName)
                return if (file.exists()) {
                    FileInputStream(file)
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Creates the directory and an empty file when they are absent, then opens a FileOutputStream
     * in its default mode, which truncates existing content, so callers must write the whole
     * document. It returns null only when an exception is caught, and the caller closes the
     * stream.
     */
    private fun openOutputStream(subDir: String?, fileName: String): OutputStream? {
        val context = DrawLineStorageManager.mContext
        try {
            var fileDir: File? = null
            if (!TextUtils.isEmpty(subDir) && !TextUtils.isEmpty(subDir?.trim { it <= ' ' })) {
                fileDir =
                    File(context.filesDir, subDir)
            } else {
                fileDir = context.filesDir
            }
            fileDir?.let {
                if (!fileDir.exists()) {
                    fileDir.mkdirs()
                }
                val file = File(fileDir, fileName)
                if (!file.exists()) {
                    file.createNewFile()
                }
                return FileOutputStream(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Finds a plan's share file without knowing its shareId. The trailing underscore keeps plans
     * apart: period 1 and planId "2" give the prefix "1_2_", which matches "1_2_abc.xml" but not
     * "1_23_abc.xml". The share directory is created as a side effect.
     */
    fun findShareFile(period: Int, planId: String): File? {
        val fileDir =
            File(
                DrawLineStorageManager.mContext.filesDir,
                "${shareDataDirName}${File.separator}${DrawLineStorageManager.uid}"
            )
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        val check = "${period}_$planId"
        fileDir.listFiles()?.forEach {
            // The first name starting with "<period>_<planId>_" wins. The order of listFiles is not
            // specified, so with several share files for one plan any of them may be returned.
            if (it.name.startsWith("${check}_")) {
                return it
            }
        }
        return null
    }

    /**
     * Returns ShareData/<uid>/<period>_<planId>_<shareId>.xml and creates it empty when it is
     * missing. An IOException from directory or file creation is not caught here and propagates.
     */
    fun getShareFile(period: Int, planId: String, shareId: String): File {
        val fileDir =
            File(
                DrawLineStorageManager.mContext.filesDir,
                "${shareDataDirName}${File.separator}${DrawLineStorageManager.uid}"
            )
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        val shareFile = File(fileDir, "${period}_${planId}_${shareId}$xmlSuffix")
        if (!shareFile.exists()) {
            shareFile.createNewFile()
        }
        return shareFile
    }

    /**
     * Uses the same name as getShareFile but never creates the file, so null means no share was
     * stored; only the directory may be created.
     */
    fun getExistingShareFile(period: Int, planId: String, shareId: String): File? {
        val fileDir =
            File(
                DrawLineStorageManager.mContext.filesDir,
                "${shareDataDirName}${File.separator}${DrawLineStorageManager.uid}"
            )
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        val shareFile = File(fileDir, "${period}_${planId}_${shareId}$xmlSuffix")
        return if (shareFile.exists()) {
            shareFile
        } else {
            null
        }
    }

    /**
     * Returns an empty string until writeSubscribeJson has stored content, because
     * getSubscribeFile creates the file empty.
     */
    fun readSubscribeJson(): String {
        return readFileText(getSubscribeFile())
    }

    /**
     * Builds a relative key without uid or .xml suffix. For market "SH", code "600000" and period
     * 5, FenshiKLine gives "SH_600000/5" and CrossPeriod gives "SH_600000/CrossPeriodDrawLine".
     */
    fun buildFilePath(market: String, code: String, periodType: Int, fileType: DrawLineFileType): String {
        val codeKey = buildCodeKey(market, code)
        if (codeKey.isBlank()) {
            return ""
        }
        val filePathCore = when (fileType) {
            DrawLineFileType.FenshiKLine -> periodToString(periodType)
            DrawLineFileType.CrossPeriod -> crossPeriodFileName
        }
        return "${codeKey}${File.separator}${filePathCore}"
    }

    /**
     * Problems with the uid or code throw IllegalArgumentException before the try. Later failures
     * while creating the directory or file are uploaded as a report, not thrown. The directory
     * matches getDrawLineDataDir, and targetFileName is used as given, so the caller supplies any
     * suffix.
     */
    fun getTargetFile(market: String, code: String, targetFileName: String): File? {
        val uid = DrawLineStorageManager.uid
        if (uid.isEmpty()) {
            throw IllegalArgumentException("current user state error!")
        }
        if (code.isEmpty()) {
            throw IllegalArgumentException("code params error!")
        }
        var targetFile: File? = null
        try {
            val path = StringBuffer()
                .append(uid)
                .append(File.separator)
                .append(drawLineDataDirName)
                .append(File.separator)
                .append("${market}${underscore}${code}")
                .toString()
            val fileDir =
                File(
                    DrawLineStorageManager.mContext.filesDir,
                    path
                )
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }
            targetFile = File(fileDir, targetFileName)
            if (!targetFile.exists()) {
                targetFile.createNewFile()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            DrawLineSynElkBean(
                "runtime", "getTargetFileByUser"
            ).let { bean ->
                bean.errorMsg = Log.getStackTraceString(t)
                bean.upload()
            }
        }
        return targetFile
    }

    /**
     * Returns null when there is no user or no cross-period file has been stored yet.
     */
    fun openCrossPeriodInput(market: String, code: String): InputStream? {
        if (!isKeyValid(market, code)) {
            return null
        }
        return openInputStream(getDrawLineDataDir(market, code), getCrossPeriodFileName())
    }

    /**
     * Creates the instrument directory on demand and truncates the file. Null means no user or a
     * caught exception.
     */
    fun openCrossPeriodOutput(market: String, code: String): OutputStream? {
        if (!isKeyValid(market, code)) {
            return null
        }
        return openOutputStream(getDrawLineDataDir(market, code), getCrossPeriodFileName())
    }

    fun openPeriodInput(market: String, code: String, periodType: Int): InputStream? {
        if (!isKeyValid(market, code)) {
            return null
        }
        return openInputStream(getDrawLineDataDir(market, code), periodFileName(periodType))
    }

    fun openPeriodOutput(market: String, code: String, periodType: Int): OutputStream? {
        if (!isKeyValid(market, code)) {
            return null
        }
        return openOutputStream(getDrawLineDataDir(market, code), periodFileName(periodType))
    }

    /**
     * Throws only when the file is missing. A read error is reported, and whatever bytes were read
     * before it are returned, possibly as an empty string.
     */
    fun readFileText(file: File): String {
        if (!file.exists()) {
            throw IllegalArgumentException("file path ${file.absolutePath} is not exists!")
        }
        val sb = StringBuilder()
        // bytes are decoded once at the end so multi-byte characters split across reads stay intact
        val bytes = ByteArrayOutputStream()
        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(file)
            val buf = ByteArray(1024)
            var len = fis.read(buf)
            while (len > 0) {
                bytes.write(buf, 0, len)
                len = fis.read(buf)
            }
            fis.close()
        } catch (t: Throwable) {
            DrawLineSynElkBean(
                "runtime", "readFile"
            ).let { bean ->
                bean.errorMsg = Log.getStackTraceString(t)
                bean.other = "file path=${file.absolutePath}"
                bean.upload()
            }
        }
        // String(ByteArray) uses the platform default charset, which is UTF-8 on Android and
        // matches the encoding that writeFileText uses.
        sb.append(String(bytes.toByteArray()))
        // Closes the stream when reading threw before the close inside the try; after a successful
        // read this repeats a close that already happened.
        fis?.close()
        return sb.toString()
    }

    /**
     * Overwrites the whole file with content encoded by toByteArray, which is UTF-8 in Kotlin. The
     * file must already exist; getShareFile, getTargetFile and getSubscribeFile create it. Write
     * and close failures are uploaded under separate tags and never thrown.
     */
    fun writeFileText(content: String, writeFile: File) {
        if (!writeFile.exists()) {
            throw IllegalArgumentException("file path ${writeFile.absolutePath} is not exists!")
        }
        var fos: FileOutputStream? = null
        var dos: DataOutputStream? = null
        try {
            fos = FileOutputStream(writeFile)
            dos = DataOutputStream(fos)
            val byteArray = content.toByteArray()
            dos.write(byteArray)
            dos.flush()
        } catch (t: Throwable) {
            DrawLineSynElkBean(
                "runtime", "writeFile-write"
            ).let { bean ->
                bean.errorMsg = Log.getStackTraceString(t)
                bean.other = "file path=${writeFile.absolutePath}"
                bean.upload()
            }
        }
        // Runs even after a failed write. Closing dos also closes fos beneath it, so the second
        // close repeats it.
        try {
            dos?.close()
            fos?.close()
        } catch (t: Throwable) {
            DrawLineSynElkBean(
                "runtime", "writeFile-close"
            ).let { bean ->
                bean.errorMsg = Log.getStackTraceString(t)
                bean.other = "file path=${writeFile.absolutePath}"
                bean.upload()
            }
        }
    }

    fun writeSubscribeJson(json: String) {
        writeFileText(json, getSubscribeFile())
    }

}
