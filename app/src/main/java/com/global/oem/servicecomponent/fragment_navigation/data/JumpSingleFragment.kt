/*
 * Jump event exposing its operation's first path, failing on an empty path.
 */
package com.global.oem.servicecomponent.fragment_navigation.data

class JumpSingleFragment: JumpEvent() {
    val firstPath get() = jumpOperation.path[0]
}
