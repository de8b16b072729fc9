/*
 * Checks that a page fragment built from a DSL JSON string runs its root view's init event once
 * attached, and that unparsable DSL gives no fragment. The page text is built from a root type
 * parameter, so the same description can be tried with different view types.
 */
package com.zenvivo.android.b2c.dslrender.container

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DslPageFragmentTest {

    /**
     * ${'$'} puts a literal dollar sign into the raw string. The action's value therefore reaches
     * the DSL as the template hi ${name}, which the init action fills from data.name to give hi
     * Ann.
     */
    private fun dsl(rootType: String) = """
        {"version":"1","meta":{"appId":"demo"},"data":{"name":"Ann"},
         "pages":[{"id":"home","treeIds":["root"]}],
         "viewsTree":[{"id":"root","type":"$rootType","props":{},"children":[],
           "onEvent":[{"eventName":"init","actions":[
             {"actionType":"setValue","args":{"key":"greeting","value":"hi ${'$'}{name}"}}]}]}]}
    """.trimIndent()

    private fun show(fragment: DslPageFragment): DslPageFragment {
        // setup drives the activity through its lifecycle, and commitNow attaches the fragment
        // synchronously. The fragment's view and its init actions have therefore run when show
        // returns.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .commitNow()
        return fragment
    }

    @Test
    fun rootInitEventSetsPageValueFromTemplate() {
        val fragment = show(DslPageFragment.newInstance("home", dsl("container"))!!)

        assertEquals("hi Ann", fragment.viewModel.getLiveData("greeting")?.value)
        // With a container root, the fragment's root view is the scroll view itself.
        assertEquals(fragment.view, fragment.scrollView)
    }

    @Test
    fun brokenDslMakesNoPage() {
        assertNull(DslPageFragment.newInstance("home", "{not json"))
    }
}
