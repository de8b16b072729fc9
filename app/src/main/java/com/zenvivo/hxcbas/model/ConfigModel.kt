/*
 * Configuration parameter model, tagged TYPE_CONFIG and marked for persistence.
 */
package com.zenvivo.hxcbas.model

internal class ConfigModel(sceneType: Int) : HxParamModel(sceneType) {
    override fun type() = TYPE_CONFIG

    override fun isPersist() = true
}
