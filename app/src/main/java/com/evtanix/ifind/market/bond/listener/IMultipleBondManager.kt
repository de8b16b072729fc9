/*
 * Lets a manager load all its data through one DataCallback.
 */
package com.evtanix.ifind.market.bond.listener

interface IMultipleBondManager {

    fun loadAll(dataCallback: DataCallback?) {}
}
