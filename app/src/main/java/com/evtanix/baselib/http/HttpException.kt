/*
 * Reports an HTTP-level failure, with text shaped as "message;statusCode: code".
 */
package com.evtanix.baselib.http

class HttpException(msg: String, code: Int) : Exception("" + msg + ";statusCode: " + code)
