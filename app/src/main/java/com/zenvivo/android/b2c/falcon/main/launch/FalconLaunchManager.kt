/*
 * Keeps track of which Falcon activity processes are in use and trims the oldest one. A lazily
 * created singleton holds five ProcessInfo slots, one for each FalconActivity1 to 5. It also holds
 * a map from each name tag to the last time recordLaunch was called for it. A launch first gets a
 * slot from getAvailableProcess, and recordLaunch then timestamps that slot. Later,
 * checkAndClearOldestProcess uses these timestamps to pick the oldest process and asks it to exit
 * through a broadcast carrying ProcessExitBroadcastReceiver's kill action. Name tags are always
 * matched as substrings of process or class names.
 */
package com.zenvivo.android.b2c.falcon.main.launch

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import android.util.Pair
import androidx.annotation.RequiresApi
import com.zenvivo.android.b2c.falcon.main.activity.FalconActivity1
import com.zenvivo.android.b2c.falcon.main.activity.FalconActivity2
import com.zenvivo.android.b2c.falcon.main.activity.FalconActivity3
import com.zenvivo.android.b2c.falcon.main.activity.FalconActivity4
import com.zenvivo.android.b2c.falcon.main.activity.FalconActivity5
import com.zenvivo.android.b2c.falcon.main.broadcast.ProcessExitBroadcastReceiver
import com.zenvivo.android.b2c.falcon.util.FalconLog
import com.zenvivo.android.b2c.falcon.util.ProcessUtil
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy

/**
 * 为避免过多的Falcon进程在后台长时间存在，对这类进程做自杀处理
 */
class FalconLaunchManager {

    companion object {
        private const val TAG = "FalconLaunchManager"

        //最大可容纳falcon进程数
        private const val MAX_PROCESS_COUNT = 4

        /**
         * getOrCreateInstance uses double-checked locking, and this field must be volatile so
         * other threads see a fully built instance.
         */
        @Volatile
        private var instance: FalconLaunchManager? = null

        /**
         * Creates the instance at most once, so getInstance never actually returns null despite
         * its nullable type.
         */
        private fun getOrCreateInstance(): FalconLaunchManager? {
            if (instance == null) {
                synchronized(FalconLaunchManager::class.java) {
                    if (instance == null) {
                        instance = FalconLaunchManager()
                    }
                }
            }
            return instance
        }

        @JvmStatic
        fun prepare() {
            //空实现
        }

        @JvmStatic
        fun getInstance() : FalconLaunchManager? {
            return getOrCreateInstance()
        }
    }

    /**
     * getAvailableProcess scans the slots in this order, so falcon1 is tried first.
     */
    private val processes = mutableListOf<ProcessInfo>()
    /**
     * Maps each tag to the wall-clock milliseconds of its latest recordLaunch. Only tags recorded
     * here can be chosen as oldest.
     */
    private val processLaunchTimes = HashMap<String, Long>()

    init {
        processes.add(ProcessInfo(FalconActivity1.NAME, FalconActivity1::class.java))
        processes.add(ProcessInfo(FalconActivity2.NAME, FalconActivity2::class.java))
        processes.add(ProcessInfo(FalconActivity3.NAME, FalconActivity3::class.java))
        processes.add(ProcessInfo(FalconActivity4.NAME, FalconActivity4::class.java))
        processes.add(ProcessInfo(FalconActivity5.NAME, FalconActivity5::class.java))
    }

    /**
     * 清除最老的一个falcon进程
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun clearOldestProcess(context: Context) {
        try {
            // For every app task, checks each recorded tag found in the lowercased class name of
            // the task's base activity, skipping names that ProcessUtil.isCurrentProcess accepts.
            // It keeps the earliest time together with its tag and task. For example, with
            // falcon1=100 and falcon2=50 and tasks for both, falcon2 is chosen.
            var minProcessTimeTag: Pair<String, ActivityManager.AppTask>? = null
            var minProcessStartTime = Long.MAX_VALUE
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val tasks = activityManager.appTasks
            for (task in tasks) {
                val taskInfo = task.taskInfo
                val baseActivity = taskInfo.baseActivity
                for (entry in processLaunchTimes.entries) {
                    //如果不是当前进程
                    if (!ProcessUtil.isCurrentProcess(baseActivity?.className, context)
                        && baseActivity?.className?.lowercase()
                            ?.contains(entry.key) == true
                        && entry.value < minProcessStartTime
                    ) {
                        minProcessStartTime = entry.value
                        minProcessTimeTag = Pair(entry.key, task)
                    }
                }
            }

            // Removes the task first, then kills the matching process by tag. If nothing matched,
            // nothing happens.
            minProcessTimeTag?.apply {
                second.finishAndRemoveTask()
                killProcessByName(first, context)
            }

        } catch (e: Throwable) {
            // Any failure, including from the system service, is only logged.
            FalconLog.getMainLogger().e(TAG, "clearOldestProcess error,e={}", e)
        }
    }

    /**
     * Returns an empty list, not null, when the process query fails.
     */
    private fun getProcessNames(context: Context): List<String> {
        val names = mutableListOf<String>()
        getRunningAppProcesses(context)?.let {
            for (processInfo in it) {
                names.add(processInfo.processName)
            }
        }
        return names
    }

    private fun getRunningAppProcesses(context: Context): List<ActivityManager.RunningAppProcessInfo>? {
        return try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // The query goes through PrivacyProxy; any Exception is logged and becomes null.
            PrivacyProxy.getRunningAppProcesses(am)
        } catch (e: Exception) {
            FalconLog.getMainLogger().e(TAG, "getRunningAppProcesses exception,e={}", e)
            null
        }
    }

    /**
     * 模糊化关闭某个进程
     */
    private fun killProcessByName(processNameTag: String, context: Context) {
        val runningProcesses = getRunningAppProcesses(context) ?: return
        for (processInfo in runningProcesses) {
            // Kills only the first process whose name contains the tag, then stops.
            if (processInfo.processName.contains(processNameTag)) {
                Process.killProcess(processInfo.pid)
                return
            }
        }

    }

    /**
     * 如果当前Falcon进程过多就会关闭最老进程
     */
    fun checkAndClearOldestProcess(context: Context) {

        // Acts only when more than five app processes are running. With five or fewer, or when the
        // query fails, it only logs.
        val runningProcesses = getRunningAppProcesses(context)

        if (runningProcesses != null && runningProcesses.size > 5) {

            var minLaunchTime = Long.MAX_VALUE
            var minLaunchTimeProcessInfo: ActivityManager.RunningAppProcessInfo? = null

            // Among running processes whose names contain a recorded tag and that
            // ProcessUtil.isCurrentProcess accepts, picks the one with the earliest launch time.
            // For example, falcon2 at 50 and falcon3 at 80 yields the falcon2 process.
            for (processInfo in runningProcesses) {
                for (entry in processLaunchTimes.entries) {
                    if (ProcessUtil.isCurrentProcess(processInfo.processName, context)
                        && processInfo.processName.contains(entry.key)
                        && entry.value < minLaunchTime
                    ) {
                        minLaunchTime = entry.value
                        minLaunchTimeProcessInfo = processInfo
                    }
                }
            }

            if (minLaunchTimeProcessInfo != null) {
                FalconLog.getMainLogger()
                    .w(TAG, "oldest runningProcess name is : " + minLaunchTimeProcessInfo.processName)
                // The target process is not killed here. ProcessExitBroadcastReceiver acts only in
                // the process whose pid equals this extra.
                val intent = Intent()
                intent.putExtra("pid", minLaunchTimeProcessInfo.pid)
                intent.action = ProcessExitBroadcastReceiver.KILL_PROCESS_ACTION
                context.sendBroadcast(intent)
            }

        } else {
            FalconLog.getMainLogger().w(TAG, "checkAndClearOldestProcess runningProcessList size < 4,do nothing!")
        }

    }

    fun getAvailableProcess(context: Context, appId: String): ProcessInfo? {
        // Returns the first slot that either has no running process containing its tag or whose
        // extraTag equals appId. Returns null when none qualifies. For example, if falcon1 is
        // running with another extraTag and falcon2 is not running, falcon2 is returned.
        val activeProcessName = getProcessNames(context)
        for (info in processes) {
            val isActive = activeProcessName.any { it.contains(info.processNameTag) }
            if (!isActive || appId == info.extraTag) {
                FalconLog.getMainLogger().i(TAG, "getAvailableProcess : name={}", info.processNameTag)
                return info
            }
        }

        return null //没有可用的
    }


    fun killSelfIfNotRunning(context: Context) {
        // Returns early when ProcessUtil.isCurrentProcess accepts this process's own name;
        // otherwise kills this process.
        if (ProcessUtil.isCurrentProcess(ProcessUtil.getCurrentProcessName(context), context)) {
            return
        }

        Process.killProcess(Process.myPid())
    }


    fun recordLaunch(processInfo: ProcessInfo) {
        // Overwrites any earlier time for the same tag, so only the latest launch counts.
        processLaunchTimes[processInfo.processNameTag] = System.currentTimeMillis()
    }
}
