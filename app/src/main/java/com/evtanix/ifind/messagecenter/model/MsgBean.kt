package com.evtanix.ifind.messagecenter.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.JsonClass

/**
 * One row of the message center list: the latest message of a message type, with its icon
 * (url, or local resource with placeholder and error images) and unread count.
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class MsgBean {
    var errorResId: Int = 0
    var imageUrl: String? = null
    var messageContent: String? = null
    var messageCount: Int? = null
    var messageTitle: String? = null
    var messageType: String? = null
    var messageTypeName: String? = null
    var messageUpdateTime: String? = null
    var placeHolderResId: Int = 0
    var pushJSON: String? = null
    var resId: Int? = null
}
