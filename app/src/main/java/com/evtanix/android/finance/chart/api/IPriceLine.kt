/*
 * Exposes a price line's options as a read-write property.
 */
package com.evtanix.android.finance.chart.api

import com.evtanix.android.finance.chart.model.PriceLineOptions

/**
 * 功能描述：横向分割线
 *
 */
interface IPriceLine {
    var options: PriceLineOptions
}
