package com.evtanix.android.dsl.falcon.aivoice

import android.text.TextUtils
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.dsl.falcon.instance.HXAIVoiceInstance
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.FileConfig
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.biz.common_utils.FileUtils
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.hxrecord.base.VoiceRecordUtils
import com.evtanix.ifind.biz.media.player.IPlayer
import com.evtanix.ifind.hxrecord.bean.AudioUploadBean
import com.evtanix.ifind.hxrecord.bean.FileModel
import com.evtanix.ifind.hxrecord.control.LocalFileImportManager
import com.evtanix.ifind.hxrecord.control.RecordSdkControl
import com.evtanix.ifind.hxrecord.control.RecordUtils
import com.evtanix.ifind.hxrecord.control.VoiceRecordListener
import com.evtanix.ifind.hxrecord.control.encode.MP3Recorder
import com.evtanix.ifind.hxrecord.player.AbstractPlayerAdapter
import com.evtanix.ifind.hxrecord.player.AudioPlayerAdapter
import com.evtanix.ifind.hxrecord.player.AudioPlayerImp
import com.evtanix.ifind.hxrecord.upload.LocalAIFileUploadManager
import com.evtanix.ifind.tool.bean.event.EventResult
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.permission.requester.PermissionBranch
import com.evtanix.permissionlibrary.SimpleCheckPermissions
import com.evtanix.util.Log
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.FalconSDK
import com.zenvivo.android.b2c.falcon.FalconWebViewContext
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult
import de.greenrobot.event.EventBus
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap

@FalconComponent(value = "fl")
public class HxAIVoiceFalconApi : IFalconComponent {

  /**
   * Everything here is static, so every page and context reads and overwrites the same player,
   * recording and upload fields.
   */
  public companion object {

    /**
     * Key used both for each transcript item's temp/final marker and for the playing/pause value
     * in audio status events.
     */
    public const val STATUS: String = "status"

    public const val STATES: String = "states"

    /**
     * Parameter key read by chooseLocalFile; its first array element selects audio, video or
     * document picking.
     */
    public const val TYPE_STRING: String = "typeString"

    /**
     * RTIME through FILE_DURATION_LONG name the fields of each file map that chooseLocalFile
     * returns; FILE_PATH is also read back from the filePaths entries given to uploadSlicedFiles.
     */
    public const val RTIME: String = "rtime"

    public const val NAME: String = "name"

    public const val CTIME: String = "ctime"

    public const val FILE_TYPE: String = "fileType"

    public const val FILE_SUFFIX: String = "fileSuffix"

    public const val FILE_CAPACITY: String = "fileCapacity"

    public const val FILE_BYTE_CAPACITY: String = "fileByteCapacity"

    public const val FILE_IMPORT_TIMESTAMP: String = "fileImportTimeStamp"

    public const val FILE_PATH: String = "filePath"

    public const val FILE_CLASSIFY: String = "fileClassify"

    public const val FILE_NAME: String = "fileName"

    public const val FILE_DURATION: String = "fileDuration"

    public const val FILE_DURATION_LONG: String = "fileDurationLong"

    /**
     * Upload task id: it becomes the AudioUploadBean id and is echoed in each progress event so
     * the page can tell tasks apart.
     */
    public const val SEQ: String = "seq"

    /**
     * TOTAL, SUCCESS_COUNT and FAILED_COUNT are the counter keys shared by upload progress events
     * and checkSlicedTask results.
     */
    public const val TOTAL: String = "total"

    public const val SUCCESS_COUNT: String = "successCount"

    public const val FAILED_COUNT: String = "failedCount"

    public const val VEDIO_TITLE: String = "视频"

    public const val DOC_TITLE: String = "文稿"

    /**
     * Document picks use this classify label, while the picker title uses DOC_TITLE.
     */
    public const val DOC_CLASSIFY: String = "文档"

    public const val AUDIO_TITLE: String = "音频"

    public const val AUDIO: String = "audio"

    private const val PLAYING: String = "playing"

    private const val PAUSE: String = "pause"

    /**
     * Timestamp pattern passed to VoiceRecordUtils.generateFileName to name each MP3 recording.
     */
    private const val VOICE_RECORD_DATE_FORMAT: String = "yyyyMMddHHmmss"

    private const val AUDIO_PLAY_CALL_BACK: String = "audioPlayCallBack"

    public const val TAG: String = "HxAIVoiceFalconApi"

    public const val SUCCESS: String = "success"

    private const val MESSAGE: String = "message"

    private const val RESULT: String = "result"

    /**
     * Scheme prefix that toLocalFilePath turns into filesDir + FALCON_ROOT + namespace +
     * separator, so the page never sees real storage paths.
     */
    private const val FILE: String = "flstore://"

    /**
     * Scheme prefix for the cache side: it maps to cacheDir + FALCON_ROOT + namespace + separator.
     */
    private const val CACHE: String = "fltemp://"

    private const val DOWNLOAD: String = "Download"

    /**
     * Begins and ends with a slash so it can be joined directly after filesDir or cacheDir and
     * directly before the namespace.
     */
    private const val FALCON_ROOT: String = "/falconAPP/falcon_app_file/"

    private const val RECORD_CONTENT: String = "recordContent"

    private const val RECORD_BACK_EVENT: String = "recordBack"

    private const val AUDIO_STATUS_CHANGE_CALL_BACK: String = "audioStatusChangeCallBack"

    private const val UPLOAD_CALL_BACK: String = "uploadCallBack"

    /**
     * Message returned when stopUpload or finishUpload reports false for the given sequence.
     */
    private const val NOT_FIND_TASK: String = "未找到任务"

    /**
     * TEMP marks a transcript item that the next result replaces; FINAL marks one that stays.
     */
    private const val TEMP: String = "temp"

    private const val FINAL: String = "final"

    /**
     * The single shared player; each initAudioPlayerWithLocalPath call builds a new one and drops
     * the reference to the old one.
     */
    private var playerAdapter: AudioPlayerAdapter? = null

    /**
     * The four file fields are set together in onRecordFile; onMp3ConvertFinished reads the MP3
     * pair later to copy and report the result.
     */
    private var pcmFileName: String? = null

    private var pcmFilePath: String? = null

    private var mp3FileName: String? = null

    private var mp3FilePath: String? = null

    /**
     * Created per recording in onRecordFile and stopped by endRecord; its completion triggers the
     * recordBack event that carries the file.
     */
    private var mp3Recorder: MP3Recorder? = null

    /**
     * Stays null until the recorder reports state 0, and is replaced by a new empty list then;
     * while null, the ?.add calls below do nothing.
     */
    private var recordResultList: ArrayList<LinkedTreeMap<String, Any>>? = null

    /**
     * The page that last called an upload API; progress for any task goes only to this page.
     */
    private var uploadContext: FalconWebViewContext? = null

    private const val AppKey: String = "YOUR_APP_KEY"

    private const val AppId: String = "YOUR_APP_ID"

    /**
     * Namespace folder name used whenever the context has no namespace, so a path still maps to
     * one fixed directory.
     */
    private const val FALCON_DEFAULT: String = "falcon_default"

    /**
     * Only progress is forwarded to the page; start, finish, error and all-finished callbacks do
     * nothing here.
     */
    private var uploadListener: LocalAIFileUploadManager.IAudioUploadListener =
      object : LocalAIFileUploadManager.IAudioUploadListener {
      public override fun onAllUploadsFinished() {
      }

      public override fun onUploadError(uploadBean: AudioUploadBean, e: Exception?) {
      }

      public override fun onUploadFinish(uploadBean: AudioUploadBean) {
      }

      // Sends TOTAL as the number of file entries in the bean's attributes, SUCCESS_COUNT from
      // partCount and FAILED_COUNT from uploadedParts, for example three files give total 3.
      public override fun onUploadProgress(uploadBean: AudioUploadBean) {
        val callbackMap: LinkedTreeMap<String, Any?> = LinkedTreeMap<String, Any?>()
        callbackMap.put(SEQ, uploadBean.id)
        val attrs = uploadBean.attributes
        val total: Int = if (attrs != null) attrs.size else 0
        callbackMap.put(TOTAL, total)
        callbackMap.put(SUCCESS_COUNT, uploadBean.partCount)
        callbackMap.put(FAILED_COUNT, uploadBean.uploadedParts)
        // If no upload API has been called yet, uploadContext is null and the progress event is
        // dropped.
        uploadContext?.let {
                  FalconSDK.sendCustomEvent(it.webView, UPLOAD_CALL_BACK, callbackMap)
                }
      }

      public override fun onUploadStart(uploadBean: AudioUploadBean) {
      }
    }

    // True when the next recognition result starts a new item instead of replacing a temporary one
    private val isLastRecordResultFinal: Boolean
      get() = recordResultList.isNullOrEmpty() ||
          recordResultList!![recordResultList!!.size - 1][STATUS] != TEMP

    /**
     * Reports whole seconds by integer division, so 2999 ms is sent as 2; only web view contexts
     * get the event.
     */
    private fun sendAudioPlayProgress(
      falconContext: FalconContext,
      currentPosition: Long,
      totalDuration: Long
    ) {
      val currentSecond: Long = currentPosition / 1000
      if (falconContext is FalconWebViewContext) {
        val callbackMap: LinkedTreeMap<String, Any> = LinkedTreeMap<String, Any>()
        callbackMap.put("currentPlaySecond", currentSecond)
        FalconSDK.sendCustomEvent(falconContext.webView, AUDIO_PLAY_CALL_BACK, callbackMap)
      }
    }

    /**
     * Sends playing for any state except 0 and 2, which send pause; for example, state 1 gives
     * playing and state 2 gives pause.
     */
    private fun sendAudioStatusChange(falconContext: FalconContext, currentState: Int) {
      if (falconContext is FalconWebViewContext) {
        val callbackMap: LinkedTreeMap<String, Any> = LinkedTreeMap<String, Any>()
        callbackMap.put(
            STATUS,
            if (currentState != 0 && (currentState == 1 || currentState != 2)
            ) PLAYING
            else PAUSE
        )
        FalconSDK.sendCustomEvent(falconContext.webView, AUDIO_STATUS_CHANGE_CALL_BACK, callbackMap)
      }
    }

    /**
     * Runs once the player is prepared and resolves the init call's callback. totalSeconds is the
     * adapter's duration2 divided by 1000 (125400 gives 125); only when there is no adapter does
     * it come from the file through RecordUtils.
     */
    private fun onAudioPrepared(localPath: String, jsCallback: FalconCallback?) {
      playerAdapter?.setState(2)
      val resultMap: LinkedHashMap<String, Any?> = LinkedHashMap<String, Any?>()
      resultMap.put(SUCCESS, true)
      val empDuration = playerAdapter?.duration2?.div(1000)
      val speTimes: Any = empDuration ?: RecordUtils.getDurationSeconds(localPath)
      resultMap["totalSeconds"] = speTimes
      jsCallback?.resolve(resultMap)
    }

    /**
     * Uses the same event name as progress, so the page tells them apart by the playFinished key.
     */
    private fun sendAudioPlayFinished(falconContext: FalconContext) {
      if (falconContext is FalconWebViewContext) {
        val callbackMap: LinkedTreeMap<String, Any> = LinkedTreeMap<String, Any>()
        callbackMap.put("playFinished", true)
        FalconSDK.sendCustomEvent(falconContext.webView, AUDIO_PLAY_CALL_BACK, callbackMap)
      }
    }

    public fun toLocalFilePath(falconFilePath: String?, namespace: String?): String {
      if (falconFilePath.isNullOrEmpty()) {
        return falconFilePath ?: ""
      }
      if (falconFilePath.startsWith(FILE)) {
        return falconFilePath.replace(
            FILE, StringBuilder().append(HXCommonContext.getApplicationContext().filesDir.toString()).append(FALCON_ROOT)
                .append(namespace ?: FALCON_DEFAULT).append(File.separator).toString()
        )
      }
      if (falconFilePath.startsWith(CACHE)) {
        return falconFilePath.replace(
            CACHE, StringBuilder().append(HXCommonContext.getApplicationContext().cacheDir.toString()).append(FALCON_ROOT)
                .append(namespace ?: FALCON_DEFAULT).append(File.separator).toString()
        )
      }
      return falconFilePath
    }

    /**
     * Inverse of toLocalFilePath: it builds both real prefixes for the namespace and swaps the
     * matching one back to its scheme. The files prefix is checked first, and paths outside both
     * directories are returned as they are.
     */
    private fun toFalconFilePath(localFilePath: String?, namespace: String?): String {
      if (localFilePath.isNullOrEmpty()) {
        return localFilePath ?: ""
      }
      val filesPrefix: String = StringBuilder().append(HXCommonContext.getApplicationContext().filesDir.toString())
          .append(FALCON_ROOT).append(namespace ?: FALCON_DEFAULT)
          .append(File.separator).toString()
      val cachePrefix: String = StringBuilder().append(HXCommonContext.getApplicationContext().cacheDir.toString())
          .append(FALCON_ROOT).append(namespace ?: FALCON_DEFAULT)
          .append(File.separator).toString()

      if (localFilePath.startsWith(filesPrefix)) {
        return localFilePath.replace(filesPrefix, FILE)
      }
      if (localFilePath.startsWith(cachePrefix)) {
        return localFilePath.replace(cachePrefix, CACHE)
      }
      return localFilePath
    }

    /**
     * Rewrites each map's FILE_PATH in place, so the caller's list now holds real paths; each
     * value must be a String or null, or the cast throws.
     */
    private fun applyNameSpaceToFilePaths(
      namespace: String?,
      filePaths: ArrayList<LinkedTreeMap<String, Any>>
    ) {
      filePaths.forEach { fileMap ->
                        fileMap[FILE_PATH] = toLocalFilePath(fileMap[FILE_PATH] as String?, namespace)
                      }
    }

    /**
     * Cuts at the last dot: a.b.mp3 gives a.b, a name without a dot is kept whole, and .hidden
     * gives "" because the dot is at index 0.
     */
    private fun trimFileExtension(fileName: String?): String {
      if (fileName.isNullOrEmpty()) {
        return fileName ?: ""
      }
      val index: Int = fileName.lastIndexOf('.')
      return if (index == -1) {
        fileName
      } else {
        fileName.substring(0, index)
      }
    }

    /**
     * Null or empty params return without resolving the callback. Otherwise the callback is
     * resolved later, from the picker listener, with a list of file maps.
     */
    @FalconApi
    @JvmStatic
    public fun chooseLocalFile(
      context: FalconContext?,
      params: LinkedTreeMap<String, Array<Any?>>?,
      callback: FalconCallback?
    ) {
      if (params.isNullOrEmpty()) {
        return
      }
      val part1: Any? = params[TYPE_STRING]?.get(0)
      val title: String
      val fileTypePrefix: String
      val requestMode: Int
      // Any? is compared by equals, so only the String values 1, 2 and 3 match; a numeric 1 falls
      // through to the default branch.
      if (part1 == "1") {
        title = AUDIO_TITLE
        fileTypePrefix = AUDIO_TITLE
        requestMode = 1
      } else if (part1 == "2") {
        title = VEDIO_TITLE
        fileTypePrefix = VEDIO_TITLE
        requestMode = 2
      } else if (part1 == "3") {
        title = DOC_TITLE
        fileTypePrefix = DOC_CLASSIFY
        requestMode = 3
      } else {
        // The default branch picks audio like type 1, but its classify label is the lowercase
        // AUDIO constant instead of AUDIO_TITLE.
        title = AUDIO_TITLE
        fileTypePrefix = AUDIO
        requestMode = 1
      }

      LocalFileImportManager.getInstance().requestLocalFiles(
          HXCommonContext.getApplicationContext(), title, "", requestMode,
          object : LocalFileImportManager.OnLoadLocalFileListener {
                    // A null result resolves an empty list, so the page always gets an array once
                    // the picker answers.
                    public override fun onFilesLoaded(localFiles: ArrayList<FileModel>?) {
                      val files: ArrayList<Map<String, Any?>> = ArrayList()
                      localFiles?.forEach { fileModel ->
                                    val fileMap: LinkedHashMap<String, Any?> = LinkedHashMap<String, Any?>()

                                    // Both name keys get the name without its extension; the
                                    // extension goes separately into FILE_TYPE and FILE_SUFFIX.
                                    val trimmedName: String = trimFileExtension(fileModel.displayName)
                                    fileMap.put(FILE_NAME, trimmedName)
                                    fileMap.put(NAME, trimmedName)

                                    // A missing lastModified is passed as "", and the same
                                    // formatted text fills both time keys.
                                    val formattedTime: String = HexinUtils.formatTimestamp(
                                        fileModel.lastModified?.toString() ?:  "", null, true
                                    )
                                    fileMap.put(CTIME, formattedTime)
                                    fileMap.put(RTIME, formattedTime)

                                    fileMap.put(FILE_TYPE, fileModel.extension?: "")
                                    fileMap.put(FILE_SUFFIX, fileModel.extension?: "")

                                    fileMap.put(
                                        FILE_CAPACITY,
                                        FileUtil.formatSize(fileModel.size ?: 0L)
                                    )
                                    // The raw byte count is kept beside the formatted size; when
                                    // the size is null this key holds "" while FILE_CAPACITY
                                    // formats 0.
                                    fileMap.put(FILE_BYTE_CAPACITY, fileModel.size?: "")
                                    // This is the time the picker answered, not the file's own
                                    // time.
                                    fileMap.put(FILE_IMPORT_TIMESTAMP, System.currentTimeMillis())

                                    // A real device path is returned here, not a scheme path;
                                    // fileSlicingWithPath and uploadSlicedFiles accept both.
                                    fileMap.put(FILE_PATH, fileModel.filePath?: "")
                                    fileMap.put(FILE_CLASSIFY, fileTypePrefix)

                                    fileMap.put(FILE_DURATION_LONG, fileModel.duration?: 0)
                                    files.add(fileMap)
                                  }
                      callback?.resolve(files)
                    }
                  }
      )
    }

    /**
     * Resolves a single boolean: false at once for a context without a web view, and otherwise the
     * outcome of the manage-storage request.
     */
    @FalconApi
    @JvmStatic
    public fun requestFileSystemPermission(
      context: FalconContext?,
      callback: FalconCallback?
    ) {
      if (context !is FalconWebViewContext) {
        callback?.resolve(false)
        return
      }
      var permissionMethod: SimpleCheckPermissions.OnRequestListener =
        object : SimpleCheckPermissions.OnRequestListener {
              public override fun onFailed(isSync: Boolean): Boolean {
                callback?.resolve(false)
                return false
              }

              public override fun onSuccess(isSync: Boolean): Boolean {
                callback?.resolve(true)
                return true
              }
            }
      SimpleCheckPermissions.instance.requestManageStoragePermission(
          context.webView.context, PermissionBranch.STORAGE_DEFAULT, permissionMethod
      )
    }

    /**
     * Cuts the file into 1 MiB chunk files and resolves a list of maps, each with one chunk's
     * filePath. Chunks under the namespace directories come back in scheme form; others come back
     * as real paths. For example, a 2.5 MiB file gives three chunks of 1, 1 and 0.5 MiB.
     */
    @FalconApi
    @JvmStatic
    public fun fileSlicingWithPath(
      context: FalconContext?,
      filePathMap: LinkedTreeMap<String, String>?,
      callback: FalconCallback?
    ) {
      val filePath: String? = filePathMap?.get(FILE_PATH) ?: ""
      // A null context or an empty path resolves an empty list instead of failing.
      if (context == null || filePath.isNullOrEmpty()) {
        val emptyList: ArrayList<Map<String, Any?>> = ArrayList()
        callback?.resolve(emptyList)
        return
      }
      val resFilePath: String =
        if (filePath.startsWith(CACHE) || filePath.startsWith(FILE)
        )
          toLocalFilePath(filePath, context.getNamespace())
        else filePath
      val sourceFile: File = File(resFilePath)
      val slicedFilePaths: ArrayList<String> =
        splitFileIntoChunks(sourceFile, 1 * 1024 * 1024)
      val segmentsList: ArrayList<Map<String, Any?>> = ArrayList()
      slicedFilePaths.forEach { slicedPath ->
                    val resultMap: LinkedTreeMap<String, Any> =
                            LinkedTreeMap<String, Any>()
                    resultMap.put(
                        FILE_PATH, toFalconFilePath(slicedPath, context.getNamespace())
                    )
                    segmentsList.add(resultMap)
                  }
      callback?.resolve(segmentsList)
    }

    @FalconApi
    @JvmStatic
    public fun copyFileToFalcon(
      context: FalconContext?,
      srcFilePath: String?,
      fileName: String?
    ): String {
      if (srcFilePath != null && srcFilePath.startsWith(CACHE)) {
        return srcFilePath
      }

      if (context == null || srcFilePath.isNullOrEmpty() || fileName.isNullOrEmpty()) {
        return ""
      }
      // Unlike the scheme mapping, this directory has no trailing separator; one is added when the
      // file path is built below.
      val targetDirPath: String = StringBuilder().append(context.context.cacheDir.toString()).append(
                        FALCON_ROOT
          ).append(
            context.getNamespace() ?: FALCON_DEFAULT
          ).toString()
      val targetDir: File = File(targetDirPath)

      if (!targetDir.exists()) {
        targetDir.mkdirs()
      }
      val targetFilePath: String = targetDirPath + File.separator + fileName
      val sourceFile: File = File(srcFilePath)
      val targetFile: File = File(targetFilePath)
      if (!targetFile.exists()) {
        targetFile.createNewFile()
      }

      FileUtils.copyFile(sourceFile, targetFile)

      return CACHE + fileName
    }

    // Writes the file into numbered chunk files inside a new sibling directory and returns their paths
    public fun splitFileIntoChunks(originalFile: File, chunkSize: Int): ArrayList<String> {
      // Opening the stream happens before the try, so a missing source file throws
      // FileNotFoundException out to the caller. Read and write errors inside are printed instead.
      // Each chunk holds at most chunkSize bytes and is named chunk_<base name>_<n> with n
      // starting at 1. The folder name carries the current millis, so repeated splits of one file
      // do not collide. An empty file still creates the folder but yields no chunks.
      val inputStream: FileInputStream = FileInputStream(originalFile)
      val chunkFilesList: ArrayList<String> = ArrayList()
      try {
        val buffer: ByteArray = ByteArray(chunkSize)
        var bytesRead: Int
        var chunkIndex: Int = 1
        val outputDir: File? = originalFile.parent?.let { parentDir ->
                    File(
                        parentDir + File.separator +
                                trimFileExtension(originalFile.name) +
                                "_" + System.currentTimeMillis() + File.separator
                    )
                  }
        if (outputDir != null && !outputDir.exists()) {
          outputDir.mkdirs()
        }
        // The also block stores the count so that write below copies only the bytes just read,
        // which matters for a short last chunk.
        while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
          val chunkFile: File = File(
              outputDir, "chunk_" + trimFileExtension(originalFile.name) + "_" + chunkIndex
          )
          val outputStream: FileOutputStream = FileOutputStream(chunkFile)
          try {
            // A failed write is only printed; the chunk path is still added to the list below.
            outputStream.write(buffer, 0, bytesRead)
          } catch (e: IOException) {
            e.printStackTrace()
          } finally {
            outputStream.close()
          }
          chunkIndex++
          chunkFilesList.add(chunkFile.path)
        }
      } catch (e: IOException) {
        e.printStackTrace()
      } finally {
        inputStream.close()
      }
      return chunkFilesList
    }

    /**
     * The four directory getters return scheme roots, not real paths; the page must pass them back
     * through these APIs to reach real files.
     */
    @FalconApi
    @JvmStatic
    public fun getAppDirectory(
      context: FalconContext?,
      callback: FalconCallback?
    ) {
      callback?.resolve(FILE)
    }

    @FalconApi
    @JvmStatic
    public fun getAppTempDirectory(
      context: FalconContext?,
      callback: FalconCallback?
    ) {
      callback?.resolve(CACHE)
    }

    @FalconApi
    @JvmStatic
    public fun getAppDownloadDirectory(
      context: FalconContext?,
      callback: FalconCallback?
    ) {
      callback?.resolve(FILE + DOWNLOAD)
    }

    @FalconApi
    @JvmStatic
    public fun getAppTempDownloadDirectory(
      context: FalconContext?,
      callback: FalconCallback?
    ) {
      callback?.resolve(CACHE + DOWNLOAD)
    }

    /**
     * Needs a web view context for the permission prompt; with any other context, or when
     * permission is denied, the callback is never resolved.
     */
    @FalconApi
    @JvmStatic
    public fun startRecord(
      context: FalconContext?,
      callback: FalconCallback?
    ) {
      if (context !is FalconWebViewContext) {
        return
      }
      var permissionMethod: SimpleCheckPermissions.OnRequestListener =
        object : SimpleCheckPermissions.OnRequestListener {
              public override fun onFailed(isSync: Boolean): Boolean {
                return false
              }

              public override fun onSuccess(isSync: Boolean): Boolean {
                startSdkRecording(context, callback)
                return true
              }
            }
      SimpleCheckPermissions.instance.requestRecordAudioPermission(
          context.webView.context,
          context.webView.context.resources
          .getString(R.string.hxrecord_contact_permission_tip), permissionMethod
      )
    }

    /**
     * Configures the SDK, sets the listener and then starts recording, so every option is in place
     * before the session begins. The callback is resolved only when the listener sees state 0, not
     * when this method returns.
     */
    private fun startSdkRecording(falconContext: FalconContext, jsCallback: FalconCallback?) {
      RecordSdkControl.getInstance().initSdk(HXCommonContext.getApplicationContext(), AppId, AppKey)
      RecordSdkControl.getInstance().setSilenceEnabled(false)
      RecordSdkControl.getInstance().setTimeout("vad_bos", 0)
      RecordSdkControl.getInstance().setTimeout("vad_eos", 0)
      RecordSdkControl.getInstance().setNewEngineType("2103")
      RecordSdkControl.getInstance().setListener(object : VoiceRecordListener {
              // A failed conversion sends nothing. On success the page gets one recordBack event
              // with the copied file's fltemp path, its size and its duration in seconds as a
              // string.
              private fun onMp3ConvertFinished(
                context: FalconContext,
                success: Boolean,
              ) {
                if (success) {
                  val callbackMap: LinkedTreeMap<String, Any?> = LinkedTreeMap<String, Any?>()
                  callbackMap["recordFile"] =
                        copyFileToFalcon(context, mp3FilePath, mp3FileName)
                  callbackMap["size"] = FileUtils.getFileSize(mp3FilePath)
                  callbackMap.put(
                      "recordTimeSecond", RecordUtils.getDurationSeconds(mp3FilePath).toString()
                  )

                  if (context is FalconWebViewContext) {
                    FalconSDK.sendCustomEvent(context.webView, RECORD_BACK_EVENT, callbackMap)
                  }
                }
              }

              public override fun onError(errorCode: Int, message: String?) {
              }

              // Only the first parsed item is used; it is marked final and either appended or put
              // in place of a trailing temp item. For example, [A final, B temp] with final C
              // becomes [A final, C final]. The whole list is sent each time, and a null result
              // sends nothing.
              public override fun onFinalResult(result: RecognizeResult?) {
                Log.verbose(
                    "HxAIVoiceFalconApi", "startRecord onResult_1"
                )
                if (result != null) {
                  Log.verbose(
                      "HxAIVoiceFalconApi", "startRecord onResult_2 result: " + result.result
                  )
                  val list: ArrayList<LinkedTreeMap<String, Any>> =
                      VoiceRecordUtils.parseTimeContentList(result.result)
                  if (!list.isNullOrEmpty()) {
                    Log.verbose(
                        "HxAIVoiceFalconApi", "startRecord onResult_3"
                    )
                    if (isLastRecordResultFinal) {
                      Log.verbose(
                          "HxAIVoiceFalconApi", "startRecord onResult_4"
                      )
                      list[0][STATUS] = FINAL
                      recordResultList?.add(list[0])
                    } else {
                      Log.verbose(
                          "HxAIVoiceFalconApi", "startRecord onResult_5"
                      )
                      list[0]["status"] = FINAL
                      // Reached only when isLastRecordResultFinal is false, which means the list
                      // is non-null and non-empty, so the non-null assertions hold here.
                      recordResultList!![recordResultList!!.size - 1] = list[0]
                    }
                  }
                  if (falconContext is FalconWebViewContext) {
                    val callbackMap: LinkedTreeMap<String, Any?> =
                      LinkedTreeMap<String, Any?>()
                    callbackMap.put(RECORD_CONTENT, recordResultList)
                    FalconSDK.sendCustomEvent(
                        falconContext.webView, RECORD_BACK_EVENT, callbackMap
                    )
                  }
                }
              }

              // Same merge as onFinalResult but marks the item temp: [A final] with B becomes [A,
              // B temp], and a later B' replaces B to give [A, B' temp]. Empty text sends nothing.
              public override fun onRealtimeResult(result: String?) {
                Log.verbose(
                    "HxAIVoiceFalconApi", "startRecord onCurrentResult_1 s: $result"
                )
                if (!TextUtils.isEmpty(result)) {
                  val list: ArrayList<LinkedTreeMap<String, Any>> =
                      VoiceRecordUtils.parseTimeContentList(result)
                  if (!list.isNullOrEmpty()) {
                    Log.verbose(
                        "HxAIVoiceFalconApi", "startRecord onCurrentResult_2"
                    )
                    if (isLastRecordResultFinal) {
                      Log.verbose(
                          "HxAIVoiceFalconApi", "startRecord onCurrentResult_3"
                      )
                      list[0][STATUS] = TEMP
                      recordResultList?.add(list[0])
                    } else {
                      Log.verbose(
                          "HxAIVoiceFalconApi", "startRecord onCurrentResult_4"
                      )
                      list[0]["status"] = TEMP
                      recordResultList!![recordResultList!!.size - 1] = list[0]
                    }
                  }
                  if (falconContext is FalconWebViewContext) {
                    val callbackMap: LinkedTreeMap<String, Any?> =
                      LinkedTreeMap<String, Any?>()
                    callbackMap.put(RECORD_CONTENT, recordResultList)
                    FalconSDK.sendCustomEvent(
                        falconContext.webView, RECORD_BACK_EVENT, callbackMap
                    )
                  }
                }
              }

              // The PCM file sits in the SDK's own folder and the MP3 in the audio folder, under a
              // name built from the timestamp pattern. The new recorder is also handed to
              // HXAIVoiceInstance, and its completion routes to onMp3ConvertFinished for this
              // page.
              public override fun onRecordFile(fileName: String?) {
                pcmFileName = fileName
                pcmFilePath = RecordSdkControl.getInstance().getFilePath(
                    HXCommonContext.getApplicationContext()
                ) + "/" + pcmFileName
                mp3FileName =
                    VoiceRecordUtils.generateFileName(VOICE_RECORD_DATE_FORMAT) + ".mp3"
                mp3FilePath = FileConfig.getAudioDir() + mp3FileName
                mp3Recorder = VoiceRecordUtils.createMp3Recorder(
                    pcmFilePath, mp3FilePath
                ) { success: Boolean -> onMp3ConvertFinished(falconContext, success) }
                HXAIVoiceInstance.getInstance().setRecorder(mp3Recorder)
              }

              // State 0 starts a new transcript and resolves startRecord's callback with success;
              // every other state is ignored.
              public override fun onStateChanged(status: Int) {
                if (status == 0) {
                  recordResultList = ArrayList<LinkedTreeMap<String, Any>>()
                  val resultMap: LinkedHashMap<String, Any> =
                    LinkedHashMap<String, Any>()
                  resultMap.put(SUCCESS, true)
                  jsCallback?.resolve(resultMap)
                }
              }

              public override fun onVolumeChanged(value: Int) {
              }
            })
      RecordSdkControl.getInstance().startRecording()
      EventBus.getDefault().post(EventResult(1, 140))
    }

    /**
     * Stopping the SDK comes first, then the MP3 recorder; the finished file reaches the page
     * later as a recordBack event, not through a callback.
     */
    @FalconApi
    @JvmStatic
    public fun endRecord(context: FalconContext?) {
      RecordSdkControl.getInstance().stopRecording()
      mp3Recorder?.stop()
    }

    /**
     * Only the SDK is cancelled; the MP3 recorder and the file fields are left as they are.
     */
    @FalconApi
    @JvmStatic
    public fun cancelRecord(context: FalconContext?) {
      RecordSdkControl.getInstance().cancelRecording()
    }

    @FalconApi
    @JvmStatic
    public fun pauseRecord(context: FalconContext?) {
      RecordSdkControl.getInstance().resumeRecording()
    }

    @FalconApi
    @JvmStatic
    public fun resumRecord(context: FalconContext?) {
      RecordSdkControl.getInstance().pauseRecording()
    }

    /**
     * Expects url, seq, filePaths (a list of maps, each with filePath) and formData (with name). A
     * missing or wrongly typed filePaths or formData makes the casts throw. The callback is never
     * resolved; progress arrives as uploadCallBack events.
     */
    @FalconApi
    @JvmStatic
    public fun uploadSlicedFiles(
      context: FalconContext?,
      filesParams: LinkedTreeMap<String, Any>?,
      callback: FalconCallback?
    ) {
      // The cast runs before the null check, so a context that is not a web view context throws
      // here.
      uploadContext = context as FalconWebViewContext?
      if (context == null || filesParams == null) {
        return
      }
      val uploadUrl: String? = filesParams["url"] as String?
      val sequence: String? = filesParams[SEQ] as String?
      val selectedFiles: ArrayList<LinkedTreeMap<String, Any>> =
        filesParams["filePaths"] as  ArrayList<LinkedTreeMap<String, Any>>
      // Must run before the bean is built so the upload manager gets real paths, not scheme paths.
      applyNameSpaceToFilePaths(context.getNamespace(),selectedFiles)
      val formDataMap: LinkedTreeMap<String, String> = filesParams["formData"] as  LinkedTreeMap<String, String>

      // A bean already registered under this seq is reused as it is, so a new url, file list or
      // form data is ignored for a known task.
      var uploadBean: AudioUploadBean? = LocalAIFileUploadManager.getInstance().findBean(sequence)
      if (uploadBean == null) {
        uploadBean = AudioUploadBean()
        uploadBean.id = sequence
        uploadBean.uploadUrl = uploadUrl
        uploadBean.name = formDataMap[NAME]
        // The 1 MiB part size matches the chunk size used by fileSlicingWithPath.
        uploadBean.partSize = (1L) * 1024 * 1024
        uploadBean.attributes = selectedFiles as ArrayList<LinkedTreeMap<String, Any?>>
        uploadBean.extras = formDataMap
        LocalAIFileUploadManager.getInstance().addBean(uploadBean)
      }
      // Counters are reset even on a reused bean, so progress restarts from zero on every call.
      uploadBean.partCount = 0
      uploadBean.uploadedParts = 0
      LocalAIFileUploadManager.getInstance().attachListeners(context.context, uploadListener, null)
      LocalAIFileUploadManager.getInstance().enqueueUpload(uploadBean)
    }

    /**
     * An empty seq returns without resolving; otherwise the result says whether stopUpload found
     * the task, with NOT_FIND_TASK as the message when it did not.
     */
    @FalconApi
    @JvmStatic
    public fun pauseUploadSlicedFiles(
      context: FalconContext?,
      seqMap: LinkedTreeMap<String, String>?,
      callback: FalconCallback?
    ) {
      uploadContext = context as FalconWebViewContext?
      val sequence: String = seqMap?.get(SEQ) ?: ""
      if (TextUtils.isEmpty(sequence)) {
        return
      }

      val success: Boolean =
        LocalAIFileUploadManager.getInstance().stopUpload(sequence)
      val resultMap: LinkedHashMap<String, Any> = LinkedHashMap<String, Any>()
      resultMap.put(RESULT, success)
      resultMap.put(
          MESSAGE, if (success) "" else NOT_FIND_TASK
      )
      callback?.resolve(resultMap)
    }

    /**
     * Same contract as pauseUploadSlicedFiles, but finishUpload decides the result for the given
     * seq.
     */
    @FalconApi
    @JvmStatic
    public fun resumeUploadSlicedFiles(
      context: FalconContext?,
      seqMap: LinkedTreeMap<String, String>?,
      callback: FalconCallback?
    ) {
      uploadContext = context as FalconWebViewContext?
      val sequence: String = seqMap?.get(SEQ) ?: ""
      if (TextUtils.isEmpty(sequence)) {
        return
      }

      val success: Boolean =
        LocalAIFileUploadManager.getInstance().finishUpload(sequence)
      val resultMap: LinkedHashMap<String, Any> = LinkedHashMap<String, Any>()
      resultMap.put(RESULT, success)
      resultMap.put(
          MESSAGE, if (success) "" else NOT_FIND_TASK
      )
      callback?.resolve(resultMap)
    }

    /**
     * An empty seq resolves only an empty states value; an unknown seq resolves an empty state
     * label with zero counters.
     */
    @FalconApi
    @JvmStatic
    public fun checkSlicedTask(
      context: FalconContext?,
      seqMap: LinkedTreeMap<String, String>?,
      callback: FalconCallback?
    ) {
      uploadContext = context as FalconWebViewContext?
      val sequence: String = seqMap?.get(SEQ) ?: ""
      if (TextUtils.isEmpty(sequence)) {
        var hashMap: LinkedHashMap<String, Any> = LinkedHashMap<String, Any>()
        hashMap["states"] = ""
        callback?.resolve(hashMap)
        return
      }
      val uploadBean: AudioUploadBean? =
        LocalAIFileUploadManager.getInstance().findBean(sequence)
      val resultMap: LinkedHashMap<String, Any> = LinkedHashMap<String, Any>()
      resultMap.put("states", uploadBean?.stateLabel ?: "")
      var total: Int = uploadBean?.attributes?.size ?: 0
      resultMap.put(TOTAL, total)
      resultMap.put(SUCCESS_COUNT, uploadBean?.partCount ?: 0)
      resultMap.put(FAILED_COUNT, uploadBean?.uploadedParts ?: 0)
      callback?.resolve(resultMap)
    }

    /**
     * A missing path, null context or absent file returns without resolving; otherwise the
     * callback is resolved from onAudioPrepared once the player is ready. All listeners capture
     * this context, so events go to the page that made the latest init call.
     */
    @FalconApi
    @JvmStatic
    public fun initAudioPlayerWithLocalPath(
      context: FalconContext?,
      pathMap: LinkedTreeMap<String, String>?,
      callback: FalconCallback?
    ) {
      val filePath: String = if ((pathMap != null) && pathMap["path"] != null) pathMap["path"].toString() else ""
      if (filePath.isNullOrEmpty() || context == null) {
        return
      }
      val localFilePath: String = toLocalFilePath(filePath, context.getNamespace())
      if (!File(localFilePath).exists()) {
        return
      }
      // A new adapter replaces the shared one each time, and onRelease runs on the new adapter
      // before the media is set.
      playerAdapter = AudioPlayerAdapter(context.context, 3)
      playerAdapter?.onRelease()
      playerAdapter?.setMediaUrl(localFilePath)
      playerAdapter?.progressUpdateListener = AbstractPlayerAdapter.OnProgressUpdateListener { currentPosition: Long,
                                                totalDuration: Long -> sendAudioPlayProgress(context, currentPosition, totalDuration)
                }
      playerAdapter?.stateChangeListener = AbstractPlayerAdapter.OnStateChangeListener { currentState: Int -> sendAudioStatusChange(context, currentState) }
      playerAdapter?.preparedListener = IPlayer.OnPreparedListener { onAudioPrepared(localFilePath, callback) }
      playerAdapter?.completionListener = IPlayer.OnCompletionListener { sendAudioPlayFinished(context) }
      (playerAdapter?.player as AudioPlayerImp?)?.playUrl(localFilePath, localFilePath, false)
    }

    /**
     * Resolves success true even when no player has been set up, since the adapter call is skipped
     * when it is null.
     */
    @FalconApi
    @JvmStatic
    public fun startAudioPlay(
      context: FalconContext?,
      callback: FalconCallback?
    ) {
      playerAdapter?.onStop()
      val resultMap: LinkedHashMap<String, Any> = LinkedHashMap<String, Any>()
      resultMap.put(SUCCESS, true)
      callback?.resolve(resultMap)
    }

    /**
     * Like startAudioPlay, this always resolves success true whether or not a player exists.
     */
    @FalconApi
    @JvmStatic
    public fun pauseAudioPlay(
      context: FalconContext?,
      callback: FalconCallback?
    ) {
      playerAdapter?.onStart()
      val resultMap: LinkedHashMap<String, Any> = LinkedHashMap<String, Any>()
      resultMap.put(SUCCESS, true)
      callback?.resolve(resultMap)
    }

    /**
     * Takes whole seconds and seeks in milliseconds, so 90 becomes 90000. A missing or negative
     * second resolves success false without seeking.
     */
    @FalconApi
    @JvmStatic
    public fun setAudioProgressBarTo(
      context: FalconContext?,
      progressMap: LinkedTreeMap<String, Int>?,
      callback: FalconCallback?
    ) {
      val second: Int = progressMap?.get("second") ?: -1
      if (second < 0) {
        val resultMap: LinkedHashMap<String, Any> = LinkedHashMap<String, Any>()
        resultMap.put(SUCCESS, false)
        callback?.resolve(resultMap)
        return
      }
      playerAdapter?.seekTo(second * 1000)
      // When the player reports it is not playing after the seek, onStop is also called; a null
      // adapter skips this, since null is not equal to false.
      if (playerAdapter?.isPlaying2() == false) {
        playerAdapter?.onStop()
      }

      val resultMap: LinkedHashMap<String, Any> = LinkedHashMap<String, Any>()
      resultMap.put(SUCCESS, true)
      callback?.resolve(resultMap)
    }
  }
}
