/*
 * Callback for a chart price selection: receives the chosen price, side, index and text
 * coordinate, or the clearing of that selection.
 */
package com.evtanix.android.weituo.ordermark;

import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;

public abstract interface FlashOrderSelectPriceListener
{
  public abstract void onPriceSelected(String price, boolean isBuy, int index, CurveGraph.WTTextCoordinate coordinate);
  
  public abstract void onSelectionCleared();
}
