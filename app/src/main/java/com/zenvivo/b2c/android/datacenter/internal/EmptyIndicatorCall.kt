/*
 * An IndicatorCall that does nothing on execute or cancel, always reports itself canceled, uses
 * call id 0 and only returns its request.
 */
package com.zenvivo.b2c.android.datacenter.internal

import com.zenvivo.b2c.android.datacenter.IndicatorRequest

/**
 * 空实现的call：不执行任何操作，始终处于已取消状态
 */
class EmptyIndicatorCall(private val request: IndicatorRequest) : IndicatorCall {
    override fun cancel() {
    }

    override fun isCanceled(): Boolean {
        return true
    }

    override fun getCallId(): Int {
        return 0
    }

    override fun request(): IndicatorRequest {
        return request
    }

    override fun execute() {
    }

}
