/*
 * Holds the module name and three checks, each true only when the node id string exactly equals
 * one fixed literal; null gives false.
 */
package com.evtanix.ifind.announcement.util

object AnnouncementUtil {
    const val moduleName = "announcement"

    fun isNode905(nodeId: String?): Boolean {
        return nodeId == "905"
    }

    fun isNode911(nodeId: String?): Boolean {
        return nodeId == "911"
    }

    fun isNode909(nodeId: String?): Boolean {
        return nodeId == "909"
    }
}
