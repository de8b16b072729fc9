/*
 * Holds an optional price range with start and middle times; every field may be null.
 */
package com.evtanix.android.weituo.bspoint

data class KBSSharePriceAndTimeData(
    val minPrice: Double?,
    val maxPrice: Double?,
    val startTime: Long?, val midTime: Long?
) {

}
