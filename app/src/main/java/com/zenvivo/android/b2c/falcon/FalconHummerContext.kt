package com.zenvivo.android.b2c.falcon

import android.content.Context
import com.didi.hummer.context.HummerContext

/**
 * 用于Hummer端对Native API的请求 Context封装
 */
class FalconHummerContext(val hummerContext: HummerContext, private val namespace: String?) :
    FalconContext {

    /**
     * This may be null; it is passed through exactly as the creator gave it.
     */
    override fun getNamespace(): String? {
        return namespace
    }

    override val context: Context
        get() = hummerContext
}
