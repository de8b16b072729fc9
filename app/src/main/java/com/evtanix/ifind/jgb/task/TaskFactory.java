/*
 * Builds a fresh HttpRequestTask for a type key from TaskType, a new instance per call. Each of
 * the seven keys maps to one task class; any other string yields null.
 */
package com.evtanix.ifind.jgb.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 *   usage:相关任务工厂类
 */
public class TaskFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ITask create(String taskType){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{taskType},null,changeQuickRedirect,true,69562,new Class[]{String.class},ITask.class);
        if(proxyResult.isSupported) {
            return (ITask) proxyResult.result;
        }
        HttpRequestTask httpRequestTask = null;
        // A switch on a String throws NullPointerException when taskType is null.
        switch (taskType){
            case TaskType.MY_PAGE_BASE_INFO_TYPE:
                httpRequestTask = new SubTaskMyPageBaseInfoRequest();
                break;
            case TaskType.IFIND_AUTH_TYPE:
                httpRequestTask = new SubTaskIFinDAuthTypeRequest();
                break;
            case TaskType.LME_AUTH_TYPE:
                httpRequestTask = new SubTaskLMERequest();
                break;
            case TaskType.FOREIGN_EXCHANGE_AUTH_TYPE:
                httpRequestTask = new SubTaskForeignExchangeRequest();
                break;
            case TaskType.DATA_REMINDER_TYPE:
                httpRequestTask = new SubTaskDataReminderRequest();
                break;
            case TaskType.SESSION_ID_TYPE:
                httpRequestTask = new SubTaskIFindSessionIdRequest();
                break;
            case TaskType.IFIND_ID_TYPE:
                httpRequestTask = new SubTaskIFinDIdRequest();
                break;
        }
        // Null for an unknown type, so callers must check before use.
        return httpRequestTask;
    }
}
