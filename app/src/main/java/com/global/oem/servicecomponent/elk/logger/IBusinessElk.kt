/*
 * Contract for business logging: both methods take a business type, a defaulted trace id and a log
 * level that defaults to "DEBUG".
 */
package com.global.oem.servicecomponent.elk.logger

interface IBusinessElk {

    /**
     * 上传自定义业务日志，ext 中放一个扩展对象
     */
    fun pushExtObjLog(
        businessType: String,
        extObj: Any,
        traceId: String = "",
        logType: String = "DEBUG"
    )


    /**
     * 上传自定义业务日志，content 转为字符串后上传
     */
    fun pushContentLog(
        businessType: String,
        content: Any,
        traceId: String = "",
        logType: String = "DEBUG"
    )

}
