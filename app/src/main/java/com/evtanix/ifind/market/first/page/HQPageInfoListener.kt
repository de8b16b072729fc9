/*
 * Declares one callback that receives changed page info as a nullable string.
 */
package com.evtanix.ifind.market.first.page

interface HQPageInfoListener {
    fun onPageInfoChanged(pageInfo: String?)
}
