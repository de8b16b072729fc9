/*
 * Common response fields; isSuccess is true only when code is exactly 0.
 */
package com.zenvivo.hxcbas.net.model.resp

open class BaseRespModel {
    var code = 0
    var msg: String = ""
    val isSuccess: Boolean
        get() = code == 0
}
