/*
 * Runs a template for series pane views, so subclasses supply only the four abstract hooks.
 * getRenderer calls ensureUpdated, which runs prepareData when the data is dirty and then
 * updateVisibleRange when the layout is dirty. updateVisibleRange clamps the model's visible index
 * range to items, then calls updateForScale and computeItems. A renderer is created only when a
 * visible range exists.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.PriceScale
import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.model.TimeScale
import com.evtanix.android.finance.chart.model.clampIndexRange
import com.evtanix.android.finance.chart.renders.IPaneRenderer

abstract class SeriesPaneViewBase<T : AbstractBaseItem>(val series: Series, val chartModel: ChartModel): IUpdatablePaneView {
  /**
   * Stays null until the first successful layout pass. An early return in updateVisibleRange keeps
   * the previous range.
   */
  var visibleRange: IntRange? = null
  var dataDirty = true
  var layoutDirty = true
  var items: List<T> = listOf()
    set(value) {
      field = value
    }

  abstract fun updateForScale(priceScale: PriceScale, timeScale: TimeScale)

  abstract fun prepareData()

  abstract fun createRenderer(): IPaneRenderer

  /**
   * Data is prepared before the layout because clampIndexRange reads items. layoutDirty is cleared
   * even when updateVisibleRange returns early, so the layout is not retried until the next
   * invalidate.
   */
  private fun ensureUpdated(){
    if (dataDirty) {
      prepareData()
      dataDirty = false
    }
    if (layoutDirty) {
      updateVisibleRange()
      layoutDirty = false
    }
  }

  abstract fun computeItems()

  private fun updateVisibleRange() {
    val priceScale = series.defaultPriceScale
    val timeScale = chartModel.timeScaleState
    if (priceScale.isEmpty || timeScale.isNotReady()) {
      return
    }
    val modelVisibleRange = timeScale.getVisibleIndexRange() ?: return
    visibleRange = clampIndexRange(items, modelVisibleRange)
    updateForScale(priceScale, timeScale)
    computeItems()
  }

  /**
   * Set by OPTIONS invalidations. Nothing in this class resets it.
   */
  var stylesDirty = true

  override fun getRenderer(): IPaneRenderer? {
      if (!series.hasData()) {
          return null
      }

      ensureUpdated()
      if (visibleRange != null) {
        return createRenderer()
      }
      return null
  }

  /**
   * Any update marks the layout dirty. DATA also re-prepares the data, and OPTIONS also flags the
   * styles.
   */
  override fun invalidate(updateType: UpdateType?) {
    layoutDirty = true
    if (updateType == UpdateType.DATA) {
      dataDirty = true
    }
    if (updateType == UpdateType.OPTIONS) {
      stylesDirty = true
    }
  }
}
