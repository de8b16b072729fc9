/*
 * Hands out one DrawLineHelper per line type string from two separate pools. Each helper is
 * created through LineFactory on first request and reused afterwards, so every caller asking for
 * the same type shares one helper's mutable state.
 */
package com.zenvivo.b2c.android.drawline

import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.factory.LineFactory
import com.zenvivo.b2c.android.drawline.helper.DrawLineHelper

import java.util.concurrent.ConcurrentHashMap

/**
 * @Description : 绘画缓存
 */
internal object DrawLineHelperCache {

    private val primaryHelpers: MutableMap<String, DrawLineHelper> = ConcurrentHashMap()
    private val secondaryHelpers: MutableMap<String, DrawLineHelper> = ConcurrentHashMap()

    /**
     * Only the primary pool can be emptied here; the next getPrimaryHelper call then builds a
     * fresh helper.
     */
    fun clearPrimaryHelpers() {
        primaryHelpers.clear()
    }

    fun getPrimaryHelper(type: LineType): DrawLineHelper {
        return primaryHelpers.getOrPut(type.type) {
            LineFactory.createHelper(type)
        }
    }

    fun getSecondaryHelper(type: LineType): DrawLineHelper {
        return secondaryHelpers.getOrPut(type.type) {
            LineFactory.createHelper(type)
        }
    }
}
