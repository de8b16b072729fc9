package com.evtanix.android.component.newfirstpage.view

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FocusNewsListPageTest {

    private var savedContext: Context? = null

    @Before
    fun setUp() {
        // the app's context, as ApplicationManager sets it (the page's toasts use it)
        savedContext = HXCommonContext.getAppContext()
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        HXCommonContext.setAppContext(savedContext)
    }

    /** A later page whose news request resumes with null is handled and the next pull-up asks for that page again. */
    @Test
    fun laterPageWithNullNewsStepsBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
        val root = LayoutInflater.from(activity).inflate(R.layout.page_zixun_focus_news, null)
        val page: FocusNewsListPage = root.findViewById(R.id.focusNewsListPage)
        page.currentPage = 2

        runBlocking { page.dealRequestData(null, null, null, null) }

        assertEquals(1, page.currentPage)
    }
}
