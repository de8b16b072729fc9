package com.evtanix.android.monitor.web.monitor

/**
 * @brief 各个监听事件分类
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class ErrorClassify
