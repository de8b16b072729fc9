package com.evtanix.android.component.selfcode.tableHead

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.middleware.imp.InterfaceImp
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditorFragmentTest {

    @After
    fun tearDown() {
        ModuleProxy.setMiddleware(null)
    }

    /** The table head editor page (ifind.id/2557) holds the table head web page as its child, which reports its display state to it. */
    @Test
    fun editorPageHostsTheTableHeadWebPage() {
        // the app's context and middleware, as ApplicationManager sets them up (the web page asks the middleware about urls)
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication())
        ModuleProxy.setMiddleware(InterfaceImp())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume().get()
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
        val editor = EditorFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, editor).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val web = editor.childFragmentManager.findFragmentById(R.id.table_head_edit_fragment) as TableHeadEditFragment
        assertSame(editor, web.parentFragment)
        assertNotNull(web.requireView().findViewById<Browser>(com.evtanix.form.R.id.browser))
    }
}
