/*
 * Holds process-wide input-box settings: a max count and the exception handler that other code
 * fetches.
 */
package com.zenvivo.b2c.android.quotations.inputbox

import com.zenvivo.b2c.android.quotations.inputbox.listener.ExceptionHandler

object InputBoxes {
    const val MAX_COUNT_LIMIT: Int = 200
    const val DEFAULT_MAX_COUNT: Int = 50
    private var maxCount: Int = DEFAULT_MAX_COUNT
    private var exceptionHandler: ExceptionHandler = DefaultExceptionHandler()

    /**
     * Stores count exactly as given; both setters return InputBoxes so calls can be chained.
     */
    fun setMaxCount(count: Int) = apply {
        maxCount = count
    }

    fun setExceptionHandler(handler: ExceptionHandler) = apply {
        exceptionHandler = handler
    }

    fun getMaxCount(): Int {
        return maxCount
    }

    fun getExceptionHandler(): ExceptionHandler {
        return exceptionHandler

    }

    /**
     * Discards every exception and message it is given.
     */
    class DefaultExceptionHandler : ExceptionHandler {
        override fun handleException(e: Exception, msg: String?) {
        }

    }
}
