/*
 * Wraps an upload service that UploadServiceFactory builds from the upload config and the app
 * config, and forwards every call to it unchanged. If the factory returns null, every call does
 * nothing and isUploading reports false.
 */
package com.evtanix.android.monitor.uploads

import com.evtanix.android.monitor.config.IMonitorAppConfig
import com.evtanix.android.monitor.uploads.config.UploadConfig
import com.evtanix.android.monitor.uploads.factory.UploadServiceFactory
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage

/**
 * @desc 上传服务代理类
 */
class UploadService<T : LogMessage> : IUploadService<T> {

    private var delegate: IUploadService<LogMessage>? = null

    constructor(config: UploadConfig, userConfig: IMonitorAppConfig) {
        delegate = UploadServiceFactory.createUploadService(config, userConfig)
    }

    override fun push(message: T?) {
        // T is a LogMessage subtype, so messages pass to the LogMessage-typed delegate without any
        // conversion.
        delegate?.push(message)
    }

    override fun pushAll(message: List<T>) {
        delegate?.pushAll(message)
    }

    override fun flush(immediately: Boolean) {
        delegate?.flush(immediately)
    }

    override fun clear() {
        delegate?.clear()
    }

    override fun pause() {
        delegate?.pause()
    }

    override fun resume() {
        delegate?.resume()
    }

    override fun isUploading(): Boolean {
        return delegate?.isUploading() ?: false
    }
}
