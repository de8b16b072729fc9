/*
 * Binds the price data sources of one chart pane to price scales. A source attached by id goes to
 * the fixed left or right scale, or to a custom scale created on first use and later found through
 * the first source registered under that id. Attaching, removing and update() push the time
 * scale's visible index range into the affected scales before sources refresh.
 */
package com.evtanix.android.finance.chart.model

import java.util.concurrent.CopyOnWriteArrayList

const val DEFAULT_CAPACITY = 1000

class Pane(
    _timeScale: TimeScale,
    model: ChartModel
) {
    val timeScale: TimeScale = _timeScale
    val chartModel: ChartModel = model
    /**
     * Copy-on-write, so the forEach loops below iterate a snapshot that a concurrent add or remove
     * cannot break.
     */
    private val dataSources = CopyOnWriteArrayList<IPriceDataSource>()
    val capacity = DEFAULT_CAPACITY
    private var width = 0
    private var height = 0
    /**
     * Grid receives this before leftScale, rightScale and sourcesByScaleId are initialized, so its
     * constructor must not read them.
     */
    val grid: Grid = Grid(this)
    /**
     * Custom ids only; no scale is stored here, so findScale reads it from the list's first
     * source.
     */
    private val sourcesByScaleId = mutableMapOf<String, MutableList<IPriceDataSource>>()

    val leftScale: PriceScale = createPriceScale(DefaultPriceScaleId.LEFT.id)
    val rightScale: PriceScale = createPriceScale(DefaultPriceScaleId.RIGHT.id)

    /**
     * Runs during property init for both defaults, while height is still 0.
     */
    private fun createPriceScale(id: String): PriceScale {
        // 右侧刻度使用百分比模式，其余使用普通模式
        val mode = if (id == DefaultPriceScaleId.RIGHT.id) PriceScaleMode.Percentage else PriceScaleMode.Normal
        val priceScale = PriceScale(id, chartModel, PriceScaleOptions(mode = mode))
        priceScale.height = getHeight()
        return priceScale
    }

    private fun attachSource(source: IPriceDataSource, priceScaleId: String, zOrder: Int = 0) {
        // A new custom scale is reachable afterwards only through this source's priceScale.
        val scale = findScale(priceScaleId) ?: createPriceScale(priceScaleId)
        if (!dataSources.contains(source)) dataSources.add(source)

        // 只有非默认（左/右）刻度的 source 才登记到 sourcesByScaleId
        if (!isDefaultPriceScaleId(priceScaleId)) {
            val list = sourcesByScaleId[priceScaleId] ?: mutableListOf()
            list.add(source)
            sourcesByScaleId[priceScaleId] = list
        }

        scale.addDataSource(source)
        source.priceScale = scale
        source.setTimeIndex(zOrder)
        updateScale(scale)
    }

    private fun usesCustomScale(source: IPriceDataSource): Boolean {
        // A source without a scale counts as custom; updateScale then returns on null and
        // setHeight skips it.
        val scale = source.priceScale ?: return true
        return leftScale !== scale && rightScale !== scale
    }

    private fun updateScale(priceScale: PriceScale?) {
        if (priceScale == null) return

        // 内部处理了 setVisibleBars
        applyScaleRange(priceScale)
    }

    private fun applyScaleRange(priceScale: PriceScale) {
        // Visible bars are set only with sources present, a ready time scale and a non-null range;
        // updateDataSources runs regardless.
        if (priceScale.dataSources.isNotEmpty() && !timeScale.isNotReady()) {
            val range = timeScale.getVisibleIndexRange()
            if (range != null) {
                priceScale.setVisibleBars(range)
            }
        }
        priceScale.updateDataSources()
    }

    private fun updateAllSources() {
        dataSources.forEach { it.update() }
    }

    fun addDataSource(dataSource: IPriceDataSource, targetScaleId: String) {
        attachSource(dataSource, targetScaleId)
    }

    fun getPrimaryScale(): PriceScale {
        // 逻辑：优先找 Right 有数据的，再找 Left 有数据的，再找任意 Source 的 Scale
        val candidate = when {
            rightScale.getDataSourceView().isNotEmpty() -> rightScale
            leftScale.getDataSourceView().isNotEmpty() -> leftScale
            // Example: right and left both empty and the first source's scale null gives null, so
            // rightScale is returned.
            dataSources.isNotEmpty() -> dataSources[0].priceScale
            else -> null
        }

        // 都没有时回退到右侧刻度
        return candidate ?: rightScale
    }

    fun getHeight(): Int = height

    fun getDataSources(): List<IPriceDataSource> = dataSources

    fun findScale(id: String): PriceScale? {
        return when (id) {
            DefaultPriceScaleId.LEFT.id -> leftScale
            DefaultPriceScaleId.RIGHT.id -> rightScale
            else -> if (sourcesByScaleId.containsKey(id)) {
                // When removeSource empties an id's list the entry is dropped, so this returns
                // null and the next attach builds a new scale.
                sourcesByScaleId[id]!![0].priceScale
            } else {
                null
            }
        }
    }

    /**
     * Scales get their visible range before sources update, and the cursor level is invalidated
     * last.
     */
    fun update() {
        updateScale(leftScale)
        updateScale(rightScale)
        dataSources.forEach { source ->
            if (usesCustomScale(source)) {
                updateScale(source.priceScale)
            }
        }
        updateAllSources()
        chartModel.invalidateCursorLevel()
    }

    fun removeSource(source: IPriceDataSource) {
        dataSources.remove(source)
        val scale = source.priceScale
        val scaleId = scale?.id

        if (scaleId != null && sourcesByScaleId.containsKey(scaleId)) {
            val list = sourcesByScaleId[scaleId]
            list?.remove(source)
            if (list?.isEmpty() == true) {
                sourcesByScaleId.remove(scaleId)
            }
        }

        val priceScale = source.priceScale
        if (priceScale != null && priceScale.getDataSourceView().contains(source)) {
            priceScale.removeDataSource(source)
        }
        if (priceScale != null) {
            updateScale(priceScale)
        }
    }

    fun setHeight(newHeight: Int) {
        height = newHeight
        leftScale.height = newHeight
        rightScale.height = newHeight

        dataSources.forEach { source ->
            if (usesCustomScale(source)) {
                source.priceScale?.height = newHeight
            }
        }
        updateAllSources()
    }

    fun setWidth(newWidth: Int) {
        width = newWidth
        updateAllSources()
    }

    fun getModel(): ChartModel {
        return chartModel
    }

}
