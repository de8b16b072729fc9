/*
 * Callback a group list uses to report a chosen group or its dismissal.
 */
package com.evtanix.android.component.selfcode.group

import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean

interface SelfCodeGroupListSelectListener {
    fun onSelected(bean: SelfCodeGroupBean)
    fun onDismiss()
}
