/*
 * Carries a business failure's message and status code, both also in its text.
 */
package com.evtanix.baselib.http

class BusinessException(val msg: String, val code: Int) : Exception("message:" + msg + ";statusCode: " + code) {
}
