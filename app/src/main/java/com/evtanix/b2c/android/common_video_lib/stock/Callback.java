/*
 * Receives the stock data delivered for a subscription id.
 */
package com.evtanix.b2c.android.common_video_lib.stock;

import androidx.annotation.NonNull;

public interface Callback {

    void onStockInfo(@NonNull String id, StockInfo stockInfo);
}
