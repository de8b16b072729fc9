/*
 * Exception whose text joins a message and status code; neither is stored.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base

class HttpException(msg: String, code: Int) :
    Exception("$msg;statusCode: $code")
