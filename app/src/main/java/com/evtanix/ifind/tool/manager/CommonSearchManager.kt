/*
 * Searches external storage for audio files whose names contain a keyword and feeds matches to a
 * SearchStatusListener on the main thread. startSearch runs the work on a pool thread, either
 * filtering a list preloaded by loadLocalFiles or doing a breadth-first scan. Matches from a scan
 * go into foundFiles, which the Timer runnable passes to onFindFile and empties every 200 ms while
 * a search runs; the full list reaches onSearchFinish afterwards. The searching and cancelled
 * flags coordinate restarts: a new startSearch during a scan cancels it, and the scan restarts
 * itself with the newest keyword.
 */
package com.evtanix.ifind.tool.manager

import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.evtanix.ifind.tool.HexinThreadPool
import java.io.File
import java.util.LinkedList
import java.util.Queue

class CommonSearchManager {

    private val rootPath = Environment.getExternalStorageDirectory().absolutePath

    /**
     * Batch of matches not yet delivered; startSearch replaces it, addFoundFile and Timer touch it
     * while holding the listener's lock, and Timer empties it after each delivery.
     */
    private var foundFiles: ArrayList<File>? = null

    private var searching = false
    private var cancelled = false

    private var statusListener: SearchStatusListener? = null

    /**
     * Counts every entry a scan lists, folders included; startSearch resets it to zero, but a
     * preload running at the same time also adds to it.
     */
    var scannedCount = 0

    /**
     * Latest keyword requested; restarts read this rather than the keyword a run began with, and
     * scans push matches live only when their keyword equals it.
     */
    private var keyword: String? = null

    // 预加载本地所有 audio 文件
    private var localFiles: ArrayList<File>? = null

    /**
     * Becomes null after cancelSearch, which stops the Timer loop and drops posted callbacks until
     * startSearch or addFoundFile creates a new handler.
     */
    private var mainHandler: Handler? = Handler(Looper.getMainLooper())

    init {
        mainHandler?.post(Timer())
    }

    fun loadLocalFiles() {
        // The preload shares the cancelled flag with searches, so a cancellation can end it early
        // with a null result, leaving localFiles null.
        HexinThreadPool.getExecutor().execute {
            localFiles = searchAudioFiles(File(rootPath), "")
        }
    }

    /**
     * If no scan is running, cancelled stays true, so the next search run stops early and restarts
     * itself once with the same keyword.
     */
    fun cancelSearch() {
        mainHandler = null
        cancelled = true
    }

    fun startSearch(name: String, onSearchStatusListener: SearchStatusListener?) {
        // State is reset on the caller's thread before the pool task runs, so a call during a
        // running scan already sends live matches to the new list and listener.
        scannedCount = 0
        statusListener = onSearchStatusListener
        this.keyword = name
        Log.e("CommonSearchManager", "startSearchFile")
        foundFiles = ArrayList()
        startTimerIfStopped()
        HexinThreadPool.execute {
            try {
                // A run already in progress is only flagged here; this task then does no search,
                // and the running scan restarts with the newest keyword.
                if (searching) {
                    cancelled = true
                }
                if (!searching) {
                    searching = true
                    mainHandler?.post {
                        onSearchStatusListener?.onSearchStart()
                    }

                    // The preloaded list holds audio files only, so a name filter gives the same
                    // kind of result without touching disk, e.g. keyword "live" keeps "live.mp3".
                    // These matches skip addFoundFile, so onFindFile receives none and only
                    // onSearchFinish reports them.
                    val files: ArrayList<File>? = if (localFiles != null) {
                        val fs = ArrayList<File>()
                        for (f in localFiles!!) {
                            if (f.isFile) {
                                val fileName = f.name
                                val index = fileName.indexOf(name)
                                if (index != -1) {
                                    fs.add(f)
                                }
                            }
                        }
                        fs
                    } else {
                        // A scan returns null when cancelled, having already posted its own
                        // restart.
                        searchAudioFiles(File(rootPath), name)
                    }

                    // Results arrive 200 ms later; a null result means a cancelled run, which
                    // keeps searching true because the restart path resets it. A search started
                    // meanwhile reruns with the latest keyword; after cancelSearch none is rerun.
                    mainHandler?.postDelayed({
                        if (files != null && cancelled && mainHandler != null) {
                            cancelled = false
                            searching = false
                            startSearch(this.keyword!!, statusListener)
                        } else if (files != null) {
                            // onSearchFinish receives the full list, including matches already
                            // handed to onFindFile in batches.
                            onSearchStatusListener?.onSearchFinish(files)
                            searching = false
                        }
                    }, 200)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * After cancelSearch, a new handler starts the Timer loop again.
     */
    private fun startTimerIfStopped() {
        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
            mainHandler?.post(Timer())
        }
    }

    /**
     * Runs on the pool thread; locking on the listener pairs with Timer's lock, so no match is
     * added between a delivery and the clear that follows it. With no listener set, the match is
     * left out of the live feed.
     */
    private fun addFoundFile(file: File) {
        startTimerIfStopped()
        // 收集找到的文件，由 Timer 定时通知 UI 线程
        statusListener?.let {
            synchronized(it) {
                foundFiles?.add(file)
            }
        }
    }

    private fun searchFilesRecursively(path: String, keyword: String): ArrayList<File> {
        val result = ArrayList<File>()
        try {
            val file = File(path)
            if (file.isDirectory) {
                val subFiles = file.list()
                subFiles?.let {
                    for (subFile in it) {
                        result.addAll(
                            searchFilesRecursively(
                                File(file, subFile).path,
                                keyword
                            )
                        )
                    }
                }
            } else {
                val fileName = file.name
                val index = fileName.indexOf(keyword)
                if (index > -1) {
                    result.add(file)
                    addFoundFile(file)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            return result
        }
    }

    /**
     * Breadth-first walk: the start folder's entries come first, then queued folders one at a
     * time, so shallow matches arrive before deep ones. Only names ending in .mp3, .wav or .m4a
     * count, and the check is case-sensitive, so "a.MP3" is skipped.
     */
    private fun searchAudioFiles(dir: File, keyword: String): ArrayList<File>? {
        val files: Array<File>? = dir.listFiles()
        val foundFiles = ArrayList<File>()
        val queue: Queue<File> = LinkedList()
        if (files != null) {
            for (file in files) {
                scannedCount++
                if (file.isDirectory) {
                    queue.add(file)
                } else {
                    val fileName = file.name
                    var isAudioFile = false
                    // 直接指定一些常见的音频文件后缀名列表
                    val audioExtensions = arrayOf(".mp3", ".wav", ".m4a")
                    for (ext in audioExtensions) {
                        if (fileName.endsWith(ext)) {
                            isAudioFile = true
                            break
                        }
                    }
                    if (isAudioFile) {
                        // 检查文件名中是否包含关键词
                        val index = fileName.indexOf(keyword)
                        if (index != -1) {
                            foundFiles.add(file)
                            // During the empty-keyword preload this check fails unless a search
                            // for the empty string is under way, so preload matches normally stay
                            // out of the live feed.
                            if (keyword == this.keyword) addFoundFile(file)
                        }
                    }
                }
            }
        }
        // cancelled is checked once per folder, so a cancel takes effect only after the current
        // folder's entries are handled; the start folder's entries are always handled.
        while (!cancelled && queue.isNotEmpty()) {
            val currentDir = queue.poll()
            val currentFiles = currentDir.listFiles()
            // Folders that cannot be listed return null and are skipped.
            if (currentFiles == null) continue
            for (file in currentFiles) {
                scannedCount++
                if (file.isDirectory) {
                    queue.add(file)
                } else {
                    val fileName = file.name
                    var isAudioFile = false
                    // 直接指定一些常见的音频文件后缀名列表
                    val audioExtensions = arrayOf(".mp3", ".wav", ".m4a")
                    for (ext in audioExtensions) {
                        if (fileName.endsWith(ext)) {
                            isAudioFile = true
                            break
                        }
                    }
                    if (isAudioFile) {
                        // 检查文件名中是否包含关键词
                        val index = fileName.indexOf(keyword)
                        if (index != -1) {
                            foundFiles.add(file)
                            if (keyword == this.keyword) addFoundFile(file)
                        }
                    }
                }
            }
        }

        // On cancel both flags reset, and the restart uses whatever keyword and listener are
        // current when the posted call runs.
        if (cancelled) {
            cancelled = false
            searching = false
            mainHandler?.post {
                startSearch(this.keyword!!, statusListener)
            }
            return null
        } else {
            return foundFiles
        }
    }

    inner class Timer : Runnable {
        /**
         * Delivery happens only while searching is true; onFindFile gets the live list, which is
         * cleared right after the call, so a listener must copy any entries it keeps. A tick with
         * no new matches still delivers an empty list.
         */
        override fun run() {
            if (searching) {
                statusListener?.let {
                    synchronized(it) {
                        it.onFindFile(foundFiles)
                        foundFiles?.clear()
                    }
                }
            }
            mainHandler?.postDelayed(this, 200)
        }
    }

}
