/*
 * Event parameter model holding an event name and a payload map. Construction writes the scene
 * processor's cache deviceId into the payload under "sapp".
 */
package com.zenvivo.hxcbas.model

import com.zenvivo.hxcbas.manager.HxCbasProcessorManager

internal class DawnEventModel(
    sceneType: Int, event: String, json: MutableMap<String, Any>,
) : HxParamModel(sceneType) {
    var event: String = ""
    var json: MutableMap<String, Any> = LinkedHashMap()

    init {
        this.event = event
        this.json = json
        // The map is the caller's own instance, so this changes it in place and overwrites any
        // existing "sapp" entry.
        this.json["sapp"] = HxCbasProcessorManager.getProcessor(sceneType).cache.deviceId
    }

    override fun type(): Int = TYPE_EVENT
}
