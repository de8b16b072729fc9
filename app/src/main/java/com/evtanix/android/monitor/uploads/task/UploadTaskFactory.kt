/*
 * Picks the task type for a log cache: a mapped cache gets MappedUploadTask and any other cache
 * gets FileUploadTask. The caller runs the returned Runnable, which posts once and retries through
 * the config's Handler.
 */
package com.evtanix.android.monitor.uploads.task

import com.evtanix.android.monitor.uploads.buffer.message.MonitorMappedLogCache
import com.evtanix.android.monitor.uploads.client.IUploadClient
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogCache

object UploadTaskFactory {

    fun createTask(
        cache: LogCache,
        userMd5: String,
        client: IUploadClient,
        callback: IUploadCallback<LogCache>,
        config: IUploadTaskConfig,
        isCache: Boolean,
    ): Runnable {
        return if (cache is MonitorMappedLogCache) {
            MappedUploadTask(cache, userMd5, client, callback, config, isCache)
        } else {
            FileUploadTask(cache, userMd5, client, callback, config, isCache)
        }
    }
}
