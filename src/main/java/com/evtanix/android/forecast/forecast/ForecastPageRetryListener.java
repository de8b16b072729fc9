/*
 * Links a forecast-result page to the common page's retry mechanism. A link click hands this
 * listener to `CommonPageRetryNotifier`, and `retry()` forwards to the page's own `retry()`.
 */
package com.evtanix.android.forecast.forecast;

import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * 预测结果页面重试监听
 */
public final class ForecastPageRetryListener implements ICommonPageRetryListener {

    /**
     * 预测结果页面
     */
    private final PageForecastResult pageResult;

    /**
     * 为预测结果页面设置重试监听
     */
    public ForecastPageRetryListener(PageForecastResult pageForecast) {
        pageResult = pageForecast;
    }

    @Override
    public void onLinkClick() {
        // This passes the listener itself, not the page, to the notifier.
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        pageResult.retry();
    }
}
