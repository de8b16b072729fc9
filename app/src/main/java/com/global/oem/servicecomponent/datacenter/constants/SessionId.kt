/*
 * Holds two string session identifiers, us_hq and ths_push, as constants.
 */
package com.global.oem.servicecomponent.datacenter.constants

object SessionId {
    /**
     * 美股session
     */
    const val US_HQ = "us_hq"

    /**
     * 推送
     */
    const val THS_PUSH = "ths_push"
}
