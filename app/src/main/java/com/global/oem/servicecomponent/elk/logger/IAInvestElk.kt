/*
 * Contract for AInvest logging; only the four leading fields are required, the rest have defaults,
 * with logType "DEBUG".
 */
package com.global.oem.servicecomponent.elk.logger

interface IAInvestElk {

    fun push(
        businessType: String,
        from: String,
        code: String,
        message: String,
        extStr: String? = null,
        extType: String? = null,
        extObj: Any? = null,
        traceId: String = "",
        logType: String = "DEBUG"
    )
}
