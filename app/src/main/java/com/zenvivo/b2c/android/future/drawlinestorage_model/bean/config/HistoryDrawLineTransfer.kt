/*
 * Turns a nullable integer width into a float; implementers decide what null gives.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_model.bean.config

interface HistoryDrawLineTransfer {
    fun convertWidth(width: Int?): Float
}
