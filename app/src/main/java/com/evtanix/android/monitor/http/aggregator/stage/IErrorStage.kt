package com.evtanix.android.monitor.http.aggregator.stage

import com.evtanix.android.monitor.http.aggregator.HttpErrorType

/**
 * 文件描述：Error分类器，暂时定了6个阶段，dns/tcp/ssl/ttfb/firstPackage/dataTransfer
 *
 */
interface IErrorStage {
    /**
     * 分类判断
     */
    @HttpErrorType
    fun classifyError(): String?
}
