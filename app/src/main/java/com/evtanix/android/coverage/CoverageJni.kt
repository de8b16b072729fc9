/*
 * Kotlin bindings to native functions in the "coverage" library, which is loaded the first time
 * this object is used; nativeOpenArt's handle feeds getNativeLookupAddress.
 */
package com.evtanix.android.coverage

object CoverageJni {
    init {
        System.loadLibrary("coverage")
    }

    @JvmStatic
    external fun setPrintLog(isPrintLog: Boolean)

    @JvmStatic
    external fun nativeOpenArt(): Long

    @JvmStatic
    external fun getNativeLookupAddress(handle: Long): Long

    @JvmStatic
    external fun callNativeLookup(classTableAddress: Long, lookupFuncAddress: Long, descriptor: String?): Long
}
