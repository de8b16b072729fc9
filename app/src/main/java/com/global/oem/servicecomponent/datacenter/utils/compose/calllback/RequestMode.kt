/*
 * Names two request modes, DEFAULT and NONE, as plain enum constants.
 */
package com.global.oem.servicecomponent.datacenter.utils.compose.calllback

enum class RequestMode {
    DEFAULT,

    NONE,
}
