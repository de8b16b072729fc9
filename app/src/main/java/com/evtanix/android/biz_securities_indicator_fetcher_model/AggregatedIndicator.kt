/*
 * Base for indicators computed from other indicators rather than fetched directly; every subclass
 * reports its source as "AggregatedDataSource".
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model

abstract class AggregatedIndicator(
    queryID: String, formatter: DataFormatter? = null,
) : Indicator(queryID, "AggregatedDataSource", formatter = formatter) {

    abstract fun getDependencyIndicators(): List<Indicator>
    /**
     * Both the input map and the result may be null.
     */
    abstract fun aggregateData(indicatorData: Map<Indicator, CellValue>?): CellValue?

    override fun toString(): String {
        return "AggregatedIndicator(${super.toString()}, aggregatedIndicators=${getDependencyIndicators()})"
    }
}
