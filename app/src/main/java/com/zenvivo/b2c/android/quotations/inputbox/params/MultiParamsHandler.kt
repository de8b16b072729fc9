/*
 * Lets a receiver take typed params either as a list or one at a time.
 */
package com.zenvivo.b2c.android.quotations.inputbox.params

// 统一接口参数入口
interface MultiParamsHandler {
    fun handleParams(input: List<AbsMultiParams<*>>)
    fun handleParam(input: AbsMultiParams<*>)
}
