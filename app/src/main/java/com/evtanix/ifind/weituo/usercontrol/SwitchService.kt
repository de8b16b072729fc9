/*
 * Exposes switch state to other modules through the router; useNewAuth only returns what
 * UseNewAuthHandler reports.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.commonservice.approvider.interfaces.ISwitchService
import com.sankuai.waimai.router.annotation.RouterService

/**
 * Registered once under the key ISwitchService, so every lookup of that interface gets the same
 * instance.
 */
@RouterService(key = ["ISwitchService"], singleton = true, interfaces = [ISwitchService::class])
class SwitchService : ISwitchService {
    override fun useNewAuth(): Boolean {
        return UseNewAuthHandler.shouldUseNewAuth()
    }
}
