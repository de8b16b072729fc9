/*
 * Kinds of group that an Event's action applies to.
 */
package com.evtanix.android.component.selfcode.group.ui.list

enum class GroupType {
    SELF_GROUP, FOLLOW_GROUP, DYNAMIC_GROUP
}
