/*
 * Inflates the handicap tab layout from the application context with no parent and walks down its
 * view tree. The root is a ThreeToOneHandicapPage whose ll_content container holds an HKPanKouPage
 * as its first child, and that page holds the quote component, the quote info table and the
 * short-term elf component.
 */
package com.evtanix.ifind.market.detail.handicap

import android.view.LayoutInflater
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.handicap.dxjl.view.FenShiShortTermElfComponent
import com.evtanix.ifind.market.detail.handicap.view.HKPanKouPage
import com.evtanix.ifind.market.detail.handicap.view.HangQingInfoTableView
import com.evtanix.ifind.market.detail.handicap.view.PanKouHangQingComponent
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThreeToOneHandicapPageTest {

    /**
     * The page the app's ThreeToOneCacheManager inflates for the handicap tab builds the HK
     * handicap page inside it, with the quote table and the short-term elf list.
     */
    @Test
    fun handicapTabHoldsTheHkHandicapPage() {
        val context = RuntimeEnvironment.getApplication()
        // With a null root the view gets no layout params from a parent; only the view classes and
        // the children are checked.
        val page = LayoutInflater.from(context).inflate(R.layout.page_tto_handicap, null)

        assertTrue(page is ThreeToOneHandicapPage)
        // getChildAt(0) relies on the HK page being the first child of ll_content.
        val hkPage = page.findViewById<android.view.ViewGroup>(R.id.ll_content).getChildAt(0)
        assertTrue(hkPage is HKPanKouPage)
        assertNotNull(hkPage.findViewById<PanKouHangQingComponent>(R.id.pankou_hangqing_component))
        assertNotNull(hkPage.findViewById<HangQingInfoTableView>(R.id.fenshi_hangqing_detail_layout))
        assertNotNull(hkPage.findViewById<FenShiShortTermElfComponent>(R.id.fenshi_dxjl_view))
    }
}
