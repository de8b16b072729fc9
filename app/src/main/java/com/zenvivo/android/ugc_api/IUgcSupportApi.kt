/*
 * Support hooks for a business: config, the class of its data, an optional monitor of modified
 * items and a queue limit.
 */
package com.zenvivo.android.ugc_api

import com.zenvivo.android.ugc_api.model.BusinessContext

interface IUgcSupportApi<T> {
    companion object {
        const val IUgcSupportApi: String = "IUgcSupportApi"
        private const val DEFAULT_QUEUE_SIZE: Int = 8
    }

    fun config(businessContext: BusinessContext): Boolean

    fun requireClass(): Class<*>

    fun monitorModifyData(data: ArrayList<T>) {
    }

    /**
     * Returns 8 unless an implementation overrides it.
     */
    fun getQueueMaxSize(): Int {
        return DEFAULT_QUEUE_SIZE
    }
}
