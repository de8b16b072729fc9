/*
 * Checks that the tab names of the market edit dialog manager are joined in list order with a bar
 * between each two, and that the result is empty while no list has been set.
 */
package com.evtanix.android.component.hangqingcenter.marketpage.manager

import com.evtanix.android.component.hangqingcenter.marketpage.model.PageModel
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MarketEditDialogManagerTest {

    @Test
    fun tabNamesFollowTheListOrderJoinedByBars() {
        val context = RuntimeEnvironment.getApplication()
        HXCommonContext.setAppContext(context)
        val manager = MarketEditDialogManager(context)
        // With no tab list set yet the join is the empty string, not null.
        assertEquals("", manager.getTabNames())
        manager.setTabList(listOf(PageModel.TabBean("A"), PageModel.TabBean("B"), PageModel.TabBean("C")))
        assertEquals("A|B|C", manager.getTabNames())
    }
}
