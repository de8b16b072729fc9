/*
 * Exposes a single Boolean switch, useNewAuth, which takes no arguments.
 */
package com.evtanix.commonservice.approvider.interfaces

interface ISwitchService {

    companion object {
        const val SERVICE_NAME = "ISwitchService"
    }

    fun useNewAuth(): Boolean


}
