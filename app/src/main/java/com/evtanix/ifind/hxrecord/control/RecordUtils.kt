/*
 * Helpers for picking a local audio, video or document file to upload, working only on file names,
 * sizes and local storage. Type checks match a name's last extension against fixed lists. upload
 * runs the size check first, then the network check, and only then saveFileRecord. saveFileRecord
 * writes the file's details as JSON into preferences under a key tied to the current user, then
 * leaves the screen. The other helpers estimate media duration, find removable storage and open
 * the help page.
 */
package com.evtanix.ifind.hxrecord.control

import android.content.Context
import android.content.DialogInterface
import android.media.MediaMetadataRetriever
import android.os.storage.StorageManager
import android.text.TextUtils
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.hxrecord.R
import com.evtanix.ifind.hxrecord.bean.FileModel
import com.evtanix.ifind.hxrecord.view.UploadWifiDialog
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.android.component.supercall.util.download.tools.NetUtils
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.middleware.MiddlewareNetworkProxy
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.LinkedHashMap
import java.util.Locale

class RecordUtils {

    companion object {

        private val AUDIO_SUFFIXES = arrayOf("wav", "m4a", "mp3", "aac", "wma")
        private val VIDEO_SUFFIXES = arrayOf("mp4", "mov", "3gp", "mkv", "flv", "wmv")
        private val DOCUMENT_SUFFIXES = arrayOf("docx", "doc", "pdf", "txt")

        /**
         * Preferences file and key suffix that saveFileRecord writes to; the key is prefixed with
         * the user id so each user has a separate stored choice.
         */
        private const val PREFS_FILE_NAME = "FalconStorage_PROGRAM-AIVoiceTranslater"
        private const val CHOOSE_UPLOAD_FILE_KEY_SUFFIX = "ifind_ai_voice_choose_upload_file"

        /**
         * String codes compared with values from server JSON; UploadTransRequest treats CODE_ZERO
         * as a successful errno and CODE_ONE as a first-time flag.
         */
        const val CODE_ZERO = "0"
        const val CODE_ONE = "1"
        const val CODE_TWO = "2"
        const val STATE_ZERO = "0"
        const val STATE_ONE = "1"
        const val STATE_TWO = "2"

        fun isAvailable(): Boolean {
            return false
        }

        fun isAudioFile(fileName: String?): Boolean =
            matchesAnySuffix(fileName, AUDIO_SUFFIXES)

        fun isVideoFile(fileName: String?): Boolean =
            matchesAnySuffix(fileName, VIDEO_SUFFIXES)

        fun isDocumentFile(fileName: String?): Boolean =
            matchesAnySuffix(fileName, DOCUMENT_SUFFIXES)

        /**
         * A name counts as supported when its last extension is in any of the three lists; an
         * empty or null name is rejected before the lists are checked.
         */
        fun isSupportedFile(filename: String?): Boolean {
            if (TextUtils.isEmpty(filename)) return false
            return isAudioFile(filename) || isVideoFile(filename) || isDocumentFile(filename)
        }

        // Estimates the duration in seconds from the file size and the bitrate
        fun getDurationSeconds(filePath: String?): Long {
            // Example: a 1,000,000-byte file with a bitrate of 128000 gives 8,000,000 / 128000 =
            // 62 seconds, because integer division drops the .5. Missing bitrate metadata returns
            // 0. A bitrate of zero or a non-numeric value throws, and the catch also returns 0.
            if (TextUtils.isEmpty(filePath)) return 0
            val retriever = MediaMetadataRetriever()
            try {
                val file = File(filePath)
                val fileSize = file.length()
                retriever.setDataSource(file.absolutePath)
                val bitrateStr =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
                val bitrate = bitrateStr?.toLong()
                return if (bitrate != null) (fileSize * 8) / bitrate else 0
            } catch (e: Exception) {
                e.printStackTrace()
                return 0
            } finally {
                // Releases the retriever on every path, including the early returns inside try.
                retriever.release()
            }
        }

        /**
         * Reads the storage volume list through reflection and returns the path of the first
         * volume that reports itself removable. It returns null when the list is empty, when no
         * volume is removable, or when one of the caught reflection exceptions is thrown.
         */
        fun getRemovableStoragePath(context: Context): String? {
            val sm = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            try {
                Class.forName("android.os.storage.StorageVolume").also { volume ->
                    val getVolumeList = sm.javaClass.getMethod("getVolumeList")
                    val getPath = volume.getMethod("getPath")
                    val isRemovable = volume.getMethod("isRemovable")
                    val result = getVolumeList.invoke(sm)
                    val length = java.lang.reflect.Array.getLength(result)
                    if (length <= 0) {
                        return null
                    }
                    for (i in 0 until length) {
                        val storageVolume: Any = java.lang.reflect.Array.get(result, i)
                        val path = getPath.invoke(storageVolume) as String
                        val removable = isRemovable.invoke(storageVolume) as Boolean
                        if (removable) {
                            return path
                        }
                    }
                }
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * The size check runs first, so an oversized file only shows the limit dialog and never
         * reaches the Wi-Fi prompt or the saved record.
         */
        fun upload(context: Context, original: FileModel) {
            if (!checkFileSize(context, original)) {
                return
            }
            uploadWithNetworkCheck(context, original)
        }

        fun openHelpPage() {
            // Gets the help URL from the "ifind" module, wraps it in browser parameters titled 帮助
            // ("Help"), and dispatches the frame action back to that module.
            val simpleBrowserUrl = HxModuleManager.getInstance().getResult("ifind", ModuleEvent(3, "ai_help_web_url")) as String
            val action: EQAction = EQGotoFrameAction(
                1,
                5000,
                false
            )
            val data = SimpleBrowserParams(simpleBrowserUrl, "帮助")
            action.param = EQParam(101, data)
            HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4097, action))
        }

        /**
         * Returns true when the file may be uploaded. Documents are capped at 10 × 1024 × 1024 =
         * 10,485,760 bytes and all other types at 200 × 1024 × 1024 bytes. Because the test is
         * strictly greater-than, a file exactly at the cap passes. An oversized file shows a
         * non-cancelable dialog whose button closes it, and the method returns false.
         */
        private fun checkFileSize(context: Context, original: FileModel): Boolean {
            val maxSize: Long
            val tip: String
            if (isDocumentFile(original.title)) {
                maxSize = 10 * 1024 * 1024L
                tip =
                    ResFinder.getStringResource(context, R.string.hxrecord_string_file_upload_max_tip_10m)
            } else {
                maxSize = 200 * 1024 * 1024L
                tip =
                    ResFinder.getStringResource(context, R.string.hxrecord_string_file_upload_max_tip_200m)
            }
            return if (original.size!! > maxSize) {
                var dialog: CustomDialog? = null
                val customDialogBuilder = CustomDialog.Builder(context)
                customDialogBuilder.setMessage(tip)
                    .setOutsideCancelable(false)
                    .setPositiveButton(
                        ResFinder.getStringResource(
                            context,
                            R.string.hxrecord_string_file_upload_max_dialog_cancel
                        )
                    ) { d: DialogInterface?, which: Int -> dialog?.cancel() }
                if (dialog == null) {
                    dialog = customDialogBuilder.create()
                }
                if (!dialog!!.isShowing()) {
                    dialog.show()
                }

                false
            } else {
                true
            }
        }

        /**
         * On Wi-Fi the record is saved at once. On another working connection, saving waits for
         * the dialog's confirm button. With no network nothing happens and no message is shown.
         */
        private fun uploadWithNetworkCheck(context: Context, original: FileModel) {
            if (NetUtils.isWifiConnected()) {
                saveFileRecord(context, original)
            } else if (MiddlewareNetworkProxy.isNetworkAvailable(context)) {
                UploadWifiDialog.show(
                    context, R.string.hxrecord_string_file_upload_wifi_dialog_msg
                ) { d: DialogInterface?, which: Int ->
                    saveFileRecord(
                        context, original
                    )
                }
            }
        }

        /**
         * The ordered map keeps insertion order in the JSON. The name fields use the display name
         * without its last extension, and both time fields use the formatted last-modified value.
         * Missing fields fall back to an empty string or 0, and the import timestamp is taken when
         * this runs.
         */
        private fun saveFileRecord(context: Context, original: FileModel) {
            val map: MutableMap<String, Any> = LinkedHashMap()
            val rawFileName = stripExtension(original.displayName)
            map["fileName"] = rawFileName
            map["name"] = rawFileName
            val formattedTime =
                HexinUtils.formatTimestamp((original.lastModified ?: "").toString(), null, true)
            map["rtime"] = formattedTime
            map["ctime"] = formattedTime
            map["fileType"] = original.fileExtension ?: ""
            map["fileSuffix"] = original.fileExtension ?: ""
            map["fileCapacity"] = FileUtil.formatSize((original.size ?: 0).toLong())
            map["fileByteCapacity"] = original.size ?: ""
            map["fileImportTimeStamp"] = System.currentTimeMillis()
            map["filePath"] = original.filePath ?: ""
            map["fileDurationLong"] = (original.duration)?.toInt() ?: 0

            val userId = AppProvider.getUserId()
            SPUtils.putString(
                PREFS_FILE_NAME, userId + "_" + CHOOSE_UPLOAD_FILE_KEY_SUFFIX,
                GsonUtil.toJsonType(map, Map::class.java)
            )
            // Navigation back happens only after the record is stored, so the stored JSON is in
            // place before the previous screen returns.
            AppProvider.goBack(context)
        }

        /**
         * Removes only the last extension: "talk.final.m4a" becomes "talk.final". A name with no
         * dot is returned unchanged, and ".profile" becomes an empty string because the dot is at
         * index 0. A null or empty name gives "".
         */
        private fun stripExtension(fileName: String?): String {
            if (TextUtils.isEmpty(fileName)) {
                return fileName ?: ""
            }
            val index = fileName!!.lastIndexOf('.')
            if (index == -1) {
                return fileName
            }
            return fileName.substring(0, index)
        }

        private fun matchesAnySuffix(fileName: String?, suffixes: Array<String>): Boolean {
            for (suffix in suffixes) {
                // A null or empty file name makes every iteration skip, so the method returns
                // false.
                if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(suffix)) {
                    continue
                }
                if (hasSuffix(fileName!!, suffix)) {
                    return true
                }
            }
            return false
        }

        private fun hasSuffix(fileName: String, suffix: String): Boolean {
            // Requires a dot after the first character, so ".mp3" does not match. Only the text
            // after the last dot is compared, in lower case, so "clip.backup.MP4" matches "mp4".
            if (fileName.lastIndexOf(".") > 0) {
                val currentSuffix = fileName.substringAfterLast(".").lowercase(Locale.getDefault())
                return currentSuffix == suffix.lowercase(Locale.getDefault())
            }
            return false
        }
    }
}
