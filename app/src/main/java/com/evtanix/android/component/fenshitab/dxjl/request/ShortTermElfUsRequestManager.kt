/*
 * Supplies the fixed request key dxjl_usa and cache key UsAll; everything else is inherited.
 */
package com.evtanix.android.component.fenshitab.dxjl.request

class ShortTermElfUsRequestManager : AbstractShortTermElfRequestManager() {

    override val requestKey: String
        get() {
            return "dxjl_usa"
        }

    override val cacheKey: String
        get() {
            return "UsAll"
        }
}
