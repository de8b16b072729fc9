/*
 * A callback contract for a price selector. The host reports whether the price is frozen or
 * dragging is enabled, receives price changes and raw touch offsets, and accepts fresh
 * BasePankouDataModel lists.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.BasePankouDataModel;

import java.util.List;

public interface StockMMPriceSelectChangeListener {
    boolean isPriceFrozen();

    void onPriceChanged(String changedPrice, boolean shouldGo2NewPrice);

    boolean isDragEnabled();

    void onPriceTouch(MotionEvent event, Context context, String stockCode, float dx, float dy, View parent);

    void updatePankouData(List<BasePankouDataModel> data);
}
