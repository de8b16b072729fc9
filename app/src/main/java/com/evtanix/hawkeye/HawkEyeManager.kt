/*
 * Tracks the progress of network requests as numbered steps with timestamps and turns finished or
 * stale requests into upload text. Entries are grouped in infoMap under a key built from the
 * current session/server string and a package id. onFrameStart creates one entry per
 * page-to-instance mapping, and the package and instance callbacks advance their steps.
 * onInstanceEnd removes the finished entry, records statistics and uploads header text when the
 * minimum interval allows. A dedicated looper thread runs a clear task every 25 s that drops
 * timed-out entries. init must supply the text builder and upload handler before anything is
 * uploaded, and setSessionAndServer wipes all collected data.
 */
package com.evtanix.hawkeye

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import com.evtanix.ifind.tool.log.Log
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

/**
 * Single shared instance with a private constructor. It is its own Runnable so it can host the
 * worker looper thread started in init.
 */
class HawkEyeManager private constructor() : HawkEyeProcedure, Runnable {

    companion object {
        /**
         * The singleton is created eagerly when the companion initialises, so the worker thread
         * starts the first time the class is used.
         */
        val instance: HawkEyeManager
            get() = singleton

        private val tag = "HawkEyeManager"

        private val singleton = HawkEyeManager()

        /**
         * Together with -1, this package id is rejected by isInvalidPackage.
         */
        private const val invalidPackageId = -3

        /**
         * Steps index HawkEyeInfo.timestamps, so only steps 0..6 are stored. Step 7 or higher is
         * logged as an error and dropped.
         */
        private const val maxStepCount = 7

        /**
         * Period of IntervalClearRunnable: 25000 ms = 25 s.
         */
        private const val clearIntervalMillis = 25000L

        /**
         * 网络延迟触发阈值：两次步骤的差值 > 1000 ms
         */
        private const val delayThresholdMillis = 1000L

        /**
         * Step indices compared by checkNetworkDelay: it checks the duration from step 2 to 3 and
         * from step 3 to 4.
         */
        private const val stepTwo: Int = 2
        private const val stepThree: Int = 3
        private const val stepFour: Int = 4
    }

    private var textBuild: HawkEyeUploadTextBuild? = null

    private var uploadHandler: HawkEyeUploadHandler? = null

    /**
     * session和服务器地址，用于区分连接进行内存数据清理
     */
    @Volatile
    private var sessionAndServer: String? = null

    /**
     * 上下文内容
     */
    private var context: Context? = null

    /**
     * 处理逻辑用的工作线程handler
     */
    private var handler: Handler? = null

    /**
     * Receives onNetworkDelay callbacks. It is only consulted while enabled is true.
     */
    private var networkDelayHandler: HawkEyeNetworkDelayHandler? = null

    /**
     * 网络延迟检测开关
     */
    private var enabled: Boolean = false

    /**
     * 所有的关键帧数据都在该收集器中
     */
    private val infoMap = ConcurrentHashMap<String, MutableList<HawkEyeInfo>>()

    /**
     * Replaced by setConfig. Almost every callback checks isEnabled() on it before recording
     * anything.
     */
    private var config: HawkEyeConfig = HawkEyeConfig.DefaultConfig()

    private val intervalClearRunnable = IntervalClearRunnable()

    /**
     * Runs this.run(), which prepares a Looper and creates handler. Until that happens, handler is
     * null and the handler?. calls do nothing.
     */
    private var thread: Thread? = Thread(this, tag)

    private var statisticalDistribution: HawkEyeStatisticalDistribution? = null

    init {
        thread!!.start()
        statisticalDistribution = HawkEyeStatisticalDistribution()
    }

    /**
     * Example: -1 and -3 return true, and any other id returns false.
     */
    private fun isInvalidPackage(packageId: Int): Boolean =
            packageId == -1 || packageId == invalidPackageId

    /**
     * Advances the step of entries in the package's list, all at one timestamp. An instanceId of
     * -1 means every entry, otherwise only entries with that instance id. A positive rst
     * overwrites the entry's result, while -1 or 0 leaves it unchanged.
     */
    private fun addStepLog(packageId: Int, instanceId: Int, rst: Int) {
        val key = buildKey(packageId)
        val list = infoMap[key]
        if (list == null) {
            Log.warn("AM_HAWKEYE", "$tag" + "_addStepLog: list is null where key=$key")
            return
        }
        // Lists are locked individually because the callbacks and the clear task on the worker
        // thread touch the same entries.
        synchronized(list) {
            val time = System.currentTimeMillis()
            for (stepInfo in list) {
                if (instanceId == -1) {
                    increaseStep(stepInfo, time)
                    if (rst > 0) {
                        stepInfo.result = rst
                    }
                } else {
                    val id = stepInfo.instanceId
                    if (id == instanceId) {
                        increaseStep(stepInfo, time)
                        if (rst > 0) {
                            stepInfo.result = rst
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports a delay when the first entry of the instance has a step 2→3 or 3→4 duration over the
     * threshold. Example: step 2 at t=1000 and step 3 at t=2500 give 1500 > 1000, so both
     * durations are reported.
     */
    private fun checkNetworkDelay(packageId: Int, instanceId: Int) {
        // This check depends only on the delay switch and handler, not on config.isEnabled().
        if (!enabled || networkDelayHandler == null) {
            return
        }
        var bHit = false
        var stepDelayOne: Long = 0
        var stepDelayTwo: Long = 0
        val list = getInfoList(packageId)
        if (list == null || list.isEmpty()) {
            return
        }
        synchronized(list) {
            for (info in list) {
                if (info.instanceId != instanceId) {
                    continue
                }
                stepDelayOne = info.getStepDuration(stepTwo, stepThree)
                stepDelayTwo = info.getStepDuration(stepThree, stepFour)
                if (stepDelayOne > delayThresholdMillis || stepDelayTwo > delayThresholdMillis) {
                    bHit = true
                    break
                }
            }
        }
        if (bHit) {
            // Called outside the list lock, so the callback never runs while the lock is held.
            networkDelayHandler!!.onNetworkDelay(stepDelayOne, stepDelayTwo)
        }
    }

    /**
     * Package-level events advance every entry of the package. They need the feature enabled and a
     * non-empty session, because keys are prefixed with it.
     */
    private fun addPackageStep(packageId: Int) {
        if (!config.isEnabled()) {
            return
        }

        if (TextUtils.isEmpty(sessionAndServer)) {
            return
        }

        addStepLog(packageId, -1, -1)
    }

    /**
     * Example: session "s1" and package 5 give "s1_5". A null session produces a "null_"-prefixed
     * key, under which onFrameStart never stores anything.
     */
    private fun buildKey(packageId: Int): String = "${sessionAndServer}_$packageId"

    private fun getInfoList(packageId: Int): MutableList<HawkEyeInfo>? {
        val key = buildKey(packageId)
        return infoMap[key]
    }

    /**
     * The step counter is written even when it goes out of range. Example: step 6 becomes 7, so no
     * timestamp is stored and every later call keeps logging the error.
     */
    private fun increaseStep(info: HawkEyeInfo, time: Long) {
        val step = info.step + 1
        info.step = step
        if (step < maxStepCount) {
            info.timestamps[step] = time
            info.incrementCounter(step)
        } else {
            Log.error("AM_HAWKEYE",
                    "$tag" + "_increaseStep: Fatal Error, step is going out of index, step=" + step
                            + ", " + info)
        }
    }

    fun isEnabled(): Boolean = enabled

    /**
     * Forces the statistics flush, but only when file logging is enabled.
     */
    fun flushStatistics() {
        if (!config.isFileLogEnabled()) {
            return
        }
        statisticalDistribution?.flushIfNeeded(true)
    }

    /**
     * Removes any pending clear before scheduling, so repeated calls leave at most one clear task
     * queued. Disabling cancels the upload handler instead.
     */
    fun setConfig(config: HawkEyeConfig) {
        handler?.removeCallbacks(intervalClearRunnable)

        this.config = config
        if (this.config.isEnabled()) {
            uploadHandler?.setUploadInterval(this.config.getMaxIntervalMillis())
            handler?.postDelayed(intervalClearRunnable, clearIntervalMillis)
        } else {
            uploadHandler?.cancel()
        }
    }

    fun setNetworkDelayHandler(handler: HawkEyeNetworkDelayHandler?) {
        networkDelayHandler = handler
    }

    fun setContext(context: Context?) {
        this.context = context
    }

    /**
     * 此方法用于打开或关闭网络延迟检测
     *
     * @param enabled 是否打开工具
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * A null value means the connection closed, so the upload handler is started. Either way every
     * collected list is dropped, because keys from the old session can no longer match.
     */
    fun setSessionAndServer(sessionAndServer: String?) {
        if (sessionAndServer == null) {
            uploadHandler?.start()
            Log.debug("AM_HAWKEYE", "$tag" + "_setSAS: connection is closed, sas is clear, data saved")
        } else {
            Log.debug("AM_HAWKEYE", "$tag" + "_setSAS: sas is set, $sessionAndServer")
        }
        this.sessionAndServer = sessionAndServer
        infoMap.clear()
    }

    /**
     * Sends text to the upload handler. While the handler reports uploading, the text is instead
     * written to a file on the worker thread.
     */
    fun upload(uploadInfo: String, tagName: String) {
        //是否需要上传日志开关
        if (!config.isLogEnabled()) {
            Log.info("AM_HAWKEYE", "$tag" + "_$tagName: tcp log switch is off!")
            return
        }
        if (uploadHandler != null && uploadHandler!!.isUploading()) {
            handler?.post {
                if (!HawkEyeFileOperate.writeLog(getContext(), uploadInfo)) {
                    Log.error("AM_HAWKEYE", "${tag}_$tagName: failed to saveData")
                }
            }
            Log.info("AM_HAWKEYE", "${tag}_$tagName: reach max retry, save to file")
            return
        }
        uploadHandler?.addInfo(uploadInfo)
    }

    /**
     * Flushes every pending entry of a package at once. Each entry is advanced one step, rendered,
     * then recycled. The list is cleared, the key removed, and all headers are uploaded as one
     * concatenated text.
     */
    fun uploadTimedOut(packageId: Int) {
        if (!config.isEnabled()) {
            return
        }

        if (isInvalidPackage(packageId)) {
            return
        }

        if (textBuild == null) {
            Log.warn("AM_HAWKEYE", "TextBuild is null, init() has not been invoke")
            return
        }

        val key = buildKey(packageId)
        val list = infoMap[key]
        if (list == null || list.isEmpty()) {
            return
        }

        val textBuilder = StringBuilder()

        val listSize: Int
        synchronized(list) {
            listSize = list.size
            val time = System.currentTimeMillis()
            for (info in list) {
                increaseStep(info, time)
                // The header is built before recycle, because recycle may reset the entry's
                // fields.
                textBuilder.append(textBuild!!.buildHeaderText(info, sessionAndServer))
                info.recycle()
            }
            list.clear()
        }
        infoMap.remove(key)
        if (textBuilder.isNotEmpty()) {
            if (config.isFileLogEnabled()) {
                statisticalDistribution?.recordTimeout()
            }
            val text = textBuilder.toString()
            upload(text, "uploadForTimeOut")
            Log.warn("AM_HAWKEYE", "$tag" + "_uploadForTimeOut: packageid= " + packageId
                    + " 's request info to upload, uploadsize=" + listSize
                    + ", mapSize=" + infoMap.size)
        }
    }

    override fun onPackageStart(packageId: Int) {
        addPackageStep(packageId)
    }

    override fun onPackageEnd(packageId: Int) {
        addPackageStep(packageId)
    }

    /**
     * Advances only the entries of this instance. Unlike addPackageStep, it does not check the
     * session string.
     */
    override fun onInstanceStart(packageId: Int, instanceId: Int) {
        if (!config.isEnabled()) {
            return
        }

        if (isInvalidPackage(packageId)) {
            return
        }

        addStepLog(packageId, instanceId, -1)
    }

    /**
     * Starts tracking a frame. Each mapping key (page id) paired with its instance id becomes one
     * entry, stamped at step 0 with the current time and tagged with the collection key.
     */
    override fun onFrameStart(frameId: Int, packageId: Int, traceId: String?, pageIdMappingInstanceId: SparseArray<Int>?) {
        if (!config.isEnabled()) {
            return
        }

        if (TextUtils.isEmpty(sessionAndServer)) {
            return
        }

        if (isInvalidPackage(packageId)) {
            return
        }

        if (pageIdMappingInstanceId == null || pageIdMappingInstanceId.size() == 0) {
            Log.warn("AM_HAWKEYE", "$tag" + "_buildRequest: mapping is empty,"
                    + " frameid=" + frameId + ", packageid=" + packageId)
            return
        }

        val infoList = ArrayList<HawkEyeInfo>()
        var key: Int
        var instanceId: Int
        var info: HawkEyeInfo
        val size = pageIdMappingInstanceId.size()
        val time = System.currentTimeMillis()

        val collectionKey = buildKey(packageId)
        if (size > 0) {
            var i = 0
            // Runs like a do-while over indices 0..size-1. Example: mapping {3→10, 0→11} yields
            // one entry for page 3/instance 10, and the key-0 pair is only logged.
            while (true) {
                key = pageIdMappingInstanceId.keyAt(i)
                if (key != 0) {
                    instanceId = pageIdMappingInstanceId.get(key)
                    info = HawkEyeInfo.obtain(frameId, instanceId, packageId, key)
                    info.extraKey = collectionKey
                    info.timestamps[0] = time
                    info.traceId = traceId ?: ""
                    info.incrementCounter(0)
                    infoList.add(info)
                } else {
                    Log.error("AM_HAWKEYE", "$tag"
                            + "_buildRequest: key==0, you may set wrong param while send request,"
                            + " frameid=" + frameId + ", packageid=" + packageId + ", i=" + i)
                }

                if (++i >= size) {
                    break
                }
            }
        }
        if (infoList.isNotEmpty()) {
            // Replaces any list already stored for this package and session.
            infoMap[collectionKey] = infoList
        }
    }

    override fun onPackageError(packageId: Int) {
        addPackageStep(packageId)
    }

    override fun onInstanceResult(packageId: Int, instanceId: Int, rst: Int) {
        if (!config.isEnabled()) {
            return
        }

        if (isInvalidPackage(packageId)) {
            return
        }

        addStepLog(packageId, instanceId, rst)
    }

    /**
     * checkNetworkDelay runs first, so delay detection works even when the config is disabled. The
     * rest finishes the first entry matching instanceId.
     */
    override fun onInstanceEnd(packageId: Int, instanceId: Int) {
        checkNetworkDelay(packageId, instanceId)

        if (!config.isEnabled()) {
            return
        }

        if (isInvalidPackage(packageId)) {
            return
        }

        if (uploadHandler == null || textBuild == null) {
            Log.error("AM_HAWKEYE", "${tag}_processReceiveData:uploadHandler or textBuild have not inited")
            return
        }

        val key = buildKey(packageId)
        val collectionArray = infoMap[key]
        if (collectionArray == null || collectionArray.isEmpty()) {
            return
        }

        var info: HawkEyeInfo? = null
        synchronized(collectionArray) {
            val time = System.currentTimeMillis()
            for (stepInfo in collectionArray) {
                if (stepInfo.instanceId != instanceId) {
                    continue
                }
                increaseStep(stepInfo, time)
                // The loop breaks right after remove, so iteration never continues over the
                // modified list.
                if (collectionArray.remove(stepInfo)) {
                    info = stepInfo
                }
                break
            }
        }

        // Once the package's list is drained its key is removed, keeping the map size equal to the
        // number of active packages.
        if (info != null && collectionArray.isEmpty()) {
            Log.error("AM_HAWKEYE", "$tag" + "_processReceiveData: remove key=" + key)
            infoMap.remove(key)
        }

        Log.info("AM_HAWKEYE", "$tag" + "_processReceiveData: info=" + info
                + ", mapSize=" + infoMap.size)

        if (info != null) {
            if (config.isFileLogEnabled()) {
                statisticalDistribution?.record(info!!)
            }

            //判断是否满足最小上传间隔
            if (!info!!.shouldUpload(config.getMinIntervalMillis().toLong())) {
                Log.info("AM_HAWKEYE", "$tag" + "_processReceiveData: should not upload")
            } else {
                val text = textBuild!!.buildHeaderText(info!!, sessionAndServer)
                upload(text, "processReceiveData")
                Log.info("AM_HAWKEYE", "$tag" + "_processReceiveData: addUpload, " + text)
            }
            info!!.recycle()
        }
    }

    /**
     * Worker loop. The handler created here receives file writes and the periodic clear task, and
     * Looper.loop() blocks until onAppExit quits it.
     */
    override fun run() {
        Looper.prepare()
        handler = android.os.Handler()
        if (config.isEnabled()) {
            handler!!.removeCallbacks(intervalClearRunnable)
            handler!!.postDelayed(intervalClearRunnable, clearIntervalMillis)
        }
        Log.info("AM_HAWKEYE", "$tag" + "_loop will start")
        Looper.loop()
    }

    /**
     * Starts and then cancels the upload handler, drops every queued task and ends the looper,
     * after which nothing posted to handler runs.
     */
    fun onAppExit() {
        Log.info("AM_HAWKEYE", "$tag" + "_doOnAppExit: save data and clear resource")
        uploadHandler?.start()
        uploadHandler?.cancel()
        handler?.removeCallbacksAndMessages(null)
        if (handler?.looper != null) {
            handler!!.looper.quit()
        }
    }

    fun getConfig(): HawkEyeConfig? = config

    fun getContext(): Context? = context

    fun getTextBuild(): HawkEyeUploadTextBuild? = textBuild

    /**
     * 定时清理超时的数据
     */
    inner class IntervalClearRunnable : Runnable {

        /**
         * With no data, it only reschedules itself. Otherwise it removes and recycles timed-out
         * entries, drops keys whose lists become empty, and reschedules only while enabled and not
         * uploading.
         */
        override fun run() {
            val size = infoMap.size
            if (size == 0) {
                Log.info("AM_HAWKEYE", "$tag" + "_IntervalClearRunnable: there is no data, continue 25s delay")
                handler?.postDelayed(intervalClearRunnable, clearIntervalMillis)
                return
            }

            Log.info("AM_HAWKEYE", "$tag" + "_IntervalClearRunnable: collection size=" + size)

            synchronized(infoMap) {
                // Removing keys while iterating works because ConcurrentHashMap iterators are
                // weakly consistent and do not throw on concurrent modification.
                for ((key, collectionArray) in infoMap) {
                    if (collectionArray == null || collectionArray.isEmpty()) {
                        continue
                    }

                    synchronized(collectionArray) {
                        val iterator = collectionArray.iterator()
                        while (iterator.hasNext()) {
                            val stepInfo = iterator.next()
                            if (!stepInfo.isTimeout()) {
                                continue
                            }
                            iterator.remove()
                            stepInfo.recycle()
                        }
                        if (collectionArray.isEmpty()) {
                            infoMap.remove(key)
                            Log.info("AM_HAWKEYE", "$tag" + "_IntervalClearRunnable: key=" + key + " is clear")
                        }
                    }
                }
            }

            //关掉开关后或者达到重试次数，不再继续执行25s间隔的延迟清理
            val isOpen = config.isEnabled()
            // A missing upload handler counts as not uploading, so the clear keeps its 25 s
            // schedule.
            val isRetried = uploadHandler?.isUploading() ?: false
            if (isOpen && !isRetried) {
                Log.info("AM_HAWKEYE",
                        "$tag" + "_IntervalClearRunnable_run: start next 25s delayed interval clear")
                handler?.postDelayed(intervalClearRunnable, clearIntervalMillis)
                return
            }
            Log.info("AM_HAWKEYE", "$tag"
                        + "_IntervalClearRunnable_run: quite interval clear, isOpen=" + isOpen
                        + ", reachMaxRetry=" + isRetried)
        }

    }

    /**
     * Stores the application context rather than the given one. A null textBuild throws
     * NullPointerException from requireNonNull, while a null upload handler is only logged and
     * silently disables uploads in onInstanceEnd.
     */
    fun init(applicationContext: Context?,
             textBuild: HawkEyeUploadTextBuild?,
             handler: HawkEyeUploadHandler?) {
        if (applicationContext == null) {
            Log.info("AM_HAWKEYE", "$tag" + "_init()\tapplicationContext is null")
        }
        this.context = applicationContext?.applicationContext
        Objects.requireNonNull(textBuild, "textBuild is null")
        this.textBuild = textBuild

        if (handler == null) {
            Log.info("AM_HAWKEYE", "$tag" + "_init()\tHawkEyeUploadHandler is null")
        }
        this.uploadHandler = handler
        Log.info("AM_HAWKEYE", "${tag}_invoke init method...")
    }

}
