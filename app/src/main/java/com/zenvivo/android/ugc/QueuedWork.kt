/*
 * Runs submitted Runnables one at a time on a dedicated background HandlerThread. enqueue adds
 * work and posts a message, and each message calls runNext, which takes the head of the queue only
 * when no task is marked running. A task stays running until some code calls resetAndSchedule, so
 * asynchronous work can finish before the next task starts. clear drops pending work and resets
 * the flag.
 */
package com.zenvivo.android.ugc

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process
import java.util.LinkedList

/**
 * 队列工作者，将需要执行的任务链接起来，逐个执行
 */
class QueuedWork(bizName: String, private val maxSize: Int) {
    /** 为true时不执行下一个任务，直到调用[resetAndSchedule]或[clear] */
    private var running = false
    private val workQueue: LinkedList<Runnable> = LinkedList()
    private val handler: Handler

    init {
        val name = "queued-$bizName-looper"
        val handlerThread = HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND).apply {
            start()
        }
        handler = object: Handler(handlerThread.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                runNext()
            }
        }
    }

    private fun pollWork(): Runnable?  {
        synchronized(workQueue) {
            return if (!workQueue.isEmpty()) {
                workQueue.removeFirst()
            } else {
                null
            }
        }
    }

    private fun scheduleNext() {
        handler.apply {
            sendEmptyMessage(0)
        }
    }

    /**
     * Extra messages that arrive while a task is running return here without polling, so the next
     * resetAndSchedule has to post another message to continue the queue.
     */
    private fun runNext() {
        if (running) {
            return
        }
        pollWork()?.also {
            running = true
            it.run()
        }
    }

    fun clear() {
        synchronized(workQueue){
            running = false
            workQueue.clear()
        }
    }

    fun resetAndSchedule() {
        synchronized(workQueue){
            running = false
            scheduleNext()
        }
    }

    fun enqueue(work: Runnable) {
        synchronized(workQueue){
            workQueue.add(work)
            scheduleNext()
        }
    }

    /**
     * Counts pending tasks only; the task that is currently running has already been removed from
     * the list.
     */
    fun isFull(): Boolean = workQueue.size >= maxSize
}
