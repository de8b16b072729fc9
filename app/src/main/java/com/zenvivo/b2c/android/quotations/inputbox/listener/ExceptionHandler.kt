/*
 * Callback contract for reporting a caught exception together with an optional extracted message.
 */
package com.zenvivo.b2c.android.quotations.inputbox.listener

interface ExceptionHandler {
    fun handleException(exception: Exception, extractMsg: String?)
}
