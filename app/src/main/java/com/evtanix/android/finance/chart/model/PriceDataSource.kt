/*
 * Exposes the constructor's ChartModel as chartModel for IPriceDataSource subclasses.
 */
package com.evtanix.android.finance.chart.model

abstract class PriceDataSource(private val model: ChartModel) : DataSource(),
        IPriceDataSource {
    override val chartModel: ChartModel get() {
        return model
    }
}
