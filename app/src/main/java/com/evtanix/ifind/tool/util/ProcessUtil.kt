/*
 * Resolves the current process name once and caches it in a companion field. getProcessName
 * returns the cached value when it is non-empty. Otherwise, only when hasAgreePrivacy is true, it
 * asks ActivityManager through PrivacyProxy for the process entry whose pid matches, and it falls
 * back to reading /proc/<pid>/cmdline. Because an empty result is stored but treated as
 * unresolved, the lookup runs again on the next call.
 */
package com.evtanix.ifind.tool.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.text.TextUtils
import android.util.Log
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy
import java.io.FileInputStream

class ProcessUtil {

    companion object {

        /**
         * A null or empty value means unresolved, and the lookup runs again.
         */
        private var processName: String? = null

        fun getProcessName(context: Context, hasAgreePrivacy: Boolean): String? {
            if (!TextUtils.isEmpty(processName)) {
                return processName
            }
            // Before privacy consent the system query is skipped, and only the /proc read is used.
            if (hasAgreePrivacy) {
                ProcessUtil.processName = queryProcessName(context)
                if (!TextUtils.isEmpty(ProcessUtil.processName)) {
                    return processName
                }
            }

            ProcessUtil.processName = readProcessNameFromProc()
            return processName
        }

        /**
         * 通过查询系统获取当前进程名
         */
        private fun queryProcessName(context: Context): String? {
            try {
                val processes = PrivacyProxy.getRunningAppProcesses(
                    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                )
                // Returns the name of the first entry whose pid equals this process's pid. No
                // match gives null.
                for (processInfo in processes) {
                    if (processInfo.pid == Process.myPid()) {
                        return processInfo.processName
                    }
                }
            } catch (e: Exception) {
                Log.e("ProcessUtil", "getProcessNameInternal exception:${e.message}")
            }

            return null
        }

        /**
         * 通过读取proc目录，获取当前进程名
         */
        private fun readProcessNameFromProc(): String {
            // At most 128 bytes are read, so a longer command line is cut at that length.
            val buffer = ByteArray(128)
            var fis: FileInputStream? = null
            return try {
                val path = "/proc/${Process.myPid()}/cmdline"
                fis = FileInputStream(path)
                var count = fis.read(buffer)
                if (count > 0) {
                    // 截断到第一个结束符或非 ASCII 字节处
                    for (evenIndex in 0 until count) {
                        // Stops at a zero byte or at any byte whose unsigned value is 128 or more.
                        // Since cmdline separates its arguments with NULs, only the first argument
                        // is kept: "com.app:push\0…" gives count 12.
                        if ((buffer[evenIndex].toInt() and 0xFF) > 128 || buffer[evenIndex] <= 0) {
                            count = evenIndex
                            break
                        }
                    }
                    val name = String(buffer, 0, count)
                    Log.v("ProcessUtil", "processName == $name")
                    name
                } else {
                    ""
                }
            } catch (ex: Exception) {
                Log.e("ProcessUtil", "getProcessNameInternal exception:${ex.message}")
                ""
            } finally {
                try {
                    // Errors from closing the stream are swallowed, so they cannot replace the
                    // name already chosen.
                    fis?.close()
                } catch (ex: Exception) {
                }
            }
        }
    }
}
