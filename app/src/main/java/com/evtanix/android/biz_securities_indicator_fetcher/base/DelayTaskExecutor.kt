/*
 * Repeats a callback on a GlobalScope coroutine every interval milliseconds until cancelled; start
 * replaces any loop that is already running.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DelayTaskExecutor(private val interval: Long, private val runnable: () -> Unit) {
    private var job: Job? = null

    /**
     * 延时任务关闭
     */
    fun cancel() {
        job?.cancel()
        job = null
    }

    /**
     * 延时任务启动，启动前会取消之前的延时任务
     */
    fun start() {
        job?.cancel()
        // The first run comes only after one full interval, and the loop never ends by itself, so
        // cancel must be called.
        job = GlobalScope.launch {
            while (true) {
                // 每隔interval毫秒执行一次任务
                delay(interval)
                runnable.invoke()
            }
        }
    }
}
