package com.evtanix.android.component.selfCode.tableHead.model

/**
 * 除权除息调整因子单条信息
 */
data class CfqParam(

    /**
     * 时间
     */
    var time: Int,

    var pxl: Double,

    /**
     * 送股率
     */
    var sgl: Double,

    /**
     * 配股率
     */
    var pgl: Double,

    /**
     * 配股价
     */
    var pgj: Double,

    )
