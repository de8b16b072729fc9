/*
 * A contract that pairs a name string with a parameterless action that each implementation
 * performs.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket

interface IBondCapitalMarketMoreAction {

    fun getName(): String

    fun performMoreAction()

}
