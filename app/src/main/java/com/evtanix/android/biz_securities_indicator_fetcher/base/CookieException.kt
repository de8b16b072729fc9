/*
 * Plain exception type for cookie failures that carries only a message.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base

class CookieException(msg: String) : Exception(msg)
