/*
 * Base class for price-axis labels that keeps one renderer and two data holders for its whole life
 * and refills them on demand. isVisible and getRenderer both run refreshIfNeeded, which delegates
 * to the subclass's fillRendererData and then reads the filled data. getRenderer also pushes the
 * current data into the renderer before returning it, so callers always receive the same renderer
 * instance.
 */
package com.evtanix.android.finance.chart.views.priceAxis

import com.evtanix.android.finance.chart.model.PriceScale
import com.evtanix.android.finance.chart.renders.IPriceAxisViewRenderer
import com.evtanix.android.finance.chart.renders.PriceAxisViewRenderer
import com.evtanix.android.finance.chart.renders.PriceAxisViewRendererCommonData
import com.evtanix.android.finance.chart.renders.PriceAxisViewRendererData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class PriceAxisView : IPriceAxisView {

    /**
     * Built once in init over the same data objects that fillRendererData writes, so the renderer
     * and the subclass share that state.
     */
    private val renderer: IPriceAxisViewRenderer
    private val commonData = PriceAxisViewRendererCommonData()
    private val rendererData = PriceAxisViewRendererData()
    /**
     * Gates refreshIfNeeded; while it is true, every call refills the data.
     */
    private var needsRefresh = true

    init {
        renderer = PriceAxisViewRenderer(rendererData, commonData)
    }

    private fun refreshIfNeeded() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                41033,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (!needsRefresh) {
            return
        }

        // The subclass writes straight into the held objects rather than returning new ones.
        fillRendererData(rendererData, commonData)
    }

    override fun isVisible(): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            41031,
            arrayOf<Class<*>>(),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Refresh first so that the returned flag reflects the latest fill.
        refreshIfNeeded()
        return rendererData.visible
    }

    override fun getRenderer(priceScale: PriceScale): IPriceAxisViewRenderer {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(priceScale),
            this,
            changeQuickRedirect,
            false,
            41032,
            arrayOf<Class<*>>(PriceScale::class.java),
            IPriceAxisViewRenderer::class.java
        )
        if (result.isSupported) {
            return result.result as IPriceAxisViewRenderer
        }
        refreshIfNeeded()
        // priceScale is not passed on; the renderer is updated with the held data objects.
        renderer.updateData(rendererData, commonData)
        return renderer
    }

    /**
     * Implementations should set each field they rely on every time, because the same data objects
     * are reused across calls and any field left unset keeps its old value.
     */
    abstract fun fillRendererData(
        axisRendererData: PriceAxisViewRendererData,
        commonRendererData: PriceAxisViewRendererCommonData
    )

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
