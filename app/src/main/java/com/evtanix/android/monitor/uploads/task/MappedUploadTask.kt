/*
 * Collects the aggregation parameters carried by a mapped log cache and serializes them with Gson
 * as the payload for UploadTask's posting and retry flow. The list is built lazily once and reused
 * by getCount and getContent2. release deletes the cache.
 */
package com.evtanix.android.monitor.uploads.task

import com.evtanix.android.monitor.aggregator.AggregationParam
import com.evtanix.android.monitor.uploads.buffer.message.MonitorMappedLogMessage
import com.evtanix.android.monitor.uploads.client.IUploadClient
import com.evtanix.android.monitor.utils.HXGsonUtils
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogCache

class MappedUploadTask(
    private val log: LogCache,
    private val md5: String,
    client: IUploadClient,
    callback: IUploadCallback<LogCache>,
    config: IUploadTaskConfig,
    isCache: Boolean
) : UploadTask(client, config, callback, log, isCache) {

    override fun release() {
        log.delete()
    }

    override fun getMd5(): String {
        return md5
    }

    override fun getContent2(): String? {
        // Returns null for an empty list, but run already stops when getCount is zero, so posting
        // never receives it.
        return if (contentList.isEmpty()) null else HXGsonUtils.toJson(contentList)
    }

    override fun getCount(): Int {
        return contentList.size
    }

    /**
     * Keeps only MonitorMappedLogMessage entries whose message is non-null, with no cap on how
     * many.
     */
    private val contentList: List<AggregationParam> by lazy {
        val list: MutableList<AggregationParam> = ArrayList()
        val logMessages = log.messages
        for (message in logMessages) {
            if (message is MonitorMappedLogMessage) {
                val aggregationParam = message.message
                if (aggregationParam != null) {
                    list.add(aggregationParam)
                }
            }
        }
        list
    }
}
