/*
 * Track-info parameter model, tagged TYPE_TRACK_INFO and left at the default of not persisted.
 */
package com.zenvivo.hxcbas.model

internal class TrackInfoModel(sceneType: Int) : HxParamModel(sceneType) {
    override fun type() = TYPE_TRACK_INFO
}
