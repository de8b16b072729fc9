/*
 * Holds integer service ids as constants; each name is SERVICE_ followed by its own numeric value.
 */
package com.global.oem.servicecomponent.datacenter.constants

/**
 * <p>
 * 服务类型ID
 */
object ServiceType {
    const val SERVICE_1 = 1

    const val SERVICE_10 = 10

    const val SERVICE_12 = 12

    const val SERVICE_13 = 13

    const val SERVICE_51 = 51

    const val SERVICE_61 = 61

    const val SERVICE_309 = 309

}
