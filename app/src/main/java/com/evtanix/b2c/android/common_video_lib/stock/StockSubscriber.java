/*
 * Contract for a stock data source: callers subscribe a StockInfo under a key, receive results
 * through Callback, and later unsubscribe or refresh. buildKey decides the key that
 * StockSubscriberHelper derives for subscribe and unsubscribe.
 */
package com.evtanix.b2c.android.common_video_lib.stock;

import androidx.annotation.NonNull;

public interface StockSubscriber {

    /**
     * 使用默认key订阅
     */
    void subscribe(@NonNull StockInfo stockInfo, Callback callback);

    /**
     * 使用指定key订阅
     */
    void subscribeWithKey(@NonNull String id, @NonNull StockInfo stockInfo, Callback callback);

    /**
     * 取消订阅
     */
    void unsubscribe(@NonNull String id);

    /**
     * 刷新
     */
    void refresh(@NonNull StockInfo stockInfo);

    /**
     * 构建订阅源key
     */
    @NonNull
    String buildKey(@NonNull StockInfo stockInfo);
}
