/*
 * Buffers monitoring strings in memory and uploads them, gzip-compressed, to a monitor URL on a
 * java.util.Timer, and writes data to disk whenever it cannot be sent. addInfo fills the buffer,
 * and setUploadInterval or flush puts a fresh SendIntervalTask on the timer to drain the buffer
 * and post it. A failed post becomes a RetryTask, kept in retryTasks and retried up to three times
 * with growing delays. After the last failure the timer is shut down and the data is written to
 * file. start moves both the buffer and pending retries to file, and cancel stops the timer so
 * that running tasks save their data rather than reschedule.
 */
package com.evtanix.hawkeye.imp

import android.annotation.SuppressLint
import android.text.TextUtils
import com.evtanix.android.HXNetworkManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hawkeye.HawkEyeFileOperate
import com.evtanix.hawkeye.HawkEyeUploadHandler
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.GzipUtils
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.request.IOkhttpTcpDnsService
import okhttp3.Response
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/*  监控数据发送类
*   所有的监控数据都可以继承当前类实现其功能；
*   1、包含数据的重试机制
* */
open class SendAndRetryTask : HawkEyeUploadHandler {
    /*定时器任务及Timer*/
    private var intervalTask: SendIntervalTask? = null
    /**
     * Recreated by resetTimer when it is null or cancelled, because a cancelled Timer rejects new
     * tasks.
     */
    private var timer: Timer? = null
    /**
     * Pending retries keyed by retryId. Each retry chain reuses one id, so a rescheduled attempt
     * replaces its predecessor's entry.
     */
    private val retryTasks = ConcurrentHashMap<Int, SendAndRetryTask.RetryTask>()
    private val retryIdCounter = AtomicInteger(0)
    /**
     * Guards timer, intervalTask and timerCancelled, which are shared between the public methods
     * and the timer thread.
     */
    private val lock = Any()
    /**
     * Set by cancel and read by running tasks. When it is true they write their data to file
     * instead of scheduling a retry.
     */
    @Volatile
    private var timerCancelled = false

    /*解决多线程下的读写*/
    @Volatile
    private var finished: Boolean = false
    /*等待上传的数据集          */
    private val uploadInfos = ArrayList<String>()

    /**
     * Notified after each successful post and once when retries run out. cancel clears it.
     */
    var uploadResultListener: SendAndRetryTask.OnUploadResult? = null

    //将待上传数据及未执行的重试数据一并写入文件
    override fun start() {
        // Pending strings and the plain text of unsent retries are joined so they go out in one
        // file write.
        val builder = this.generateUploadInfos()
        synchronized(this.retryTasks) {
            for (entry in retryTasks) {
                val retryTask = entry.value
                val data = retryTask.data
                // A retry that is not yet running is claimed by setting inProgress and clearing
                // data. If its run still fires, it takes the save branch with no data, so nothing
                // is written twice. Tasks already in progress are left to finish their own upload.
                if (!retryTask.inProgress && data != null) {
                    retryTask.inProgress = true
                    retryTask.data = null
                    retryTask.cancel()
                    val bytes = GzipUtils.decompress(data)
                    if (bytes != null && bytes.isNotEmpty()) {
                        builder.append(String(bytes))
                    }
                }
            }
            retryTasks.clear()
        }
        if (builder.isNotEmpty()) {
            saveToFile(builder.toString())
        }
    }

    override fun setUploadInterval(uploadInterval: Int) {
        Log.i("AM_HAWKEYE", "${getTag()}_scheduleAtFixedRate...")
        synchronized(this.lock) {
            this.resetTimer()
            // The first run comes INITIAL_DELAY (60 s) after the call, then every uploadInterval
            // milliseconds. resetTimer supplies a new TimerTask because one that was already
            // scheduled or cancelled cannot be scheduled again.
            timer!!.scheduleAtFixedRate(this.intervalTask, SendAndRetryTask.Companion.INITIAL_DELAY, uploadInterval.toLong())
        }
    }

    override fun isUploading(): Boolean {
        return finished
    }

    override fun cancel() {
        Log.i("AM_HAWKEYE", "${getTag()}_cancel...")
        synchronized(this.lock) {
            this.intervalTask?.cancel()
            this.intervalTask = null
            this.timer?.cancel()
            // Set under the lock, so a task about to schedule a retry sees the cancel and falls
            // back to saving to file.
            this.timerCancelled = true
            this.timer = null
        }
        if (uploadResultListener != null) {
            this.uploadResultListener = null
        }
    }

    override fun flush() {
        Log.i("AM_HAWKEYE", "${getTag()}_schedule...")
        synchronized(this.lock) {
            this.resetTimer()
            // Runs the drain once after SCHEDULE_DELAY (20 s). resetTimer has cancelled any
            // periodic task, so regular uploads stop until setUploadInterval is called again.
            this.timer!!.schedule(this.intervalTask, SendAndRetryTask.Companion.SCHEDULE_DELAY)
        }
    }

    override fun addInfo(info: String) {
        Log.i("AM_HAWKEYE", "${getTag()}_addUploadInfo: info is : $info")
        // Null and empty strings are both rejected by TextUtils.isEmpty.
        if (TextUtils.isEmpty(info)) {
            Log.d("AM_HAWKEYE", "${getTag()}_addUploadInfo: info is null")
            return
        }
        synchronized(this.uploadInfos) { this.uploadInfos.add(info) }
    }

    //将已存储的需要上传的分析数据内容返回，并且清除已存储的需要上传的分析数据，返回StringBuilder方便调用方拼接
    open fun generateUploadInfos(): StringBuilder {
        // Strings are concatenated in the order they were added, with no separator.
        val builder = StringBuilder()
        synchronized(this.uploadInfos) {
            for (info in this.uploadInfos) {
                builder.append(info)
            }
            // Clearing under the same lock that addInfo uses means each string is drained by only
            // one caller.
            uploadInfos.clear()
        }
        return builder
    }

    open fun saveToFile(data: String?) {
        if (data != null && data.isNotEmpty()) {
            // Null or empty data is skipped. Otherwise the text is appended through
            // HawkEyeFileOperate with the application context.
            HawkEyeFileOperate.writeLog(HXCommonContext.getApplicationContext(), data)
        }
    }

    open fun saveCompressedToFile(data: ByteArray?) {
        if (data != null && data.isNotEmpty()) {
            // The payload is gunzipped first, so the file holds the same plain text that
            // saveToFile writes.
            val bytes = GzipUtils.decompress(data)
            if (bytes != null) {
                HawkEyeFileOperate.writeLog(HXCommonContext.getApplicationContext(), String(bytes))
            }
        }
    }

    /**
     * @description 重置定时器
     */
    fun resetTimer() {
        // The old task is cancelled before it is replaced, so only one SendIntervalTask stays live
        // on the timer.
        this.intervalTask?.cancel()
        this.intervalTask = this.SendIntervalTask()
        if (this.timer == null || this.timerCancelled) {
            this.timer = Timer(this.getTag())
            this.timerCancelled = false
        }
    }

    /*发送数据的定时器任务
     三次重试机制2s、4s、8s*/
    inner class SendIntervalTask : TimerTask() {

        @SuppressLint("LongLogTag")
        override fun run() {
            // Draining happens before the empty and network checks, so the buffer is emptied even
            // when the data then goes to file.
            val data = this@SendAndRetryTask.generateUploadInfos().toString()
            Log.i("AM_HAWKEYE", "${this@SendAndRetryTask.getTag()}_SendIntervalRunnable: enter")
            if (TextUtils.isEmpty(data)) {
                Log.i("AM_HAWKEYE", "${this@SendAndRetryTask.getTag()}_SendIntervalRunnable: there is no data to upload")
                return
            }
            if (HXNetworkManager.isNetworkAvailable())  { //是否网络连接
                val bytes = data.toByteArray()
                val compressedBytes = GzipUtils.compress(bytes)
                if (compressedBytes != null && compressedBytes.isNotEmpty()) {
                    val result: Response? = OkHttpUtils.postBytes().bytes(compressedBytes).url(this@SendAndRetryTask.buildUploadUrl()).build(this@SendAndRetryTask.getDnsService()).execute()
                    result?.close()
                    var timerScheduled = false
                    // Only HTTP 200 counts as success. A null response or any other code takes the
                    // retry path.
                    if (result != null && result.code() == 200) {
                        val listener = this@SendAndRetryTask.uploadResultListener
                        listener?.onSuccess()
                        Log.i("AM_HAWKEYE", "${this@SendAndRetryTask.getTag()}_run: success to post data to server, len=" + compressedBytes.size)
                    } else {
                        // The cancel check and the scheduling share the lock, so cancel cannot
                        // take effect between them. If the timer was already cancelled, the
                        // uncompressed text is saved instead.
                        synchronized(this@SendAndRetryTask.lock) {
                            if (!this@SendAndRetryTask.timerCancelled) {
                                val retryId = this@SendAndRetryTask.retryIdCounter.incrementAndGet()
                                // The first retry carries retryCount 1 and fires after 2 s. Later
                                // delays are computed in RetryTask.
                                val retryTask = this@SendAndRetryTask.RetryTask(retryId, compressedBytes, 1)
                                timer?.schedule(retryTask, 2000L)
                                Log.i("AM_HAWKEYE", "${this@SendAndRetryTask.getTag()}_run: schedule retry task")
                                retryTasks[retryId] = retryTask
                                timerScheduled = true
                            }
                        }
                        if (!timerScheduled) {
                            this@SendAndRetryTask.saveToFile(data)
                            Log.warn("AM_HAWKEYE", "${this@SendAndRetryTask.getTag()}_run: schedule retry task failed, save to file")
                        }
                    }
                }
            } else {
                this@SendAndRetryTask.saveToFile(data)
                Log.i("AM_HAWKEYE", "${this@SendAndRetryTask.getTag()}_run: network is not avaliable, so save to file")
            }
        }
    }

 /*失败重试的定时器任务*/
    inner class RetryTask(private var retryId: Int): TimerTask() {


        /**
         * Attempt number of this task, set by the secondary constructor and 1 for the first retry.
         */
        private var retryCount: Int = 0
        /**
         * Gzip payload. It is cleared after a success, when the maximum retry is reached, or when
         * start claims it for the file.
         */
        @Volatile
        var data: ByteArray? = null

        /**
         * Set when run starts or when start claims the task. A task that finds it already set only
         * saves its data.
         */
        @Volatile
        var inProgress = false

        //用于重试的一个构造方法
        constructor(retryId: Int, data: ByteArray?, retryCount: Int): this(retryId){
            this.retryId = retryId
            this.data = data
            this.retryCount = retryCount
        }

        @SuppressLint("LongLogTag")
        override fun run() {
            Log.i("AM_HAWKEYE", "${this@SendAndRetryTask.getTag()}_RetryRunnable: enter")
            // Removed first, so start no longer picks up a task that has begun.
            this@SendAndRetryTask.retryTasks.remove(retryId)
            // Any one of these conditions sends the payload to file instead of the network.
            if (!HXNetworkManager.isNetworkAvailable() || this.inProgress || this@SendAndRetryTask.timerCancelled ) {
                this.inProgress = true
                if (data != null) {
                    this@SendAndRetryTask.saveCompressedToFile(data)
                }
                Log.i("AM_HAWKEYE", "${this@SendAndRetryTask.getTag()}_RetryRunnable: network is not avaliable, so save to file")
            } else {
                this.inProgress = true
                val bytes = this.data
                if (bytes != null && bytes.isNotEmpty()) {
                    Log.i("AM_HAWKEYE", "${this@SendAndRetryTask.getTag()}_RetryRunnable: retry to post, retrycount=$retryCount")
                    val result: Response? = OkHttpUtils.postBytes().bytes(bytes).url(this@SendAndRetryTask.buildUploadUrl()).build(this@SendAndRetryTask.getDnsService()).execute()
                    result?.close()
                    if (result != null && result.code() == 200) {
                        this.data = null
                        val listener = this@SendAndRetryTask.uploadResultListener
                        listener?.onSuccess()
                    } else if (this.retryCount < 3) {
                        val outerLock = this@SendAndRetryTask.lock
                        synchronized(outerLock) {
                            if (!this@SendAndRetryTask.timerCancelled) {
                                // Trace of the chain: attempt 1 fails, so attempt 2 runs after (1
                                // shl 2) * 1000 = 4 s. Attempt 2 fails, so attempt 3 runs after 8
                                // s. If attempt 3 fails, the else branch below stops the chain.
                                val retryTask = RetryTask(retryId, bytes, ++this.retryCount)
                                timer?.schedule(retryTask, (1 shl this.retryCount).toLong() * 1000L)
                                this@SendAndRetryTask.retryTasks[retryId] = retryTask
                                Log.d("AM_HAWKEYE", "${this@SendAndRetryTask.getTag()}_RetryRunnable: retry but failed, to do the ${this.retryCount} retry")
                                return
                            }
                        }

                        // Reached only when the timer was cancelled before the next attempt could
                        // be scheduled, so the payload is kept on disk.
                        this@SendAndRetryTask.saveCompressedToFile(bytes)
                        Log.d("AM_HAWKEYE", "${this@SendAndRetryTask.getTag()}_RetryRunnable: oh, timer has been canceled")
                    } else {
                        Log.i("AM_HAWKEYE", "${this@SendAndRetryTask.getTag()}_RetryRunnable: reach the max retry, stop")
                        // The whole uploader stops here: the periodic task and the timer are
                        // cancelled and the timer is nulled. Later uploads need setUploadInterval
                        // or flush, which build a new timer.
                        synchronized(this@SendAndRetryTask.lock) {
                            this@SendAndRetryTask.intervalTask?.cancel()
                            this@SendAndRetryTask.timer?.cancel()
                            this@SendAndRetryTask.timer = null
                        }
                        this.data = null
                        this@SendAndRetryTask.finished = true
                        val listener = this@SendAndRetryTask.uploadResultListener
                        listener?.onFailure()
                        this@SendAndRetryTask.saveCompressedToFile(bytes)
                    }
                } else {
                    Log.d("AM_HAWKEYE", "${this@SendAndRetryTask.getTag()}_RetryRunnable: retry but there is no cache, retrycount=" + this.retryCount)
                }
            }
        }
    }

    /**
     * Fills the server template from AppProvider with SC_SERVICE_NAME and "1" through
     * String.format.
     */
    private fun buildUploadUrl(): String {
       return String.format(
           AppProvider.getServer("request_monitor_url"),
            SC_SERVICE_NAME, "1"
        )
    }

    /*需要使用时，重写该方法，获取dns*/
    open fun getDnsService(): IOkhttpTcpDnsService? = null

    /**
     * Registered through uploadResultListener. onSuccess fires for each successful post, and
     * onFailure fires once after the last retry fails.
     */
    interface OnUploadResult{
        fun onFailure()
        fun onSuccess()
    }

    /**
     * Subclasses can override this. It names the timer thread and prefixes the log lines.
     */
    open fun getTag() : String  {
        return TAG
    }

    companion object {
        const val TAG = "SendAndRetryTask"
        const val CHECK_INTERVAL = 1000L
        const val HTTP_OK = 200

        /*第一次延时发送数据时间*/
        const val INITIAL_DELAY = 60000L

        /**
         * One-shot delay used by flush, in milliseconds.
         */
        const val SCHEDULE_DELAY = 20000L

        const val MAX_RETRY_COUNT = 3

        const val SC_SERVICE_NAME = "ifind-mobile-client-android-tcp-sc"
    }
}
