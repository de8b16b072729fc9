/*
 * Tracks the crosshair's hovered bar index, price and pane, and turns them into pixel coordinates
 * through the model's time scale and the pane's primary price scale. setPosition passes new values
 * to updateHover, and only a reported change triggers update, which marks the pane view dirty and
 * invalidates the time axis view. Price axis views are created lazily for each price scale and
 * cached; they read the shared index, price and coordinates through provider lambdas when they
 * draw. reset hides the crosshair and clears the coordinates and mouse position.
 */
package com.evtanix.android.finance.chart.model

import com.evtanix.android.finance.chart.views.pane.CrosshairPaneView
import com.evtanix.android.finance.chart.views.pane.IPaneView
import com.evtanix.android.finance.chart.views.pane.ITimeAxisView
import com.evtanix.android.finance.chart.views.priceAxis.CrosshairPriceAxisView
import com.evtanix.android.finance.chart.views.priceAxis.IPriceAxisView
import com.evtanix.android.finance.chart.views.timeAxis.CrosshairTimeAxisView

/**
 * 十字线
 */
class Crosshair(
    val model: ChartModel, val options: CrosshairOptions
) : DataSource() {

    /**
     * 十字线所在的窗格
     */
    var pane: Pane? = null
        private set

    private var initialized = false

    /**
     * 是否显示
     */
    var visible = false
        private set
    /**
     * Bar index in the time scale; reset leaves it unchanged.
     */
    private var index = 0

    /**
     * x of index and y of price; priceC stays NaN while the pane has no non-empty primary scale.
     */
    var timeC = Float.NaN
        private set
    var priceC = Float.NaN
        private set

    /**
     * Raw pointer position, kept apart from the snapped coordinates; NaN means no pointer.
     */
    var mouseX = Float.NaN
    var mouseY = Float.NaN
        private set

    private val paneView = CrosshairPaneView(this)

    private var price = Double.NaN

    /**
     * 按价格刻度缓存的价格轴视图
     */
    private val priceAxisViews =
        mutableMapOf<PriceScale, CrosshairPriceAxisView>()

    /**
     * The lambdas read the fields on each call, so a view created once always sees the current
     * hover.
     */
    private val timeProvider: () -> CrosshairTimeAndCoordinate? =
        valueTimeProvider({ index }, { timeC })

    private val timeView = CrosshairTimeAxisView(this, model, timeProvider)

    private val priceProvider: (PriceScale) -> CrosshairPriceAndCoordinate =
        valuePriceProvider({ price }, { priceC })

    /**
     * 更新 [index] 和 [price]
     */
    private fun updateHover(newIndex: Int, newPrice: Double, newPane: Pane?): Boolean {
        // Snapshots the previous state so the result can tell whether anything moved.
        val lastTimeC = timeC
        val lastPriceC = priceC
        val lastPrice = price
        val lastIndex = index
        val lastPane = pane
        val priceScale = getPriceScale(newPane)

        index = newIndex
        timeC = model.timeScale.indexToX(newIndex)
        pane = newPane

        if (priceScale != null) {
            price = newPrice
            priceC = priceScale.priceToCoordinate(newPrice)
        } else {
            price = Double.NaN
            priceC = Float.NaN
        }

        // The first flag compares pixel coordinates and the second compares index and price. Float
        // and Double NaN never equal themselves, so a hover whose price stays NaN still returns
        // true.
        val isPriceChanged = lastTimeC != timeC || lastPriceC != priceC
        val isTimeChanged = lastIndex != index || lastPrice != price
        return isPriceChanged || isTimeChanged || lastPane != pane
    }

    private fun getPriceScale(pane: Pane?): PriceScale? {
        // A null pane or an empty primary scale gives null, which makes updateHover store NaN
        // price and coordinate.
        if (pane?.getPrimaryScale()?.isEmpty == false) return pane.getPrimaryScale()
        return null
    }

    private fun updateHoverAndInvalidate(index: Int, price: Double, pane: Pane?) {
        val isHoverChanged = updateHover(index, price, pane)
        if (isHoverChanged) update()
    }

    private fun valuePriceProvider(
        rawPriceProvider: () -> Double,
        rawCoordinateProvider: () -> Float
    ): (PriceScale) -> CrosshairPriceAndCoordinate {
        return { priceScale: PriceScale ->
            val vertC = rawCoordinateProvider()
            val v = rawPriceProvider()
            // The pane's own primary scale shows the stored price exactly. Any other scale
            // converts the shared y back to its own price, so every axis label sits on the same
            // horizontal line.
            val isValue = priceScale == pane?.getPrimaryScale()
            val next = if (isValue) {
                CrosshairPriceAndCoordinate(v, vertC)
            } else {
                val p = priceScale.coordinateToPrice(vertC, false)
                CrosshairPriceAndCoordinate(p, vertC)
            }
            next
        }
    }

    private fun valueTimeProvider(
        rawIndexProvider: () -> Int,
        rawCoordinateProvider: () -> Float
    ): () -> CrosshairTimeAndCoordinate? {
        return {
            val vt = model.timeScale.getTimePointAt(rawIndexProvider())
            val horzC = rawCoordinateProvider()
            // Returns null when the index has no time point or x is not finite, which hides the
            // time label.
            if (vt == null || horzC.isInfinite() || horzC.isNaN()) {
                null
            } else {
                CrosshairTimeAndCoordinate(vt, horzC)
            }
        }
    }

    private fun getOrCreatePriceAxisView(
        map: MutableMap<PriceScale, CrosshairPriceAxisView>,
        priceScale: PriceScale,
        valueProvider: (PriceScale) -> CrosshairPriceAndCoordinate
    ): IPriceAxisView? {
        var priceAxisView = map[priceScale]
        // One view per price scale, reused until the cache is cleared.
        if (priceAxisView == null) {
            priceAxisView =
                CrosshairPriceAxisView(this, priceScale, valueProvider, timeProvider)
            map[priceScale] = priceAxisView
        }
        return priceAxisView
    }

    fun getIndex() = index

    fun getPriceAxisView(priceScale: PriceScale): CrosshairPriceAxisView? =
        priceAxisViews[priceScale]

    /**
     * A missing vertLine option counts as visible; the same holds for horzLine below.
     */
    val isTimeLineVisible: Boolean
        get() = options.vertLine?.visible != false

    fun isPaneLineVisible(pane: Pane): Boolean {
        return pane == this.pane && options.horzLine?.visible != false
    }

    /**
     * Only an explicit true enables it; null counts as false.
     */
    val isTrackingMode: Boolean
        get() = options.isStable == true

    fun setMousePosition(x: Float, y: Float) {
        mouseX = x
        mouseY = y
    }

    override fun update() {
        paneView.markDirty()
        timeView.invalidate()
    }

    override fun hasData(): Boolean
        = visible

    override fun paneViews(pane: Pane, isIncludeAnimation: Boolean): List<IPaneView> {
        // The pane argument is not checked, so every pane gets the shared view once a pane is set.
        if (this.pane == null) return emptyList()
        return listOf(paneView)
    }

    override fun getTimeAxisViews(): List<ITimeAxisView> {
        return listOf(timeView)
    }

    override fun getPriceAxisViews(pane: Pane, priceScale: PriceScale): List<IPriceAxisView> {
        // Hiding the crosshair or moving it to another pane drops the cached views, so stale
        // scales are rebuilt.
        if (!visible || this.pane != pane) priceAxisViews.clear()
        val views = mutableListOf<IPriceAxisView>()
        if (this.pane == pane) {
            getOrCreatePriceAxisView(priceAxisViews, priceScale, priceProvider)?.run {
                views.add(this)
            }
        }
        return views
    }

    fun setPosition(index: Int, price: Double, pane: Pane) {
        if (!initialized) {
            initialized = true
        }
        visible = true

        updateHoverAndInvalidate(index, price, pane)
    }

    fun setOptions(options: CrosshairOptions) {
        // Merges into the existing options object rather than replacing it, then forces a full
        // model redraw.
        this.options.merge(options)

        update()

        model.invalidateFull()
    }

    fun resetMousePosition() {
        mouseX = Float.NaN
        mouseY = Float.NaN
    }

    fun reset() {
        visible = false
        // The price axis cache is emptied on the next getPriceAxisViews call, because visible is
        // now false.
        price = Double.NaN
        timeC = Float.NaN
        priceC = Float.NaN
        pane = null
        resetMousePosition()
        update()
    }
}
