/*
 * Connects the shared upload flow to a MappedBuffer whose client wraps each string in a
 * MetricsRequestBean. The buffer also receives this service and its scheduler, which links the
 * buffer back to the object that schedules and feeds it.
 */
package com.evtanix.android.monitor.uploads.service

import com.evtanix.android.monitor.uploads.buffer.ILogBuffer
import com.evtanix.android.monitor.uploads.buffer.MappedBuffer
import com.evtanix.android.monitor.uploads.client.IUploadClient
import com.evtanix.android.monitor.uploads.client.IUploadClientConfig
import com.evtanix.android.monitor.uploads.client.UploadClient
import com.evtanix.android.monitor.uploads.client.bean.MetricsRequestBean
import com.evtanix.android.monitor.uploads.client.bean.RequestBean
import com.evtanix.android.monitor.uploads.config.UploadConfig
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage
import com.zenvivo.android.b2c.logger.lognetcore.config.AppInfoConfig

class MappedUploadService(
    config: UploadConfig,
    private val appInfoConfig: AppInfoConfig,
    private val clientConfig: IUploadClientConfig
) : BaseUploadService<LogMessage>(config) {
    private val uploadConfig: UploadConfig = config

    /**
     * The base class calls this lazily, after appInfoConfig, clientConfig and uploadConfig have
     * all been assigned, so the buffer sees them initialised.
     */
    override fun createLogBuffer(): ILogBuffer<LogMessage> {
        val client = createClient()
        return MappedBuffer(
            appInfoConfig,
            client,
            uploadConfig,
            uploadConfig.deviceInfo,
            this,
            handlerThreadScheduler
        )
    }

    private fun createClient(): IUploadClient {
        return object : UploadClient(clientConfig) {
            /**
             * For each message string, this returns a new MetricsRequestBean whose content is set
             * to that string.
             */
            override fun createRequestBean(message: String): RequestBean {
                return MetricsRequestBean().apply {
                    setContent(message)
                }
            }
        }
    }
}
