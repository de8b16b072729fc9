/*
 * Event parameter model that, when constructed, reads the last oid and the current refer from
 * HXECReferManager into clientId and sessionToken. It then reports its own oid and action back to
 * that manager.
 */
package com.zenvivo.hxcbas.model

import com.zenvivo.event_capture_api.event.Action
import com.zenvivo.hxcbas.manager.HXECReferManager

internal class DataInfoModel(
    sceneType: Int, oid: String, action: Action, logMap: MutableMap<String, Any>, addPrefix: Boolean,
) : HxParamModel(sceneType) {
    var eventId: String = ""
    var action: Action = Action.CLICK
    var logMap: MutableMap<String, Any> = LinkedHashMap()

    val clientId: String

    val sessionToken: String

    var isAddPrefix: Boolean = false

    init {
        clientId = HXECReferManager.getLastOid()
        sessionToken = HXECReferManager.getCurrRefer()
        eventId = oid
        this.action = action
        this.logMap = logMap
        isAddPrefix = addPrefix
        // This runs after clientId and sessionToken are assigned, so those fields keep the values
        // from before this event updated the manager.
        HXECReferManager.updateRefer(oid, action)
    }

    override fun type(): Int = TYPE_EVENT
}
