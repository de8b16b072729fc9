/*
 * Contract for an interceptor that starts its own quote request.
 */
package com.evtanix.quotes.core.request

interface IHqRequestInterceptor {
    fun request()
}
