/*
 * Exception that exposes its message and code, and shows both in its text.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base

class BusinessException(val msg: String, val code: Int) :
    Exception("message:$msg;statusCode: $code")
