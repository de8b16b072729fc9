/*
 * Callback contract for an initialization that succeeds, fails with a code and message, or times
 * out.
 */
package com.evtanix.ifind.weituo.wtmodule

interface IWTTCPInitListener {

    fun onInitSuccess()

    fun onInitFailed(code: Int, msg: String)

    fun onTimeOut()

}
