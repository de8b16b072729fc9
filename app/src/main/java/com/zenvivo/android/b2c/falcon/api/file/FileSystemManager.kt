package com.zenvivo.android.b2c.falcon.api.file

import android.util.Base64

import androidx.annotation.Keep

import com.blankj.utilcode.util.FileIOUtils
import com.evtanix.hxutils.util.FileUtils
import com.zenvivo.android.b2c.falcon.FalconCoroutine
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.CallBackModel
import com.zenvivo.android.b2c.falcon.api.ErrorInfo
import com.zenvivo.android.b2c.falcon.api.ErrorInfoException
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import com.zenvivo.android.b2c.falcon.errorResult
import com.zenvivo.android.b2c.falcon.launchFalcon
import com.zenvivo.android.b2c.falcon.okResult
import com.zenvivo.android.b2c.falcon.requireParam

import kotlinx.coroutines.CoroutineScope

import java.io.File

/**
 * JSAPI:组件
 *
 * <p>支持系统沙盒文件系统的读写管理
 */
@FalconComponent("FileSystemManager")
class FileSystemManager : IFalconComponent {

    companion object {

        /**
         * stored file, mapped to Context.getFilesDir
         */
        private const val FILE: String = "flstore://"

        /**
         * temporary file, mapped to Context.getCacheDir
         */
        const val CACHE: String = "fltemp://"

        /**
         * encoding base64
         */
        private const val ENCODING_BASE64: String = "base64"

        /**
         * encoding utf8
         */
        private const val ENCODING_UTF8: String = "utf8"

        /**
         * encoding utf8
         */
        private const val ENCODING_UTF_8: String = "utf-8"


        /**
         * falcon app file root
         */
        private const val FALCON_ROOT: String = "/falconAPP/falcon_app_file/"

        /**
         * 创建文件目录
         */
        private fun createDirectory(path: String?, recursive: Boolean?) {
            if (path.isNullOrEmpty()) return
            val dir = File(path)
            if (recursive == true) {
                // mkdirs creates every missing level. mkdir creates only the last one and does
                // nothing if its parent is missing. Neither result is checked here; mkdirSync
                // checks that the directory exists afterwards.
                dir.mkdirs()
            } else {
                dir.mkdir()
            }
        }

        /**
         * 请求路径是否存在.
         */
        private fun requireExists(context: FalconContext, relativePath: String) {
            val path = resolvePath(context, relativePath)
            if (path.isNullOrEmpty() || !File(path).exists()) {
                // The error carries the caller's path, not the resolved absolute one. resolvePath
                // may throw the invalid-request error before the existence check runs.
                throw ErrorInfoException(ErrorInfo.NO_SUCH_FILE, relativePath)
            }
        }


        /**
         * resolve parameter to local path(absolute path)
         * @param context context info
         * @param relativePath request filePath
         * @return absolute path
         */
        fun resolvePath(context: FalconContext, relativePath: String): String {
            val sysFilePath = context.context.filesDir
            val sysCachePath = context.context.cacheDir
            val appRootPath =
                "$FALCON_ROOT${context.getNamespace() ?: "falcon_default"}${File.separator}"
            val filesRoot = sysFilePath.path + appRootPath
            val cacheRoot = sysCachePath.path + appRootPath
            // A path with no scheme always lands under the cache root; a leading "/" is just
            // appended after the root's trailing separator.
            val (rootPath, resolved) = when {
                relativePath.isEmpty() -> cacheRoot to cacheRoot
                // replace swaps every occurrence of the scheme, not only the leading one; the
                // containment check below still bounds the result.
                relativePath.startsWith(FILE) -> filesRoot to relativePath.replace(
                    FILE,
                    filesRoot
                )

                relativePath.startsWith(CACHE) -> cacheRoot to relativePath.replace(
                    CACHE,
                    cacheRoot
                )

                else -> {
                    // 统一拼写根目录，不处理相对路径
                    cacheRoot to "${sysCachePath.path}${appRootPath}$relativePath"
                }
            }
            // Every resolved path must stay inside the root picked for its scheme; anything that
            // escapes through ".." or a symlink is rejected as invalid request data instead of
            // being touched.
            if (!isWithin(rootPath, resolved)) {
                throw ErrorInfoException(ErrorInfo.JSAPI_INVALID_REQUEST_DATA, relativePath)
            }
            return resolved
        }

        private fun isWithin(rootPath: String, path: String): Boolean {
            val root = File(rootPath).canonicalFile
            val target = File(path).canonicalFile
            // Appending the separator stops a sibling with a shared prefix from passing: with root
            // ".../a1", the target ".../a12/x" fails while ".../a1/x" passes. The root itself is
            // accepted, so an empty path or a bare scheme resolves to the app directory.
            return target == root || target.path.startsWith(root.path + File.separator)
        }
    }

    /**
     * 移除保存成功之后返回的文件
     *
     * @param param JSAPI request protocol:
     *
     * [RemoveSavedFileParam.filePath] ~ 需要删除的文件路径 (本地路径)
     *
     * @param callback result protocol:
     *
     * [CallBackModel.success] ~ true:|false:
     *
     * [CallBackModel.errorInfo] ~ 0:ok|~
     *
     * [CallBackModel.data] ~
     */
    @FalconApi
    fun removeSavedFile(
        context: FalconContext,
        param: RemoveSavedFileParam?,
        callback: FalconCallback
    ) {
        // Async variants run on the shared Falcon scope and deliver results only through the
        // callback; the Sync variants run on the caller's thread.
        getScope().launchFalcon({
            val srcPath = resolvePath(
                context, requireParam(
                    param?.filePath,
                    isRequired("filePath")
                )
            )
            remove(srcPath)
            callback.resolve(ErrorInfo.OK)
        }, callback)
    }

    /**
     * 移除文件
     */
    private fun remove(localPath: String) {
        val target = File(localPath)
        FileUtils.deleteRecursive(target)
    }

    /**
     * 重命名
     */
    private fun rename(path: String, destPath: String): Boolean {
        val file = File(path)
        if (!file.exists()) return false
        val destFile = File(destPath)
        // Parent directories of the destination are created so the rename does not fail on a
        // missing folder.
        if (destFile.parentFile == null || destFile.parentFile?.exists() != true) {
            destFile.parentFile?.mkdirs()
        }
        // An empty destination is created first; on Android renameTo then replaces it. A missing
        // source returns false earlier without creating anything, and a failed rename removes the
        // empty file it created.
        val created = destFile.createNewFile()
        val renamed = file.renameTo(destFile)
        if (!renamed && created) destFile.delete()
        return renamed
    }

    /**
     * 保存临时文件
     *
     * @param param JSAPI request protocol:
     *
     * [SaveFileParam.tempFilePath] ~ 需要存储的临时文件路径 (本地路径)
     *
     * [SaveFileParam.filePath] ~ 存储路径
     *
     * @param callback result protocol:
     *
     * [CallBackModel.success] ~ true:|false:
     *
     * [CallBackModel.errorInfo] ~ 0:ok|~
     *
     * [CallBackModel.data] ~ filePath
     */
    @FalconApi
    fun saveFile(context: FalconContext, param: SaveFileParam?, callback: FalconCallback) {
        getScope().launchFalcon({
            callback.resolve(saveFileSync(context, param?.tempFilePath, param?.filePath))
        }, callback)
    }

    /**
     * 保存临时文件
     *
     * @param context context info
     * @param tempFilePath 临时路径
     * @param filePath    falcon协议
     * | flstore://xxx/1.png -> 映射到[Context.getFilesDir]
     * | fltemp://xxx/1.png  -> 映射到[Context.getCacheDir]
     * | xxx/1.png -> 映射到[Context.getCacheDir]/falconAPP/falcon_app_file/{appId}
     * @return callback result protocol:
     *
     * [CallBackModel.success] ~ true:|false:
     *
     * [CallBackModel.errorInfo] ~ 0:ok|~
     *
     * [CallBackModel.data] ~ filePath
     */
    @FalconApi
    fun saveFileSync(
        context: FalconContext,
        tempFilePath: String?,
        filePath: String?
    ): CallBackModel {
        val srcPath = requireParam(
            tempFilePath,
            isRequired("tempFilePath")
        )
        val destPath =
            requireParam(filePath, isRequired("filePath"))
        // The source is checked first so a missing file reports NO_SUCH_FILE rather than a silent
        // rename of nothing.
        requireExists(context, srcPath)
        if (!rename(resolvePath(context, srcPath), resolvePath(context, destPath))) {
            return errorResult(ErrorInfo.INTERNAL_ERROR, "rename failed.")
        }
        // Returns the destination in the caller's scheme form, not the resolved absolute path, so
        // it can be passed straight back to the other calls.
        return CallBackModel(destPath)
    }

    /**
     * 判断文件或目录是否存在
     *
     * @param param JSAPI request protocol:
     *
     * [AccessParam.path] ~ 路径 (本地路径)
     *
     * @param callback result protocol:
     *
     * [CallBackModel.success] ~ true:|false:
     *
     * [CallBackModel.errorInfo] ~ 0:ok|~
     *
     * [CallBackModel.data] ~
     */
    @FalconApi
    fun access(context: FalconContext, param: AccessParam?, callback: FalconCallback) {
        getScope().launchFalcon({
            callback.resolve(accessSync(context, param?.path))
        }, callback)
    }

    /**
     * 判断文件或目录是否存在
     *
     * @param path 路径 - 建议使用fl协议
     * | flstore://xxx/ -> 映射到Context.getFilesDir
     * | fltemp://xxx/  -> 映射到Context.getCacheDir
     * | xxx/1.png      -> 映射到Context.getCacheDir/falconAPP/falcon_app_file/{appId}/xxx
     *
     * @return callback result protocol:
     *
     * [CallBackModel.success] ~ true:|false:
     *
     * [CallBackModel.errorInfo] ~ 0:ok|~
     *
     * [CallBackModel.data] ~
     */
    @FalconApi
    fun accessSync(context: FalconContext, path: String?): CallBackModel {
        val localPath =
            requireParam(path, isRequired("path"))
        requireExists(context, localPath)
        return okResult(ErrorInfo.OK)
    }

    /**
     * 读文件
     *
     * @param param JSAPI request protocol:
     *
     * [ReadFileParam.filePath] ~ 文件的本地路径 (本地路径)
     *
     * [ReadFileParam.encoding] ~ 返回内容的字符编码
     * | #[ENCODING_BASE64]:base64 或者 #[ENCODING_UTF_8]: / #[ENCODING_UTF8]: 返回字符串，
     * 根据具体类型编码
     * | 不填或者其他：返回 [ArrayBuffer], 二进制的内容
     *
     * @param callback result protocol:
     *
     * [CallBackModel.success] ~ true:|false:
     *
     * [CallBackModel.errorInfo] ~ 0:ok|~
     *
     * [CallBackModel.data] ~ 文件内容，根据 encoding 参数判断返回字符串还是 ArrayBuffer
     */
    @FalconApi
    fun readFile(context: FalconContext, param: ReadFileParam?, callback: FalconCallback) {
        getScope().launchFalcon({
            callback.resolve(
                readFileSync(
                    context,
                    param?.filePath,
                    param?.encoding
                )
            )
        }, callback)
    }

    /**
     * 读文件
     *
     * @param filePath filePath 建议使用fl文件协议
     * | flstore://xxx/1.png -> 映射到Context.getFilesDir
     * | fltemp://xxx/1.png  -> 映射到Context.getCacheDir
     * | xxx/1.png           -> 映射到Context.getCacheDir/falconAPP/falcon_app_file/{appId}/xxx
     *
     * @param encoding 返回内容的字符编码
     * | #[ENCODING_BASE64]:base64 或者 #[ENCODING_UTF_8]: / #[ENCODING_UTF8]: 返回字符串，
     * 根据具体类型编码
     * | 不填或者其他：返回 [ArrayBuffer], 二进制的内容
     *
     * @return callback result protocol:
     *
     * [CallBackModel.success] ~ true:|false:
     *
     * [CallBackModel.errorInfo] ~ 0:ok|~
     *
     * [CallBackModel.data] ~ 文件内容，根据 encoding 参数判断返回字符串还是 ArrayBuffer
     */
    @FalconApi
    fun readFileSync(context: FalconContext, filePath: String?, encoding: String?): CallBackModel {
        val path =
            requireParam(filePath, isRequired("filePath"))
        requireExists(context, path)
        val localPath = resolvePath(context, path)
        val bytes = FileIOUtils.readFile2BytesByStream(File(localPath))
        // Encoding names match case-sensitively: "UTF-8" or "Base64" fall through and return raw
        // bytes.
        return CallBackModel(if (!encoding.isNullOrEmpty()) {
            when (encoding) {
                ENCODING_UTF8, ENCODING_UTF_8 -> {
                    // String(ByteArray) decodes as UTF-8 in Kotlin.
                    String(bytes)
                }
                ENCODING_BASE64 -> {
                    // Base64.DEFAULT inserts a line break every 76 output characters and pads with
                    // "=".
                    Base64.encodeToString(bytes, Base64.DEFAULT)
                }
                else -> {
                    bytes
                }
            }
        } else {
            bytes
        })
    }

    /**
     * 重命名
     *
     * @param param JSAPI request protocol:
     *
     * [RenameParam.oldPath] ~ 源文件路径 (本地路径)
     *
     * [RenameParam.newPath] ~ 新文件路径 (本地路径)
     *
     * @param callback result protocol:
     *
     * [CallBackModel.success] ~ true:|false:
     *
     * [CallBackModel.errorInfo] ~ 0:ok|~
     *
     * [CallBackModel.data] ~
     */
    @FalconApi
    fun rename(context: FalconContext, param: RenameParam?, callback: FalconCallback) {
        getScope().launchFalcon({
            callback.resolve(renameSync(context, param?.oldPath, param?.newPath))
        }, callback)
    }

    /**
     * 重命名
     *
     * @param oldPath 原路径 - 建议使用fl协议
     * | flstore://xxx/1.png -> 映射到Context.getFilesDir
     * | fltemp://xxx/1.png  -> 映射到Context.getCacheDir
     * | xxx/1.png           -> 映射到Context.getCacheDir/falconAPP/falcon_app_file/{appId}/xxx
     *
     * @param newPath 新路径 - 建议使用fl协议
     * | flstore://xxx/1.png -> 映射到Context.getFilesDir
     * | fltemp://xxx/1.png  -> 映射到Context.getCacheDir
     * | xxx/1.png           -> 映射到Context.getCacheDir/falconAPP/falcon_app_file/{appId}/xxx
     *
     * @return callback result protocol:
     *
     * [CallBackModel.success] ~ true:|false:
     *
     * [CallBackModel.errorInfo] ~ 0:ok|~
     *
     * [CallBackModel.data] ~
     */
    @FalconApi
    fun renameSync(context: FalconContext, oldPath: String?, newPath: String?): CallBackModel {
        val srcPath =
            requireParam(oldPath, isRequired("oldPath"))
        val destPath =
            requireParam(newPath, isRequired("newPath"))
        requireExists(context, srcPath)
        if (!rename(resolvePath(context, srcPath), resolvePath(context, destPath))) {
            return errorResult(ErrorInfo.INTERNAL_ERROR, "rename failed.")
        }
        return okResult(ErrorInfo.OK)
    }

    /**
     * 写文件
     *
     * @param param JSAPI request protocol:
     *
     * [data] ~ 需要写入的内容
     *
     * [encoding] ~ 指定写入文件的字符编码
     *
     * [filePath] ~ 文件的本地路径 (本地路径)
     *
     * [buffer] ~ 需要写入的二进制内容
     *
     * @param callback result protocol:
     *
     * [CallBackModel.success] ~ true:|false:
     *
     * [CallBackModel.errorInfo] ~ 0:ok|~
     *
     * [CallBackModel.data] ~Any
     */
    @FalconApi
    fun writeFile(context: FalconContext, param: WriteFileParam?, callback: FalconCallback) {
        getScope().launchFalcon({
            callback.resolve(
                writeFileSync(
                    context,
                    param?.filePath,
                    param?.data,
                    param?.buffer,
                    param?.encoding
                )
            )
        }, callback)
    }

    /**
     * 写文件
     *
     * @param filePath 文件的本地路径
     *  | flstore://xxx/1.png -> 映射到Context.getFilesDir
     *  | fltemp://xxx/1.png  -> 映射到Context.getCacheDir
     *  | xxx/1.png           -> 映射到Context.getCacheDir/falconAPP/falcon_app_file/{appId}/xxx
     *
     * @param data     需要写入的内容
     *
     * @param buffer   需要写入的二进制内容
     *
     * @param encoding 指定写入文件的字符编码
     *
     * @return callback result protocol:
     *
     * [CallBackModel.success] ~ true:|false:
     *
     * [CallBackModel.errorInfo] ~ 0:ok|~
     *
     * [CallBackModel.data] ~Any
     */
    @FalconApi
    fun writeFileSync(
        context: FalconContext,
        filePath: String?,
        data: String?,
        buffer: Array<Any?>?,
        encoding: String?
    ): CallBackModel {
        val path =
            requireParam(filePath, isRequired("filePath"))
        val target = File(resolvePath(context, path))
        // buffer takes precedence; data and encoding are ignored whenever buffer is non-null.
        val byteArray = if (buffer != null) {
            // Each Long keeps only its low 8 bits: 255 becomes -1 and 300 (0x12C) becomes 44
            // (0x2C). Any non-Long element makes the whole conversion null.
            getByteArray(buffer)
        } else {
            if (data == null) return errorResult(
                ErrorInfo.JSAPI_INVALID_REQUEST_DATA,
                "data must be string/ArrayBuffer."
            )
            // Only "base64" is decoded. Every other encoding value, including none, writes the
            // string as UTF-8 bytes.
            if (encoding == ENCODING_BASE64) {
                Base64.decode(data, Base64.DEFAULT)
            } else {
                data.toByteArray()
            }
        }
        FileUtils.writeFileBytes(target, byteArray)
        return okResult(ErrorInfo.OK)
    }

    /**
     * 复制文件
     *
     * @param param JSAPI request protocol:
     *
     * [srcPath] ~ 源文件路径 (本地路径)
     *
     * [destPath] ~ 目标文件路径 (本地路径)
     *
     * @param callback result protocol:
     *
     * [CallBackModel.success] ~ true:|false:
     *
     * [CallBackModel.errorInfo] ~ 0:ok|~
     *
     * [CallBackModel.data] ~
     */
    @FalconApi
    fun copyFile(context: FalconContext, param: CopyFileParam?, callback: FalconCallback) {
        getScope().launchFalcon({
            callback.resolve(copyFileSync(context, param?.srcPath, param?.destPath))
        }, callback)
    }

    /**
     * 复制文件
     *
     * @param srcPath 源文件路径 - 建议使用fl协议
     * | flstore://xxx/1.png -> 映射到Context.getFilesDir
     * | fltemp://xxx/1.png  -> 映射到Context.getCacheDir
     * | xxx/1.png           -> 映射到Context.getCacheDir/falconAPP/falcon_app_file/{appId}/xxx
     *
     * @param destPath 目标文件路径 - 建议使用fl协议
     * | flstore://xxx/1.png -> 映射到Context.getFilesDir
     * | fltemp://xxx/1.png  -> 映射到Context.getCacheDir
     * | xxx/1.png           -> 映射到Context.getCacheDir/falconAPP/falcon_app_file/{appId}/xxx
     *
     * @return callback result protocol:
     *
     * [CallBackModel.success] ~ true:|false:
     *
     * [CallBackModel.errorInfo] ~ 0:ok|~
     *
     * [CallBackModel.data] ~
     */
    @FalconApi
    fun copyFileSync(context: FalconContext, srcPath: String?, destPath: String?): CallBackModel {
        val src =
            requireParam(srcPath, isRequired("srcPath"))
        val dest =
            requireParam(destPath, isRequired("destPath"))
        requireExists(context, src)
        val srcFilePath = resolvePath(context, src)
        val destFilePath = resolvePath(context, dest)
        try {
            // overwrite = true replaces an existing destination, and copyTo creates missing parent
            // directories. Any thrown exception becomes INTERNAL_ERROR with its message.
            File(srcFilePath).copyTo(File(destFilePath), true)
        } catch (e: Exception) {
            return errorResult(ErrorInfo.INTERNAL_ERROR, e.message)
        }
        return okResult(ErrorInfo.OK)
    }

    /**
     * 创建目录
     *
     * @param path 创建的目录路径 - 建议使用fl协议
     * | flstore://xxx/ -> 映射到Context.getFilesDir
     * | fltemp://xxx/  -> 映射到Context.getCacheDir
     * | xxx/           -> 映射到Context.getCacheDir/falconAPP/falcon_app_file/{appId}/xxx
     *
     * @param recursive 是否递归创建目录
     *
     * @return callback result protocol:
     *
     * [CallBackModel.success] ~ true:|false:
     *
     * [CallBackModel.errorInfo] ~ 0:ok|~
     *
     * [CallBackModel.data] ~
     */
    @FalconApi
    fun mkdirSync(context: FalconContext, path: String?, recursive: Boolean?): CallBackModel {
        val localPath =
            requireParam(path, isRequired("path"))
        val dirPath = resolvePath(context, localPath)
        createDirectory(dirPath, recursive)
        if (!File(dirPath).isDirectory) {
            return errorResult(ErrorInfo.INTERNAL_ERROR, "mkdir failed.")
        }
        return okResult(ErrorInfo.OK)
    }

    /**
     * 将数值数组转换为字节数组，元素不是 Long 时返回 null
     */
    private fun getByteArray(data: Array<Any?>) =
        runCatching { ByteArray(data.size) { i -> (data[i] as Long).toByte() } }.getOrNull()

    private fun isRequired(name: String) = "$name is required"

    private fun getScope(): CoroutineScope = FalconCoroutine.getScope()

    @Keep
    data class SaveFileParam(var tempFilePath: String?, var filePath: String?)

    @Keep
    data class ReadFileParam(var filePath: String?, var encoding: String?)

    @Keep
    data class WriteFileParam(
        val filePath: String?,
        val data: String?,
        val buffer: Array<Any?>?,
        val encoding: String?
    )

    @Keep
    data class AccessParam(var path: String?)

    @Keep
    data class RemoveSavedFileParam(var filePath: String?)

    @Keep
    data class RenameParam(var oldPath: String?, var newPath: String?)

    @Keep
    data class CopyFileParam(var srcPath: String?, var destPath: String?)
}
