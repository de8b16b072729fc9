/*
 * Token parameter model, tagged TYPE_TOKEN and marked for persistence.
 */
package com.zenvivo.hxcbas.model

internal class TokenModel(sceneType: Int) : HxParamModel(sceneType) {

    override fun type() = TYPE_TOKEN
    override fun isPersist() = true
}
