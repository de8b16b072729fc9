/*
 * Ends its own process when it receives the kill-process action with a pid extra equal to this
 * process's pid. A missing pid defaults to 0, which is never an app process pid. On a match, it
 * finishes and removes the task and then kills the process, but only when the receiving context is
 * an Activity.
 */
package com.zenvivo.android.b2c.falcon.main.broadcast

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Process
import com.zenvivo.android.b2c.falcon.util.FalconLog

/**
 * 设置app内部各进程互相发送broadcast来关闭
 */
class ProcessExitBroadcastReceiver : BroadcastReceiver() {


    companion object {
        private const val TAG = "ProcessExitBroadcastReceiver"
        const val KILL_PROCESS_ACTION = "com.zenvivo.android.b2c.killprocess"
    }


    override fun onReceive(context: Context, intent: Intent) {
        if (KILL_PROCESS_ACTION != intent.action) {
            return
        }
        val pid = intent.getIntExtra("pid", 0)
        if (pid == Process.myPid()) {
            FalconLog.getMainLogger().i(TAG, "exit current process,name={},pid={}", this, pid)
            if (context is Activity) {
                (context as Activity).finishAndRemoveTask()
                Process.killProcess(pid)
            }
        }
    }
}
