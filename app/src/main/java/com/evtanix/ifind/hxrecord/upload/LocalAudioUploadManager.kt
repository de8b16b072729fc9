/*
 * Keeps a single shared queue of offline recordings and uploads one file at a time, in parts, on a
 * background pool. The data manager answers queries and writes through onRequestFinish. Each write
 * triggers a reload, and each reload replaces uploadBeans and picks the next bean, so the queue
 * advances through that loop. A picked bean must pass the network and mobile-data checks; then a
 * clone goes to UploadCallable, which asks the server for missing parts, sends them and asks again
 * until none remain. The worker reports progress, id changes, errors and success by posting to
 * GlobalHandler, where the companion helpers update the list entries and the listener.
 */
package com.evtanix.ifind.hxrecord.upload

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.util.Log
import com.evtanix.android.HXNetworkManager
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.android.net.NetWorkConnectListener
import com.evtanix.ifind.android.net.NetWorkStatusObservable
import com.evtanix.ifind.android.net.NetWorkStatusObserver
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.hxrecord.R
import com.evtanix.ifind.hxrecord.base.PublicInterface
import com.evtanix.ifind.hxrecord.bean.AudioUploadBean
import com.evtanix.ifind.hxrecord.control.AudioUploadDataManager
import com.evtanix.ifind.hxrecord.tool.EventRecord
import com.evtanix.ifind.hxrecord.upload.request.UploadRequestManager
import com.evtanix.ifind.hxrecord.view.UploadWifiDialog
import com.evtanix.ifind.tool.manager.ActivityLifeCycleManager
import com.evtanix.android.component.supercall.util.download.tools.NetUtils
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.request.inter.OnRequestFinishListener
import de.greenrobot.event.EventBus
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * 本地音频上传管理器
 * 功能：管理所有离线录音文件的上传任务，支持进度跟踪、断点续传、网络切换处理
 * 设计：单例模式，管理网络状态响应
 */
class LocalAudioUploadManager private constructor() : NetWorkStatusObserver, NetWorkConnectListener,
    OnRequestFinishListener {

    /** 上传回调接口：通知上传进度、异常、等待Wifi等状态 */
    interface IAudioUploadListener {
        /** 进度更新回调 */
        fun onUploadProgress(uploadBean: AudioUploadBean)

        /** 异常回调，包含异常对象 */
        fun onUploadError(uploadBean: AudioUploadBean, exception: Exception?)

        /** 等待Wifi上传时的回调 */
        fun onWaitingForWifi()

        /** 开始上传回调 */
        fun onUploadStart(uploadBean: AudioUploadBean)

        /** 上传成功回调 */
        fun onUploadSuccess(uploadBean: AudioUploadBean)
    }

    /** 上传条目列表 */
    private var uploadBeans: List<AudioUploadBean>? = null
    /**
     * Wraps uploadCallable so that cancelCurrentTask can interrupt it. Only one task is referenced
     * at a time, but a cancelled task may still be finishing on the pool.
     */
    private var uploadTask: FutureTask<Any>? = null
    /**
     * Worker for the bean now uploading, or null when none runs. startUploadIfAllowed compares its
     * bean id so the same upload is not restarted, and cancelIfCurrent uses it to decide whether a
     * bean's task must stop.
     */
    private var uploadCallable: UploadCallable? = null
    /** 上传过程监听回调 */
    private var uploadListener: IAudioUploadListener? = null
    /** 数据请求回调，这里包含上传列表数据的加载 */
    private var requestFinishListener: OnRequestFinishListener? = null
    /** 上下文 */
    private var context: Context? = null
    /** 音频文件上传数据缓存管理 */
    private var dataManager: AudioUploadDataManager = AudioUploadDataManager(this)
    /** 上传网络请求管理 */
    private var requestManager: UploadRequestManager = UploadRequestManager()
    /** 任务执行线程池 */
    private val executor: ScheduledThreadPoolExecutor =
        ScheduledThreadPoolExecutor(3, object : ThreadFactory {
            /** 线程序号自增 */
            private val threadCounter: AtomicInteger = AtomicInteger(1)

            // Names each worker uploadThread-child-N, with N counting up from 1 over the pool's
            // life.
            override fun newThread(r: Runnable): Thread {
                return Thread(r, "uploadThread-child-" + threadCounter.getAndIncrement())
            }
        })

    /**
     * If the pool is shut down, delayed and periodic tasks are dropped rather than run.
     * Registering here ties the network callbacks to the first creation of the singleton.
     */
    init {
        executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false)
        executor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false)

        NetWorkStatusObservable.getInstance().addObserver(this)
        NetWorkStatusObservable.getInstance().addConnectListener(this)
    }

    /**
     * 通知上传过程中遇到异常
     */
    private fun postUploadError(id: String?, e: Exception?) {
        // Runs on the caller's thread, usually the upload worker, and defers the bean lookup and
        // the listener call to handleUploadError on GlobalHandler.
        GlobalHandler.post { handleUploadError(this, id, e) }
    }

    /**
     * 在主线程中更新条目id
     *
     * @param localBeanId     原id
     * @param uploadRemoteId  获取到的上传id
     */
    private fun postBeanIdChange(localBeanId: String, uploadRemoteId: String) {
        // The worker has already switched its cloned bean to the server id. This posts the
        // matching change, so the list entry found under the old id is passed to the data manager
        // together with the new id.
        GlobalHandler.post { applyBeanIdChange(this, localBeanId, uploadRemoteId) }
    }

    /**
     * 更新上传进度到数据库，并且在主线程中通知监听更新UI状态
     *
     * @param uploadBeanId    条目id
     *
     * @param uploadedSize    当前上传的进度
     *
     */
    private fun postProgress(uploadBeanId: String?, uploadedSize: Long) {
        // The progress is written on the calling thread, before the post. A null id skips the
        // write, but the post still goes out.
        if (uploadBeanId != null) {
            dataManager.updateUploadProgress(uploadBeanId, uploadedSize)
        }
        GlobalHandler.post {
            notifyProgress(
                this,
                uploadBeanId,
                uploadedSize
            )
        }
    }

    /**
     * 上传成功状态更新
     */
    private fun postUploadSuccess(uploadBeanId: String?) {
        GlobalHandler.post { handleUploadSuccess(this, uploadBeanId) }
    }

    /**
     * 若为当前正在处理的上传条目，则取消当前上传任务
     *
     * @param bean                   条目文件对象
     */
    private fun cancelIfCurrent(bean: AudioUploadBean) {
        // Matches by id rather than by object, because the callable holds a clone and each reload
        // replaces the list entries.
        if (uploadCallable != null && bean.id == uploadCallable!!.bean.id) {
            cancelCurrentTask()
        }
    }

    /**
     * 将所有条目重置为初始状态，并取消当前上传任务
     */
    private fun resetUploadStates() {
        // Changes only the in-memory entries to state 0 and priority -1 and writes nothing through
        // dataManager, so a later reload brings back the stored states.
        if (uploadBeans != null) {
            for (bean in uploadBeans!!) {
                bean.state = 0
                bean.uploadPriority = -1
            }
        }
        if (currentBean != null) {
            cancelIfCurrent(currentBean!!)
        }
    }

    /** 正在上传的条目信息 */
    private var currentBean: AudioUploadBean? = null

    /**
     * 真实启动上传任务，真正上传文件数据
     *
     * @param bean          当前上传文件条目对象
     */
    private fun startRealUpload(bean: AudioUploadBean) {
        // The previous task is cancelled before a new one starts. currentBean points to the list
        // entry, while the worker gets a copy.
        currentBean = bean
        cancelCurrentTask()

        // The worker changes this copy (its id and uploadSize) off the handler. The list entry
        // changes only through the posted callbacks.
        val cloneBean = bean.clone()
        if (cloneBean !is AudioUploadBean) return

        Log.d(LOG_TAG, "realUpload uploadBean = $cloneBean")
        val callable = UploadCallable(cloneBean)
        uploadCallable = callable
        val task = FutureTask<Any>(callable)
        uploadTask = task
        // Runs on the three-thread pool. The FutureTask wrapper is what lets cancelCurrentTask
        // interrupt it.
        executor.execute(task)
    }

    /**
     * 处理下一个任务
     *
     * @param targetBean         查找下一个上传时需要跳过的条目
     */
    private fun startNextUpload(targetBean: AudioUploadBean?) {
        // When no bean other than targetBean is in state 1, nothing starts until a later reload or
        // start call supplies one.
        val nextBean = findNextBean(targetBean)
        if (nextBean != null) {
            startUploadIfAllowed(nextBean)
        }
    }

    /**
     * 将条目标记为上传成功并更新数据库
     *
     * @param bean 条目文件对象
     */
    private fun markBeanFinished(bean: AudioUploadBean) {
        // State 3 and priority -1 keep findNextBean from picking the bean again. The data
        // manager's update_upload_data_success reply reloads the list, and that reload starts the
        // next bean.
        bean.state = 3
        bean.uploadPriority = -1
        dataManager.updateUploadDataSuccess(bean)
    }

    /**
     * 满足网络条件时开始真正的上传，否则暂停并弹出流量提示
     *
     * @param uploadBean 条目文件对象
     */
    private fun startUploadIfAllowed(uploadBean: AudioUploadBean) {
        // A reload hands back new bean objects, and startNextUpload may then pick the bean that is
        // already uploading. This check keeps its task from restarting and only repoints
        // currentBean to the fresh entry.
        val callable = uploadCallable
        if (callable != null && callable.bean.id == uploadBean.id) {
            Log.d(LOG_TAG, "callable!!.bean.id = " + uploadBean + ".id")
            currentBean = uploadBean
            return
        }

        // Without a network connection, every upload is paused instead of started.
        if (!ModuleProxy.isNetworkConnected(context)) {
            pauseAllUploads()
            return
        }

        // With a null context neither branch runs, so nothing starts until setListeners has
        // supplied a context.
        if (context != null && NetUtils.isWifiConnected()) {
            startRealUpload(uploadBean)
        } else if (context != null) {
            // On a non-Wi-Fi connection, the upload proceeds only if UploadWifiDialog already
            // permits it. Otherwise the queue is reset in memory, the listener is told it is
            // waiting, and the dialog asks whether to continue.
            if (UploadWifiDialog.isUploadAllowed()) {
                startRealUpload(uploadBean)
            } else {
                resetUploadStates()
                uploadListener?.onWaitingForWifi()
                UploadWifiDialog.showWifiDialog(
                    context,
                    R.string.hxrecord_string_file_upload_wifi_dialog_msg,
                    { dialog, which -> onWifiDialogConfirm(this, dialog, which) },
                    { dialog -> onWifiDialogCancel(this, dialog) })
            }
        }
    }

    /**
     * 取消当前上传任务
     */
    private fun cancelCurrentTask() {
        // Returns early when there is no task or the task was already cancelled, so repeated calls
        // do nothing.
        val task = uploadTask
        if (task == null || task.isCancelled) return

        val callable = uploadCallable
        if (callable != null) {
            // call() reads this flag between parts, while cancel(true) also interrupts the worker
            // thread.
            callable.isCancelled = true
        }
        uploadCallable = null
        task.cancel(true)
        uploadTask = null
    }

    /**
     * 根据id查找指定的上传记录信息
     *
     * @param uploadBeanId  条目id
     *
     * @return 上传文件条目对象
     */
    private fun findBean(uploadBeanId: String?): AudioUploadBean? {
        // Searches the list by id, one entry at a time. Returns null before the first load, or
        // when a reload no longer holds the id.
        var resultBean: AudioUploadBean? = null
        if (uploadBeans != null) {
            for (uploadBean in uploadBeans!!) {
                if (uploadBeanId == uploadBean.id) {
                    resultBean = uploadBean
                    break
                }
            }
        }
        return resultBean
    }

    /**
     * 查询下一个待上传的条目
     *
     * @param targetBean         需要跳过的条目
     *
     * @return 待上传的条目
     */
    private fun findNextBean(targetBean: AudioUploadBean?): AudioUploadBean? {
        // Works in two passes. The first pass looks for the bean already chosen (state 1, priority
        // 0), so a running upload keeps its place. Otherwise the last state-1 bean in the list is
        // taken, marked priority 0 and saved. Example: states [1,3,1] with all priorities at -1
        // picks index 2. targetBean is skipped in both passes, so a paused or failed bean is not
        // picked again at once.
        var resultBean: AudioUploadBean? = null
        if (uploadBeans != null) {
            for (uploadBean in uploadBeans!!) {
                if (targetBean != null && targetBean.id == uploadBean.id) continue
                if (uploadBean.state == 1 &&
                    uploadBean.uploadPriority == 0
                ) {
                    resultBean = uploadBean
                    break
                }
            }
            if (resultBean == null) {
                for (i in uploadBeans!!.indices.reversed()) {
                    val uploadBean = uploadBeans!![i]
                    if (targetBean != null && targetBean.id == uploadBean.id) continue
                    if (uploadBean.state == 1) {
                        resultBean = uploadBean
                        resultBean.uploadPriority = 0
                        dataManager.updateUploadDataState(resultBean)
                        break
                    }
                }
            }
        }
        return resultBean
    }

    /**
     * 计算每个分片的大小
     *
     * @param totalSize    文件总数据量
     *
     * @return 分片大小
     */
    private fun calculatePartSize(totalSize: Long): Long {
        // Aims for about a hundred parts, clamped between 102,400 and 1,048,576 bytes. Examples:
        // 52,428,800 / 100 = 524,288 stays as it is; 5,000,000 / 100 = 50,000 rises to 102,400;
        // 209,715,200 / 100 = 2,097,152 drops to 1,048,576.
        var partSize = totalSize / PART_COUNT_DIVISOR
        if (partSize < MIN_PART_SIZE) {
            partSize = MIN_PART_SIZE
        }
        if (partSize > MAX_PART_SIZE) {
            partSize = MAX_PART_SIZE
        }
        return partSize
    }

    /**
     * Returns null for a position outside the list or before the list is loaded, so the
     * position-based public methods do nothing in those cases.
     */
    private fun getBeanAt(itemPosition: Int): AudioUploadBean? {
        if (uploadBeans != null && itemPosition >= 0 && itemPosition < uploadBeans!!.size) {
            return uploadBeans!![itemPosition]
        }
        return null
    }

    /**
     * 重新查询上传数据
     */
    fun reloadUploadData() {
        // The reply arrives in onRequestFinish as get_upload_data, which replaces uploadBeans and
        // looks for the next upload.
        dataManager.queryUploadData()
    }

    /**
     * 暂停所有上传任务，并取消当前正在上传的任务
     */
    fun pauseAllUploads() {
        // Goes through the singleton instance, which is this same object.
        dataManager.pauseAllUploadData()
        if (currentBean != null) {
            instance.cancelIfCurrent(currentBean!!)
        }
    }

    /**
     * 暂停指定位置的上传，若为当前上传条目则取消任务并开始下一个
     *
     * @param position   列表位置
     */
    fun pauseUploadAt(position: Int) {
        // When another bean is current, only this bean is paused. When this bean is current, or
        // none is, its task is cancelled and the next bean other than this one is started.
        val uploadBean = getBeanAt(position)
        if (uploadBean != null) {
            dataManager.pauseUploadData(uploadBean)
            if (currentBean != null && uploadBean.id != currentBean?.id) {
                return
            }
            cancelIfCurrent(uploadBean)
            startNextUpload(uploadBean)
        }
    }

    /**
     * 开始所有上传任务
     */
    fun startAllUploads() {
        dataManager.startAllUploadData()
    }

    /**
     * 开始指定位置的上传，并处理下一个上传任务
     *
     * @param position   列表位置
     */
    fun removeUploadAt(position: Int) {
        // Asks the data manager to start the bean at this position, then looks for the next bean
        // with none skipped.
        val uploadBean = getBeanAt(position)
        if (uploadBean != null) {
            dataManager.startUploadData(uploadBean)
            startNextUpload(null)
        }
    }

    /**
     * 增加一条上传记录
     *
     * @param uploadBean 需要上传的条目
     */
    fun addUpload(uploadBean: AudioUploadBean) {
        // The part size is set here, before insertion, and call() uses it for every offset and
        // size calculation.
        uploadBean.partSize = calculatePartSize(uploadBean.totalSize)
        dataManager.insertUploadData(uploadBean)
    }

    /**
     * 列表为空，或存在状态不为1的条目时返回true
     */
    val isIdle: Boolean
        get() {
            // False only when the list has entries and every one is in state 1. A null or empty
            // list, or any entry in another state, gives true.
            if (uploadBeans != null && uploadBeans!!.isNotEmpty()) {
                for (uploadBean in uploadBeans!!) {
                    if (uploadBean.state != 1) {
                        return true
                    }
                }
                return false
            }
            return true
        }

    /**
     * 清空监听
     */
    fun clearListeners() {
        // context is kept, so startUploadIfAllowed can still check the network and show its dialog
        // after this call.
        uploadListener = null
        requestFinishListener = null
    }

    /**
     * Stops the bean's task first if this bean is the one uploading. For an id ending in _local,
     * or when onlyLocal is set, only the local record is deleted. For other ids the server is
     * asked to delete the upload, and the local record goes only when the reply is Boolean true. A
     * null id does nothing after the cancel.
     */
    fun submitUpload(bean: AudioUploadBean, onlyLocal: Boolean) {
        val beanId = bean.id
        cancelIfCurrent(bean)
        if (beanId != null) {
            if (beanId.endsWith("_local") || onlyLocal) {
                dataManager.deleteData(bean)
            } else {
                requestManager.deleteUpload(
                    bean,
                    object : OnRequestFinishListener {
                        override fun onRequestFinish(request: String?, result: Any?,
                                                     statusCode: Int) {
                            onSubmitResult(this@LocalAudioUploadManager, bean, request, result, statusCode)
                        }
                    }
                )
            }
        }
    }

    override fun notifiedNetWorkStatus(type: Int) {
        Log.d(LOG_TAG, "notifiedNetWorkStatus type = $type")
        // Any type other than 0 pauses every upload; type 0 is ignored here.
        if (type != 0) {
            pauseAllUploads()
        }
    }

    override fun notifyNetTypeChanged(type: Int) {
        Log.d(LOG_TAG, "notifyNetTypeChanged type = $type")
        when (type) {
            // Type 1 matters only when a context is set and some bean is in state 1. In the
            // foreground, the queue is reset in memory and the dialog asks whether to continue. In
            // the background, every upload is paused instead.
            1 -> {
                val context1 = context
                if (context1 == null) return
                if (!hasUploading()) return
                if (ActivityLifeCycleManager.isResumed()) {
                    resetUploadStates()
                    if (uploadListener != null) {
                        uploadListener!!.onWaitingForWifi()
                    }
                    UploadWifiDialog.showWifiDialog(
                        PublicInterface.getActivity(),
                        R.string.hxrecord_string_file_upload_wifi_dialog_msg,
                        { dialog, which -> onMobileDialogConfirm(this, dialog, which) },
                        { dialog -> onMobileDialogCancel(this, dialog) })
                } else {
                    pauseAllUploads()
                }
            }

            // Type 0 turns the permission off. startUploadIfAllowed reads that permission through
            // isUploadAllowed on the next non-Wi-Fi start.
            0 -> UploadWifiDialog.setUploadAllowed(false)
            else -> {}
        }
    }

    override fun onRequestFinish(request: String?, result: Any?, statusCode: Int) {
        // This class handles the result before the page listener is called, so the page sees it
        // after uploadBeans is replaced and the next upload is chosen. Each listed write reply
        // reloads the list, and the reload reply is what moves the queue on.
        when (request) {
            "get_upload_data" -> {
                if (result is List<*>) {
                    // The list is stored as given. A result that is not a List keeps the old list
                    // and starts nothing.
                    uploadBeans = result as List<AudioUploadBean>?
                    startNextUpload(null)
                }
            }
            "insert_group_upload_data" -> reloadUploadData()

            "insert_upload_data",
            "delete_upload_data",
            "pause_all_upload_data",
            "start_all_upload_data",
            "update_upload_data_success" -> reloadUploadData()
            else -> {}
        }
        if (requestFinishListener != null) {
            requestFinishListener!!.onRequestFinish(request, result, statusCode)
        }
    }

    /**
     * 这里有两个监听器
     * IAudioUploadListener audioUploadListener 上传状态调用的回调监听器
     *
     * OnRequestFinishListener   数据请求回调，提供给页面刷新使用
     */
    fun setListeners(
        context: Context,
        audioUploadListener: IAudioUploadListener,
        requestFinishListener: OnRequestFinishListener
    ) {
        // The context feeds the network checks and dialogs in startUploadIfAllowed, and the
        // singleton holds it until it is replaced.
        this.context = context
        this.uploadListener = audioUploadListener
        this.requestFinishListener = requestFinishListener
    }

    /**
     * True when at least one bean is in state 1; false for a null or empty list.
     */
    fun hasUploading(): Boolean {
        if (uploadBeans != null && uploadBeans!!.isNotEmpty()) {
            for (uploadBean in uploadBeans!!) {
                if (uploadBean.state == 1) {
                    return true
                }
            }
            return false
        }
        return false
    }

    /**
     * 文件分片上传任务
     */
    inner class UploadCallable(val bean: AudioUploadBean) : Callable<Any> {
        /**
         * cancelCurrentTask writes this flag from another thread and the worker reads it between
         * parts, so it is volatile to make the change visible.
         */
        @Volatile
        var isCancelled = false

        /**
         * Returns null on every path; results go out only through posted callbacks. The steps are:
         * get a server id for _local beans, ask which parts are missing, send each one, then ask
         * again. This repeats until the server reports none missing, the task is cancelled, or a
         * step fails.
         */
        override fun call(): Any? {
            Log.d(LOG_TAG, "upload start")
            GlobalHandler.post { uploadListener?.onUploadStart(bean) }
            var inputStream: FileInputStream? = null
            try {
                Log.d(LOG_TAG, "uploadTask bean = $bean")
                val file = File(bean.filePath)
                if (!file.exists()) {
                    throw FileNotFoundException("file can not find path = " + file.absolutePath)
                }
                var uploadId = bean.id
                if (uploadId != null && uploadId.endsWith("_local")) {
                    // 本地条目需先获取上传id
                    uploadId = requestManager.requestUploadId(bean)
                }
                // An empty id from the id request ends the task with an error report and no
                // exception.
                if (TextUtils.isEmpty(uploadId)) {
                    postUploadError(bean.id, null)
                    return null
                }
                val currentId = bean.id
                // From here on the worker uses the server id, so every later post carries that id.
                if (uploadId != null && currentId != null && uploadId != currentId) {
                    postBeanIdChange(currentId, uploadId)
                    bean.id = uploadId
                }
                val partSize = bean.partSize

                val totalPartNum = calculateTotalParts(bean)
                // When uploadSize already equals totalSize, the first check is told the local side
                // is finished. Later checks in the loop always pass true.
                val isInitCompleted = (bean.uploadSize == bean.totalSize)

                Log.d(LOG_TAG, "start checkResult")
                var checkResult = requestManager.checkUploadComplete(
                    isInitCompleted,
                    bean,
                    totalPartNum
                )
                // A failed check reports an error and stops before any file data is read.
                if (!checkResult.success) {
                    postUploadError(bean.id, null)
                    return null
                }
                var lacks = checkResult.lackList
                var lastPartNum = 0

                //文件未完成，分片上传
                while (!lacks.isNullOrEmpty()) {
                    // Each round reopens the file, so skipping starts again from byte 0. Part
                    // numbers count from 1.
                    if (inputStream != null) {
                        inputStream.close()
                    }
                    inputStream = FileInputStream(bean.filePath)
                    lastPartNum = 0
                    // Progress is recomputed from the server's list of missing parts rather than
                    // taken from the stored value.
                    val fileLength = calculateUploadedSize(bean, lacks, totalPartNum)
                    bean.uploadSize = fileLength

                    postProgress(bean.id, bean.uploadSize) //更新进度
                    for (i in lacks!!) {
                        if (isCancelled) break

                        val lack = i
                        if (lack < 0) {
                            Log.e(LOG_TAG, "ReadFileThread readLack: lack < 0 !!! lack = $lack")
                            continue
                        }
                        var skipSize: Long = 0
                        if (lack > lastPartNum) {
                            // The skip covers only the parts between the last part read and this
                            // one. This assumes lacks arrive in ascending order and each earlier
                            // read took a full part. Example with partSize 102,400 and lacks
                            // [2,5]: skip 102,400 and read part 2, then skip (5-2-1) × 102,400 =
                            // 204,800 and read part 5 from byte 409,600.
                            skipSize = (lack - lastPartNum - 1) * partSize
                        }

                        var dataBlock = ByteArray(partSize.toInt())
                        inputStream.skip(skipSize)
                        // A negative count means the part lies past the end of the file, so that
                        // part is skipped.
                        val realDataLength = inputStream.read(dataBlock, 0, dataBlock.size)
                        if (realDataLength < 0) {
                            Log.e(
                                LOG_TAG,
                                "readLack: file do not contain this lack !!! lack = $lack"
                            )
                            continue
                        }
                        // A short last part gets its buffer trimmed to the bytes actually read
                        // before it is sent.
                        if (realDataLength < partSize) {
                            val realDataBlock = ByteArray(realDataLength)
                            System.arraycopy(dataBlock, 0, realDataBlock, 0, realDataLength)
                            dataBlock = realDataBlock
                        }
                        val fileResult = FileResult(lack, dataBlock)

                        Log.e(LOG_TAG, "uploadLack: lack = $lack")
                        if (!requestManager.uploadPart(
                                fileResult,
                                bean
                            )
                        ) {
                            // A failure during a cancel just stops the loop. Any other failure
                            // throws, and the catch below reports it as an error.
                            if (isCancelled) break
                            throw RuntimeException("current lack upload failed, lack = $lack")
                        }
                        bean.uploadSize = bean.uploadSize + realDataLength
                        //更新进度
                        postProgress(bean.id, bean.uploadSize)
                        lastPartNum = lack
                    }
                    if (isCancelled) {
                        Log.d(LOG_TAG, "now upload is paused id = $uploadId")
                        break
                    }
                    // Asks the server again with the local side marked complete. A non-empty list
                    // starts another round.
                    checkResult = requestManager.checkUploadComplete(
                        true,
                        bean,
                        totalPartNum
                    )
                    lacks = checkResult.lackList
                    if (!checkResult.success) {
                        postUploadError(bean.id, null)
                        break
                    }
                }

                //未被暂停且没有缺失分片时表示上传成功
                if (!isCancelled && checkResult.success) {
                    if (lacks.isNullOrEmpty()) {
                        postUploadSuccess(bean.id)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, including the FileNotFoundException thrown above, reaches
                // handleUploadError with the exception object.
                postUploadError(bean.id, e)
            } finally {
                // The stream is closed on every exit, and a failure to close is only printed.
                try {
                    inputStream?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return null
        }

        /**
         * 计算总的分片数
         *
         * @param uploadItem    任务item
         *
         * @return              有几个partSize
         */
        private fun calculateTotalParts(uploadItem: AudioUploadBean): Int {
            // Divides and rounds up; a non-positive partSize gives 0 parts. Example: 256,000 /
            // 102,400 = 2 with 51,200 left over, so 3 parts.
            var total = 0

            //根据分片大小和文件总大小计算出文件总分片数
            val totalSize = uploadItem.totalSize
            val partSize = uploadItem.partSize
            Log.i(
                LOG_TAG,
                "calculateTotal: totalSize = $totalSize, partSize = $partSize"
            )
            if (partSize > 0) {
                total = (totalSize / partSize).toInt()
                if (totalSize % partSize > 0) {
                    total++
                }
            }
            Log.i(LOG_TAG, "calculateTotal: total = $total")
            return total
        }

        /**
         * 计算已传数据大小
         *
         * @param uploadItem        任务item
         *
         * @param lacks             接口返回的未上传文件分段索引
         *
         * @param totalPartNum      文件总片数
         *
         * @return  文件总大小减去lacks段数据大小
         */
        private fun calculateUploadedSize(
            uploadItem: AudioUploadBean,
            lacks: List<Int>?,
            totalPartNum: Int
        ): Long {
            //没有lacks时返回当前已上传大小
            if (lacks.isNullOrEmpty()) {
                return uploadItem.uploadSize
            }
            val uploadedSize: Long
            //最后一片计算
            var data: Long = 0
            // Only the last part can be short, so it is sized separately when missing. Example:
            // totalSize 256,000, partSize 102,400, 3 parts, lacks [1,3]. Missing = 256,000 -
            // 204,800 + 1 × 102,400 = 153,600, so uploaded = 102,400.
            if (lacks.contains(totalPartNum)) {
                val totalSize = uploadItem.totalSize
                val partSize = uploadItem.partSize
                data = totalSize - partSize * (totalPartNum - 1) + (lacks.size - 1) * partSize
            } else {
                // When the last part is not missing, every missing part is full size. For the same
                // file, lacks [1,2] gives 256,000 - 204,800 = 51,200 uploaded.
                data = lacks.size * uploadItem.partSize
            }
            uploadedSize = uploadItem.totalSize - data
            return uploadedSize
        }
    }

    /**
     * Holds the part-size limits and the singleton. The private helpers take the manager as a
     * parameter and run from GlobalHandler posts or dialog callbacks.
     */
    companion object {
        const val LOG_TAG = "AudioUploadManager"
        /** 单个partSize大小暂定总大小的1/100 */
        const val PART_COUNT_DIVISOR: Long = 100

        /** 单个partSize大小不得小于100K */
        const val MIN_PART_SIZE: Long = 102400

        /** 单个partSize大小不得大于1M */
        const val MAX_PART_SIZE: Long = 1024 * 1024

        /** 当前类实例 */
        private val instanceLazy: Lazy<LocalAudioUploadManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocalAudioUploadManager() }

        /**
         * 返回单例实例
         *
         * @return 单例对象
         */
        val instance: LocalAudioUploadManager
            get() = instanceLazy.value

        /**
         * Does nothing when the id matches no list entry. An InterruptedException leaves the state
         * and the queue untouched but still reaches the listener. Any other error stops the bean's
         * task. While a network is connected, it also marks the bean state 2, saves that and
         * starts the next bean, skipping this one.
         */
        private fun handleUploadError(
            uploadManager: LocalAudioUploadManager,
            uploadBeanId: String?,
            exception: Exception?
        ) {
            val dataBean = uploadManager.findBean(uploadBeanId)
            if (dataBean != null) {
                if (exception !is InterruptedException) {
                    //非中断异常时取消当前任务，有网络则标记上传失败并开始下一个
                    uploadManager.cancelIfCurrent(dataBean)
                    if (HXNetworkManager.isNetworkConnected()) {
                        //有网络，上传失败
                        dataBean.state = 2
                        dataBean.uploadPriority = -1
                        uploadManager.dataManager.updateUploadDataState(dataBean)
                        uploadManager.startNextUpload(dataBean)
                    }
                }
                if (uploadManager.uploadListener != null) {
                    uploadManager.uploadListener!!.onUploadError(dataBean, exception)
                }
            }
        }

        /**
         * Looks up the entry under the old local id and passes it to the data manager with the
         * server id. Nothing happens if the list no longer holds the old id.
         */
        private fun applyBeanIdChange(
            localAudioUploadManager: LocalAudioUploadManager,
            localId: String, cloudId: String
        ) {
            val dataBean = localAudioUploadManager.findBean(localId)
            if (dataBean != null) {
                localAudioUploadManager.dataManager.updateUploadDataId(dataBean, cloudId)
            }
        }

        /**
         * Confirming resumes all uploads through the data manager. Its start_all_upload_data reply
         * reloads the list and restarts the queue.
         */
        private fun onMobileDialogConfirm(
            manager: LocalAudioUploadManager,
            dialog: DialogInterface?,
            which: Int
        ) {
            dialog?.dismiss()
            manager.startAllUploads()
        }

        private fun onMobileDialogCancel(
            manager: LocalAudioUploadManager,
            dialog: DialogInterface?
        ) {
            // Cancelling pauses every upload unless permission has already been turned on.
            if (!UploadWifiDialog.isUploadAllowed()) {
                manager.pauseAllUploads()
            }
        }

        private fun notifyProgress(
            manager: LocalAudioUploadManager,
            uploadBeanId: String?,
            progress: Long
        ) {
            // Updates the list entry, not the worker's clone. Out-of-range values, such as 300,000
            // on a 256,000-byte file, are only logged.
            val uploadBean = manager.findBean(uploadBeanId)
            if (uploadBean != null) {
                //进度需在0到总大小之间
                if (progress in 0..uploadBean.totalSize) {
                    uploadBean.uploadSize = progress
                    if (manager.uploadListener != null) {
                        manager.uploadListener!!.onUploadProgress(uploadBean)
                    }
                } else {
                    Log.e(
                        LOG_TAG,
                        "notifyProgress uploadSize = " + progress + " uploadBean.totalSize = " + uploadBean.totalSize
                    )
                }
            }
        }

        private fun handleUploadSuccess(
            manager: LocalAudioUploadManager,
            uploadBeanId: String?
        ) {
            // Runs in this order: mark the bean state 3 and save it, send a push notice with the
            // formatted name, post EventRecord(1) on the default EventBus, then tell the listener.
            // An unknown id does none of these.
            val uploadBean = manager.findBean(uploadBeanId)
            if (uploadBean != null) {
                manager.markBeanFinished(uploadBean)
                PublicInterface.sendPushEvent(
                    String.format(
                        HXCommonContext.getAppContext().resources.getString(
                            R.string.hxrecord_string_upload_success
                        ),
                        uploadBean.name
                    ), "", "102"
                )
                EventBus.getDefault().post(EventRecord(1))
                if (manager.uploadListener != null) {
                    manager.uploadListener!!.onUploadSuccess(uploadBean)
                }
            }
        }

        private fun onWifiDialogConfirm(
            manager: LocalAudioUploadManager,
            dialog: DialogInterface?,
            which: Int
        ) {
            // Confirming does not start a task directly. The reload reply calls startNextUpload,
            // which runs the network checks again.
            dialog?.dismiss()
            manager.reloadUploadData()
        }

        private fun onWifiDialogCancel(
            manager: LocalAudioUploadManager,
            dialog: DialogInterface?
        ) {
            // Follows the same rule as the mobile-data dialog: cancelling pauses every upload
            // unless permission is already on.
            if (!UploadWifiDialog.isUploadAllowed()) {
                manager.pauseAllUploads()
            }
        }

        /**
         * 云端删除请求成功后删除本地数据
         *
         */
        private fun onSubmitResult(
            manager: LocalAudioUploadManager,
            uploadBean: AudioUploadBean,
            s: String?,
            result: Any?,
            requestType: Int
        ) {
            // Only a Boolean true result deletes the local record; false, null or any other type
            // keeps it.
            if (result is Boolean) {
                if (result) {
                    manager.dataManager.deleteData(uploadBean)
                }
            }
        }
    }
}
