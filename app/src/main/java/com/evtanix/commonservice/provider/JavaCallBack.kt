/*
 * Declares a one-method callback that takes and returns an untyped value.
 */
package com.evtanix.commonservice.provider

interface JavaCallBack {
    fun call(callback: Any): Any
}
