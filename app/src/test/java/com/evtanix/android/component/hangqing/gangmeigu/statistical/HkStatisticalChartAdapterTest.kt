/*
 * Checks how the HK statistical chart adapter turns an item click into a jump path: the callback
 * gets a queue holding FeaturedList followed by the clicked item's sector code. Two items are set,
 * one without a code, and clicks at positions 0, 1 and 2 are sent. After clearCallback a further
 * click adds no path.
 */
package com.evtanix.android.component.hangqing.gangmeigu.statistical

import com.evtanix.ifind.market.first.page.gangmeigu.statistical.HkStatisticalChartDataModel
import com.evtanix.ifind.market.first.page.gangmeigu.statistical.IFocusedScrollerCallBack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Queue

@RunWith(RobolectricTestRunner::class)
class HkStatisticalChartAdapterTest {

    @Test
    fun clickSendsTheFeaturedListPathToTheClickedSector() {
        val adapter = HkStatisticalChartAdapter(RuntimeEnvironment.getApplication())
        val paths = mutableListOf<List<String?>>()
        adapter.setCallback(object : IFocusedScrollerCallBack {
            override fun jumpToComponent(components: Queue<String?>) {
                paths.add(components.toList())
            }
        })
        adapter.setData(listOf(
            HkStatisticalChartDataModel().apply { sectorCode = "HK001" },
            HkStatisticalChartDataModel()
        ))

        adapter.onItemClick(0)
        adapter.onItemClick(1)
        // Position 2 is past the two items and yields no path.
        adapter.onItemClick(2)

        assertEquals(2, adapter.itemCount)
        // The item without a sector code still produces a path, with null in the code's place.
        assertEquals(listOf(listOf("FeaturedList", "HK001"), listOf("FeaturedList", null)), paths)
        adapter.clearCallback()
        adapter.onItemClick(0)
        assertTrue(paths.size == 2)
    }
}
