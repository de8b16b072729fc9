package com.evtanix.router.adapter.coroutines

import com.evtanix.router.core.OnCompleteListener
import com.evtanix.router.core.UriRequest
import com.evtanix.router.exception.RouterException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

// Starts the request and suspends until it completes; a failed request resumes with a RouterException.
suspend fun UriRequest.awaitRequest(): UriRequest = suspendCancellableCoroutine { continuation ->
    addOnCompleteListener(object : OnCompleteListener {
        override fun onComplete(request: UriRequest) {
            continuation.resume(request)
        }

        // The exception message carries the URI and result code, because the failed request is not
        // returned.
        override fun onError(request: UriRequest, resultCode: Int) {
            continuation.resumeWithException(RouterException("url:${request.uri} code:$resultCode"))
        }
    })
    // The listener is registered before start(), so a request that completes synchronously still
    // resumes the coroutine.
    start()
}


/**
 * Starts and awaits the request on the given context, Default by default; the caller resumes on
 * its own context.
 */
suspend fun UriRequest.awaitDispatcher(context: CoroutineContext = Dispatchers.Default): UriRequest {
    return withContext(context) {
        awaitRequest()
    }
}
