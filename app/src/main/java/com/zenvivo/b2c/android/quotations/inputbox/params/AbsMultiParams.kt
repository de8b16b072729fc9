/*
 * Input box parameters: the subclass's type code says what data holds.
 */
package com.zenvivo.b2c.android.quotations.inputbox.params

/**
 * 输入框的统一入参：类型码标识 data 中的内容
 */
abstract class AbsMultiParams<T> {

    /**
     * 入参内容
     */
    var data: T? = null

    abstract fun getParamType(): Int
}
