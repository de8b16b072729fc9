/*
 * Kinds of action that an Event reports on a group list.
 */
package com.evtanix.android.component.selfcode.group.ui.list

enum class EventType {
    RENAME, SORT, SORT_FINISHED, DELETE, DETAIL, SHARE, FOLLOW_LIST, EDIT_MODE
}
