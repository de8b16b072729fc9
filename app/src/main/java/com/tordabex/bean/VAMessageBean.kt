/*
 * Holds a message's parameters as mutable fields with defaults, ready to be filled in after
 * construction.
 */
package com.tordabex.bean

import org.json.JSONObject

class VAMessageBean() {
    var operation: String = ""
        set(value) {
            field = value
        }
    var datajson: String? = null
    var bzJson: String? = null
    var type: String? = null
    var channel: String? = null
    var mEntranceType: String? = null
    var pageType: Int = 0
    var isHomeTab = true

    // 是否已经设置过来源
    var hasSetContentConfigComeFrom = false
    var comeFrom = 4
    var entryType: Int = 0

    var forceEnableAime: String? = null
    var firstQuery: String? = null
    var entryScene: JSONObject? = null

    var firstInputType: String? = null

    /**
     * Runs the no-arg constructor first, so every property initializer has applied before
     * operation is replaced.
     */
    constructor(operation: String) : this() {
        this.operation = operation
    }
}
