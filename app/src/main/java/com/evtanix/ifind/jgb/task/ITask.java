package com.evtanix.ifind.jgb.task;

import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;

import java.util.Map;

/**
 * 定义一个Task的最小功能，一般用于申请网络加载数据状态的任务。
 */
public interface ITask {

    /**
     * 准备网络请求参数
     */
    void prepareRequest(TaskParams taskParams);

    /**
     * 开始执行网络请求
     */
    void markProcessing();

    /**
     * 取消网络请求
     */
    void cancel();

    /**
     * 获取当前的任务状态
     *
     * @return
     */
    TaskStatusType getStatus();

    /**
     * 任务结束后，通常会获取到最终当前的结果。
     *
     * @return
     */
    TaskParams getResult();

    /**
     * 在任务列表中加入一个任务状态监听者。
     *
     * @param l
     */
    void addStatusListener(OnTaskStatusChangeListener l);

    /**
     * 从任务列表中移除某个任务状态的监听。
     *
     * @param l
     */
    void removeStatusListener(OnTaskStatusChangeListener l);

    /**
     * 请求鉴权，结果通过监听者返回。
     *
     * @param listener
     * @param needRetry       请求失败时是否需要重试
     * @param showRetryDialog
     *
     * @return
     */
    Map<String, Object> requestAuth(AuthListener listener, boolean needRetry, boolean showRetryDialog);


    /**
     * 去除这个鉴权的监听
     * @param authListener
     */
    void removeAuthListener(AuthListener authListener);
}
