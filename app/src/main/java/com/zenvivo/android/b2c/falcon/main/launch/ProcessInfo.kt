/*
 * A launch slot holding a process name tag, its activity class and an optional extraTag.
 */
package com.zenvivo.android.b2c.falcon.main.launch

import com.zenvivo.android.b2c.falcon.main.activity.FalconActivity

/**
 * falcon进程的信息
 */
class ProcessInfo(val processNameTag: String, val activityClass: Class<out FalconActivity>) {
    var extraTag: String? = null  //耗子进程的唯一标识
}
