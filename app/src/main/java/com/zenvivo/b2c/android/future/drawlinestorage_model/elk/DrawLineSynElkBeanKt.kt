/*
 * Declares the two log type strings; JvmName sets the Java facade class name.
 */
@file:JvmName("DrawLineSynElkBeanKt")

package com.zenvivo.b2c.android.future.drawlinestorage_model.elk

const val LOG_TYPE_REQUEST = "request"
const val LOG_TYPE_RUNTIME = "runtime"
