/*
 * Callback that receives the task and its new status whenever the status changes.
 */
package com.evtanix.ifind.jgb.task;

/**
 * 任务完成的状态回调
 */
public interface OnTaskStatusChangeListener {
    void onStatusChanged(ITask iTask, TaskStatusType status);
}
