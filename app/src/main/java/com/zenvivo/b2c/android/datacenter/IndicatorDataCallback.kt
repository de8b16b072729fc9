/*
 * Callback that receives either nullable indicator data or a nullable error code and message.
 */
package com.zenvivo.b2c.android.datacenter

interface IndicatorDataCallback {

    fun onData(data: IndicatorData?)

    fun onError(errorCode: Int?, errorMsg: String?)

}
