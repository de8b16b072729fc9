/*
 * Sets up analytics processing for one app key: logging, a dedicated message thread and upload
 * triggers. initialize must run first; it picks a log adapter from the debug mode, resets the
 * cache, gets a track id from shared preferences and starts a HandlerThread whose handler has the
 * controllers registered. process wraps each HxParamModel in a Message and queues it on that
 * handler, so handling runs on one thread. A repeating Timer and a coroutine that watches the
 * database row count both feed TrackInfoModel requests through process.
 */
package com.zenvivo.hxcbas.processor

import android.os.HandlerThread
import android.os.Message
import com.zenvivo.android.b2c.appinfoprovider.AppInfoProvider
import com.zenvivo.event_capture_api.HxCbasConfig
import com.zenvivo.event_capture_api.event.DebugMode
import com.zenvivo.hxcbas.configuration.HxCbasCache
import com.zenvivo.hxcbas.controller.ConfigController
import com.zenvivo.hxcbas.controller.DataRecordController
import com.zenvivo.hxcbas.controller.ErrorController
import com.zenvivo.hxcbas.controller.TokenController
import com.zenvivo.hxcbas.controller.TrackInfoController
import com.zenvivo.hxcbas.log.AndroidLogAdapter
import com.zenvivo.hxcbas.log.CsvFormatStrategy
import com.zenvivo.hxcbas.log.DiskLogAdapter
import com.zenvivo.hxcbas.log.LogAdapter
import com.zenvivo.hxcbas.log.Logger
import com.zenvivo.hxcbas.log.PrettyFormatStrategy
import com.zenvivo.hxcbas.manager.HxCbasManager
import com.zenvivo.hxcbas.model.HxParamModel
import com.zenvivo.hxcbas.model.TrackInfoModel
import com.zenvivo.hxcbas.utils.SdkCoroutineScope
import com.zenvivo.hxcbas.utils.SharedPreferencesHelper
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter

class HxCbasProcessor {
    var trackType = 0
    var enabled = false
    var uploadEnabled = false
    var cache = HxCbasCache()
    private lateinit var handler: HxCbasMessageHandler
    lateinit var mCbasConfig: HxCbasConfig
    private var timer: Timer? = null
    private var uploadTask: UploadTimeTask? = null
    private var requestJob: Job? = null
    var sessionId = ""
    var digest = ""
    private val scope = SdkCoroutineScope.scope

    /**
     * Maps the config's debug mode ordinal to an adapter: ON writes pretty output to the Android
     * log, FILE writes CSV to disk, and any other value gets an adapter whose isLoggable is always
     * false, so Logger output is dropped.
     */
    private fun getLogAdapter(debug: Int): LogAdapter {
        return when (debug) {
            DebugMode.ON.ordinal -> {
                val formatStrategy = PrettyFormatStrategy.newBuilder()
                    .tag("HX_CBAS")
                    .build()
                AndroidLogAdapter(formatStrategy)
            }
            DebugMode.FILE.ordinal -> {
                val csvFormatStrategy = CsvFormatStrategy.newBuilder()
                    .tag("HX_CBAS")
                    .build()
                DiskLogAdapter(csvFormatStrategy)
            }
            else -> {
                object : AndroidLogAdapter() {
                    override fun isLoggable(priority: Int, tag: String?): Boolean {
                        return false
                    }
                }
            }
        }
    }

    /**
     * 开启消息处理线程 ： 保证消息顺序
     */
    private fun startMessageThread() {
        val threadName = "HX-CBAS-THREAD-${this.trackType}"
        // On re-initialization the old looper is quit safely, letting messages already due finish,
        // before a new thread replaces it; without this every initialize would leave another
        // thread running.
        if (this::handler.isInitialized) handler.looper.quitSafely()
        val handlerThread = HandlerThread(threadName)
        handlerThread.start()
        val looper = handlerThread.looper
        // The handler is bound to the new thread's looper, so queued messages are handled on that
        // thread, not the caller's.
        handler = HxCbasMessageHandler(looper)
       // message types routed to their controllers
       handler.apply {
           registerController(0, TokenController(this@HxCbasProcessor))
           registerController(1, ConfigController(this@HxCbasProcessor))
           registerController(3, DataRecordController(this@HxCbasProcessor))
           registerController(2, TrackInfoController(this@HxCbasProcessor))
           registerController(4, ErrorController(this@HxCbasProcessor))
       }
    }

    /**
     * Hashes the device hash id followed by sessionId, hex-encodes the 16-byte digest into 32
     * characters and keeps characters 8 to 23, giving 16 hex characters. On failure it returns a
     * single space, which is not empty, so ensureDigest caches it and never retries.
     */
    private fun md5(): String {
        return try {
            val appInfoProvider = AppInfoProvider.getInstance()
            val deviceHashId = appInfoProvider.getDeviceHashId(mCbasConfig.application)
            val androidId = deviceHashId + sessionId
            val md5 = MessageDigest.getInstance("MD5")
            md5.digest(androidId.toByteArray())
                .joinToString("") { "%02x".format(it) }.substring(8, 24)
        } catch (e: NoSuchAlgorithmException) {
            Logger.e(TAG, "md5 algorithm not available:  $e")
            " "
        } catch (e: StringIndexOutOfBoundsException) {
            Logger.e(TAG, "Error extracting substring:  $e") // 捕获异常
            " "
        }
    }

    /**
     * Runs on the Timer's own thread and only enqueues a request, so the upload work still happens
     * on the handler thread.
     */
    inner class UploadTimeTask : TimerTask() {
        override fun run() {
            this@HxCbasProcessor.process(
                TrackInfoModel(trackType)
            )
        }
    }

    /**
     * Computed once and cached; initialize sets a new sessionId but does not clear digest, so a
     * digest from an earlier session is kept.
     */
    fun ensureDigest(): String {
        if (digest.isEmpty()) {
            digest = md5()
        }
        return digest
    }

    /**
     * mCbasConfig is set before the adapter and any md5 call read it, and startMessageThread runs
     * last because the thread name uses trackType.
     */
    fun initialize( cbasConfig: HxCbasConfig):Int{
        sessionId = System.currentTimeMillis().toString()
        this.mCbasConfig = cbasConfig
        Logger.clearLogAdapters()
        Logger.addLogAdapter(getLogAdapter(cbasConfig.debugMode))
        cache = HxCbasCache()
        this.trackType = SharedPreferencesHelper.getOrAssignId(cbasConfig.appKey)
        startMessageThread()
        return trackType
    }

    fun process(model: HxParamModel) {
        try {
            // Calls made before initialize are silently dropped.
            if (!this::handler.isInitialized) return
            val message = Message.obtain()
            message.obj = model
            message.what = 1
            // Persist models jump ahead of pending messages; several sent in a row end up handled
            // in reverse order.
            if (model.isPersist()) {
                handler.sendMessageAtFrontOfQueue(message)
            } else {
                handler.sendMessage(message)
            }
        } catch (e: Exception) {
            Logger.e("HxCbasProcessor process error " + mCbasConfig.appKey + ": " + e.message)
        }
    }

     fun sendTrackInfo() {
        val trackInfoModel = TrackInfoModel(this.trackType)
        process(trackInfoModel)
    }

    /**
     * The old timer and task are cancelled first because a cancelled TimerTask cannot be scheduled
     * again and a second live timer would double the uploads. The delay and period are both time,
     * so 30000 ms gives a first run after 30 s and then one about every 30 s.
     */
    private fun  schedulePolling(time:Long){
        timer?.let {
            it.cancel()
            it.purge()
            timer = null
        }
        uploadTask?.let {
            it.cancel()
            uploadTask = null
        }
        timer = Timer()
        uploadTask = UploadTimeTask()
        timer?.schedule(uploadTask, time, time)
    }

    @FlowPreview
     fun registerRequestListener( type: Int) {
        Logger.info("Start of CBAS Upload Polling Function")
        // second is the batch size and third is the polling interval in seconds.
        val config = SharedPreferencesHelper.loadConfig(mCbasConfig.appKey)
        val batchSize = config.second
        schedulePolling(config.third * 1000L)

        // Cancels the previous collector so repeated calls do not stack observers.
        requestJob?.cancel()
        requestJob = scope.launch {
            // If no database manager exists the chain yields null and the job ends. With batchSize
            // 50, counts 50, 51, 52 arriving within 5 s pass the filter, and debounce emits only
            // 52, 5000 ms after it, so a burst of inserts causes one request.
            HxCbasManager.getDatabaseManager()
                ?.observeCount(type)
                ?.filter { it >= batchSize }
                ?.debounce(DEBOUNCE_TIMEOUT_MS)
                ?.collect {
                    Logger.info("more than $batchSize cbas data at present type =  $type")
                  process(TrackInfoModel(type))
                }
        }
    }

    companion object {
        private const val TAG = "HxCbasProcessor"
        private const val INITIAL_COUNT = 1
        // 5 seconds in milliseconds

       private  const val DEBOUNCE_TIMEOUT_MS = 5 * 1000L
    }
}
