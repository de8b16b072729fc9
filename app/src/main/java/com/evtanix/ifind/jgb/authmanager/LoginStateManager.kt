/*
 * Lazily created single instance that tracks a TaskStatusType for each task key; the three keys
 * declared in the companion start at STATUS_NOT_START.
 */
package com.evtanix.ifind.jgb.authmanager

import com.evtanix.ifind.jgb.task.TaskStatusType
import java.util.HashMap

class LoginStateManager {

    companion object {

        const val hangqingTask = "hangqing_task" //行情授权

        const val jgbSessionIdTask = "jgbsessionid_task" //jgbsessionid是否下载更新

        const val userInfoTask = "userinfo_task" //个人信息是否下载更新

        private var instance: LoginStateManager? = null

        /**
         * The lock ensures that concurrent first calls create only one instance through
         * ensureInstance.
         */
        @Synchronized
        fun getInstance(): LoginStateManager {
            return ensureInstance()
        }

        private fun ensureInstance(): LoginStateManager {
            if (instance == null) {
                instance = LoginStateManager()
            }

            return instance!!
        }

    }

    private var taskStateMap = HashMap<String, TaskStatusType>()

    init {
        taskStateMap[hangqingTask] = TaskStatusType.STATUS_NOT_START
        taskStateMap[jgbSessionIdTask] = TaskStatusType.STATUS_NOT_START
        taskStateMap[userInfoTask] = TaskStatusType.STATUS_NOT_START
    }

    /**
     * An unknown key reads as STATUS_NOT_START without being added to the map.
     */
    fun getTaskStatus(task: String): TaskStatusType {
        return if (taskStateMap.containsKey(task)) {
            taskStateMap[task]!!
        } else {
            TaskStatusType.STATUS_NOT_START
        }
    }

    /**
     * Accepts any key, not just the three declared ones, and replaces any earlier status.
     */
    fun setTaskStatus(task: String, state: TaskStatusType) {
        taskStateMap[task] = state
    }

}
