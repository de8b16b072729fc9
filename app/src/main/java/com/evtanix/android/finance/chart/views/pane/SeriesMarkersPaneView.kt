/*
 * Builds the drawing data for a series' markers and hands it to a SeriesMarkersRenderer.
 * getRenderer runs makeValid only after invalidate has asked for a rebuild. makeValid merges the
 * visible price markers with the series markers (only the top markers when animated), sorts them
 * by time and maps each one to a renderer item. It then sets each item's x from the time scale and
 * its y through placeMarker. The placement helpers share one Offsets object, so markers at the
 * same time stack instead of overlapping. Finally the items are reordered by zPosition for
 * drawing.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.model.CandlestickPlotRow
import com.evtanix.android.finance.chart.model.ChartModel
import com.evtanix.android.finance.chart.model.InternalSeriesMarker
import com.evtanix.android.finance.chart.model.PlotRowValueIndex
import com.evtanix.android.finance.chart.model.PriceScale
import com.evtanix.android.finance.chart.model.Series
import com.evtanix.android.finance.chart.model.SeriesMarkerPosition
import com.evtanix.android.finance.chart.renders.IPaneRenderer
import com.evtanix.android.finance.chart.renders.SeriesMarkerRendererData
import com.evtanix.android.finance.chart.renders.SeriesMarkerRendererDataItem
import com.evtanix.android.finance.chart.renders.SeriesMarkerText
import com.evtanix.android.finance.chart.renders.SeriesMarkersRenderer
import com.evtanix.lib.utils.Utils
import com.zenvivo.b2c.android.wvb_chart.R

internal open class SeriesMarkersPaneView(private val series: Series, private val model: ChartModel, isAnimation: Boolean) :
    IUpdatablePaneView {
  /**
   * When true, makeValid uses only the series' top markers and skips price markers entirely.
   */
  private val animated: Boolean

  /**
   * Reused across rebuilds: makeValid replaces its items list and refreshes upAndDownColor on each
   * pass.
   */
  private var rendererData = SeriesMarkerRendererData(listOf(), null)
  /**
   * Cleared only at the very end of a full makeValid pass, so an early return there leaves it true
   * and the next getRenderer tries again.
   */
  private var needsRebuild = true
  /**
   * Raised by DATA invalidations and cleared once makeValid has rebuilt the item list.
   */
  private var dataChanged = true
  private val renderer: SeriesMarkersRenderer = SeriesMarkersRenderer()

  init {
    animated = isAnimation
    // The custom marker renderer is copied from the chart options once, at construction.
    renderer.customRenderer = series.chartModel.options.customMarkerRender
  }

  /**
   * Carries the Offsets object shared by all markers at one time, the text height for this
   * marker's size, and the gap added after each shape.
   */
  data class MarkerDrawExtraInfo (
    val offsets: Offsets,
    val textHeight: Float,
    val shapeMargin: Float
  )

  /**
   * Anchors at the high price and moves y away from the anchor by the aboveBar offset gathered so
   * far. Drawable shapes also move by half their intrinsic height, which counts as 0 when there is
   * no drawable. For example, anchorY 200, height 20 and offset 4 give y = 200 - 10 - 4 = 186. The
   * offset then grows so the next marker at the same time lands further out.
   */
  private fun placeAboveBar(
    rendererItem: SeriesMarkerRendererDataItem,
    priceScale: PriceScale,
    highPrice: Double,
    marker: InternalSeriesMarker,
    markerDrawExtraInfo: MarkerDrawExtraInfo
  ) {
    rendererItem.anchorY = priceScale.priceToCoordinate(highPrice)
    if (marker.shape == "drawable") {
      rendererItem.y =
        rendererItem.anchorY - (rendererItem.drawable?.intrinsicHeight ?: 0) / 2.0f - markerDrawExtraInfo.offsets.aboveBar
    } else {
      rendererItem.y = rendererItem.anchorY - markerDrawExtraInfo.offsets.aboveBar
    }

    rendererItem.text?.let {
      it.y = rendererItem.y
      // A marker with text reserves 1.2 times the text height, which leaves line spacing between
      // stacked labels.
      markerDrawExtraInfo.offsets.aboveBar += (markerDrawExtraInfo.textHeight * 1.2f)
    }
    markerDrawExtraInfo.offsets.aboveBar += markerDrawExtraInfo.shapeMargin
  }

  /**
   * Mirrors placeAboveBar around the low price: the belowBar offset and half the drawable height
   * are added instead of subtracted.
   */
  private fun placeBelowBar(
    rendererItem: SeriesMarkerRendererDataItem,
    priceScale: PriceScale,
    lowPrice: Double,
    marker: InternalSeriesMarker,
    markerDrawExtraInfo: MarkerDrawExtraInfo
  ) {
    rendererItem.anchorY = priceScale.priceToCoordinate(lowPrice)
    if (marker.shape == "drawable") {
      rendererItem.y = rendererItem.anchorY + (rendererItem.drawable?.intrinsicHeight ?: 0) / 2.0f  + markerDrawExtraInfo.offsets.belowBar
    } else {
      rendererItem.y = rendererItem.anchorY + markerDrawExtraInfo.offsets.belowBar
    }

    rendererItem.text?.let {
      it.y = rendererItem.y
      markerDrawExtraInfo.offsets.belowBar += (markerDrawExtraInfo.textHeight * 1.2f)
    }
    markerDrawExtraInfo.offsets.belowBar += markerDrawExtraInfo.shapeMargin
  }

  /**
   * Reads high and low from the candlestick row. A non-null customPosition overrides position
   * completely and never touches the shared offsets, so custom-placed markers do not stack.
   */
  private fun placeMarker(
    rendererItem: SeriesMarkerRendererDataItem,
    marker: InternalSeriesMarker,
    seriesData: CandlestickPlotRow,
    markerDrawExtraInfo: MarkerDrawExtraInfo,
    priceScale: PriceScale
  ) {
    val highPrice = seriesData.values.get(PlotRowValueIndex.High.index)
    val lowPrice = seriesData.values.get(PlotRowValueIndex.Low.index)

    val customPosition = marker.customPosition
    if (customPosition == null) {
      when (marker.position) {
        SeriesMarkerPosition.ABOVE_BAR -> {
          placeAboveBar(rendererItem, priceScale, highPrice, marker, markerDrawExtraInfo)
        }
        SeriesMarkerPosition.BELOW_BAR -> {
          placeBelowBar(rendererItem, priceScale, lowPrice, marker, markerDrawExtraInfo)
        }
        SeriesMarkerPosition.IN_BAR -> {
          // Anchors at the bar midpoint: low 10 and high 14 give price 10 + 4 / 2 = 12.
          rendererItem.anchorY = priceScale.priceToCoordinate(lowPrice + (highPrice - lowPrice) / 2)
          rendererItem.y = rendererItem.anchorY
          rendererItem.text?.let {
            it.y = rendererItem.y
            markerDrawExtraInfo.offsets.inBar += (markerDrawExtraInfo.textHeight * 1.2f)
          }
          markerDrawExtraInfo.offsets.inBar += markerDrawExtraInfo.shapeMargin
        }
        SeriesMarkerPosition.BOTTOM -> {
          // This anchor ignores price and depends only on the scale. For example, height 400 and
          // top margin 20 give 400 - 20 + 20 = 400.
          rendererItem.anchorY = priceScale.height - priceScale.topMarginPixels + priceScale.height * 0.05f
          rendererItem.y = rendererItem.anchorY - markerDrawExtraInfo.offsets.bottom
          rendererItem.text?.let {
            // The label sits shapeMargin plus dp_6 beyond the item's y. Each labelled marker
            // advances the bottom offset by dp_12, plus shapeMargin for every marker.
            it.y = rendererItem.y - markerDrawExtraInfo.shapeMargin
            it.y -= SizeUtils.getDimension2(R.dimen.dp_6)
            markerDrawExtraInfo.offsets.bottom += SizeUtils.getDimension2(R.dimen.dp_12)
          }
          markerDrawExtraInfo.offsets.bottom += markerDrawExtraInfo.shapeMargin
        }
      }
    } else {
      // The lambda receives the row's raw values, and its result is converted to Double before it
      // is mapped to a coordinate.
      rendererItem.anchorY = priceScale.priceToCoordinate(customPosition.invoke(seriesData.values).toDouble())
      rendererItem.y = rendererItem.anchorY
      rendererItem.text?.let {
        it.y = rendererItem.y
      }
    }
  }

  /**
   * If the price scale is empty, it returns before touching any items, so the previous items are
   * kept and needsRebuild stays true.
   */
  private fun makeValid() {
    val priceScale = series.priceScale2
    val timeScale = model.timeScale

    if (priceScale.isEmpty) {
      return
    }

    val internalMarkers =
      if (animated) series.internalTopMarkersValue else series.internalMarkersValue
    // Price markers are included only in non-animated mode.
    val internalPriceMarkers = if (animated) listOf() else series.visiblePriceMarkers
    rendererData.upAndDownColor = series.chartModel.options.upAndDownColor
    (internalPriceMarkers + internalMarkers).sortedBy { it.time }.let { markers ->
      rendererData.items =
        markers.map {
          SeriesMarkerRendererDataItem(
            it.position,
            it.time,
            0f,
            it.size,
            it.shape,
            it.color,
            it.id,
            anchorY = 0f,
            xOffset = it.xOffset,
            extraIdentity = it.extraIdentity,
            zPosition = it.zPosition,
            drawable = it.drawable,
            padding = it.padding
          )
        }
      // This flag is cleared as soon as the items exist, even if the placement below exits early.
      dataChanged = false

      val visibleRange = timeScale.getVisibleIndexRange()
      // This return leaves makeValid from inside let. The items are then built but unplaced, with
      // x and y at 0, and needsRebuild stays true.
      if (visibleRange == null) return

      // dp_2 serves as the shape margin and as the initial offsets. Those offsets are reset to 0
      // at the first marker unless its time is -1.
      val dimension = Utils.getContext().resources.getDimension(R.dimen.dp_2)
      val offsets = Offsets(dimension, dimension, dimension, dimension)
      var lastTime = -1
      // The index lines up with rendererData.items because those items were mapped from this same
      // sorted list in the same order.
      markers.forEachIndexed { index, marker ->
        // offsets stack only among markers sharing the same time
        if (marker.time != lastTime) {
          offsets.aboveBar = 0f
          offsets.belowBar = 0f
          offsets.bottom = 0f
          offsets.inBar = 0f
          lastTime = marker.time
        }

        val rendererDataItem = rendererData.items[index]

        // The marker's time is used directly as the time-scale index.
        rendererDataItem.xCoordinate = timeScale.indexToX(marker.time)

        val text = marker.text
        if (text != null) {
          rendererDataItem.text = SeriesMarkerText(
            text,
            0f,
            0f,
            0f,
            marker.size
          )
        }

        // A marker with no candlestick row at its time keeps anchorY and y at 0, but it still gets
        // its x and its text.
        val seriesData = series.getCandlestickRowAt(marker.time)
        if (seriesData != null) {
          placeMarker(
            rendererDataItem,
            marker,
            seriesData,
            MarkerDrawExtraInfo(offsets, renderer.measureTextHeight(marker.size), dimension),
            priceScale
          )
        }
      }
      // sortedBy is stable, so items with the same zPosition keep their time order.
      rendererData.items = rendererData.items.sortedBy { it.zPosition }
      needsRebuild = false
    }
  }

  /**
   * Returns null when the series has no data or the rebuild produced no items. Otherwise it passes
   * the current items to the shared renderer.
   */
  override fun getRenderer(): IPaneRenderer? {
    // The empty check reads the items after any pending rebuild, so an empty list from an earlier
    // build does not block makeValid().
    if (!series.hasData()) {
      return null
    }
    if (needsRebuild) {
      makeValid()
    }
    if (rendererData.items.isEmpty()) {
      return null
    }
    renderer.setData(rendererData)
    return renderer
  }

  /**
   * Every update type forces a rebuild.
   */
  override fun invalidate(updateType: UpdateType?) {
    this.needsRebuild = true
    if (updateType == UpdateType.DATA) {
      this.dataChanged = true
    }
  }
}
