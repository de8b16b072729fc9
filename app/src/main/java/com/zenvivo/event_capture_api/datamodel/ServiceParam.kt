package com.zenvivo.event_capture_api.datamodel

import com.zenvivo.event_capture_api.event.Action

/**
 * appKey senservice专用对象
 * @param sceneType 页面id
 * @param oid 操作对应的标识
 * @param action 事件类型
 * @param logMap 日志内容
 * @param addPrefix 是否对传入的事件前缀进行添加
 */
data class ServiceParam(
    var sceneType: Int = 0,
    var oid: String = "",
    var action: Action = Action.CLICK,
    var logMap: MutableMap<String, Any> = mutableMapOf(),
    var addPrefix: Boolean = false,
) {
    /**
     * Secondary constructors let Java callers skip defaults; sceneType is fixed at 0 and addPrefix
     * stays false here.
     */
    constructor(oid: String, action: Action, logMap: MutableMap<String, Any>) : this(
        sceneType = 0,
        oid = oid,
        action = action,
        logMap = logMap
    )

    /**
     * Same as above, but addPrefix is passed in, deciding whether the event prefix is added.
     */
    constructor(
        oid: String,
        action: Action,
        logMap: MutableMap<String, Any>,
        addPrefix: Boolean
    ) : this(
        sceneType = 0,
        oid = oid,
        action = action,
        logMap = logMap,
        addPrefix = addPrefix
    )
}
