/*
 * Holds process-wide ELK loggers. init stores the config and starts the default business and
 * AInvest loggers; only after that do the accessors and the per-appId factories work. Calling any
 * of them before init makes requireNotNull throw.
 */
package com.global.oem.servicecomponent.elk

import android.content.Context
import com.global.oem.servicecomponent.elk.logger.AInvestElkLogger
import com.global.oem.servicecomponent.elk.logger.BusinessElkLogger
import com.global.oem.servicecomponent.elk.logger.IAInvestElk
import com.global.oem.servicecomponent.elk.logger.IBusinessElk
import com.global.oem.servicecomponent.elk.logger.ITraceElk
import com.global.oem.servicecomponent.elk.logger.TraceElkLogger

object ElkApi {
    private var businessLogger: BusinessElkLogger? = null
    private var aInvestLogger: AInvestElkLogger? = null
    private var config: ElkConfig? = null
    /**
     * Keyed by appId. init seeds it with the default business logger, so
     * getOrCreateBusinessElk(businessAppId) returns that same instance rather than building one
     * under a per-appId subfolder.
     */
    private var businessLoggers = mutableMapOf<String, BusinessElkLogger>()
    private val traceLoggers = mutableMapOf<String, TraceElkLogger>()

    val aInvestElk: IAInvestElk
        get() = requireNotNull(aInvestLogger)

    val businessElk: IBusinessElk
        get() = requireNotNull(businessLogger)

    fun getOrCreateBusinessElk(appId: String): IBusinessElk {
        val elkConfig = requireNotNull(config)
        return businessLoggers.getOrPut(appId) {
            ElkLogHelper.createBusinessLogger(appId, elkConfig)
        }
    }

    fun getOrCreateTraceElk(appId: String): ITraceElk {
        val elkConfig = requireNotNull(config)
        // Trace loggers are only created on demand; init starts none.
        return traceLoggers.getOrPut(appId) {
            ElkLogHelper.createTraceLogger(appId, elkConfig)
        }
    }

    fun init(context: Context, elkConfig: ElkConfig) {
        config = elkConfig
        val defaultAppId = elkConfig.businessAppId
        // Unlike loggers from ElkLogHelper, this one writes straight to businessLogFilePath with
        // no appId subfolder.
        val trader = BusinessElkLogger(defaultAppId, elkConfig.businessLogFilePath)
        trader.start(context, elkConfig)
        this.businessLoggers[defaultAppId] = trader

        this.businessLogger = trader

        val trace = AInvestElkLogger(elkConfig.aInvestAppId, elkConfig.aInvestLogFilePath)
        trace.start(context, elkConfig)
        aInvestLogger = trace
    }
}
