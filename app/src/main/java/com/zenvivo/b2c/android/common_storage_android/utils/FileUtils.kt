/*
 * Gathers file helpers for the app's internal files directory, its cache directory, its assets,
 * the external cache directory returned by StorageUtils.getExternalCacheFile, and R.drawable
 * lookups done by reflection. Read helpers get a stream from the matching open* method, turn its
 * bytes into a String or ByteArray and close it. Write helpers get an output stream from an open*
 * method, write UTF-8 bytes and close it. Most methods catch I/O errors, print the stack trace and
 * return null, false or -1 instead of throwing. The object keeps no mutable state of its own and
 * works through the context held by StorageHelper. The kline4 folder must be created with
 * createKline4Dir before openKline4OutputStream can create files in it.
 */
package com.zenvivo.b2c.android.common_storage_android.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.WorkerThread
import com.zenvivo.b2c.android.common_storage_android.FileMime
import com.zenvivo.b2c.android.common_storage_android.R
import com.zenvivo.b2c.android.common_storage_android.StorageHelper.Companion.context
import com.zenvivo.b2c.android.common_storage_android.StorageUtils.getExternalCacheFile
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.util.regex.Pattern

/**
 * 文件读写/存储相关的工具类
 */

object FileUtils {
    // 可用的存储目录的最小剩余空间
    private const val MIN_FREE_SPACE_BYTES: Long = 10485760

    // 配置文件
    const val APP_CONFIG_FILE_NAME = "appconfig.properties"
    // 地址文件
    const val ADDRESS_FILE_NAME = "address.xml"
    const val NET_MODEL_FILE_NAME = "netmodel.xml"

    // 开屏图片资源文件前缀
    private const val KAIPING_IMAGE_PREFIX = "hexin_kaiping_image"
    // 开屏图片资源文件正则匹配串
    private const val KAIPING_IMAGE_PATTERN = "^$KAIPING_IMAGE_PREFIX.*"

    // 网络文件存储目录
    private const val NET_FILE_DIR = "/hexin/netFile/"
    // 分享文件存储目录
    private const val SHARE_DIR = "/hexin/share/"
    // kline4 文件目录
    private const val KLINE4_DIR = "/hexin/kline4/"
    // easyread_kline 文件目录
    private const val EASYREAD_KLINE_DIR = "/hexin/easyread_kline/"

    /**
     * 获取指定可用存储目录的剩余空间
     * @return 可用的存储器件的剩余空间，失败则返回 -1
     */
    private val availableStorageSize: Long
        get() {
            // Gives -1 when there is no external cache directory, so isExternalStorageAvailable
            // compares -1 with the 10485760-byte minimum and reports false.
            if (getExternalCacheFile(context, "") == null) return -1
            // StatFs reports on the whole file system that holds the external cache directory, not
            // just on that directory's own contents.
            val stat = StatFs(getExternalCacheFile(context, "")?.path)
            val blockSize = stat.blockSize.toLong()
            val availableBlocks = stat.availableBlocks.toLong()
            // Free bytes are available blocks times block size, both widened to Long first. For
            // example, 2560 free blocks of 4096 bytes give 10485760, exactly MIN_FREE_SPACE_BYTES.
            return availableBlocks * blockSize
        }

    /**
     * 判断文件夹是否存在
     * @param dirFile 目录文件，为空时返回 false
     * @return 是目录且存在时返回 true，否则返回 false
     */
    private fun isExistingDirectory(dirFile: File?): Boolean {
        // Null, missing paths and plain files all give false. deleteRecursively and listSubFiles
        // use this result to decide whether to list children.
        return dirFile != null && dirFile.exists() && dirFile.isDirectory
    }

    /**
     * 如果文件名以指定 字符串 prefix 开始，则去掉该 prefix
     * @param filename 文件名
     * @param prefix 期望已开始的字符串
     * @return 去掉 prefix 后的文件名
     */
    private fun removeLeadingPrefix(filename: String, prefix: String): String {
        var newFileName: String = filename
        if (filename.startsWith(prefix)) {
            // Drops exactly one leading character when the name starts with prefix. Every caller
            // here passes "/", so "/a.txt" becomes "a.txt" and "a.txt" comes back unchanged.
            newFileName = newFileName.substring(1)
        }
        return newFileName
    }

    /**
     * 将文件拷贝到指定目录下，保持原文件名
     * @param src 源文件
     * @param dirFile 指定目录对应的 File 对象
     * @return 目标文件
     */
    @Throws(IOException::class)
    private fun copyFileToDirectory(src: File, dirFile: File): File {
        // The destination keeps the source's name inside dirFile, so an existing file of that name
        // is overwritten.
        val destFile = File(dirFile, src.name)
        if (!destFile.exists()) {
            // The file must exist first because copyFile refuses a destination that is not an
            // existing regular file. createNewFile throws IOException when dirFile is missing, and
            // copyFilesToDirectory catches it.
            destFile.createNewFile()
        }
        if (destFile.exists()) {
            copyFile(src, destFile)
        }
        // The destination is returned even when copyFile reported false, so this value does not
        // show whether the copy succeeded.
        return destFile
    }

    /**
     * 获取网络文件存储目录
     * @return 如果外部缓存目录存在，则返回此目录，否则返回 null
     */
    private val netFileDirPath: String?
        get() = if (getExternalCacheFile(context, "") != null) {
            // The result always ends in a slash; for example, a cache directory /x gives
            // /x/hexin/netFile/. Callers that add File.separator produce a doubled slash, which
            // java.io.File collapses.
            getExternalCacheFile(context, "")?.absolutePath +
                    NET_FILE_DIR
        } else {
            null
        }

    /**
     * 获取分享文件存储目录
     * @return 如果外部缓存目录存在，则返回此目录，否则返回 null
     */
    fun getShareDirPath(): String? {
        // Same shape as netFileDirPath: the external cache path plus /hexin/share/, or null when
        // getExternalCacheFile yields null.
        return if (getExternalCacheFile(context, "") != null) {
            getExternalCacheFile(context, "")?.absolutePath +
                    SHARE_DIR
        } else {
            null
        }
    }

    /**
     * 列出部分包含指定字符串的缓存文件的文件名
     * @param nameFlag 指定的字符串
     * @return 匹配的文件名列表
     */
    fun listCacheFileNames(nameFlag: String?): List<String?>? {
        // Always returns a list, never null. The list stays empty when the context is null or the
        // cache directory is missing or empty.
        val fileNames: MutableList<String?> = ArrayList()
        if (context != null) {
            val files = context?.cacheDir?.listFiles()
            if (files != null && files.isNotEmpty()) {
                for (file in files) {
                    // Matches a substring anywhere in the name; for example, the flag "img"
                    // matches "a_img.png". Folders are listed too, and a null flag throws
                    // NullPointerException as soon as one entry exists.
                    if (file.name.contains(nameFlag!!)) {
                        fileNames.add(file.name)
                    }
                }
            }
        }
        return fileNames
    }

    /**
     * 列出 Files Dir 下部分包含指定字符串的文件的文件名
     * @param nameFlag 指定的字符串
     * @return 匹配的文件名列表
     */
    fun listFilesDirFileNames(nameFlag: String?): List<String?>? {
        // Same rules as listCacheFileNames, applied to the top level of filesDir.
        val fileNames: MutableList<String?> = ArrayList()
        if (context != null) {
            val files = context?.filesDir?.listFiles()

            if (files != null && files.isNotEmpty()) {
                for (file in files) {
                    if (file.name.contains(nameFlag!!)) {
                        fileNames.add(file.name)
                    }
                }
            }
        }
        return fileNames
    }

    /**
     * 检查缓存文件是否存在
     * @param filename 缓存文件名
     * @return 是否存在
     */
    fun isCacheFileExists(filename: String?): Boolean {
        // Only the given name is resolved under cacheDir. A name containing subfolders is resolved
        // relative to cacheDir as well.
        val cacheDir = context.cacheDir
        val cacheFile = File(cacheDir, filename)
        return cacheFile.exists()
    }

    /**
     * 检查 kline4 文件是否存在
     * @param fileName kline4 目录下的文件名
     * @return 是否存在
     */
    fun isKline4FileExists(fileName: String): Boolean {
        // Requires the full external storage check, including the 10 MB free-space minimum. When
        // space is low, an existing file is reported as absent.
        if (isExternalStorageAvailable) {
            // getKline4DirPath already ends in a slash, so the built path has two separators
            // before fileName; File collapses them.
            val file = File(getKline4DirPath() + File.separator + fileName)
            return file.exists()
        }
        return false
    }

    /**
     * 查看开屏图片Map是否为空
     * @return Map是否为空 true：为空 false：非空
     */
    val isKaipingImageMapEmpty: Boolean
        get() {
            // getKaipingImageResIds scans R.drawable by reflection on every read of this property.
            val kaipingResIdMap = getKaipingImageResIds()
            return kaipingResIdMap == null || kaipingResIdMap.isEmpty()
        }

    /**
     * 查看文件是否存在并且是文件
     * @param file 文件
     * @return 文件存在则返回 true，否则返回 false
     */
    fun isExistingFile(file: File?): Boolean {
        // Directories give false, which is the opposite of isExistingDirectory.
        return file != null && file.exists() && file.isFile
    }

    /**
     * 获取资源文件的输入流，注意调用 InputStream.close()
     * @param fileName 资源文件的路径名，相对于 assets
     * @return 输入流
     */
    fun openAssetInputStream(fileName: String): InputStream? {
        return try {
            // The name is relative to the assets root. The caller owns the returned stream and
            // must close it.
            context.assets.open(fileName)
        } catch (e: FileNotFoundException) {
            // ignored.
            null
        } catch (e: IOException) {
            // A missing asset returns null silently. Other I/O errors also return null, but print
            // the stack trace.
            e.printStackTrace()
            null
        }

    }

    /**
     * 打开指定缓存文件的输入流
     * @param filename 缓存文件的名称
     * @return 输入流
     */
    fun openCacheInputStream(filename: String?): InputStream? {
        val ctx = context
        var inputStream: InputStream? = null
        // A null name gives null without touching the disk.
        if (filename != null && ctx != null) {
            val cacheDir = ctx.cacheDir
            val cacheFile = File(cacheDir, filename)
            // Returns early for a missing file, so the FileNotFoundException branch is reached
            // only for files that exist but cannot be opened.
            if (!cacheFile.exists()) {
                return null
            }
            try {
                inputStream = FileInputStream(cacheFile)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

        }
        return inputStream
    }

    /**
     * 打开指定缓存文件的输出流
     * @param filename 缓存文件的名称
     * @return 输出流
     */
    fun openCacheOutputStream(filename: String?): OutputStream? {
        val ctx = context
        var outputStream: OutputStream? = null
        if (filename != null && ctx != null) {
            val cacheDir = ctx.cacheDir
            val cacheFile = File(cacheDir, filename)
            try {
                // FileOutputStream creates a missing file and truncates an existing one, but it
                // does not create missing parent folders. A name under a folder that does not
                // exist therefore yields null.
                outputStream = FileOutputStream(cacheFile)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

        }
        return outputStream
    }

    /**
     * 关联系统应用打开指定的文件
     * @param contentUri 文件对应的 URI
     * @param mimeType 要打开的文件的 MIME，详见 FileMime
     * @param zh_appName 打开当前文件所需应用的中文名称
     */
    fun openFileWithIntent(contentUri: Uri?, mimeType: String?, zh_appName: String?) {
        if (contentUri != null) {
            var appName: String? = zh_appName
            // An empty or null app name falls back to the R.string.should text, which then fills
            // the placeholder of the not-found message.
            if (TextUtils.isEmpty(appName)) {
                appName = context.resources.getString(R.string.should)
            }
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK is required because the activity is started from the stored context, which
            // need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(contentUri, mimeType)
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(context, String.format(context.resources
                        .getString(R.string.found_no_application, appName)), Toast.LENGTH_SHORT).show()
                if ("file" == contentUri.scheme) {
                    contentUri.path?.run { File(this).delete() }
                }
            }

        } else {
            // A null URI does nothing except show the file-not-exist toast.
            Toast.makeText(context, String.format(context.resources
                    .getString(R.string.file_not_exist)), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 关联系统应用打开指定的文件
     * @param file 要打开的文件对应的 File 对象
     * @param contentUri 文件对应的 Content:// URI
     */
    fun openFileWithApp(file: File?, contentUri: Uri?) {
        if (file == null || !file.exists()) {
            return
        }
        val fileName = file.name
        val splitIndex = fileName.indexOf(".")
        var fileSuffix: String
        // The suffix runs from the first dot, so "report.tar.gz" gives ".tar.gz". A name without a
        // dot, such as "README", becomes ".README", so FileMime always receives a leading dot.
        if (splitIndex < 0) {
            fileSuffix = "." + fileName
        } else {
            fileSuffix = fileName.substring(splitIndex, fileName.length)
        }
        try {
            val type = FileMime.getMimeType(fileSuffix)
            val viewIntent = Intent(Intent.ACTION_VIEW)
            viewIntent.addCategory(Intent.CATEGORY_DEFAULT)
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The intent carries the passed contentUri. file is used only for its name and for
            // deletion on failure.
            viewIntent.setDataAndType(contentUri, type)
            context.startActivity(viewIntent)
        } catch (e: Exception) {
            // substring(1) drops the leading dot for the message, so ".pdf" shows as "pdf". Any
            // exception from the MIME lookup or from the launch also deletes the file.
            Toast.makeText(context, String.format(context.resources
                    .getString(R.string.found_no_application, fileSuffix.substring(1))), Toast
                    .LENGTH_SHORT).show()
            file.delete()
        }

    }

    /**
     * 打开指定文件名的输入流
     * @param fileName 文件名，如果文件不存在或无法读取，则返回null
     */
    fun openInputStream(fileName: String): InputStream? {
        val ctx = context
        // The leading "/" is removed because openFileInput accepts only a bare name inside
        // filesDir.
        val file = removeLeadingPrefix(fileName, "/")
        if (ctx != null) {
            try {
                return ctx.openFileInput(file)
            } catch (e: FileNotFoundException) {// 找不到文件, fallback 到 assets 中读取
                return openAssetInputStream(file)
            } catch (e: IllegalArgumentException) {// filename 包含非法字符
                // A nested name such as "conf/a.xml" makes openFileInput throw
                // IllegalArgumentException, so such names are read straight from assets.
                try {
                    return ctx.assets.open(file)
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Reached only when the context is null or both the filesDir and assets lookups fail.
        return null
    }

    /**
     * 打开 Files Dir 下，内部Storage子文件夹内，指定文件的输入流
     * @param subDir 子文件夹名
     * @param filename 文件名
     * @return 输入流
     */
    fun openFilesDirInputStream(subDir: String?, filename: String?): InputStream? {
        val ctx = context
        var inputStream: FileInputStream? = null
        try {
            var fileDir: File? = null
            if (!TextUtils.isEmpty(subDir)) {
                // A subDir that trims to empty, such as "  ", selects filesDir itself. Otherwise
                // the untrimmed subDir names the folder.
                val subDirName = subDir?.trim { it <= ' ' }
                if (!TextUtils.isEmpty(subDirName)) {
                    fileDir = File(ctx.filesDir, subDir)
                } else {
                    fileDir = ctx.filesDir
                }
            } else {
                fileDir = ctx.filesDir
            }

            if (fileDir == null) {
                return null
            }
            // Unlike openFilesDirOutputStream, this method never creates a missing folder or file;
            // both cases give null.
            if (!fileDir.exists()) {
                return null
            }
            val file = File(fileDir, filename)
            if (!file.exists()) {
                return null
            }
            inputStream = FileInputStream(file)
        } catch (e: Exception) {
            // Any exception, including the NullPointerException File throws for a null filename,
            // is printed and gives null.
            e.printStackTrace()
        }

        return inputStream
    }

    /**
     * 打开指定文件名的输出流
     * @param filename 文件名，开头的 / 会被去掉。
     * 请注意，如果文件已经存在，则其原有内容将被覆盖
     */
    fun openInternalOutputStream(filename: String): OutputStream? {
        var outputStream: OutputStream? = null
        // "/a.txt" becomes "a.txt", because openFileOutput accepts only a bare name.
        val fileName = removeLeadingPrefix(filename, "/")
        if (context != null) {
            try {
                // MODE_PRIVATE replaces any existing content of the file.
                outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

        }
        return outputStream
    }

    /**
     * 打开 Files Dir 下，内部Storage子文件夹内，指定文件的输出流
     * 文件已经存在，则其原有内容将被覆盖
     * @param subDir 子文件夹名
     * @param filename 文件名
     */
    fun openFilesDirOutputStream(subDir: String?, filename: String?): OutputStream? {
        val ctx = context
        var outputStream: FileOutputStream? = null
        try {
            var fileDir: File? = null
            if (!TextUtils.isEmpty(subDir)) {
                val subDirName = subDir?.trim { it <= ' ' }
                if (!TextUtils.isEmpty(subDirName)) {
                    fileDir = File(ctx.filesDir, subDir)
                } else {
                    fileDir = ctx.filesDir
                }
            } else {
                fileDir = ctx.filesDir
            }

            if (fileDir == null) {
                return null
            }

            if (!fileDir.exists()) {
                // Missing folders are created, so a later failure can leave an empty folder
                // behind.
                fileDir.mkdirs()
            }

            val file = File(fileDir, filename)
            if (!file.exists()) {
                file.createNewFile()
            }

            // FileOutputStream truncates the file, so earlier content is replaced.
            outputStream = FileOutputStream(file)
        } catch (e1: Exception) {
            e1.printStackTrace()
        }

        return outputStream
    }

    /**
     * 打开网络文件的输入流
     * @param filename 网络文件名
     * @return 输入流
     */
    fun openNetFileInputStream(filename: String?): InputStream? {
        // 不存在 External Storage 且未指定文件名
        if (getExternalCacheFile(context, "") == null && filename == null) {
            return null
        }
        // 检查是否已经有 filename 这个文件
        val netFilePath = netFileDirPath + File.separator + filename
        // Only files that already exist are opened; the read side never creates anything.
        val netFile = File(netFilePath)
        if (!netFile.exists()) {
            return null
        }
        var inputStream: FileInputStream? = null
        try {
            inputStream = FileInputStream(netFile)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        return inputStream
    }

    /**
     * 打开网络文件的输出流
     * @param filename 网络文件名
     * @return 输出流
     */
    fun openNetFileOutputStream(filename: String?): OutputStream? {
        // External Storage 不存在或未指定文件名
        if (getExternalCacheFile(context, "") == null || filename == null) {
            return null
        }
        var outputStream: FileOutputStream? = null
        // 指定存放网络文件的文件夹不存在则创建
        val directory = netFileDirPath
        // The folder is created only when the external storage check passes, including its 10 MB
        // minimum. If the folder is missing and the check fails, createNewFile below throws
        // IOException and null is returned.
        if (isExternalStorageAvailable) {
            val directoryFile = File(directory)
            if (!directoryFile.exists()) {
                directoryFile.mkdirs()
            }
        }
        val netFile = File(directory, filename)
        try {
            if (!netFile.exists()) {
                netFile.createNewFile()
            }
            outputStream = FileOutputStream(netFile)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return outputStream
    }

    /**
     * 打开 PDF 文件
     * @param file 要打开的 PDF 文件对应的 File 对象
     * @param bundle 打开 PDF 文件时候需要的 Bundle
     * @param openPdfFileActivity 打开 PDF 文件的 Activity
     * @param currentActivity 当前启动的 Activity，一般调用此方法的 Activity
     */
    fun openPdfFile(file: File?, bundle: Bundle?, openPdfFileActivity: Activity, currentActivity: Activity) {
        if (file == null || !file.exists()) {
            Toast.makeText(context, String.format(context.resources.getString(R.string
                    .file_not_exist)), Toast.LENGTH_SHORT).show()
            return
        }
        // 检查是否为 pdf 文件
        val targetSuffix = FileMime.withDotPrefix("pdf")
        if (!file.name.endsWith(targetSuffix)) {
            Toast.makeText(context, String.format(context.resources.getString(
                    R.string.file_is_not_pdf)), Toast.LENGTH_SHORT).show()
        }
        // 查看PDF文件
        if (bundle != null) {
            // Nothing is launched when bundle is null. The target class comes from
            // openPdfFileActivity's runtime class, so that instance serves only as a class token.
            try {
                val intent = Intent()
                intent.putExtras(bundle)
                intent.setDataAndType(Uri.fromFile(file), FileMime.getMimeType(targetSuffix))
                intent.setClass(currentActivity, openPdfFileActivity.javaClass)
                currentActivity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, String.format(context.resources
                        .getString(R.string.found_no_application, "pdf")), Toast.LENGTH_SHORT).show()
            }

        }
    }

    /**
     * 打开 kline4 目录下文件的输入流
     * @param fileName 文件名
     * @return InputStream
     */
    fun openKline4InputStream(fileName: String?): InputStream? {
        if (fileName == null) {
            return null
        }
        // 检查是否已经有 filename 这个文件
        val kline4FilePath = getKline4DirPath() + File.separator + fileName
        val kline4File = File(kline4FilePath)
        // Unlike isKline4FileExists, this method makes no external storage check. A missing file
        // gives null.
        if (!kline4File.exists()) {
            return null
        }
        var inputStream: FileInputStream? = null
        try {
            inputStream = FileInputStream(kline4File)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        return inputStream
    }

    /**
     * 打开 kline4 目录下文件的输出流
     * @param fileName 文件名
     * @return OutputStream
     */
    fun openKline4OutputStream(fileName: String?): OutputStream? {
        if (fileName == null) {
            return null
        }
        var outputStream: FileOutputStream? = null
        // The kline4 folder is not created here. Call createKline4Dir first; otherwise
        // createNewFile throws IOException for the missing folder and null is returned.
        val directory = getKline4DirPath()
        val dirFile = File(directory, fileName)

        try {
            val file: File? = dirFile
            if (!file!!.exists()) {
                file.createNewFile()
            }
            outputStream = FileOutputStream(file)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return outputStream
    }

    /**
     * 从 Files Dir 下读取指定文件的文件内容：
     * InputStream 近似读取
     * @param filename 文件名，如果文件不存在或无法读取，则返回null
     * @return 文件内容
     */
    fun readTextFromFilesDir(filename: String?): String? {
        // An empty subDir makes readTextFromSubDir read directly from filesDir.
        return readTextFromSubDir("", filename)
    }

    /**
     * 描述：从 Files Dir 下，内部Storage子文件夹内，指定的文件中读取文件内容：
     * InputStream 近似读取
     * @param subDir 子文件夹名
     * @param filename 文件名
     * @return 文件内容
     */
    fun readTextFromSubDir(subDir: String?, filename: String?): String? {
        var `is`: InputStream? = null
        try {
            `is` = openFilesDirInputStream(subDir, filename) ?: return null
            val dis = DataInputStream(`is`)
            // available() is taken as the whole file length, so the buffer is sized for a single
            // read. An empty file gives null, not "".
            val len = dis.available()
            if (len > 0) {
                val buffer = ByteArray(len)
                dis.read(buffer)
                // The bytes are decoded as UTF-8, matching the encoding the write helpers use.
                return String(buffer, Charset.forName("UTF-8"))
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                // The stream is closed on every path, including when a read throws.
                `is`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return null
    }

    /**
     * 读取 Files Dir 下与指定 File 同名的文件内容，务必在子线程调用
     * @param file 文件
     * @return 文本内容，如果文件不存在或无法读取，则返回null
     */
    @WorkerThread
    fun readFileText(file: File?): String? {
        if (file == null) return null
        // Reads in 16 KB chunks until read returns -1, so the result does not depend on
        // available().
        val buf = ByteArray(16*1024) //每次从 InputStream 读取的长度
        val bos = ByteArrayOutputStream()

        var trans: ByteArray? = null
        var isr: InputStream? = null

        try {
            if (file.exists()) {
                // Only file.name is used, so the content always comes from filesDir. exists() is
                // checked on the given path, not on the filesDir copy.
                isr = context?.openFileInput(file.name)
                if (isr != null) {
                    var len = 0
                    while (true) {
                        len = isr.read(buf)
                        if (len == -1) break
                        bos.write(buf, 0, len)
                    }
                }
                // A file that exists but is empty gives "" here, while readTextFromSubDir returns
                // null for the same file.
                trans = bos.toByteArray()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                bos.close()
                isr?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Kotlin's String(ByteArray) decodes as UTF-8. trans stays null when the file is missing
        // or an exception occurs, so the result is null.
        return trans?.run { String(this) }
    }

    /**
     * 写文本到 Cache 目录下指定的文件中
     * @param filename 文件名
     * @param text 要写入文件的文本内容
     * @return 是否写入成功
     */
    fun writeTextToCache(filename: String?, text: String?): Boolean {
        // An empty string is accepted and produces an empty file, while writeTextToSubDir rejects
        // empty data.
        if (TextUtils.isEmpty(filename) || text == null || context == null) {
            return false
        }
        var out: OutputStream? = null
        try {
            out = openCacheOutputStream(filename) ?: return false
            // Kotlin's toByteArray encodes as UTF-8, matching the UTF-8 readers.
            val buffer = text.toByteArray()
            out.write(buffer, 0, buffer.size)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            if (out != null) {
                try {
                    out.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        // false comes when openCacheOutputStream gives null or an exception is thrown while writing.
        return true
    }

    /**
     * 是否存在外部存储设备，还有很大剩余空间
     * @return 是否有 SD 卡并且有剩余存储空间
     */
    val isExternalStorageAvailable: Boolean
        get() {
            // Needs both an external cache directory and a mounted external storage state. Free
            // space must then be at least 10485760 bytes, so 8 MB free gives false.
            val stateOk = (getExternalCacheFile(context, "") != null
                    && Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
            // 给外部存储或者 SD 卡预留 10M 的空间
            return stateOk && availableStorageSize >= MIN_FREE_SPACE_BYTES
        }

    /**
     * 将字节流写入指定名称的文件中
     * @param buffer 想要写入文件的字节流
     * @param filename 文件名
     */
    fun writeBytesToInternal(buffer: ByteArray?, filename: String?) {
        var out: OutputStream? = null
        try {
            // MODE_PRIVATE truncates an existing file of the same name in filesDir.
            out = context?.openFileOutput(filename, Context.MODE_PRIVATE)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        if (out == null) {
            return
        }
        try {
            // Write errors are swallowed and the method returns no success signal. The stream is
            // still closed in finally.
            out.write(buffer)
            out.flush()
        } catch (ignored: IOException) {
        } finally {
            try {
                out.close()
            } catch (ignored: IOException) {
                // ignore.
            }

        }
    }

    /**
     * 清除 Cache 目录中的缓存
     * @return 清除缓存成功返回 true，失败返回 false
     */
    fun clearCacheDir(): Boolean {
        var success = false
        val files = context.cacheDir.listFiles()
        files?.run {
            // The result is true when at least one deletion succeeded. File.delete cannot remove a
            // non-empty folder, so such folders remain.
            for (file in files) success = success or file.delete()
        }
        return success
    }

    /**
     * 将文本内容写入 Files Dir 下指定的文件中
     */
    fun writeTextToFilesDir(filename: String?, data: String): Boolean {
        // An empty subDir writes directly into filesDir.
        return writeTextToSubDir("", filename, data)
    }

    /**
     * 清除 Files Dir 下的文件
     * @return 清除成功返回 true，失败返回 false
     */
    fun clearFilesDir(): Boolean {
        var success = false
        // Same rule as clearCacheDir, applied to the top level of filesDir.
        val files = context.filesDir.listFiles()
        if (files != null) {
            for (file in files) {
                success = success or file.delete()
            }
        }
        return success
    }

    /**
     * 将文本内容写入 Files Dir 下，内部Storage子文件夹内指定的文件中
     * @param subDir 子文件夹名
     * @param filename 文件名
     * @param data 写入文本的内容
     * @return 写文本文件成功返回 true，失败返回 false
     */
    fun writeTextToSubDir(subDir: String?, filename: String?, data: String): Boolean {
        // An empty name or empty data gives false before anything is opened or created.
        if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(data)) {
            return false
        }
        var out: OutputStream? = null
        try {
            // Opening truncates the file and may create subDir and the file, so a later write
            // failure can leave an empty file.
            out = openFilesDirOutputStream(subDir, filename) ?: return false
            val buffer = data.toByteArray()
            out.write(buffer, 0, buffer.size)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            if (out != null) {
                try {
                    out.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        // true only when opening and writing both succeeded. A failure while closing is printed
        // but does not change the result.
        return true
    }

    /**
     * 拷贝文件。
     * 如果拷贝源为空或者不存在，或者拷贝的目标为空或者不存在，则不进行拷贝
     * @param srcFile 要拷贝的源文件
     * @param destFile 拷贝到的目标文件
     * @return 文件是否拷贝成功
     */
    fun copyFile(srcFile: File?, destFile: File?): Boolean {
        // The destination must already exist as a regular file, which is why copyFileToDirectory
        // creates it first. A folder as source passes this check, but FileInputStream then fails
        // and the result is false.
        if (srcFile == null || !srcFile.exists() ||
            destFile == null || !destFile.isFile() || !destFile.exists()) {
            return false
        }
        var result = false
        var bis: FileInputStream? = null
        var bos: FileOutputStream? = null
        try {

            bis = FileInputStream(srcFile)
            bos = FileOutputStream(destFile)
            // Copies in 1024-byte chunks. Opening destFile with FileOutputStream truncates it
            // first, so its old content is replaced.
            val buffer = ByteArray(1024)
            var chars = bis.read(buffer)
            while (chars != -1) {
                bos.write(buffer, 0, chars)
                chars = bis.read(buffer)
            }
            // Set only after the loop ends normally, so any exception leaves the result false.
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                bis?.close()
                bos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return result
    }

    /**
     * 拷贝一组文件到指定的文件夹下。
     * 如果srcFiles为空，或者dir不存在，则不进行文件的拷贝
     *
     * @param srcFiles 需要拷贝的文件数组
     * @param dir 指定拷贝到的文件夹
     */
    fun copyFilesToDirectory(srcFiles: Array<File>?, dir: File?) {
        if (srcFiles == null || srcFiles.isEmpty() ||
            dir == null || !dir.exists() || !dir.isDirectory) {
            return
        }
        try {
            for (f in srcFiles) {
                if (f.isDirectory) {
                    // Subfolders are mirrored by name inside dir and filled recursively. If
                    // listFiles returns null, the recursive call stops at its guard.
                    val newDir = File(dir.absolutePath + File.separator + f.name + File.separator)
                    if (!newDir.exists()) {
                        newDir.mkdirs()
                    }
                    copyFilesToDirectory(f.listFiles(), newDir)
                } else if (f.isFile) {
                    // Regular files keep their names. An IOException from one file ends the loop
                    // at this level, while deeper folders are handled by their own calls.
                    copyFileToDirectory(f, dir)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 确保 kline4 外部存储目录存在
     */
    fun createKline4Dir() {
        // 如果没有 External Storage 则不创建目录
        if (isExternalStorageAvailable) {
            // Nothing is created when the external storage check fails, and openKline4OutputStream
            // then cannot create files in the missing folder.
            val directory = getKline4DirPath()
            val directoryFile = File(directory)
            if (!directoryFile.exists()) {
                directoryFile.mkdirs()
            }
        }
    }

    /**
     * 删除指定文件
     * @param filename 文件名
     * @return 是否删除成功
     */
    fun deleteFileByPath(filename: String?): Boolean {
        var result = false
        try {
            // A null path makes File throw; the exception is caught and the result is false. A
            // missing file also gives false.
            val deleteFile = File(filename)
            if (deleteFile.exists()) {
                result = deleteFile.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 删除指定缓存文件
     * @param filename 文件名
     * @return 是否删除成功
     */
    fun deleteCacheFile(filename: String?): Boolean {
        if (context != null) {
            val cacheDir = context.cacheDir
            // Resolved under cacheDir. The result is false when the context is null or the file is
            // missing.
            val cacheFile = File(cacheDir, filename)
            if (cacheFile.exists()) {
                // This returns the result of delete once the file existed.
                return cacheFile.delete()
            }
        }
        return false
    }

    /**
     * 删除指定 kline4 文件
     * @param filename 文件名
     * @return 是否删除成功
     */
    fun deleteKline4File(filename: String): Boolean {
        var result = false
        try {
            val kline4Path = removeLeadingPrefix(filename, "/")
            var kline4FilePath = getKline4DirPath()
            // getKline4DirPath ends in a slash, so the name is appended after one leading "/" is
            // dropped. Both "/a.dat" and "a.dat" resolve to the same file in the kline4 folder.
            kline4FilePath += kline4Path
            val kline4File = File(kline4FilePath)
            if (kline4File.exists()) {
                result = kline4File.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 删除 Files Dir 下指定的文件
     * @param filename 文件名
     * @return 是否删除成功
     */
    fun deleteFilesDirFile(filename: String?): Boolean {
        val filesDir: File? = context.filesDir
        try {
            // A null filename makes File throw; the exception is caught and the result is false.
            val configFile = File(filesDir, filename)
            if (configFile.exists()) {
                return configFile.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 如果是文件则直接删除；
     * 如果是文件夹，则递归删除其下所有文件（文件夹本身不删除）
     */
    fun deleteRecursively(file: File) {
        // Files are deleted, but folders are only emptied. For a/b/c.txt, c.txt is removed while a
        // and b remain.
        if (isExistingFile(file)) {
            file.delete()
        } else if (isExistingDirectory(file)) {
            file.listFiles()?.let { files ->
                if (files.isNotEmpty()) {
                    for (childFile in files) {
                        deleteRecursively(childFile)
                    }
                }
            }
        }
    }

    /**
     * 根据同一前缀删除 lastModified 创建时间 最旧的 count 个文件
     * @param file 要删除文件的目录
     * @param prefix 文件前缀
     * @param count 删除文件个数
     * @return 是否有匹配前缀的文件
     */
    fun deleteOldCacheFiles(file: File, prefix: String?, count: Int): Boolean {
        // The listing passes the directory object itself to the filter, so the identity check
        // holds. A null prefix throws as soon as one entry exists.
        val files = file.listFiles { dir1, fileName ->
            if (dir1 !== file) return@listFiles false

            fileName.startsWith(prefix!!)
        }
        var status = false
        if (files != null && files.isNotEmpty()) {
            val fileList: MutableList<File> = ArrayList(files.size)
            for (`object` in files) {
                fileList.add(`object`)
            }
            // Sorted by lastModified ascending, so the oldest files come first. Comparing the sign
            // of the Long difference avoids converting it to Int.
            fileList.sortWith(Comparator { o1, o2 ->
                val diff = o1.lastModified() - o2.lastModified()
                if (diff > 0) {
                    1
                } else if (diff == 0L) {
                    0
                } else {
                    -1
                }
            })
            val len = fileList.size
            // Deletes min(count, size) files. With 5 matches and count 2, the two oldest go; a
            // count of 0 or less gives an empty range. Results of delete are ignored.
            for (i in 0..minOf(count, len) - 1) {
                val sFile = fileList[i]
                sFile.delete()
            }
            // Reports only that a matching file existed, not that any deletion succeeded.
            status = true
        }
        return status
    }

    /**
     * 得到应用程序包名的最后部分，比如：
     * 若包名为 "com.example.demo"，那么 "demo" 即为所求。
     * @return 包名的最后部分
     */
    fun getPackageLastSegment(): String? {
        val packageName = context.packageName
        val lastIndex = packageName.lastIndexOf(".")
        // With no dot, lastIndexOf returns -1 and the substring starts at 0, so a name such as
        // "app" is returned whole.
        val appTag = packageName.substring(lastIndex + 1, packageName.length)

        return appTag
    }

    /**
     * 打开指定缓存文件，返回文件内容
     * @param fileName 缓存文件名
     *
     * @return 文件内容，文件不存在或无法读取时返回 null
     */
    fun readCacheFileText(fileName: String?): String? {
        var `is`: InputStream? = null
        try {
            // Works like readTextFromSubDir, but on the cache directory. The size comes from
            // available() and is read once as UTF-8. An empty or missing file gives null, and the
            // stream is closed in finally.
            `is` = openCacheInputStream(fileName) ?: return null
            val dis = DataInputStream(`is`)
            val len = dis.available()
            if (len > 0) {
                val buffer = ByteArray(len)
                dis.read(buffer)
                return String(buffer, Charset.forName("UTF-8"))
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                `is`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return null
    }

    /**
     * 根据 文件夹路径 返回指定 文件夹下的文件名称 的 List 集合
     */
    fun listFileNamesInPath(path: String?): List<String?>? {
        // Returns every entry name, files and folders alike. The list is empty rather than null
        // when the context is null, the path is missing, or the listing fails.
        val fileNames = ArrayList<String?>()
        if (context != null) {
            val targetDir = File(path)
            if (targetDir.exists()) {
                val files = targetDir.listFiles()
                if (files != null && files.isNotEmpty()) {
                    for (file in files) {
                        val name = file.name
                        fileNames.add(name)
                    }
                }
            }
        }
        return fileNames
    }

    /**
     * 列出目录下的文件，不是存在的目录时返回 null
     */
    fun listSubFiles(file: File): Array<out File?>? {
        // Gives null for missing paths and plain files. An existing directory can still yield null
        // if listFiles fails.
        var files: Array<out File?>? = null
        if (isExistingDirectory(file)) {
            files = file.listFiles()
        }
        return files
    }

    /**
     * 读取指定文件的全部字节，文件不在 Files Dir 下时从 assets 中读取
     * @param name 文件名称
     * @return 文件内容，读取失败或内容为空时返回 null
     */
    fun readFileBytes(name: String): ByteArray? {
        // openInputStream looks in filesDir first and falls back to assets.
        var `in` = openInputStream(name) ?: return null
        try {
            val available: Int
            val buffer: ByteArray
            available = `in`.available()
            // available() sizes the buffer. A result of 0 gives null, so an empty file cannot be
            // told apart from a missing one.
            if (available == 0) {
                return null
            }
            buffer = ByteArray(available)
            `in`.read(buffer)
            return buffer
        } catch (e: IOException) {
            return null
        } finally {
            try {
                // The stream is closed on every path, and errors while closing are ignored.
                `in`.close()
            } catch (ignored: IOException) {
            }

        }
    }

    /**
     * 在 Files Dir 下，计算前缀为 prefix 的文件个数
     * @param prefix 文件名的前缀
     * @return 匹配的文件个数
     */
    fun countFilesDirFilesWithPrefix(prefix: String?): Int {
        if (prefix == null) {
            // -1 marks a null prefix or a null context. It differs from 0, which means no entry
            // matched or the listing failed.
            return -1
        }
        if (context == null) {
            return -1
        }
        // Counts top-level entries of filesDir by name prefix, files and folders alike.
        val files = context.filesDir.let { filesDir ->
            filesDir.listFiles { dir, filename ->
                dir === filesDir && filename.startsWith(prefix)
            }
        }

        return files?.size ?: 0
    }

    /**
     * 在指定文件夹下，计算前缀为 prefix 的文件个数
     * @param prefix 文件名的前缀
     * @return 匹配的文件个数
     */
    fun countFilesInDirWithPrefix(prefix: String?, file: File): Int {
        if (prefix == null) {
            return -1
        }
        // Counts the entries directly inside file whose names start with prefix. A path that is
        // not a listable directory gives 0.
        val files = file.listFiles { dir1, filename ->
            dir1 === dir1 && filename.startsWith(prefix)
        }
        return files?.size ?: 0
    }

    /**
     * 得到以KAIPING_IMAGE_PREFIX开头的资源文件ID，key从0开始计数
     * @return 资源文件ID
     */
    fun getKaipingImageResIds(): MutableMap<Int, Int>? {
        // Keys run from 0 in the order getDeclaredFields returns, and Java does not guarantee that
        // order. Values come from getDrawableResId, so a failed lookup stores -1.
        val dic = HashMap<Int, Int>()
        val fields = R.drawable::class.java.declaredFields
        // The pattern is anchored with ^ and ends in .*, so find() matches exactly the names that
        // start with KAIPING_IMAGE_PREFIX.
        val pattern = Pattern.compile(KAIPING_IMAGE_PATTERN)
        var index = 0
        for (field in fields) {
            val matcher = pattern.matcher(field.name)
            if (matcher.find()) {
                dic[index++] = getDrawableResId(field.name)
            }
        }
        // The map is never null here, even though the return type allows it.
        return dic
    }

    /**
     * 获得根据图片名字获得对应的资源id
     * @param pic 图片名字
     * @return 图片资源id
     */
    fun getDrawableResId(pic: String): Int {
        return try {
            val field = R.drawable::class.java.getDeclaredField(pic)
            // Reads the static int field of R.drawable with that name. An unknown name or an
            // access failure is caught and gives -1.
            field.getInt(null)
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }

    }

    /**
     * 获取 easyread_kline 文件存储目录
     * @return 如果外部缓存目录存在，则返回此目录，否则返回 null
     */
    fun getEasyreadKlineDirPath(): String? {
        // The external cache path plus /hexin/easyread_kline/, ending in a slash, or null without
        // an external cache directory.
        return if (getExternalCacheFile(context, "") != null) {
            getExternalCacheFile(context, "")?.absolutePath +
                    EASYREAD_KLINE_DIR
        } else {
            null
        }
    }

    /**
     * 获取 kline4 文件存储目录
     * @return 如果外部缓存目录存在，则返回此目录，否则返回 null
     */
    fun getKline4DirPath(): String? {
        // Ends in a slash, which deleteKline4File relies on when it appends the name without a
        // separator. Returns null without an external cache directory.
        return if (getExternalCacheFile(context, "") != null) {
            getExternalCacheFile(context, "")?.absolutePath +
                    KLINE4_DIR
        } else {
            null
        }
    }

}
