package com.evtanix.android.biz_securities_indicator_fetcher

import com.evtanix.android.biz_securities_indicator_fetcher_api.IndicatorFactory
import com.evtanix.android.biz_securities_indicator_fetcher_model.DataFormatter
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator

/**
 * Each factory method differs only in bizCode and whether a polling interval is passed.
 */
class IndicatorFactoryImpl : IndicatorFactory {
    override fun createMobihqIndicator(
        indicatorId: String,
        formatter: DataFormatter?
    ): Indicator {
        return Indicator(
            indicatorId = indicatorId,
            bizCode = "Mobilehq1264DataSource",
            dataFormatter = formatter
        )
    }

    /**
     * A null pollingInterval is passed through unchanged; only the Hurricane and Gms indicators
     * accept one.
     */
    override fun createHurricaneIndicator(
        indicatorId: String,
        pollingInterval: Long?,
        formatter: DataFormatter?
    ): Indicator {
        return Indicator(
            indicatorId = indicatorId,
            bizCode = "HurricaneDataSource",
            pollingInterval = pollingInterval,
            dataFormatter = formatter
        )
    }

    override fun createGmsIndicator(
        indicatorId: String,
        pollingInterval: Long?,
        formatter: DataFormatter?
    ): Indicator {
        return Indicator(
            indicatorId = indicatorId,
            bizCode = "GmsDataSource",
            pollingInterval = pollingInterval,
            dataFormatter = formatter
        )
    }

    override fun createExtendQuoteIndicator(
        indicatorId: String,
        formatter: DataFormatter?
    ): Indicator {
        return Indicator(
            indicatorId = indicatorId,
            bizCode = "ExtendQuoteDataSource",
            dataFormatter = formatter
        )
    }
}
