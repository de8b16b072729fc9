/*
 * Holds a shared scope that runs SDK background work on the IO dispatcher.
 */
package com.zenvivo.hxcbas.utils

import com.zenvivo.hxcbas.log.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object SdkCoroutineScope {
    /**
     * SupervisorJob stops one failing child from cancelling the others. Uncaught exceptions are
     * logged with their message after the scope's name, and an exception with a null message is
     * not logged.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + object : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.message?.let {
                Logger.e("SdkCoroutineScope$it")
            }
        }

    })
}
