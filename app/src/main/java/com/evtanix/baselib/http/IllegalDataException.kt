/*
 * An exception whose text is exactly the message it is given.
 */
package com.evtanix.baselib.http

class IllegalDataException(msg: String) : Exception(msg)
