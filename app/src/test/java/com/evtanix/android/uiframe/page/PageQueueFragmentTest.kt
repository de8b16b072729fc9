/*
 * Checks that PageQueueFragment builds one tab per child fragment, titled from each child's
 * FragmentInfo annotation, and keeps a page model for each child. The two tab fragments in this
 * file only carry those titles. The queue is attached to a resumed activity before setFragments,
 * and the main looper is idled so posted tab and pager updates finish before the checks.
 */
package com.evtanix.android.uiframe.page

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.ifind.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@FragmentInfo(title = "行情")
class QuoteTabFragment : Fragment()

@FragmentInfo(title = "资讯")
class NewsTabFragment : Fragment()

@RunWith(RobolectricTestRunner::class)
class PageQueueFragmentTest {

    @Test
    fun eachChildFragmentGetsATabTitledFromItsPageInfo() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume().get()
        // A MaterialComponents theme is set before the queue inflates its views, since the
        // material tab layout needs one.
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
        val queue = PageQueueFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, queue).commitNow()

        queue.setFragments(listOf(QuoteTabFragment(), NewsTabFragment()))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, queue.tabLayout.tabCount)
        assertEquals("行情", queue.getPageTitle(0))
        // Each tab's custom view is a TextView holding the annotated title.
        assertEquals("资讯", (queue.tabLayout.getTabAt(1)!!.customView as TextView).text.toString())
        assertEquals(2, queue.pageModelList.size)

        // A page chosen by path with no matching tab leaves the current page alone.
        queue.selectInitialPage(Bundle().apply { putString("childPath", "ifind.id/404") })
        shadowOf(Looper.getMainLooper()).idle()
        // The pager is expected to stay on its first page.
        assertEquals(0, queue.viewPager.currentItem)
    }
}
