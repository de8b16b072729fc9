/*
 * Builds Indicator descriptors that pair a query id and an optional DataFormatter with a fixed
 * source name string. Each method uses a different source string. Only the Hurricane and Gms
 * variants pass a pollingInterval, so Mobihq and extend-quote indicators leave that field to
 * Indicator's default.
 */
package com.evtanix.android.biz_securities_indicator_fetcher

import com.evtanix.android.biz_securities_indicator_fetcher_api.IndicatorFactory
import com.evtanix.android.biz_securities_indicator_fetcher_model.DataFormatter
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator

class IndicatorFactoryImpl : IndicatorFactory {
    override fun createMobihqIndicator(
        indicatorId: String,
        formatter: DataFormatter?
    ): Indicator {
        return Indicator(
            queryId = indicatorId,
            source = "Mobilehq1264DataSource",
            formatter = formatter
        )
    }

    /**
     * A null pollingInterval is passed through unchanged, so handling a null value is left to
     * Indicator and its consumers.
     */
    override fun createHurricaneIndicator(
        indicatorId: String,
        pollingInterval: Long?,
        formatter: DataFormatter?
    ): Indicator {
        return Indicator(
            queryId = indicatorId,
            source = "HurricaneDataSource",
            pollingInterval = pollingInterval,
            formatter = formatter
        )
    }

    override fun createGmsIndicator(
        indicatorId: String,
        pollingInterval: Long?,
        formatter: DataFormatter?
    ): Indicator {
        return Indicator(
            queryId = indicatorId,
            source = "GmsDataSource",
            pollingInterval = pollingInterval,
            formatter = formatter
        )
    }

    override fun createExtendQuoteIndicator(
        indicatorId: String,
        formatter: DataFormatter?
    ): Indicator {
        return Indicator(
            queryId = indicatorId,
            source = "ExtendQuoteDataSource",
            formatter = formatter
        )
    }
}
