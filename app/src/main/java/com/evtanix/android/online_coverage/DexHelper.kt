/*
 * Provides file helpers for the coverage code. One lists the regular files directly inside a
 * directory under the app's files directory and returns their absolute paths. The other opens a
 * dex file and appends the top-level class names it contains to a list the caller owns and passes
 * in. The two share no state. Each of them, and the file filter, first offers its work to
 * PatchProxy and returns early when a patch supports the call.
 */
package com.evtanix.android.online_coverage

import android.content.Context
import com.evtanix.android.log.CoverageLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import dalvik.system.DexFile
import java.io.File
import java.io.FileFilter
import java.io.IOException
import java.util.ArrayList

class DexHelper {
    companion object {
        private const val TAG = "Coverage-DexHelper"

        /**
         * Patch hook passed to every PatchProxy call here, including the one inside the file
         * filter.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * directoryPath is resolved relative to context.filesDir. Returns an empty list, never
         * null, for an empty path, a missing or non-directory target, or a failed listing.
         */
        fun getAllFilesInDirectory(context: Context, directoryPath: String): List<String> {
            val patch: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(
                    context, directoryPath
                ), this, changeQuickRedirect, false, 42325,
                arrayOf<Class<*>>(
                    Context::class.java, String::class.java
                ),
                java.util.List::class.java
            )
            if (patch.isSupported) return patch.result as List<String>
            if (directoryPath.isEmpty()) {
                CoverageLogger.debug(TAG, "directoryPath is empty")
                return emptyList<String>()
            }
            // 创建一个File对象，表示目录
            val fullPath: String = File(context.filesDir, directoryPath).absolutePath
            val directory = File(fullPath)

            // 检查目录是否存在且是一个目录
            if (!directory.exists() || !directory.isDirectory) {
                CoverageLogger.error(
                    TAG,
                    "getAllFilesInDirectory: Provided path is not a valid directory:$directory"
                )
                return emptyList<String>()
            }

            // 使用listFiles方法列出目录中的所有文件
            val files: Array<File>? = directory.listFiles(object : FileFilter {
                // The listing is not recursive: subdirectories are filtered out here rather than
                // descended into.
                override fun accept(pathname: File): Boolean {
                    val patch: PatchProxyResult = PatchProxy.proxy(
                        arrayOf<Any>(
                            pathname
                        ), this, changeQuickRedirect, false, 42327,
                        arrayOf<Class<*>>(
                            File::class.java
                        ),
                        java.lang.Boolean.TYPE
                    )
                    if (patch.isSupported) return patch.result as Boolean
                    return pathname.isFile // 只返回文件，不返回子目录
                }
            })

            // 检查是否成功列出文件
            return if (files != null) {
                // 将File数组转换为路径列表
                val filePaths: MutableList<String> = ArrayList<String>(files.size)
                // The result keeps the order returned by listFiles, which File does not define.
                for (file in files) {
                    filePaths.add(file.getAbsolutePath())
                }
                filePaths
            } else {
                // 如果列出文件失败，返回一个空列表
                emptyList<String>()
            }
        }

        /**
         * Appends rather than replaces, so repeated calls on one list gather names from several
         * dex files; an IOException from opening the file reaches the caller.
         */
        @Throws(IOException::class)
        fun getClassNamesFromDex(dexFilePath: String, classNamesList: ArrayList<String>) {
            val patch: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(
                    dexFilePath, classNamesList
                ), this, changeQuickRedirect, false, 42326,
                arrayOf<Class<*>>(
                    String::class.java, kotlin.collections.ArrayList::class.java
                ),
                Void.TYPE
            )
            if (patch.isSupported) return
            val start = System.currentTimeMillis()
            val beforeSize = classNamesList.size
            // The DexFile is opened outside the try, so a failed open leaves nothing to close;
            // once it is open, the finally block closes it even if iteration throws.
            val dexFile: DexFile = DexFile(dexFilePath)
            try {
                val entries = dexFile.entries()
                while (entries.hasMoreElements()) {
                    val className = entries.nextElement()
                    // Names containing $ are skipped, so nested and anonymous classes are dropped
                    // and only top-level ones stay: a.B is kept, a.B$1 is not.
                    if (className.contains("$")) {
                        continue
                    }
                    classNamesList.add(className)
                }
            } finally {
                dexFile.close()
            }
            // addSize counts only the names added by this call, since the list may already hold
            // entries.
            val addSize = classNamesList.size - beforeSize
            CoverageLogger.debug(
                TAG, "getClassNamesFromDex: class size: " + addSize
                        + ",cost time: " + (System.currentTimeMillis() - start)
                        + ",dex path: " + dexFilePath
            )
        }
    }
}
