/*
 * Keeps a process-wide list of open activities so they can all be finished together. Activities
 * are added when created and removed when destroyed, and finishAll finishes each one and empties
 * the list. The single instance is created lazily under a lock.
 */
package com.evtanix.android.activity.manager

import android.app.Activity
import kotlin.LazyThreadSafetyMode
import java.util.LinkedList

/**
 * 统一管理初始化Activity界面
 */
class ActivityContainerManager {

    private val activities: LinkedList<Activity> = LinkedList()

    /**
     * 增加Activity
     */
    fun addActivity(t: Activity?) {
        try {
            if (t != null) {
                // Null is ignored. An activity added twice is stored twice, and removeActivity
                // drops only one copy.
                activities.add(t)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * finish所有Activity
     */
    fun finishAll() {
        try {
            for (activity in activities) {
                activity.finish()

            }
            activities.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 移除已销毁Activity
     */
    fun removeActivity(t: Activity?) {
        try {
            activities.remove(t)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        val instance: ActivityContainerManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityContainerManager()
        }
    }
}
