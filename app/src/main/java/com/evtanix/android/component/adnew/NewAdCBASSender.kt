/*
 * Holds ad exposure and click hooks, each taking a nullable key and id.
 */
package com.evtanix.android.component.adnew

object NewAdCBASSender {

    fun reportAdExposure(adKey: String?, adId: String?) {
    }

    fun reportAdClick(adKey: String?, adId: String?) {
    }
}
