/*
 * Records which app classes the runtime has already loaded as one bit per class, and reports that
 * set. When the process goes to the background, a delayed main-thread task starts a worker thread
 * if the condition controller allows it. Returning to the foreground cancels the pending task. The
 * worker resolves a native lookup function and the class loader's classTable field, then checks
 * every class name from the cached or dex-parsed list. It ORs the result with cached bits of the
 * same app version, saves it, and uploads it Base64-encoded when the controller permits.
 * Scheduling starts only once setPrintLog registers the lifecycle listener.
 */
package com.evtanix.android.online_coverage

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.evtanix.android.coverage.CoverageJni
import com.evtanix.android.log.CoverageLogger
import com.evtanix.android.log.CoverageMonitor
import com.evtanix.android.monitor.HXMonitor
import com.evtanix.android.monitor.utils.lifecycle.IAppForeground
import com.evtanix.android.monitor.utils.lifecycle.ProcessUILifecycleOwner
import com.evtanix.android.online_coverage_api.ICoverageCollector
import java.util.BitSet

/**
 * 代码覆盖率采集器
 */
internal class CoverageCollector(
    application: Application,
    private val appVersion: String,
    private val dexDir: String
) : ICoverageCollector, IAppForeground {

    /**
     * APP Context
     */
    private val context = application.applicationContext

    /**
     * 覆盖率采集条件控制
     */
    private val conditionController = CoverageConditionController(context, appVersion)

    /**
     * 类总数
     */
    private var classCount = 0

    /**
     * 覆盖率BitSet
     */
    private var coverageBitSet = BitSet()

    private val cacheManager = CoverageCacheManager(context)

    private val handler = Handler(Looper.getMainLooper())

    private val collectRunnable = object : Runnable {
        override fun run() {
            if (conditionController.isNeedCollect()) {
                CoverageLogger.info(TAG, "startCollect: need collect, start collect")
                startCollectThread()
            } else {
                CoverageLogger.info(TAG, "startCollect: is not need collect, ignore collect")
            }
        }
    }

    /**
     * 获取ClassLoader中ClassTable的内存地址
     * @param classLoader ClassLoader
     */
    private fun getClassTableAddr(classLoader: ClassLoader): Long {
        // Reads ClassLoader's private classTable field by reflection as a raw long for the native
        // lookup. Any reflection failure propagates to the worker thread's catch.
        val classTableField = ClassLoader::class.java.getDeclaredField("classTable")
        classTableField.isAccessible = true
        val classTableAddr = classTableField.getLong(classLoader)
        CoverageLogger.debug(TAG, "getClassTableAddr: classTableAddr is:$classTableAddr")
        return classTableAddr
    }

    /**
     * 获取类名列表
     * 优先从缓存读取，无缓存通过dex文件解析获取
     */
    private fun getClassNames(): ArrayList<String> {
        val startTime = System.currentTimeMillis()
        var classNameList = arrayListOf<String>()
        // The cached list is used only when this build's version equals the version the controller
        // returns and the file exists. Otherwise the base APK and every file found under dexDir
        // are parsed, and the cache file is rewritten.
        if (appVersion == conditionController.getAppVersion() && cacheManager.hasClassesFile()) {
            CoverageLogger.debug(TAG, "getClassesNameList: get class names from cache")
            classNameList = cacheManager.readClassNames() as ArrayList<String>
        } else {
            CoverageLogger.debug(TAG, "getClassesNameList: get class names from dexFile")
            val baseApkPath = context.packageCodePath
            DexHelper.getClassNamesFromDex(baseApkPath, classNameList)
            val extractFiles = DexHelper.getAllFilesInDirectory(context, dexDir)
            extractFiles.forEach { dexPath ->
                DexHelper.getClassNamesFromDex(dexPath, classNameList)
            }
            // Sorting gives each class a stable bit index for the same set of names, so bits saved
            // earlier line up with this list.
            classNameList.sort()
            cacheManager.writeClassNames(classNameList)
        }
        // reportCoverage reads classCount later, so it must be set before the upload.
        classCount = classNameList.size
        val endTime = System.currentTimeMillis()
        CoverageLogger.debug(TAG, "getClassesNameList cost time:${endTime - startTime}")
        return classNameList
    }

    private fun computeCoverageBitSet(classesNamesList: ArrayList<String>, classTableAddress: Long, lookupFuncAddress: Long) {
        // read bitSet cache if exist
        var currentCoverageBitSet = BitSet()
        // Cached bits are loaded under the same version check as the class list, so an old BitSet
        // is never merged after a version change.
        if (appVersion == conditionController.getAppVersion() && cacheManager.hasDataFile()) {
            currentCoverageBitSet = cacheManager.loadBitSet()
            CoverageLogger.info(TAG, "getCoverageBitSet: get cached bitSet:$currentCoverageBitSet")
        }
        // compute bitSet
        coverageBitSet = BitSet(classesNamesList.size + 1)
        classesNamesList.forEachIndexed { index, className ->
            val result = CoverageJni.callNativeLookup(classTableAddress, lookupFuncAddress, toClassDescriptor(className))
            // A nonzero native result counts as loaded. The bit index is the class's position in
            // the sorted list.
            if (result != 0L) {
                coverageBitSet.set(index, true)
            }
        }
        // set bitSet size
        coverageBitSet.set(classesNamesList.size, true)
        // or cached bitSet
        if (!currentCoverageBitSet.isEmpty) {
            CoverageLogger.debug(TAG, "getCoverageBitSet: before or cached bitSet:$coverageBitSet")
            coverageBitSet.or(currentCoverageBitSet)
            CoverageLogger.debug(TAG, "getCoverageBitSet: after or cached bitSet:$coverageBitSet")
        }
        // save cached bitSet
        cacheManager.saveBitSet(coverageBitSet)
    }

    /**
     * 查找已加载的类，采集代码覆盖率信息
     */
    private fun lookupLoadedClasses(classTableAddress: Long, lookupFuncAddress: Long) {
        val classesNameList = getClassNames()
        val startTime = System.currentTimeMillis()
        computeCoverageBitSet(classesNameList, classTableAddress, lookupFuncAddress)
        val endTime = System.currentTimeMillis()
        CoverageLogger.debug(TAG, "lookupIsClassesLoaded: classes size is: ${classesNameList.size}")
        CoverageLogger.debug(TAG, "lookupIsClassesLoaded: cost time is :${endTime - startTime}")
    }

    override fun setPrintLog(isPrintLog: Boolean) {
        CoverageLogger.setEnabled(isPrintLog)
        CoverageLogger.debug(TAG, "initCoverageCollector: start init")
        setPrintLogEnabled(isPrintLog)
        // If the monitor is not initialized, the listener is never added, so onForeground never
        // fires and no collection is ever scheduled.
        if (!HXMonitor.isInitialized()) {
            CoverageMonitor.uploadErrorMsg(appVersion, "hxmonitor not installed")
            return
        }
        ProcessUILifecycleOwner.getInstance().addListener(this)
    }

    /**
     * 设置是否打印so日志
     */
    private fun setPrintLogEnabled(isPrintLog: Boolean) {
        // Exceptions from the native call are reported and logged rather than rethrown, so
        // setPrintLog still reaches the monitor check.
        try {
            CoverageJni.setPrintLog(isPrintLog)
        } catch (e: Exception) {
            CoverageMonitor.uploadErrorMsg(appVersion, "occur exception", e.message.orEmpty())
            CoverageLogger.error(TAG, "handleCollect: exception:", e)
        }
    }

    override fun onForeground(isForeground: Boolean) {
        if (isForeground) {
            CoverageLogger.debug(TAG, "onForeground: true, remove runnable")
            handler.removeCallbacks(collectRunnable)
        } else {
            CoverageLogger.debug(TAG, "onForeground: false, collect coverage in 10s later")
            // Going to the background schedules one collection 10 s later on the main looper.
            // Returning to the foreground removes it first, so a short trip to the background
            // collects nothing.
            handler.postDelayed(collectRunnable, POST_DELAY_MILLIS)
        }
    }

    private fun startCollectThread() {
        // Collection runs on a new thread to keep native lookups and file IO off the main thread.
        // Exceptions are uploaded and logged here.
        Thread(object : Runnable {
            override fun run() {
                try {
                    collectCoverage()
                } catch (e: Exception) {
                    CoverageMonitor.uploadErrorMsg(appVersion, "occur exception", e.message.orEmpty())
                    CoverageLogger.error(TAG, "handleCollect: exception:", e)
                }
            }
        }).start()
    }

    private fun collectCoverage() {
        CoverageLogger.debug(TAG, "startCoverageCollect: start collect")

        val libArt = CoverageJni.nativeOpenArt()
        // A zero handle or address means the native step failed. The attempt ends without touching
        // the collect or upload times.
        if (libArt == 0L) {
            CoverageMonitor.uploadErrorMsg(appVersion, "open libart.so failed")
            return
        }

        val lookupFuncAddr = CoverageJni.getNativeLookupAddress(libArt)
        if (lookupFuncAddr == 0L) {
            CoverageMonitor.uploadErrorMsg(appVersion, "find lookup function address failed")
            return
        }

        val classLoader = context.classLoader
        val classTableAddr = getClassTableAddr(classLoader)

        val startTime = System.currentTimeMillis()
        lookupLoadedClasses(classTableAddr, lookupFuncAddr)
        // This line runs only if lookup and save finished, because any exception skips the rest of
        // the method.
        conditionController.updateLastCollectTime()
        reportCoverage(startTime)

        CoverageLogger.debug(TAG, "startCoverageCollect: finish collect")
    }

    private fun reportCoverage(startTime: Long) {
        if (conditionController.isNeedUpload()) {
            // The toByteArray bytes are Base64-encoded on a single line. The MD5 of the class-name
            // file is sent with them.
            val coverageMsg = Base64.encodeToString(coverageBitSet.toByteArray(), Base64.NO_WRAP)
            val endTime = System.currentTimeMillis()
            CoverageMonitor.uploadClassCoverage(appVersion, coverageMsg, classCount, endTime - startTime, cacheManager.computeClassesFileMd5())
            // The upload time is updated only after uploadClassCoverage returns without throwing.
            conditionController.updateLastUploadTime()
        }
    }

    companion object {

        private const val TAG = "CoverageCollector"

        private const val POST_DELAY_MILLIS = 10000L

        /**
         * 将类名格式转换为类描述符格式
         */
        fun toClassDescriptor(className: String): String {
            // For example, com.a.Foo becomes Lcom/a/Foo;, the descriptor form passed to the native
            // lookup.
            return "L${className.replace('.', '/')};"
        }
    }
}
