/*
 * Base stage holding the HTTP error status bounds shared by its judging subclasses.
 */
package com.evtanix.android.monitor.http.aggregator.stage

/**
 * 分类判断抽象基类，记录通用参数和常量信息
 * {@link IErrorStage}
 */
abstract class BaseJudgeStage : IErrorStage {
    companion object {
        const val HTTP_ERROR_MIN = 400
        /**
         * Used in the inclusive range 400..600, so status 600 also counts.
         */
        const val HTTP_ERROR_MAX = 600
    }
}
