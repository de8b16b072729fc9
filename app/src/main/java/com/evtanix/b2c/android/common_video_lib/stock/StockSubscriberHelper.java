/*
 * Static helpers that route subscribe and unsubscribe through the subscriber's own buildKey, so
 * both use the same key for an equal StockInfo.
 */
package com.evtanix.b2c.android.common_video_lib.stock;

import androidx.annotation.NonNull;

public final class StockSubscriberHelper {

    public static void subscribe(@NonNull StockSubscriber stockSubscriber, StockInfo stockInfo, Callback callback) {
        stockSubscriber.subscribeWithKey(stockSubscriber.buildKey(stockInfo), stockInfo, callback);
    }

    @NonNull
    public static String buildDefaultKey(@NonNull StockSubscriber stockSubscriber, StockInfo stockInfo) {
        // The key embeds hashCode, so changing any field after subscribing gives a different key;
        // unsubscribing needs the StockInfo in its subscribed state.
        return "default_key_" + stockInfo.getStockCode() + "_" + stockInfo.hashCode();
    }

    public static void unsubscribe(@NonNull StockSubscriber stockSubscriber, StockInfo stockInfo) {
        stockSubscriber.unsubscribe(stockSubscriber.buildKey(stockInfo));
    }
}
