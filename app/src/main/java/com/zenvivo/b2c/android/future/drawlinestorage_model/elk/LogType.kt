/*
 * Source-only marker for log type fields; the compiler discards it.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_model.elk

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD)
annotation class LogType
