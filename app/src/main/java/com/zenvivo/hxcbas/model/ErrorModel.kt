/*
 * Error-log parameter model carrying a message, tagged TYPE_ERROR and not persisted.
 */
package com.zenvivo.hxcbas.model

internal class ErrorModel(
    var message: String, sceneType: Int,
) : HxParamModel(sceneType) {
    override fun type(): Int = TYPE_ERROR
}
