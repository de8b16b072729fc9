/*
 * Uploads recorded audio as pre-split part files through UploadAIRequestManager, resuming after
 * the last part index recorded on each bean. Beans are registered with addBean and started by
 * finishUpload or enqueueUpload. Each start checks connectivity, clones the bean and runs an
 * UploadCallable on a thread pool. The callable and its FutureTask are kept by bean id, so
 * stopUpload, network changes and cancelCurrentUpload can stop the task. The callable posts start,
 * progress and errors through GlobalHandler to the attached listener. It writes success and
 * failure counts, the resume index and state 3 back to the listed bean through findBean.
 */
package com.evtanix.ifind.hxrecord.upload

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.android.net.NetWorkStatusObservable
import com.evtanix.ifind.android.net.NetWorkStatusObserver
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.hxrecord.bean.AudioUploadBean
import com.evtanix.ifind.hxrecord.upload.request.UploadAIRequestManager
import com.evtanix.request.inter.OnRequestFinishListener
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * The constructor is private, so the only instance comes from getInstance and every caller shares
 * the lists, maps and executor below.
 */
class LocalAIFileUploadManager  private constructor(): NetWorkStatusObserver {

    companion object {
        const val LOG_TAG = "AudioUploadManager"

        //文件块的份数
        const val CHUNK_DIVISOR = 100L

        //文件块最小值
        const val MIN_CHUNK_SIZE = 1024 * 100L

        //文件块最大值
        const val MAX_CHUNK_SIZE = 1024 * 1024L

        /**
         * Synchronized lazy init builds the manager once even if getInstance is called on several
         * threads at the same moment, and construction registers it as a network observer.
         */
        private val lazyInstance: Lazy<LocalAIFileUploadManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocalAIFileUploadManager() }

        fun getInstance(): LocalAIFileUploadManager {
            return lazyInstance.value
        }
    }


    /**
     * Holds the last bean passed to submitUploadTask, the listed instance rather than its clone.
     * stopUpload and cancelCurrentUpload use it to pick what to cancel. It is not cleared when a
     * task ends.
     */
    private var currentBean: AudioUploadBean? = null

    /**
     * Filled by addBean. findBean searches only this list, so state and count updates from a
     * running task reach a bean only if it was added here.
     */
    private var beanList: ArrayList<AudioUploadBean>? = null

    //取消任务
    private var futureTasks: HashMap<String?, FutureTask<*>>? = null
    /**
     * Callables are kept by bean id alongside futureTasks, and cancelUpload needs an entry for the
     * id in both maps before it cancels anything.
     */
    private var callables: HashMap<String?, UploadCallable>? = null

    private var uploadListener: IAudioUploadListener? = null
    private var requestFinishListener: OnRequestFinishListener? = null

    private var context: Context? = null

    private var requestManager: UploadAIRequestManager = UploadAIRequestManager()

    /**
     * Core size is 30 and execute runs each FutureTask with no delay, so several beans can upload
     * at the same time.
     */
    private val executor: ScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(30,
        object : ThreadFactory {
            private val threadCounter = AtomicInteger(1)
            override fun newThread(r: Runnable): Thread {
                // Threads are numbered from 1 in creation order, for example uploadThread-child-1.
                return Thread(r, "uploadThread-child-" + threadCounter.andIncrement)
            }
        })

    /**
     * The manager posts these callbacks through GlobalHandler with the task's bean.
     */
    interface IAudioUploadListener {
        fun onUploadStart(uploadBean: AudioUploadBean)

        fun onUploadProgress(uploadBean: AudioUploadBean)

        fun onUploadFinish(uploadBean: AudioUploadBean)

        fun onUploadError(uploadBean: AudioUploadBean, exception: Exception?)

        fun onAllUploadsFinished()
    }

    init {
        // If the executor is ever shut down, queued delayed or periodic tasks are dropped rather
        // than run.
        executor.executeExistingDelayedTasksAfterShutdownPolicy = false
        executor.continueExistingPeriodicTasksAfterShutdownPolicy = false

        //检测网络状态
        NetWorkStatusObservable.getInstance().addObserver(this)
    }


    /* ******************************************************************************************************************************
                                                            公共方法部分
      ******************************************************************************************************************************
     */

    fun updateChunkSize(uploadBean: AudioUploadBean) {
        // Example: a totalSize of 50,000,000 gives a partSize of 500,000. Smaller or larger files
        // are clamped as shown in calculateChunkSize.
        uploadBean.partSize = calculateChunkSize(uploadBean.totalSize)
    }

    fun attachListeners(
        context: Context,
        audioUploadListener: IAudioUploadListener,
        requestFinishListener: OnRequestFinishListener?
    ) {
        // The connectivity check in uploadIfNetworkReady uses this context.
        this.context = context
        uploadListener = audioUploadListener
        this.requestFinishListener = requestFinishListener
    }

    fun hasPendingBean(): Boolean {
        // Returns true when nothing is listed yet or when some bean's state is not 1. For example,
        // states [1, 3] give true and states [1, 1] give false.
        return beanList == null || beanList?.isEmpty() == true || beanList?.any { it.state != 1 } ?: false
    }


    fun hasFinishedBean(): Boolean {
        // Elvis binds tighter than &&, so this reads as (list non-empty) && (some bean has state
        // 1), and a null list gives false.
        return beanList?.isNotEmpty() ?: false && beanList?.any { it.state == 1 } ?: false
    }

    /**
     * 添加文件信息,进入上传队列
     */
    fun addBean(audioUploadBean: AudioUploadBean) {
        if (beanList == null) {
            beanList = ArrayList()
        }
        beanList?.add(audioUploadBean)
    }

    /**
     * 将状态置为1并开始上传
     */
    fun finishUpload(id: String): Boolean {
        // Returns false only when no listed bean has this id. Dispatch may still submit nothing if
        // the network is down, and the state stays 1.
        val bean: AudioUploadBean = findBean(id) ?: return false
        setUploadState(bean.id, 1)
        dispatchUpload(bean)
        return true
    }


    /**
     *  停止上传：当前有活跃上传且不是该文件时不做处理，否则将状态置为0并取消其任务
     */
    fun stopUpload(seq: String): Boolean {
        val uploadBean: AudioUploadBean = findBean(seq) ?: return false
        // Another bean is the current upload, so this call changes nothing but still returns true.
        // False means only that the id is unknown.
        if (currentBean != null && uploadBean.id != currentBean?.id) {
            return true
        }
        setUploadState(uploadBean.id, 0)
        // Cancellation happens only if both the callable and the FutureTask for this id are
        // registered.
        cancelUpload(uploadBean)
        return true
    }


    /**
     *  插入新的audioUploadBean文件信息  进入上传队列
     */
    fun enqueueUpload(audioUploadBean: AudioUploadBean?) {
        // The bean is not added to beanList here. Without addBean, the task's findBean-based state
        // and count updates find nothing.
        dispatchUpload(audioUploadBean)
    }


    /**
     * 清除上传监听器
     */
    fun clearListeners() {
        // Posted callbacks read uploadListener when they run, so callbacks already queued on
        // GlobalHandler are dropped after this.
        uploadListener = null
        requestFinishListener = null
    }

    /* ******************************************************************************************************************************
                                                            内部方法部分
      ******************************************************************************************************************************
     */

    /**
     * 网络状态变化回调
     */
    override fun notifiedNetWorkStatus(type: Int) {
        Log.d(LOG_TAG, "notifiedNetWorkStatus type = $type")
        // Any nonzero type cancels the current upload, and type 0 leaves it running. Nothing here
        // restarts the upload.
        if (type != 0) {
            cancelCurrentUpload()
        }
    }

    /**
     * 派发上传任务
     */
    private fun dispatchUpload(uploadBean: AudioUploadBean?) {
        uploadBean?.let { uploadIfNetworkReady(it) }
    }

    /**
     * 检查网络连接并在就绪时执行上传任务提交。
     *
     * 若网络未连接，则取消当前正在进行的上传任务；网络就绪时，将待上传的音频信息交由提交流程处理。
     *
     * @param uploadBean 待上传的音频信息对象。
     *
     * @see cancelCurrentUpload
     * @see submitUploadTask
     */
    private fun uploadIfNetworkReady(uploadBean: AudioUploadBean) {
        // When disconnected, this cancels whatever currentBean names, not the bean passed in, and
        // the passed bean is not submitted.
        if (!ModuleProxy.isNetworkConnected(context)) {
            cancelCurrentUpload()
        } else {
            submitUploadTask(uploadBean)
        }
    }

    /**
     * 提交上传任务到执行器。
     *
     * 该方法将给定 AudioUploadBean 的副本包装为一个可调度的任务，并提交至线程池执行。
     * 同时维护当前上传 Bean、任务回调映射及 FutureTask 对象，以支持后续取消。
     *
     * 注意：
     * - currentBean 字段被更新以反映当前正在处理的任务。
     *
     * @param uploadBean 上传所需的音频信息对象。
     *
     * @see UploadCallable
     */
    private fun submitUploadTask(uploadBean: AudioUploadBean) {
        // currentBean is set before the id check below, so it changes even when an empty id means
        // no task is submitted.
        currentBean = uploadBean
        // The callable receives what clone returns. Counters it changes there reach the listed
        // bean through setUploadCounts.
        val clonedBean = uploadBean.clone()
        if (callables == null) {
            callables = HashMap()
        }
        if (futureTasks == null) {
            futureTasks = HashMap()
        }
        if (clonedBean is AudioUploadBean && !TextUtils.isEmpty(uploadBean.id)) {
            // errorCode is used as the last part index already sent. The success counter partCount
            // starts at errorCode + 1 to cover parts 0 to errorCode, and the failure counter
            // uploadedParts restarts at 0. Example: errorCode 3 on a 10-part bean gives partCount
            // 4, and indices 4 to 9 are uploaded.
            clonedBean.partCount = clonedBean.errorCode + 1
            clonedBean.uploadedParts = 0
            val errorCode = clonedBean.errorCode
            val callable = UploadCallable(clonedBean, errorCode /* 从上次中断处之后开始 */)
            val futureTask = FutureTask<Any?>(callable)
            // Entries are keyed by id, so a later submission for the same id replaces these
            // entries.
            callables?.put(uploadBean.id!!, callable)
            futureTasks?.put(uploadBean.id!!, futureTask)
            // Runs at once on a pool thread. The FutureTask is what cancelTask can interrupt.
            executor.execute(futureTask)
        }
    }


    /**
     * 计算上传文件块的大小。
     *
     * 该方法基于音频文件的总大小和预设的分块份数，计算出每一块音频数据的字节数，
     * 并限制在最小和最大块大小之间。
     *
     * @param totalSize 音频文件的总字节数
     * @return 每个分块的建议字节数
     */
    private fun calculateChunkSize(totalSize: Long): Long {
        // Worked values: 5,000,000 bytes give 50,000, raised to 102,400. 50,000,000 give 500,000,
        // kept. 500,000,000 give 5,000,000, lowered to 1,048,576.
        var chunkSize = totalSize / CHUNK_DIVISOR
        if (chunkSize < MIN_CHUNK_SIZE) {
            chunkSize = MIN_CHUNK_SIZE
        }
        if (chunkSize > MAX_CHUNK_SIZE) {
            chunkSize = MAX_CHUNK_SIZE
        }
        return chunkSize
    }

    /**
     * 通知上传出错。
     *
     * 通过 GlobalHandler 将错误信息传递给监听器。
     *
     * @param audioUploadBean 出错的上传信息
     * @param e 异常，可以为null
     */
    private fun postUploadError(audioUploadBean: AudioUploadBean?, e: Exception?) {
        GlobalHandler.post {
            // A null bean posts nothing. The listener is read when the runnable runs, not when it
            // is posted.
            audioUploadBean?.let { uploadListener?.onUploadError(it, e) }
        }
    }


    /**
     * 通知上传中的进度。
     *
     * 此方法在每个分块上传处理后调用，以便更新上传状态。
     */
    private fun postUploadProgress(audioUploadBean: AudioUploadBean?) {
        GlobalHandler.post {
            audioUploadBean?.let { uploadListener?.onUploadProgress(it) }
        }
    }

    /**
     * 查找指定ID的上传信息实体。
     *
     * 根据传入的ID查找对应的AudioUploadBean对象。如果找到多个匹配项，则返回第一个。
     *
     * @param id 要查找的上传任务的唯一标识符
     * @return 匹配的AudioUploadBean实例，如果未找到则返回null
     */
    fun findBean(id: String?): AudioUploadBean? {
        return beanList?.find { it.id == id }
    }

    /**
     * 设置指定ID的上传信息实体的状态。
     *
     * @param seq 要查找的上传任务的唯一标识符
     * @param state 新的状态值
     */
    private fun setUploadState(seq: String?, state: Int) {
        // For an unknown or null id no bean is found and nothing changes.
        findBean(seq)?.state = state
    }

    /**
     * 设置指定ID的上传信息实体的成功和失败计数。
     *
     * 根据传入的ID查找对应的AudioUploadBean对象，并更新其成功分块数和失败计数；传入负数时保持原值。
     *
     * @param seq 要查找的上传任务的唯一标识符
     * @param successCount 新的成功分块数
     * @param failureCount 新的失败计数
     */
    private fun setUploadCounts(seq: String?, successCount: Int = -1, failureCount: Int = -1) {
        // Here partCount holds the success count and uploadedParts the failure count. A negative
        // argument leaves that field as it is.
        findBean(seq)?.apply {
            if (successCount >= 0) {
                this.partCount = successCount
            }
            if (failureCount >= 0) {
                this.uploadedParts = failureCount
            }
        }
    }

    /**
     * 取消指定的任务。
     *
     * 如果任务存在且未被取消，则取消该任务，并将其从任务列表中移除。
     *
     * @param id 要取消的任务的唯一标识符
     * @param futureTask 要取消的任务的Future对象，可以为null
     * @param callable 任务对应的回调，可以为null
     */
    private fun cancelTask(id: String?, futureTask: FutureTask<*>?, callable: UploadCallable?) {
        // A missing or already-cancelled task is left alone, and its map entries stay in place in
        // that case.
        if (futureTask != null && !futureTask.isCancelled) {
            // The flag is set before cancel(true) because the upload loop checks it between parts,
            // and an interrupt alone does not stop a blocking file read.
            callable?.isCancelled = true
            futureTask.cancel(true)
            futureTasks?.remove(id)
            callables?.remove(id)
        }
    }

    /**
     * 取消当前的上传任务。
     *
     * 在网络状态变化或网络不可用时调用。
     */
    fun cancelCurrentUpload() {
        // getInstance() returns this same singleton, so this is cancelUpload on the current bean.
        currentBean?.let { curBean->
            getInstance().cancelUpload(curBean)
        }
    }

    /**
     * 取消指定的上传任务。
     *
     * 仅当该任务的回调和 FutureTask 均已登记时才取消。
     */
    private fun cancelUpload(uploadBean: AudioUploadBean) {
        // Both maps must hold the id. For example, before any submit both maps are null and
        // nothing is cancelled.
        if (callables?.containsKey(uploadBean.id) == true && futureTasks?.containsKey(uploadBean.id) == true) {
            cancelTask(
                uploadBean.id,
                futureTasks?.get(uploadBean.id),
                callables?.get(uploadBean.id)
            )
        }
    }


    /* ******************************************************************************************************************************
                                                            内部类部分
      ******************************************************************************************************************************
     */

    /**
     * 负责处理音频文件上传的类。
     *
     * 该类实现了Callable<Any?>接口，用于在后台线程中执行音频文件的上传任务。
     * 每个分块文件独立上传，并在上传过程中提供进度更新和错误处理。
     *
     * 注意：
     * - 支持取消操作，可以通过isCancelled标志来中断上传过程。
     *
     * @property bean 包含待上传音频文件信息的数据对象。
     * @property uploadIndex 已处理到的分块位置，只上传其后的分块。
     * @constructor 初始化UploadCallable实例。
     */
    inner class UploadCallable(
        val bean: AudioUploadBean, /* 音频文件信息实体 */
        val uploadIndex: Int /* 指定文件哪一块之后开始上传 */
    ) : Callable<Any?> {
        /**
         * Volatile because cancelTask sets it on the caller's thread while call() reads it on a
         * pool thread.
         */
        @Volatile
        var isCancelled = false
        override fun call(): Any? {
            Log.d(LOG_TAG, "upload start")
            // onUploadStart is posted before any check, so it fires even when the task ends at
            // once with an error or with nothing left to send.
            GlobalHandler.post {
                uploadListener?.onUploadStart(bean)
            }
            var fis: FileInputStream? = null
            try {
                Log.d(LOG_TAG, "uploadTask bean = $bean")
                if (TextUtils.isEmpty(bean.id)) {
                    postUploadError(bean, null)
                } else {
                    // When every part is already counted as sent, the task returns without
                    // uploading or posting progress. Example: errorCode 9 on 10 parts gives
                    // partCount 10.
                    if (bean.partCount == (bean.attributes?.size ?: 0)) {
                        return null
                    }
                    // forEachIndexed is inline, so each return null inside exits call() itself,
                    // not just one iteration.
                    bean.attributes?.forEachIndexed { index, map ->
                        //关闭文件流，同时退出
                        if (isCancelled) {
                            try {
                                fis?.close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            return null
                        }
                        // Parts at or before uploadIndex were sent by an earlier run and are
                        // skipped.
                        if (index > uploadIndex /* 从上次的断开处之后开始续传*/) {
                            // The part index is stored as a Double and truncated to Int. A part
                            // with no path or a negative index is skipped without any callback.
                            val filePath = map["filePath"] as String?
                            val fileIndex = (map["index"] as Double?)?.toInt()
                            filePath?.let {
                                if (!TextUtils.isEmpty(filePath) && fileIndex != null && fileIndex >= 0) {
                                    val file = File(filePath)
                                    // If a part file is missing, the task ends with an error
                                    // callback and no state change.
                                    if (!file.exists()) {
                                        try {
                                            fis?.close()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        postUploadError(bean, null)
                                        return null
                                    }
                                    // The whole part file goes into one buffer sized from its
                                    // length, so each part must fit in an Int-sized array.
                                    val fileSize = file.length() /* 取音频文件长度 */
                                    // The previous part's stream is closed before the next one
                                    // opens, and the finally block closes the last one.
                                    fis?.close()
                                    fis = FileInputStream(filePath)
                                    fis?.let { curFis ->
                                        val byteArray = ByteArray(fileSize.toInt())
                                        curFis.read(byteArray, 0, byteArray.size)
                                        val fileData = FileResult(fileIndex, byteArray)
                                        // A false result counts as one failed part, and the loop
                                        // moves on to the next part rather than stopping.
                                        if (requestManager.uploadPart(fileData, bean)) {
                                            GlobalHandler.post {
                                                bean.partCount = bean.partCount + 1 // 上传成功片段数+1
                                                // This writes to the bean in beanList, not to the
                                                // clone, so the next submitUploadTask resumes after
                                                // this index while no part of this task has failed.
                                                if (bean.uploadedParts == 0) {
                                                    findBean(bean.id)?.errorCode = index // 记录当前id已上传到的位置
                                                }
                                            }
                                        } else {
                                            GlobalHandler.post {
                                                bean.uploadedParts = bean.uploadedParts + 1 // 上传失败片段数+1
                                            }
                                        }
                                        GlobalHandler.post {
                                            // The bean is marked 3 once every part has a result,
                                            // success or failure. Example: 10 parts with partCount
                                            // 9 and uploadedParts 1 give 10, so the state becomes
                                            // 3.
                                            if (bean.attributes?.size == bean.partCount + bean.uploadedParts) {
                                                setUploadState(bean.id, 3) // 修改上传状态
                                            }
                                            // Copies this task's counters to the listed bean after
                                            // each part, so its counts follow the task's bean.
                                            setUploadCounts(bean.id, bean.partCount, bean.uploadedParts)
                                        }
                                        // Progress is posted with the task's own bean, after the
                                        // count updates were posted.
                                        postUploadProgress(bean) // 更新上传状态到UI
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception, including one from a read or from uploadPart, ends the whole task
                // with one error callback. Counts already posted remain.
                e.printStackTrace()
                //处理上传过程中的异常
                postUploadError(bean, e)
            } finally {
                try {
                    // Closes the stream left open by the last part on every exit path, including
                    // the early returns.
                    fis?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return null
        }
    }

}
