/*
 * Describes one action on a group list: what happened, which kind of group, which item, and
 * optional extra values stored under the keys below.
 */
package com.evtanix.android.component.selfcode.group.ui.list

data class Event(val type: EventType, val targetType: GroupType, val itemId: Any?, val information: Map<String, Any>? = null) {

    companion object InformationKey {
        const val orderFromToKey = "order_from_to"
        const val firstVisiblePositionKey = "first_visible_position"
        const val newOrderKey = "new_order"
        const val newNameKey = "new_name"
        const val groupNameKey = "group_name"
        const val indexKey = "index"
    }

}
