/*
 * Mutable entry; secondaryHost marks address-list entries, and markDomainUsed sets used.
 */
package com.evtanix.app.domain

class DomainModel {
    var primaryHost: String? = null
    var secondaryHost: String? = null
    var used: Boolean = false
}
