/*
 * Holds one quote row as nullable strings: code, two prices, volume, amount, ratio and time.
 */
package com.evtanix.ifind.market.detail.taoli

class ArbitrageQuoteModel {
    var code: String? = null

    var priceA: String? = null

    var priceB: String? = null

    var volume: String? = null

    var amount: String? = null

    var ratio: String? = null

    var time: String? = null
}
