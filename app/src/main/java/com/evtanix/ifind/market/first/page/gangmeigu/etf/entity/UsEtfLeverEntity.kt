/*
 * Name/state string pair with no Gson annotations; both values are non-null.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.entity

data class UsEtfLeverEntity(
    var name: String,
    var state: String
)
