package com.zenvivo.b2c.android.future.drawlinestorage.bean.share

/**
 * BasePlan状态
 */
enum class BasePlanState {
    /**
     * 正在使用
     */
    USING,

    /**
     * 未使用
     */
    NOT_USING,

    /**
     * 下载中
     */
    DOWNLOADING,

    /**
     * 下载成功
     */
    DOWNLOADING_SUCCESSFUL
}
