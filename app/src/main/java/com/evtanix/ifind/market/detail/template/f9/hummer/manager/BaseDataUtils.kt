/*
 * Builds a mutable list of `size` "--" placeholders, empty when size is zero or negative.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.manager

object BaseDataUtils {

    fun createDashes(size: Int): MutableList<String> = ArrayList<String>().apply {
        for (i in 0 until size) add("--")
    }
}
