/*
 * Converts an app Security to the data center's request Security, passing market before code.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.gms

import com.evtanix.android.biz_quote_base_api.Security

fun Security.toDataCenterSecurity(): com.global.oem.servicecomponent.datacenter.request.Security {
    return com.global.oem.servicecomponent.datacenter.request.Security(market, code)
}
