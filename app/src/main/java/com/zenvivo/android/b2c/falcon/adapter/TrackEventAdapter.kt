/*
 * Declares the receiver for tracking events, each tagged with a nullable app id.
 */
package com.zenvivo.android.b2c.falcon.adapter

/**
 * 埋点事件适配器
 */
interface TrackEventAdapter {

    fun onTrackEvent(appId: String?, event: TrackEvent)

}
