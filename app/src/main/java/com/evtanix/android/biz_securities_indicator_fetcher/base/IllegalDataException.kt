/*
 * Defines an Exception subclass whose only state is the message passed to its constructor.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base

class IllegalDataException(msg: String) :Exception(msg)
