package com.evtanix.ifind.market.first.page.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CBASPageViewModelTest {

    /**
     * A page inside a host that holds the model gets the host's model (so its sub-title reaches the
     * host); a page with no such host gets a model of its own instead of failing.
     */
    @Test
    fun getSharesTheHostsModelAndFallsBackToTheFragmentsOwn() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Fragment()
        val alone = Fragment()
        activity.supportFragmentManager.beginTransaction().add(host, "host").add(alone, "alone").commitNow()
        val child = Fragment()
        host.childFragmentManager.beginTransaction().add(child, "child").commitNow()

        val hostModel = CBASPageViewModel.getFromFragment(host)
        assertSame(hostModel, CBASPageViewModel.get(child))

        val aloneModel = CBASPageViewModel.get(alone)
        assertNotSame(hostModel, aloneModel)
        assertSame(aloneModel, CBASPageViewModel.get(alone))
    }
}
