/*
 * Pairs an event name with an untyped payload; both start out null.
 */
package com.evtanix.ifind.market.bond.model

class BondEventModel {
    var eventName: String? = null
    var eventData: Any? = null
}
