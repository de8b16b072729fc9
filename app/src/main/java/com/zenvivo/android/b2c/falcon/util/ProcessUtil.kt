/*
 * Reads the current process name through AppInfoProvider and compares a given name against it.
 */
package com.zenvivo.android.b2c.falcon.util

import android.content.Context
import com.zenvivo.android.b2c.appinfoprovider.AppInfoProvider

/**
 * 进程名相关工具
 */
object ProcessUtil {

    /**
     * isCurrentProcess below never matches a null name, even if this lookup returns null.
     */
    @JvmStatic
    fun getCurrentProcessName(context: Context): String? = AppInfoProvider.getProcessName(context)

    /**
     * 给定的进程名是否就是当前进程
     */
    @JvmStatic
    fun isCurrentProcess(processName: String?, context: Context): Boolean =
        processName != null && processName == getCurrentProcessName(context)
}
