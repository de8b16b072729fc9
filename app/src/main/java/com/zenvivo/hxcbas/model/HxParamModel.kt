/*
 * Base parameter model. Each subclass reports a type code and may opt into persistence, and
 * sceneType selects the processor used by consumers.
 */
package com.zenvivo.hxcbas.model

abstract class HxParamModel(var sceneType: Int) {
    companion object {
        internal const val TYPE_TOKEN: Int = 0//TokenModel
        internal const val TYPE_CONFIG: Int = 1
        internal const val TYPE_TRACK_INFO: Int = 2
        internal const val TYPE_EVENT: Int = 3//监测点日志
        internal const val TYPE_ERROR: Int = 4//错误日志
    }

    abstract fun type(): Int

    open fun isPersist() = false


    /**
     * This is computed on every read, so it is not fixed at construction.
     */
    val timestamp get() = System.currentTimeMillis()

}
