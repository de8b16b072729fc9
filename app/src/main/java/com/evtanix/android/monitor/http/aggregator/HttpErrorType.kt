/*
 * String keys naming HTTP monitoring error categories, from slow requests and the connection
 * phases through HTTP codes, cancellation and other, plus a runtime-retained marker annotation
 * with no members.
 */
package com.evtanix.android.monitor.http.aggregator

const val errorSlowRequest: String = "slowRequest"
const val errorDns: String = "dns"

const val errorTcp: String = "tcp"

const val errorSsl: String = "ssl"

const val errorTtfb: String = "ttfb"

const val errorFirstPackage: String = "firstPackage"

const val errorDataTransfer: String = "dataTransfer"

const val errorHttpCode: String = "httpCode"

const val errorCancel: String = "cancel"

const val errorOther: String = "other"


@Retention(
    AnnotationRetention.RUNTIME
)
annotation class HttpErrorType
