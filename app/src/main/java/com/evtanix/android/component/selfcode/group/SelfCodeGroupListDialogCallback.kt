/*
 * Lets modules report group actions back to the dialog that hosts them.
 */
package com.evtanix.android.component.selfcode.group

interface SelfCodeGroupListDialogCallback {
    fun onGroupAction(action: Int, any: Any?)
}
