/*
 * Declares a single callback, onUpdate, that takes no arguments and returns nothing.
 */
package com.evtanix.ifind.start.logointerface

interface IUpdateControlListener {

    fun onUpdate()
}
