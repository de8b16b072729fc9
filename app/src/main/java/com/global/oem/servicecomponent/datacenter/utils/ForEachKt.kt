/*
 * Runs the action on each item in ForEach scope, turning BreakException into break and
 * ContinueException into continue; any other exception propagates.
 */
package com.global.oem.servicecomponent.datacenter.utils

inline fun <T> Iterable<T>.forEachWithControl(action: ForEach.(T) -> Unit) {
    for (item in this) {
        try {
            ForEach.action(item)
        }catch (e: ForEach.BreakException){
            break
        }catch (e: ForEach.ContinueException){
            continue
        }
    }
}
