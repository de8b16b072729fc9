/*
 * Holds one chart point parsed by Gson from the JSON keys in its annotations, and each field is
 * null when its key is absent. The companion helpers prepare a batch of points. filterNotNullArray
 * drops null entries and yields the non-null array that sortByPosition needs. sortByPosition then
 * orders that array in place by casPosition, and filterAboveLastPosition keeps only the points
 * beyond a known position.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.model

import com.google.gson.annotations.SerializedName
import java.util.Arrays

class BidChartDataBean {
    @SerializedName("action")
    var action: String? = null

    @SerializedName("rise_fall")
    var riseFall: IntArray? = null

    @SerializedName("zhangfu_range")
    var zhangfuRange: IntArray? = null

    @SerializedName("zhangfu_range_v2")
    var zhangfuRangeV2: IntArray? = null

    @SerializedName("bidding_direction")
    var biddingDirection: Float? = null

    @SerializedName("rise_percent")
    var risePercent: Float? = null

    @SerializedName("cas_position")
    var casPosition: Float? = null


    companion object {

        const val TYPE_FIRST = 0

        const val TYPE_SECOND = 1

        const val TYPE_THIRD = 2

        const val TYPE_FOURTH = 3

        const val CLEAR = "clear"

        const val ADD = "add"

        const val CHANGE = "change"


        fun filterNotNullArray(data: Array<BidChartDataBean?>?): Array<BidChartDataBean>? =
            // Filter out null elements if present; return non-null array
            data?.filterNotNull()?.toTypedArray()

        fun sortByPosition(data: Array<BidChartDataBean>) {
            Arrays.sort(data) { o1, o2 -> comparePosition(o1, o2) }
        }

        private fun comparePosition(
            o1: BidChartDataBean?,
            o2: BidChartDataBean?
        ): Int {
            // A null bean or a missing casPosition sorts after every bean that has a position,
            // and such entries keep their incoming order among themselves.
            if (o1 == null || o1.casPosition == null || o2 == null || o2.casPosition == null) {
                return (if (o1?.casPosition == null) 1 else 0) - (if (o2?.casPosition == null) 1 else 0)
            }
            // Both positions are present here, so the order is ascending and 1.0 sorts before 3.0.
            // Equal positions return 0, and the stable object sort of Arrays.sort keeps them in
            // their incoming order.
            if (o1.casPosition!! < o2.casPosition!!) {
                return -1
            } else if (o1.casPosition!! > o2.casPosition!!) {
                return 1
            }
            return 0
        }


        /**
         * 只保留 casPosition 大于 lastPosition 的数据
         */
        fun filterAboveLastPosition(
            addData: List<BidChartDataBean>,
            lastPosition: Float
        ): List<BidChartDataBean> {
            val list: MutableList<BidChartDataBean> =
                mutableListOf()
            for (bidChartDataBean in addData) {
                val position = bidChartDataBean.casPosition
                // The test is strict. With lastPosition 5.0, a point at 5.5 is kept, while a point
                // at 5.0 or one with a null position is dropped. A new list is returned and
                // addData is left unchanged.
                if (position != null && position - lastPosition > 0) {
                    list.add(bidChartDataBean)
                }
            }
            return list
        }
    }
}
