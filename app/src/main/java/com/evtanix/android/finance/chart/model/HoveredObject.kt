/*
 * Immutable description of the item under a touch or pointer. It holds an external id, the
 * rectangle the item was drawn in and an extra identity map, and any of these may be null.
 */
package com.evtanix.android.finance.chart.model

import android.graphics.RectF
import com.meituan.robust.ChangeQuickRedirect

class HoveredObject(
    private val externalId: String?,
    private val itemDrawRect: RectF? = null,
    private val extraIdentity: Map<String, Any>? = null,
) {
    
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    
    fun getExternalId(): String? {
        return externalId
    }

    fun getExtraIdentity(): Map<String, Any>? {
        return extraIdentity
    }

    fun getItemDrawRect(): RectF? {
        return itemDrawRect
    }
}
