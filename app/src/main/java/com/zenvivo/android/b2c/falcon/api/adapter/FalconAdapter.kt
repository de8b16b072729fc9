/*
 * Gets storage adapters by namespace from FalconSDK.config; the default adapter is whatever a null
 * namespace returns, and init does nothing.
 */
package com.zenvivo.android.b2c.falcon.api.adapter

import com.zenvivo.android.b2c.falcon.FalconSDK
import com.zenvivo.android.b2c.falcon.api.storage.IStorageAdapter

/**
 * 提供存储相关的adapter
 */
object FalconAdapter {

    @JvmStatic
    fun init() {}

    @JvmStatic
    fun getStorageAdapter(namespace: String?): IStorageAdapter {
        return FalconSDK.config.getStorageAdapter(namespace)
    }

    @JvmStatic
    fun getDefaultStorageAdapter(): IStorageAdapter {
        return getStorageAdapter(null)
    }
}
