/*
 * Names three subscribe modes, Subscribe, Loop and NONE, as plain enum constants.
 */
package com.global.oem.servicecomponent.datacenter.utils.compose.calllback

enum class SubscribeMode {
    Subscribe,

    Loop,

    NONE
}
