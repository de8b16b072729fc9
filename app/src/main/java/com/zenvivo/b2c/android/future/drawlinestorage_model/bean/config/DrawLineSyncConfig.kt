/*
 * Subclasses supply a config key and name; the optional transfer defaults to null.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_model.bean.config

abstract class DrawLineSyncConfig(val transfer: HistoryDrawLineTransfer? = null) {
    abstract fun getConfigKey(): String
    abstract fun getConfigName(): String
}
