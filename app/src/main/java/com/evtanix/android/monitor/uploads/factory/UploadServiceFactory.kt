/*
 * Builds the upload service for an UploadConfig. The config's upload type picks a file or mapped
 * service, and each is paired with its own AppInfoConfig and endpoint URL. Both paths share one
 * IUploadClientConfig, built from the config, the user's app config and the encryption settings.
 */
package com.evtanix.android.monitor.uploads.factory

import com.evtanix.android.monitor.HXMonitorUrlManager
import com.evtanix.android.monitor.config.IMonitorAppConfig
import com.evtanix.android.monitor.strategy.config.HXUploadEncryptConfig
import com.evtanix.android.monitor.uploads.IUploadService
import com.evtanix.android.monitor.uploads.client.IUploadClientConfig
import com.evtanix.android.monitor.uploads.config.UploadConfig
import com.evtanix.android.monitor.uploads.service.FileUploadService
import com.evtanix.android.monitor.uploads.service.MappedUploadService
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage

internal object UploadServiceFactory {
    fun createUploadService(
        config: UploadConfig,
        userConfig: IMonitorAppConfig,
    ): IUploadService<LogMessage>? {
        // Any type other than TYPE_FILE or TYPE_MAPPED yields null, so callers must handle a
        // missing service.
        return when (config.uploadType) {
            UploadConfig.TYPE_FILE -> createFileUploadService(config, userConfig)
            UploadConfig.TYPE_MAPPED -> createMappedUploadService(config, userConfig)
            else -> null
        }
    }

    private fun createFileUploadService(config: UploadConfig, userConfig: IMonitorAppConfig): IUploadService<LogMessage> {
        val appInfoConfig = MonitorFileAppInfoConfig(userConfig)
        // File services post to the error log URL, and mapped services post to the performance
        // metric URL.
        val url = HXMonitorUrlManager.getInstance().errorLogUrl
        val uploadClientConfig = createUploadClientConfig(config, userConfig, url)
        return FileUploadService(config, appInfoConfig, uploadClientConfig)
    }

    private fun createMappedUploadService(config: UploadConfig, userConfig: IMonitorAppConfig): IUploadService<LogMessage> {
        val appInfoConfig = MonitorMappedAppInfoConfig()
        val url = HXMonitorUrlManager.getInstance().perfMetricUrl
        val uploadClientConfig = createUploadClientConfig(config, userConfig, url)
        return MappedUploadService(config, appInfoConfig, uploadClientConfig)
    }

    private fun createUploadClientConfig(
        config: UploadConfig,
        userConfig: IMonitorAppConfig,
        url: String,
    ): IUploadClientConfig {
        // The URL is fixed when this object is built. Tag, deviceInfo, appId and the key values
        // are read again on every call, so later changes to the UploadConfig or
        // HXUploadEncryptConfig reach later uploads.
        return object : IUploadClientConfig {
            override val url: String get() {
                return url
            }

            override fun getAppId(): String? {
                return config.tag
            }

            override fun getKeyId(): String? {
                return HXUploadEncryptConfig.getInstance().secret
            }

            override fun getPublicKey(): String? {
                return HXUploadEncryptConfig.getInstance().publicKey
            }

            override fun getUuid(): String? {
                // A null appId from the user config becomes an empty string.
                return userConfig.appId ?: ""
            }

            override fun getUserInfoMd5(): String? {
                return config.deviceInfo
            }
        }
    }
}
