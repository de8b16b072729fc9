/*
 * Holds the string keys "networkType" and "networkState" as compile-time constants.
 */
package com.evtanix.commonservice.approvider.model.net

object NetworkConstants {
    const val NETWORK_TYPE_KEY = "networkType"
    const val NETWORK_STATE_KEY = "networkState"
}
