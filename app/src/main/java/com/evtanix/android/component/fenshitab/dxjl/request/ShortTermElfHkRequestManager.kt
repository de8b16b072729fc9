/*
 * Supplies the fixed request key dxjl_hk and cache key HkOrdinary; all request and result handling
 * is inherited.
 */
package com.evtanix.android.component.fenshitab.dxjl.request

class ShortTermElfHkRequestManager : AbstractShortTermElfRequestManager() {

    override val requestKey: String
        get() {
            return "dxjl_hk"
        }

    override val cacheKey: String
        get() {
            return "HkOrdinary"
        }
}
