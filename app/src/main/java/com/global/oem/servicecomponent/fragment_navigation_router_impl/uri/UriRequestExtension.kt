/*
 * Runs a router request synchronously: it registers a listener, starts the request and blocks the
 * caller until either success or error releases the latch, then returns the finished request.
 */
package com.global.oem.servicecomponent.fragment_navigation_router_impl.uri

import android.util.Log
import com.evtanix.router.core.OnCompleteListener
import com.evtanix.router.core.UriRequest
import java.util.concurrent.CountDownLatch

/**
 * UriRequest拓展
 */

@Throws(InterruptedException::class)
fun UriRequest.awaitUriRequest(): UriRequest {
    val latch = CountDownLatch(1)
    var result: UriRequest? = null
    addOnCompleteListener(object : OnCompleteListener {
        override fun onComplete(request: UriRequest) {
            result = request
            latch.countDown()
        }

        override fun onError(request: UriRequest, resultCode: Int) {
            result = request
            Log.e("RouterException", "url:${request.uri} code:$resultCode")
            latch.countDown()
        }
    })
    // The request is started only after the listener is attached, so an early completion still
    // counts down.
    start()

    latch.await()
    return result!!
}
