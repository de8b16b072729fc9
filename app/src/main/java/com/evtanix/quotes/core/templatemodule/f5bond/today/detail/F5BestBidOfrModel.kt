/*
 * Mutable holder for one quote row: buy and sell price and volume, time, source name, code and
 * source.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.detail

class F5BestBidOfrModel {

    var sourceName: String? = null
    var time: String? = null
    var buyPrice: String? = null
    var buyVol: String? = null
    var sellPrice: String? = null
    var sellVol: String? = null
    var thsCode: String? = null
    var source: String? = null
}
