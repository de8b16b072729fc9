/*
 * Builds the ELK logging configuration when the application is created. Seven values are read from
 * ServiceDispatch properties, packed into one ElkConfig and handed with the Application to
 * ElkApi.init. The class is registered through RouterService as an IApplicationStateListener under
 * the key "elk_service", which is how the dispatch side finds and calls it.
 */
package com.global.oem.servicecomponent.elk.listener

import android.app.Application

import com.global.oem.servicecomponent.elk.ElkApi
import com.global.oem.servicecomponent.elk.ElkConfig
import com.global.oem.servicecomponent.service_dispatch.ServiceDispatch
import com.global.oem.servicecomponent.service_dispatch.listener.IApplicationStateListener
import com.evtanix.router.annotation.RouterService

/**
 * ElkService初始化时机
 */
@RouterService(interfaces = [IApplicationStateListener::class], key = ["elk_service"])
class ElkAppStateListener: IApplicationStateListener {


    override fun onApplicationCreate(application: Application) {

        // Each value is passed on exactly as read; nothing here checks that a property is present
        // or non-empty.
        val appletVersion = ServiceDispatch.getProperty("applet_version")
        val businessAppId = ServiceDispatch.getProperty("elk_business_app_id")
        val businessLogFilePath = ServiceDispatch.getProperty("elk_business_log_file_path")
        val traceLogFilePath = ServiceDispatch.getProperty("elk_trace_log_file_path")
        val aInvestAppId = ServiceDispatch.getProperty("elk_AInvest_app_id")
        val aInvestLogFilePath = ServiceDispatch.getProperty("elk_AInvest_log_file_path")
        val elkServerUrl = ServiceDispatch.getProperty("elk_server_url")


        // Two fields are renamed on the way: applet_version becomes appVersion and elk_server_url
        // becomes uploadServerUrl.
        ElkApi.init(
            application,
            ElkConfig(
                appVersion = appletVersion,
                businessAppId = businessAppId,
                businessLogFilePath = businessLogFilePath,
                traceLogFilePath = traceLogFilePath,
                aInvestAppId = aInvestAppId,
                aInvestLogFilePath = aInvestLogFilePath,
                uploadServerUrl = elkServerUrl
            )
        )
    }
}
