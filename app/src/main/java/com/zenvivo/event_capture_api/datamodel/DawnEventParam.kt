package com.zenvivo.event_capture_api.datamodel

/**
 * appKey dawn专用对象
 * @param sceneType 页面id
 * @param event 操作对应的标识
 * @param eventParam 日志内容
 */
data class DawnEventParam(
    var sceneType: Int = 0,
    var event: String = "",
    var eventParam: Map<String, Any>,
)
