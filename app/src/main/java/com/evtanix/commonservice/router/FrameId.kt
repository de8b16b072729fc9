/*
 * Holds one integer frame-number constant that callers can share.
 */
package com.evtanix.commonservice.router

object FrameId {
    const val frameNumber = 2793
}
