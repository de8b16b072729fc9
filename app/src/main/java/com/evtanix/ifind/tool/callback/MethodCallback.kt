/*
 * Delivers a method's result as an untyped nullable value, so receivers must check and cast it.
 */
package com.evtanix.ifind.tool.callback

/**
 * 方法调用的结果回调
 */
interface MethodCallback {
    fun onResult(result: Any?)
}
