/*
 * Scans device storage for importable files, sorts them into link, audio, video and document
 * lists, stores those lists through LocalFileCache and reports them to listeners.
 * requestLocalFiles first answers from the stored list for the requested type, then on a
 * HexinThreadPool worker clears lists and runs either scanFolder (one folder, link type) or
 * scanAllFiles (internal and removable roots), both recursing through scanDirectory into addFile.
 * The four synchronized lists and the listener map are shared between callers and the worker, and
 * an AtomicBoolean allows one scan at a time. After a scan, every stored listener gets a copy of
 * its type's list.
 */
package com.evtanix.ifind.hxrecord.control

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.hxrecord.bean.FileModel
import com.evtanix.ifind.tool.HexinThreadPool
import java.io.File
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Description:本地文件导入管理类
 */
class LocalFileImportManager {

    /**
     * A listener can be called twice per request: once with the stored list on the calling thread,
     * if one exists, and again from the worker after a scan.
     */
    interface OnLoadLocalFileListener {
        fun onFilesLoaded(localFiles: ArrayList<FileModel>?)
    }

    companion object {
        //文件类型。0表示链接，1表示音频文件， 2表示视频文件，3表示文档文件。
        private const val TYPE_LINK = 0
        private const val TYPE_AUDIO = 1
        private const val TYPE_VIDEO = 2
        private const val TYPE_DOC = 3


        private var instance: LocalFileImportManager? = null

        @Synchronized
        fun getInstance(): LocalFileImportManager {
            if (instance == null) {
                instance = LocalFileImportManager()
            }
            return instance!!
        }
    }

    /**
     * addFile drops any file whose path contains this string, so files under the app's own record
     * folder are not listed.
     */
    private val recordRootDir = HXCommonContext.appContext.getExternalFilesDir(null)?.absolutePath + "/HxRecord/"

    private val recordDirSuffix = "/HxRecord/"

    /**
     * This and the video and doc paths are never scanned; they are the keys under which
     * LocalFileCache writes and reads each list.
     */
    private val audioDir = HXCommonContext.appContext.getExternalFilesDir(null)?.absolutePath + recordDirSuffix + "audio"

    private val videoDir = HXCommonContext.appContext.getExternalFilesDir(null)?.absolutePath + recordDirSuffix + "video"

    private val docDir = HXCommonContext.appContext.getExternalFilesDir(null)?.absolutePath + recordDirSuffix + "doc"

    /**
     * Synchronized because the worker fills these lists while other code may copy them.
     */
    private val linkFiles = Collections.synchronizedList(ArrayList<FileModel>())

    private val audioFiles = Collections.synchronizedList(ArrayList<FileModel>())

    private val videoFiles = Collections.synchronizedList(ArrayList<FileModel>())

    private val docFiles = Collections.synchronizedList(ArrayList<FileModel>())

    /**
     * Keyed by type code, one listener per type; a newer request replaces the older one. Entries
     * are never removed, so after any scan every stored listener is called, including those whose
     * type was not rescanned.
     */
    private val listenerMap = Collections.synchronizedMap(HashMap<Int, OnLoadLocalFileListener>())

    private var loading = AtomicBoolean(false)

    /**
     * For link scans only RecordUtils.isSupportedFile decides; for any other type each file goes
     * to the first of audio, video or document it matches, whatever type was asked for. A file
     * matching none is dropped.
     */
    private fun addFile(file: File?, type: Int, folderName: String) {
        if (file == null || TextUtils.isEmpty(file.path)) {
            return
        }
        var path = file.path
        if (path.contains(recordRootDir)) {
            return
        }
        var fileModel = FileModel().apply {
            loadFromFile(file, folderName)
        }
        if (type == TYPE_LINK) {
            if (RecordUtils.isSupportedFile(file.name)) {
                linkFiles.add(fileModel)
            }
        } else {
            if (RecordUtils.isAudioFile(file.name)) {
                audioFiles.add(fileModel)
            } else if (RecordUtils.isVideoFile(file.name)) {
                videoFiles.add(fileModel)
            } else if (RecordUtils.isDocumentFile(file.name)) {
                docFiles.add(fileModel)
            }
        }
    }

    /**
     * 扫描sdcard根目录下所有文件
     */
    private fun scanAllFiles(type: Int, context: Context) {
        // 内置SD卡路径
        val internalStorage = Environment.getExternalStorageDirectory().absolutePath
        // 外置SD卡路径
        val externalStorage: String? = RecordUtils.getRemovableStoragePath(context)
        // 待扫描文件夹路径列表
        val list = arrayOf(internalStorage, externalStorage)
        // The removable root may be null or empty, and is then skipped.
        for (root in list) {
            if (!TextUtils.isEmpty(root)) {
                // 递归扫描文件夹
                scanDirectory(File(root!!), type, context, "")
            }
        }
        // The in-memory names and the directory keys are the same ones requestLocalFiles reads
        // back.
        LocalFileCache.getInstance().putFileList("audio", ArrayList(audioFiles))
        LocalFileCache.getInstance().putFileList("video", ArrayList(videoFiles))
        LocalFileCache.getInstance().putFileList("doc", ArrayList(docFiles))
        LocalFileCache.getInstance().writeFileList(audioDir, audioFiles)
        LocalFileCache.getInstance().writeFileList(videoDir, videoFiles)
        LocalFileCache.getInstance().writeFileList(docDir, docFiles)
    }

    /**
     * 扫描sdcard根目录下入口参数
     */
    private fun scanFolder(yearStr: String?, context: Context, folderName: String) {
        // yearStr is a path relative to external storage; "Download", for example, scans
        // "<storage>/Download".
        if (TextUtils.isEmpty(yearStr)) {
            return
        }
        val folderPath = Environment.getExternalStorageDirectory().absolutePath + File.separator + yearStr
        val entryDir = File(folderPath)
        if (entryDir.exists()) {
            // 内置SD卡路径
            val internalStorage = entryDir.absolutePath
            val list = arrayOf(internalStorage)
            for (root in list) {
                if (!TextUtils.isEmpty(root)) {
                    // 递归扫描文件夹
                    scanDirectory(File(root), TYPE_LINK, context, folderName)
                }
            }
        }
        // Written even when the folder is missing, in which case linkFiles is still empty from the
        // caller's clear, so an empty list is stored.
        LocalFileCache.getInstance().writeFileList(yearStr, linkFiles)
    }

    /**
     * Folders whose names start with "." are skipped, but files with such names are still passed
     * to addFile. A null listFiles result skips that folder.
     */
    private fun scanDirectory(dir: File, type: Int, context: Context, folderName: String) {
        if (dir.isDirectory) {
            // 当前文件为文件夹。判断是否过滤
            val files = dir.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.isDirectory && !file.name.startsWith(".")) {
                        scanDirectory(file, type, context, folderName)
                    } else if (file.isFile) {
                        addFile(file, type, folderName)
                    }
                }
            }
        } else if (dir.isFile) {
            addFile(dir, type, folderName)
        }
    }

    /**
     * A null type counts as link. An unknown type such as 5 stores no listener and reads the ""
     * key, but its worker still runs a full scanAllFiles.
     */
    fun requestLocalFiles(context: Context, name: String?, link: String?, type: Int?, listener: OnLoadLocalFileListener?) {
        var path = when (type) {
            0, null -> {
                link.toString().also {
                    listenerMap[0] = listener
                }
            }
            1 -> {
                audioDir.also {
                    listenerMap[1] = listener
                }
            }
            2 -> {
                videoDir.also {
                    listenerMap[2] = listener
                }
            }
            3 -> {
                docDir.also {
                    listenerMap[3] = listener
                }
            }
            else -> {
                ""
            }
        }
        val cachelist = LocalFileCache.getInstance().readFileList(path)
        if (cachelist != null) {
            when (type) {
                1 -> LocalFileCache.getInstance().putFileList("audio", cachelist)
                2 -> LocalFileCache.getInstance().putFileList("video", cachelist)
                3 -> LocalFileCache.getInstance().putFileList("doc", cachelist)
            }
            // Sorted in place, so the order depends on how FileModel compares.
            cachelist.sort()
            listener?.onFilesLoaded(cachelist)
        }
        HexinThreadPool.getExecutor().execute {
            // Only one scan runs at a time: a request arriving while a scan is in progress shows
            // its cache and stores its listener but starts no scan, so it is only answered if that
            // listener is still in the map when the running scan finishes.
            if (loading.compareAndSet(false, true)) {
                try {
                if (type == null || type == 0) {
                    linkFiles.clear()
                    // name must be non-null for link requests, or this throws; the finally block
                    // still clears the loading flag.
                    scanFolder(link, context, name!!)
                } else {
                    audioFiles.clear()
                    videoFiles.clear()
                    docFiles.clear()
                    scanAllFiles(type, context)
                }
                // The map is copied under its own lock so that the callbacks run without holding
                // it and a concurrent request cannot disturb the iteration.
                synchronized(listenerMap) { HashMap(listenerMap) }.forEach {
                    when (it.key) {
                        TYPE_AUDIO -> {
                            val list = ArrayList<FileModel>()
                            list.addAll(audioFiles)
                            it.value?.onFilesLoaded(list)
                        }
                        TYPE_VIDEO -> {
                            val list = ArrayList<FileModel>()
                            list.addAll(videoFiles)
                            it.value?.onFilesLoaded(list)
                        }
                        TYPE_DOC -> {
                            val list = ArrayList<FileModel>()
                            list.addAll(docFiles)
                            it.value?.onFilesLoaded(list)
                        }
                        TYPE_LINK -> {
                            val list = ArrayList<FileModel>()
                            list.addAll(linkFiles)
                            it.value?.onFilesLoaded(list)
                        }
                    }
                }
                } finally {
                    loading.set(false)
                }
            }
        }
    }
}
