/*
 * Callback called after the trial dialog's guide button, before the navigation is posted.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.land

interface LandscapeBackToPortraitListener {
    fun onBack()
}
