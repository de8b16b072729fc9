/*
 * Stores log objects in a buffer that the subclass supplies, and drives timed work on a
 * HandlerThreadScheduler bound to the upload thread. push and pushAll post each buffer write to
 * that scheduler, so writes run there in the order they were posted. flush, clear and resume each
 * cancel SchedulerUploadTask and schedule it again, while pause only cancels it. When the task
 * finds a non-empty buffer, it re-posts uploadTask, which calls logBuffer.clear() while the
 * uploading flag is raised.
 */
package com.evtanix.android.monitor.uploads.service

import android.os.Handler
import android.os.Message
import com.evtanix.android.monitor.uploads.IUploadService
import com.evtanix.android.monitor.uploads.buffer.ILogBuffer
import com.evtanix.android.monitor.uploads.config.UploadConfig
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.utils.thread.HXMonitorHandler
import com.evtanix.android.monitor.utils.thread.HandlerThreadScheduler
import java.lang.ref.WeakReference

/**
 * 上传数据的基类
 * 1、保存传过来的 Log 对象
 * 2、定时上传，使用 SchedulerUploadTask（上传间隔）
 * 3、可手动触发上传
 *
 * [T]  log 对象类型
 */
abstract class BaseUploadService<T>(
    config: UploadConfig
) :
    IUploadService<T>, Handler.Callback {
    companion object {
        private const val logTag = "Monitor.Upload"
    }

    /**
     * This is the delay given to every scheduleTask call; for example, a timeoutMillis of 30000
     * becomes 30000L.
     */
    private val uploadInterval = config.timeoutMillis.toLong()
    val handlerThreadScheduler: HandlerThreadScheduler by lazy {
        HandlerThreadScheduler(HXMonitorHandler.getUploadThread(), this)
    }
    /**
     * This is lazy because subclasses build the buffer from their own constructor properties, and
     * Kotlin assigns those only after this base constructor returns.
     */
    private val logBuffer: ILogBuffer<T> by lazy {
        createLogBuffer()
    }
    private val schedulerUploadTask by lazy {
        SchedulerUploadTask(this)
    }

    /**
     * Marked volatile so that a read on a thread other than the one running uploadTask sees the
     * latest write.
     */
    @Volatile
    private var uploading = false

    private val uploadTask: Runnable by lazy {
        object : Runnable {
            override fun run() {
                uploading = true
                try {
                    logBuffer.clear()
                } finally {
                    uploading = false
                }
            }
        }
    }

    abstract fun createLogBuffer(): ILogBuffer<T>

    class SchedulerUploadTask<T>(service: BaseUploadService<T>) :
        Runnable {
        // Held weakly, so a pending task does not keep the service reachable; once the service is
        // collected, size falls back to 0 and run returns early.
        private val serviceRef = WeakReference(service)

        override fun run() {
            val services = serviceRef.get()
            val size = services?.logBuffer?.getSize() ?: 0
            HXMonitorLogger.logDebug(
                logTag,
                "${serviceRef.get()?.javaClass?.simpleName},size=$size"
            )
            if (size == 0) return
            // 移除后重新投递上传任务
            serviceRef.get()?.let {
                it.rescheduleUpload()
            }
        }
    }

    private fun rescheduleUpload() {
        // uploadTask is a single lazy instance, so this removal targets the same object that
        // earlier posts queued.
        handlerThreadScheduler.removeCallbacks(uploadTask)
        handlerThreadScheduler.post(uploadTask)
    }

    override fun isUploading(): Boolean {
        // Reports whether uploadTask is currently running on the upload thread; pending work is
        // left untouched.
        return uploading
    }

    override fun flush(immediately: Boolean) {
        // This runs on the caller's thread rather than being posted, and it runs before the timer
        // restarts.
        logBuffer.flush()
        handlerThreadScheduler.removeRunnable(schedulerUploadTask)
        handlerThreadScheduler.scheduleTask(
            schedulerUploadTask, uploadInterval,
            immediately
        )
    }

    override fun pushAll(message: List<T>) {
        handlerThreadScheduler.post(object : Runnable {
            override fun run() {
                logBuffer.pushAll(message)
            }
        })
    }

    override fun clear() {
        handlerThreadScheduler.removeRunnable(schedulerUploadTask)
        handlerThreadScheduler.scheduleTask(
            schedulerUploadTask, uploadInterval,
            true
        )
    }

    override fun handleMessage(msg: Message): Boolean {
        HXMonitorLogger.logDebug(logTag, "handleMessage = $msg")
        return true
    }

    override fun pause() {
        HXMonitorLogger.logDebug(logTag, "upload service pause!")
        handlerThreadScheduler.removeRunnable(schedulerUploadTask)
    }

    override fun push(message: T?) {
        handlerThreadScheduler.post(object : Runnable {
            override fun run() {
                logBuffer.push(message)
            }
        })
    }

    override fun resume() {
        HXMonitorLogger.logDebug(logTag, "upload service resume!")
        handlerThreadScheduler.removeRunnable(schedulerUploadTask)
        handlerThreadScheduler.scheduleTask(
            schedulerUploadTask, uploadInterval,
            false
        )
    }
}
