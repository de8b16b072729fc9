/*
 * Holds one config entry: a switch key and the user ids enabled for it.
 */
package com.evtanix.ifind.tool.log.config

class UserConfigCodeSwitchModel {
    var userId: ArrayList<String>? = null
    var codeSwitchKey: String = ""
        set(value) {
            field = value
        }
}
