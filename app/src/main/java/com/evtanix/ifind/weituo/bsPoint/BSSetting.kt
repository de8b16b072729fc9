/*
 * Holds two mutable debug flags, isFenshiDebug and isKLineDebug, both off by default, and prints
 * them in its text form.
 */
package com.evtanix.ifind.weituo.bsPoint

data class BSSetting(
    var isFenshiDebug: Boolean = false,
    var isKLineDebug: Boolean = false,
){
    override fun toString(): String {
        return "BSSetting(isFenshiDebug=${isFenshiDebug}, isKLineDebug=${isKLineDebug})"
    }
}
