/*
 * Extends IHXHMComponentEvent and IHXComponentData<String> with one extra requirement:
 * implementers must accept a scroll flag.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table

import com.evtanix.android.hummer.IHXComponentData
import com.evtanix.android.hummer.IHXHMComponentEvent

interface HXHMConvenientTableInterface : IHXHMComponentEvent, IHXComponentData<String>{
    fun setScrollEnable(scrollEnable: Boolean)
}
